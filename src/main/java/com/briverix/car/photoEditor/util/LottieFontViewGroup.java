/*
 * Lays out animated Lottie letters left to right, wrapping them into rows like a flow layout.
 * addCharacter loads "Mobilo/<character>.json" from assets, caching each loaded composition by
 * path, and "-" inserts a fixed-width space view instead. The addView override keeps childViews in
 * child order. onMeasure and onLayout walk that list with the same wrapping rule, so measured
 * height and placement agree.
 */
package com.briverix.car.photoEditor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.briverix.car.photoEditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LottieFontViewGroup extends FrameLayout {

    /**
     * Filled only by the load callback, so a letter repeated before its first load finishes starts
     * a second load.
     */
    private final Map<String, LottieComposition> compositionCache = new HashMap<>();
    /**
     * Mirrors the children in insertion order; onMeasure and onLayout iterate this list rather
     * than the ViewGroup's children.
     */
    private final List<View> childViews = new ArrayList<>();
    private LottieAnimationView lottieView;

    public LottieFontViewGroup(Context context) {
        super(context);
    }

    public LottieFontViewGroup(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }


    public LottieFontViewGroup(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addSpace() {
        //find position of view
        int index = indexOfChild(lottieView);

        // add a space view at lottieView's position (at the end if it is not a child)
        addView(createSpaceView(), index);
    }

    /**
     * A null composition adds the letter's view empty, so it keeps its place while it loads.
     */
    private LottieAnimationView addLottieCharacter(LottieComposition composition) {
        // WRAP_CONTENT lets the composition decide the letter's size.
        LottieAnimationView lottieView = new LottieAnimationView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lottieView.setLayoutParams(params);
        if (composition != null) {
            lottieView.setComposition(composition);
            lottieView.playAnimation();
        }
        addView(lottieView);
        return lottieView;
    }

    /**
     * Strict comparison against the measured width minus right padding.
     */
    private boolean fitsInRow(int totalCurrentWidth, View view) {
        // For example, with a measured width of 500, right padding of 20 and 400 already used, an
        // 80-wide child gives 480 < 480, which is false, so it wraps.
        return (totalCurrentWidth + view.getMeasuredWidth() <
                getMeasuredWidth() - getPaddingRight());

    }

    private View createSpaceView() {
        View spaceView = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.font_space_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        spaceView.setLayoutParams(params);
        spaceView.setTag("Space");
        return spaceView;
    }

    public void addCharacter(String character) {
        if (character.equals("-"))
            addSpace();
        else {
            // The character goes into the asset path unchanged, so case matters. Uncached letters
            // are added empty at once and get their composition from the load callback.
            String path = "Mobilo/" + character + ".json";
            // A cached composition is set and played immediately.
            if (compositionCache.containsKey(path)) {
                LottieComposition composition = compositionCache.get(path);
                addLottieCharacter(composition);
            } else {
                // The empty view is added first so letters keep their call order even though loads
                // finish later.
                final LottieAnimationView letterView = addLottieCharacter(null);
                LottieComposition.Factory.fromAssetFileName(getContext(), path, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition loadedComposition) {
                        // The callback both caches the composition for later letters and fills the
                        // placeholder view.
                        compositionCache.put(path, loadedComposition);
                        letterView.setComposition(loadedComposition);
                        letterView.playAnimation();
                    }
                });
            }
        }
    }

    @Override
    public void addView(View child, int index) {
        // ViewGroup.addView(View) passes index -1, so plain additions also arrive here and are
        // appended.
        super.addView(child, index);
        //Adding each character here in this childViews ArrayList
        //In right order

        if (index == -1) {
            childViews.add(child);
        } else {
            childViews.add(index, child);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout of all views
        if (childViews.isEmpty()) return;

        int currentLineTop = getPaddingTop();
        int totalCurrentWidth = getPaddingLeft();

        for (int i = 0; i < childViews.size(); i++) {
            View child = childViews.get(i);
            // A space that would overflow is skipped instead of starting a row, so no row begins
            // with a gap.
            if (!fitsInRow(totalCurrentWidth, child)) {
                if (child.getTag() != null && child.getTag().equals("Space"))
                    continue;
                //it means this view is not going to fit;
                currentLineTop += child.getMeasuredHeight();
                //padding related to parent
                totalCurrentWidth = getPaddingLeft();
            }
            //layout(left,top,right,bottom)
            child.layout(totalCurrentWidth, currentLineTop,
                    totalCurrentWidth + child.getMeasuredWidth(),
                    currentLineTop + child.getMeasuredHeight());
            // getWidth is valid here because child.layout has just set this child's bounds.
            totalCurrentWidth += child.getWidth();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children and this view, and fitsInRow below depends on both
        // measured widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (childViews.isEmpty())
            return;
        int currentLineTop = getPaddingTop();
        int totalCurrentWidth = getPaddingLeft();

        for (int i = 0; i < childViews.size(); i++) {
            View child = childViews.get(i);
            if (!fitsInRow(totalCurrentWidth, child)) {
                if (child.getTag() != null && child.getTag().equals("Space"))
                    continue;
                //it means this view is not going to fit
                currentLineTop += child.getMeasuredHeight();
                //padding related to parent
                totalCurrentWidth = getPaddingLeft();
            }
            // This uses the same wrapping rule as onLayout so that the measured height covers
            // every row onLayout produces.
            totalCurrentWidth += child.getMeasuredWidth();
        }

        // The height is the top of the last row plus the last child's height. For example, a top
        // padding of 10, two wraps of 100-high letters and a final letter of 100 give 310.
        setMeasuredDimension(getMeasuredWidth(),
                childViews.get(childViews.size() - 1).getMeasuredHeight() + currentLineTop
        );
    }
}
