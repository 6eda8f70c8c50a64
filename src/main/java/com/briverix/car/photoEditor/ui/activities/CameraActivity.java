/*
 * Shows a live camera preview, or an image picked from storage, under a sticker canvas where the
 * user places picture stickers and styled text stickers, then saves the composed result. onResume
 * opens the camera; applyPreviewSize binds it to the surface and sets a preview size once per
 * opened camera; startPreview runs only after that size is set; onPause stops and releases the
 * camera and resets both flags. The useCamera flag chooses the view shown and the source of the
 * save: a captured camera frame or the decoded picked file. saveBitmap hands the bitmap to the
 * PhotoSaver presenter on an IO thread and opens GalleryActivity with the saved file.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.adapter.FontAdapter;
import com.briverix.car.photoEditor.adapter.ImageResourceAdapter;
import com.briverix.car.photoEditor.util.AppConfig;
import com.briverix.car.photoEditor.util.FontProvider;
import com.briverix.car.photoEditor.util.ImageFileUtils;
import com.briverix.car.photoEditor.util.recycler.ItemOffsetDecoration;
import com.briverix.car.photoEditor.util.recycler.RecyclerItemClickListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xiaopo.flying.sticker.d;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CameraActivity extends MvpActivity<MvpView, PhotoSaver> implements MvpView {
  /**
   * Folder name under external storage; onCreate uses it to build the temporary picture path.
   */
  private static String storageFolder = AppConfig.appFolderName;
  private static final SparseIntArray resourceMap = new SparseIntArray();
  /**
   * Set only by onActivityResult, and only to a local file of a supported image type; the save
   * button decodes it when useCamera is false.
   */
  private File pickedFile;
  /**
   * Points to pic.jpg inside the app folder; a successful save deletes it if it exists.
   */
  private File tempPicFile;
  private RecyclerView recyclerView;
  private RecyclerView.Adapter adapter;
  private LinearLayoutManager layoutManager;
  private FloatingActionButton pickImageFab;
  private FloatingActionButton galleryFab;
  private AppCompatImageView saveImageButton;
  private AppCompatTextView helpTextView;
  /**
   * Drawable ids read from the images array resource; the sticker list's item positions index into
   * this array.
   */
  private int[] imageResourceIds;
  private FontProvider fontProvider;
  private Typeface selectedTypeface;
  private StickerView stickerView;
  private TextSticker currentSticker;
  private Context context;
  private String tag = CameraActivity.class.getSimpleName();
  private SurfaceView surfaceView = null;
  private SurfaceHolder surfaceHolder = null;
  private Camera camera = null;
  /**
   * Set to true only after startPreview actually starts the camera, so onPause knows whether
   * stopPreview is needed.
   */
  private boolean previewing = false;
  /**
   * Set to true once a preview size has been applied to the current camera; startPreview does
   * nothing until then.
   */
  private boolean previewSizeSet = false;
  // Save subscriptions, disposed with the screen so no result reaches a destroyed activity.
  private final CompositeDisposable saveDisposables = new CompositeDisposable();
  /**
   * The file chooser is started with this code, and onActivityResult ignores results that carry
   * any other code.
   */
  private int requestCode = 1559;
  private String imagePath = null;
  /**
   * True means the surface preview is shown and a save captures from the camera; false means
   * pickedImage is shown and a save decodes pickedFile.
   */
  private boolean useCamera = true;
  /**
   * Starts as the accent color in onCreate, is replaced by the color dialog, and is applied to
   * each new text sticker.
   */
  private int textColor;
  Animation rotateAnimation;

  AlertDialog.Builder alertBuilder;

  AlertDialog alertDialog;

  com.e.a.b_2 colorPicker;

  InterstitialAd interstitialAd;

  ProgressDialog progressDialog;

  /**
   * The fields marked with BindView are filled by CameraActivity_ViewBinding during
   * ButterKnife.bind in onCreate, and are null again after it unbinds.
   */
  @BindView(R.id.fab_switch)
  FloatingActionButton switchFab;

  @BindView(R.id.card_input)
  CardView inputCard;

  @BindView(R.id.editText)
  AppCompatEditText inputText;

  @BindView(R.id.acceptButton)
  AppCompatTextView okButton;

  @BindView(R.id.declineButton)
  AppCompatTextView cancelButton;

  @BindView(R.id.img_picked)
  AppCompatImageView pickedImage;

  // Picks the largest supported preview size that fits within the given bounds.
  private Camera.Size findOptimalPreviewSize(int width, int height, Camera.Parameters parameters) {
    // Returns null when no supported size fits, for example when both bounds are 0 before the
    // surface is laid out.
    Camera.Size selectedSize = null;
    for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
      // Both dimensions must fit; with bounds 1920x1080, a 1920x1080 size fits while 2560x1440 is
      // skipped.
      if (size.width <= width && size.height <= height) {
        if (selectedSize == null) {
          selectedSize = size;
        } else {
          int resultArea = selectedSize.width * selectedSize.height;
          int newArea = size.width * size.height;
          // Only a strictly larger area replaces the pick, so with bounds 1920x1080, 1920x1080
          // (area 2073600) beats 1280x720 (921600), and between two sizes of equal area the
          // earlier one is kept.
          if (newArea > resultArea) selectedSize = size;
        }
      }
    }
    return selectedSize;
  }

  private void applyPreviewSize(int width, int height) {
    // Called on every surface change and resume. The display is rebound each time, but the size
    // is set only until previewSizeSet becomes true; onPause resets it with the camera.
    if (camera != null && surfaceHolder.getSurface() != null) {
      try {
        // A binding failure is only printed; the method still goes on to set the size.
        camera.setPreviewDisplay(surfaceHolder);
      } catch (Throwable t) {
        t.printStackTrace();
      }
      if (!previewSizeSet) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size optimalSize = findOptimalPreviewSize(width, height, params);
        // If nothing fits, previewSizeSet stays false and startPreview stays a no-op; a later
        // surfaceChanged with real dimensions tries again.
        if (optimalSize != null) {
          params.setPreviewSize(optimalSize.width, optimalSize.height);
          camera.setParameters(params);
          previewSizeSet = true;
        }
      }
    }
  }

  private void saveBitmap(Bitmap bitmap) {
    // The presenter comes from MvpActivity via createPresenter; saving runs on the IO scheduler
    // and every callback below runs on the main thread.
    saveDisposables
        .add(presenter.saveStickerImage(bitmap, stickerView)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<File>() {
              @Override
              public void onComplete() {
                // The temporary picture is deleted only on completion; after an error it is left
                // in place.
                if(tempPicFile.exists())
                  tempPicFile.delete();
                progressDialog.hide();
                stickerView.d();
              }

              @Override
              public void onNext(File value) {
                // Each File emitted by the presenter opens its own preview screen.
                openPreview(value);
              }

              @Override
              public void onError(Throwable e) {
                // On failure, no preview opens and the progress dialog is hidden.
                progressDialog.hide();
                e.printStackTrace();
              }

              public void openPreview(File file) {
                Intent previewIntent = new Intent(CameraActivity.this, GalleryActivity.class);
                // GalleryActivity receives the saved file's absolute path under the key "image".
                previewIntent.putExtra("image", file.getAbsolutePath());
                startActivity(previewIntent);
              }
            }));
  }

  private void startPreview() {
    // Both conditions are needed: calling this from onResume before the surface has a usable size
    // does nothing, and the next surfaceChanged starts the preview instead.
    if (previewSizeSet && camera != null) {
      camera.startPreview();
      previewing = true;
    }
  }

  private void showFontDialog() {
    // The input card is hidden while the dialog is open and made visible again when a font is
    // chosen.
    inputCard.setVisibility(View.GONE);
    final List<String> fontNames = fontProvider.getFontNames();
    FontAdapter fontAdapter = new FontAdapter(this, fontNames, fontProvider);
    new AlertDialog.Builder(this)
        .setTitle(R.string.select_font)
        .setAdapter(fontAdapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The chosen typeface is kept for the next text sticker and also shown in the edit
            // text as a preview.
            selectedTypeface = fontProvider.getTypeface(fontNames.get(which));
            inputText.setTypeface(fontProvider.getTypeface(fontNames.get(which)));
            inputCard.setVisibility(View.VISIBLE);
          }
        })
        .show();
  }

  private void showColorDialog() {
    inputCard.setVisibility(View.GONE);
    // Opens a circular color wheel starting at white; OK stores the color for the next text
    // sticker and tints the edit text, while Cancel only makes the card visible again.
    ColorPickerDialogBuilder.with(this)
        .setTitle(R.string.select_color)
        .initialColor(ContextCompat.getColor(this, R.color.colorWhite))
        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
        .density(8)
        .setPositiveButton(R.string.ok, new ColorPickerClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
            textColor = selectedColor;
            inputText.setTextColor(selectedColor);
            inputCard.setVisibility(View.VISIBLE);
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            inputCard.setVisibility(View.VISIBLE);
          }
        })
        .build()
        .show();
  }

  private void showPickedImage() {
    surfaceView.setVisibility(View.GONE);
    pickedImage.setVisibility(View.VISIBLE);
    // Turning useCamera off makes the next save decode pickedFile instead of capturing from the
    // camera.
    useCamera = false;
  }

  private void showCameraView() {
    surfaceView.setVisibility(View.VISIBLE);
    pickedImage.setVisibility(View.GONE);
    useCamera = true;
  }

  private void pickImageFromFile() {
    // The content intent is wrapped in a chooser; its result comes back through onActivityResult
    // with requestCode.
    Intent target = FileUtils.createGetContentIntent();
    Intent intent = Intent.createChooser(target, "Select a file");
    try {
      startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      Log.e(tag, "PICK_IMAGE_REQUEST: " + e.toString());
    }
  }

  /**
   * Only surfaceChanged does work, because it is the first callback that carries the surface's
   * real size; it binds the camera, sizes the preview and starts it.
   */
  SurfaceHolder.Callback surfaceCallback =
      new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
          applyPreviewSize(width, height);
          startPreview();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
      };

  @Override
  public PhotoSaver createPresenter() {
    // Mosby calls this to create the presenter that saveBitmap uses.
    return new PhotoSaver();
  }

  /**
   * Called once in onCreate and again whenever the interstitial is closed, so a fresh ad is loaded
   * for the next back press.
   */
  private void loadInterstitialAd() {
    AdRequest adRequest = new AdRequest.Builder()
        .a(true)
        .build();
    interstitialAd.loadAd(adRequest);
  }

  private void setupStickerIcons() {
    // Each icon gets a drawable, an integer passed to BitmapStickerIcon, and the event that runs
    // when it is tapped.
    BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_delete), 0);
    deleteIcon.setIconEvent(new DeleteIconEvent());

    BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_zoom_in), 3);
    zoomIcon.setIconEvent(new ZoomIconEvent());

    BitmapStickerIcon mirrorIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_mirror), 1);
    mirrorIcon.setIconEvent(new d());

    stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, mirrorIcon));
  }

  @OnClick(R.id.acceptButton)
  public void onAcceptClicked() {
    // The card is hidden before the try, so it stays closed even if building the sticker throws;
    // such an exception is only printed.
    inputCard.setVisibility(View.GONE);
    try {
      currentSticker = new TextSticker(this);
      // The sticker takes the current typeface, text and color, is centered, and is then resized
      // to fit its text.
      currentSticker.setTypeface(selectedTypeface);
      currentSticker.setText(inputText.getText().toString());
      currentSticker.setTextColor(textColor);
      currentSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
      currentSticker.resizeText();
      stickerView.addSticker(currentSticker);
      // Once a sticker is added, the save button is shown and the help text is hidden; the sticker
      // listener reverses this when the count drops to zero.
      saveImageButton.setVisibility(View.VISIBLE);
      helpTextView.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.fab_add_text)
  public void onAddTextClicked() {
    inputCard.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    // A loaded interstitial is shown first, and the exit dialog is built either way; it cannot be
    // cancelled, Yes finishes the activity and No closes the dialog.
    if (interstitialAd.isLoaded())
      interstitialAd.show();
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage(getString(R.string.txt_exit_app));
    dialog.setCancelable(false)
        .setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            dialog.dismiss();
          }
        });
    dialog.create().show();
  }

  @OnClick(R.id.fab_switch)
  public void onCameraSwitch() {
  }

  @OnClick(R.id.btn_color)
  public void onColorSelection() {
    showColorDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, because the binding looks up its views in
    // it.
    setContentView(R.layout.activity_camera);

    context = this;
    textColor = ContextCompat.getColor(context, R.color.colorAccent);
    ButterKnife.bind(this);
    fontProvider = new FontProvider(getResources());
    colorPicker = new com.e.a.b_2(this);
    progressDialog = new ProgressDialog(context);
    alertBuilder = new AlertDialog.Builder(this);
    rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
    rotateAnimation.setRepeatCount(25);

    // Gives the path external storage/app folder/pic.jpg.
    File dir = new File(Environment.getExternalStorageDirectory() + "/" + storageFolder);
    tempPicFile = new File(dir, "pic.jpg");

    surfaceView = findViewById(R.id.texture);
    surfaceHolder = surfaceView.getHolder();
    // Registering the callback lets surfaceChanged drive the preview setup whenever the surface is
    // resized.
    surfaceHolder.addCallback(surfaceCallback);
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    stickerView = findViewById(R.id.sticker_view);

    setupStickerIcons();
    stickerView.setBackgroundColor(Color.TRANSPARENT);
    stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
      @Override
      public void a(Sticker sticker) {

      }

      @Override
      public void b(Sticker sticker) {
        // When this callback finds no stickers left, the save button is hidden and the help text
        // shown again.
        if (stickerView.getStickerCount() == 0) {
          saveImageButton.setVisibility(View.GONE);
          helpTextView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void c(Sticker sticker) {

      }

      @Override
      public void d(Sticker sticker) {

      }

      @Override
      public void e(Sticker sticker) {

      }

      @Override
      public void f(Sticker sticker) {

      }
    });

    // The banner ad loads once with a default request.
    AdView adView = findViewById(R.id.adView);
    adView.loadAd(new AdRequest.Builder().build());

    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        loadInterstitialAd();
      }
    });

    loadInterstitialAd();

    TypedArray images = getResources().obtainTypedArray(R.array.images);
    imageResourceIds = new int[images.length()];
    for (int i = 0; i < images.length(); i++) {
      // An entry that is not a resource yields -1, which later fails when looked up as a drawable.
      imageResourceIds[i] = images.getResourceId(i, -1);
    }

    saveImageButton = findViewById(R.id.btn_image_save);
    helpTextView = findViewById(R.id.txt_help_view);
    pickImageFab = findViewById(R.id.fab_pick_image);
    galleryFab = findViewById(R.id.fab_gallery);
    recyclerView = findViewById(R.id.my_recycler_view);
    recyclerView.setHasFixedSize(true);
    adapter = new ImageResourceAdapter(this, R.layout.list_item_main, imageResourceIds);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    // Tapping an item adds its drawable as a new sticker; an out-of-range position or running out
    // of memory is logged and nothing is added.
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        try {
          Drawable sticker = ContextCompat.getDrawable(getApplicationContext(), imageResourceIds[position]);
          stickerView.c();
          stickerView.addSticker(new DrawableSticker(sticker));
          saveImageButton.setVisibility(View.VISIBLE);
          helpTextView.setVisibility(View.GONE);
        } catch (ArrayIndexOutOfBoundsException e) {
          Log.e(tag, e.toString());
        } catch (OutOfMemoryError e) {
          Log.e(tag, e.toString());
        }
      }
    }));

    pickImageFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // In camera mode, this opens the chooser and switches to the image view at once, without
        // waiting for the result; in image mode it goes back to the camera view.
        if (useCamera) {
          pickImageFromFile();
          showPickedImage();
        } else {
          showCameraView();
        }
      }
    });

    saveImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The spin is restarted on each click, with up to 25 repeats.
        saveImageButton.clearAnimation();
        saveImageButton.startAnimation(rotateAnimation);

        stickerView.b();

        try {
          if (useCamera) {
            // Capture is asynchronous; the frame reaches saveBitmap from the picture callback.
            camera.takePicture(null, null, new Camera.PictureCallback() {
              @Override
              public void onPictureTaken(byte[] bytes, Camera camera) {
                // Taking a picture stops the preview; the live view starts again here.
                camera.startPreview();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The JPEG bytes from the camera are decoded into a bitmap and sent to saveBitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                saveBitmap(bitmap);
              }
            });
          } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // In image mode, the picked file is decoded as ARGB_8888 and saved with the stickers.
            Bitmap image = BitmapFactory.decodeFile(pickedFile.toString(), options);
            saveBitmap(image);
          }
        } catch (Exception e) {
          // A capture or decode exception is only printed, and no save starts.
          e.printStackTrace();
        }
      }
    });

    galleryFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the gallery with no "image" extra.
        startActivity(new Intent(CameraActivity.this, GalleryActivity.class));
      }
    });
  }

  @OnClick(R.id.declineButton)
  public void onDeclineClicked() {
    inputCard.setVisibility(View.GONE);
  }

  @OnClick(R.id.btn_font)
  public void onFontSelection() {
    showFontDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      // Only an OK result for the chooser's request code is handled; a path that is null or not
      // local, or a file of an unsupported type, leaves pickedFile unchanged.
      if (requestCode == this.requestCode) {
        Uri selectedUri = data.getData();
        String imagePath = FileUtils.getPath(context, selectedUri);
        if (imagePath != null && FileUtils.isLocal(imagePath)) {
          File imageFile = new File(imagePath);
          if (ImageFileUtils.isSupportedImage(imageFile)) {
            pickedFile = imageFile;
            // Picasso loads the picked file into the image view in the background.
            Picasso.with(context).load(pickedFile).into(pickedImage);
          } else {
            Log.e(tag, "Unsupported Format.");
          }
        }
      }
    }

    // The superclass is called for every result, including those handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPause() {
    // Dialogs are dismissed here so that none stays attached to a window that is going away.
    if (alertDialog != null && alertDialog.isShowing())
      alertDialog.dismiss();
    if (progressDialog != null)
      progressDialog.dismiss();
    if (previewing)
      camera.stopPreview();
    // Releasing the camera on every pause lets other apps open it; the cleared flags make the next
    // onResume bind and size the new camera from scratch.
    camera.release();
    camera = null;
    previewing = false;
    previewSizeSet = false;
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // After disposal, a save still running no longer opens a preview or touches the dialog.
    saveDisposables.dispose();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Camera.open opens the default back-facing camera.
    camera = Camera.open();
    // A surface that outlived the pause gets no surfaceChanged, so the new camera is bound to it
    // here.
    applyPreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
    startPreview();
  }
}
