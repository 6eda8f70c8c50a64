/*
 * Binds SplashActivity's three letter rows to their views by id in the constructor, and clears
 * them again in unbind. Each lookup is required, so a missing or wrongly typed view fails at bind
 * time. The fields it writes are package-private so that this class can assign them.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.util.LottieFontViewGroup;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.fontView1 = Utils.findRequiredViewAsType(source, R.id.line_1, "field 'fontView1'", LottieFontViewGroup.class);
        target.fontView2 = Utils.findRequiredViewAsType(source, R.id.line_2, "field 'fontView2'", LottieFontViewGroup.class);
        target.fontView3 = Utils.findRequiredViewAsType(source, R.id.line_3, "field 'fontView3'", LottieFontViewGroup.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call throws, because target is nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fontView1 = null;
        target.fontView2 = null;
        target.fontView3 = null;
    }
}
