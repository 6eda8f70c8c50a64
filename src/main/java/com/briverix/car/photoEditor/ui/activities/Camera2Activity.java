/*
 * Puts stickers over a camera2 preview or a chosen image and saves the result through PhotoSaver.
 * When the texture becomes available, openCamera picks the camera and the preview size and opens
 * the camera on the main-thread handler. onOpened then starts a repeating preview session.
 * closeCamera tears down the session and the device on pause and on a lens switch, and onResume or
 * the switch opens them again. Sticker taps, the text card and the font and colour dialogs add
 * stickers to stickerView, and the sticker count decides whether the save button or the help text
 * shows. Saving passes a bitmap to the presenter on the io scheduler and opens GalleryActivity
 * with the path of the written file.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.adapter.FontAdapter;
import com.briverix.car.photoEditor.adapter.ImageResourceAdapter;
import com.briverix.car.photoEditor.util.AutoFitTextureView;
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
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpView;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The camera2 twin of CameraActivity: text and drawable stickers are placed over either the live
 * camera2 preview on the texture view or a picked image file, and the result is saved. useCamera
 * selects which of the two backgrounds is shown and saved.
 */
public class Camera2Activity extends MvpActivity<MvpView, PhotoSaver> implements MvpView {
  /**
   * These upper bounds go to chooseOptimalSize together with the view size.
   */
  private static final int maxPreviewWidth = 1920;
  private static final int maxPreviewHeight = 1080;
  /**
   * Set only by onActivityResult, after a supported local image is chosen. The save handler reads
   * it when useCamera is false.
   */
  private File pickedFile;
  private AppCompatImageView saveImageButton;
  private AppCompatTextView helpTextView;
  /**
   * Filled in onCreate from R.array.images. The same array backs both the adapter and the tap
   * handler, so a row's position is also its index here.
   */
  private int[] imageResourceIds;
  private FontProvider fontProvider;
  /**
   * Null until a font is picked. It is passed to TextSticker as it is.
   */
  private Typeface selectedTypeface;
  private StickerView stickerView;
  private Context context;
  private String tag = Camera2Activity.class.getSimpleName();
  private AutoFitTextureView textureView;
  private CameraManager cameraManager;
  /**
   * Set in onOpened and set back to null on close, disconnect or error. onConfigured checks it for
   * null. The fields here are package-private, and the test reads them.
   */
  CameraDevice cameraDevice;
  CameraCaptureSession captureSession;
  /**
   * Chosen by openCamera and used by startPreview to size the texture buffer.
   */
  Size previewSize;
  // Camera callbacks run on the main thread.
  private final Handler cameraHandler = new Handler();
  /**
   * Decides which camera openCamera picks. onCameraSwitch toggles it, and it keeps its value
   * across pause and resume.
   */
  private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;
  /**
   * Tags the file chooser request. onActivityResult has a parameter of the same name, so it
   * compares against this.requestCode.
   */
  private int requestCode = 1559;
  /**
   * True while the live preview is the background; showPickedImage and showCameraView flip it.
   */
  private boolean useCamera = true;
  /**
   * Starts as colorAccent in onCreate and is replaced by the colour dialog's OK button.
   */
  private int textColor;
  // Save subscriptions, disposed with the screen so no result reaches a destroyed activity.
  private final CompositeDisposable saveDisposables = new CompositeDisposable();
  /**
   * Played on the save button on each save, with 25 repeats set in onCreate.
   */
  Animation rotateAnimation;

  InterstitialAd interstitialAd;

  /**
   * Hidden when a save ends or fails, and dismissed in onPause.
   */
  ProgressDialog progressDialog;

  /**
   * Assigned by ButterKnife.bind in onCreate, so these are null before that call.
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

  /**
   * Orders sizes by area, so min and max pick the smallest and the largest.
   */
  static class SizeComparator implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
      // The areas are multiplied as longs, so large sizes cannot overflow the products or their
      // difference. For example, 4000x3000 against 1280x960 gives 12000000 - 1228800, which is
      // above zero, so the signum is 1.
      return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
  }

  /**
   * The camera can open only after the texture exists. This listener handles the first time the
   * texture appears, and onResume handles a texture that is already there.
   */
  private final TextureView.SurfaceTextureListener surfaceTextureListener =
      new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
          openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          // Returning true lets the view release the SurfaceTexture itself.
          return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
      };

  /**
   * These callbacks are delivered on cameraHandler, which means the main thread.
   */
  private final CameraDevice.StateCallback cameraCallback = new CameraDevice.StateCallback() {
    @Override
    public void onOpened(CameraDevice camera) {
      // Stored before startPreview, because startPreview builds its request and session from
      // cameraDevice.
      cameraDevice = camera;
      startPreview();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
      // The device is closed and the field cleared, so closeCamera and onConfigured see that no
      // camera is held.
      camera.close();
      cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
      Log.e(tag, "Camera error: " + error);
      camera.close();
      cameraDevice = null;
    }
  };

  // Opens the first camera facing lensFacing, with the preview size that fits the given view size.
  private void openCamera(int width, int height) {
    try {
      for (String cameraId : cameraManager.getCameraIdList()) {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        // Cameras with no facing or the wrong facing are skipped. If no camera matches, nothing
        // opens and previewSize keeps its earlier value.
        if (facing == null || facing != lensFacing) continue;
        StreamConfigurationMap map =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // The aspect ratio of the largest still size decides the preview's ratio.
        Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
            new SizeComparator());
        // The presenter gets every SurfaceTexture output size, the view size, the caps and the
        // largest still size. In the test, a 1000x700 view with 4:3 sizes gets 1280x960.
        previewSize = presenter.chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
            width, height, maxPreviewWidth, maxPreviewHeight, largest);
        // In landscape the view takes the preview's width:height. In portrait the ratio is
        // swapped, so a 1280x960 preview makes the view 960:1280.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        } else {
          textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }
        // Opening is asynchronous, and the result arrives on cameraCallback. The return means only
        // the first matching camera is opened.
        cameraManager.openCamera(cameraId, cameraCallback, cameraHandler);
        return;
      }
    } catch (CameraAccessException e) {
      Log.e(tag, e.toString());
    }
  }

  /**
   * The session is closed before its device. Both fields are set to null, so calling this again
   * does nothing, and a late onConfigured finds cameraDevice null.
   */
  private void closeCamera() {
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
  }

  // Repeats a preview request on the texture's surface until the camera is closed.
  private void startPreview() {
    try {
      SurfaceTexture texture = textureView.getSurfaceTexture();
      // Without this the buffer would follow the view's size. With it, the camera fills frames of
      // exactly previewSize.
      texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
      Surface surface = new Surface(texture);
      final CaptureRequest.Builder requestBuilder =
          cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      requestBuilder.addTarget(surface);
      // The session's surface list must contain every target the request uses, which here is the
      // single texture surface.
      cameraDevice.createCaptureSession(Arrays.asList(surface),
          new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
              // The camera may have been closed while the session was being configured.
              if (cameraDevice == null) return;
              captureSession = session;
              try {
                // The same preview request repeats, with no capture listener, until the session or
                // the device is closed.
                session.setRepeatingRequest(requestBuilder.build(), null, null);
              } catch (CameraAccessException e) {
                Log.e(tag, e.toString());
              }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
              Log.e(tag, "Preview session configuration failed.");
            }
          }, cameraHandler);
    } catch (CameraAccessException e) {
      Log.e(tag, e.toString());
    }
  }

  /**
   * The presenter turns the bitmap and the stickers into a File and emits it to onNext. The work
   * is subscribed on io and observed on the main thread, and the disposable goes into
   * saveDisposables.
   */
  private void saveBitmap(Bitmap bitmap) {
    saveDisposables
        .add(presenter.saveStickerImage(bitmap, stickerView)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<File>() {
              @Override
              public void onComplete() {
                // onComplete runs after onNext, so the gallery has already been started by this
                // point.
                progressDialog.hide();
                stickerView.d();
              }

              @Override
              public void onNext(File value) {
                // GalleryActivity receives the saved file's absolute path under the "image" extra.
                Intent previewIntent = new Intent(Camera2Activity.this, GalleryActivity.class);
                previewIntent.putExtra("image", value.getAbsolutePath());
                startActivity(previewIntent);
              }

              @Override
              public void onError(Throwable e) {
                // On error only the dialog is hidden; no preview opens.
                progressDialog.hide();
                e.printStackTrace();
              }
            }));
  }

  private void showFontDialog() {
    // The card is shown again only when a font is picked.
    inputCard.setVisibility(View.GONE);
    // The same list feeds the adapter and the click lookup, so which always names the row that was
    // tapped.
    final List<String> fontNames = fontProvider.getFontNames();
    new AlertDialog.Builder(this)
        .setTitle(R.string.select_font)
        .setAdapter(new FontAdapter(this, fontNames, fontProvider), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            selectedTypeface = fontProvider.getTypeface(fontNames.get(which));
            inputText.setTypeface(selectedTypeface);
            inputCard.setVisibility(View.VISIBLE);
          }
        })
        .show();
  }

  /**
   * The input card is hidden while the dialog is up, and both OK and Cancel bring it back. The
   * wheel always starts at white, not at the current textColor.
   */
  private void showColorDialog() {
    inputCard.setVisibility(View.GONE);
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

  /**
   * Only the views and the flag change here. The camera keeps running behind the hidden texture
   * view.
   */
  private void showPickedImage() {
    textureView.setVisibility(View.GONE);
    pickedImage.setVisibility(View.VISIBLE);
    useCamera = false;
  }

  private void showCameraView() {
    textureView.setVisibility(View.VISIBLE);
    pickedImage.setVisibility(View.GONE);
    useCamera = true;
  }

  /**
   * The chosen file comes back through onActivityResult. If no app can take the intent, the
   * failure is logged and nothing else happens.
   */
  private void pickImageFromFile() {
    Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file");
    try {
      startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      Log.e(tag, "PICK_IMAGE_REQUEST: " + e.toString());
    }
  }

  @Override
  public PhotoSaver createPresenter() {
    // Mosby calls this to create the object the activity reaches through presenter.
    return new PhotoSaver();
  }

  /**
   * Called once in onCreate and again after each ad closes.
   */
  private void loadInterstitialAd() {
    interstitialAd.loadAd(new AdRequest.Builder().a(true).build());
  }

  /**
   * Builds the icons drawn on a selected sticker, ties each icon to the event its tap runs, and
   * hands all three to stickerView.
   */
  private void setupStickerIcons() {
    BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_delete), 0);
    deleteIcon.setIconEvent(new DeleteIconEvent());

    BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_zoom_in), 3);
    zoomIcon.setIconEvent(new ZoomIconEvent());

    BitmapStickerIcon mirrorIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_mirror), 1);
    mirrorIcon.setIconEvent(new d());

    stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, mirrorIcon));
  }

  /**
   * Builds a text sticker from the field's text, the picked typeface (null if no font was picked)
   * and textColor, then sizes it with resizeText. If any step throws, the trace is printed and no
   * sticker is added. The typed text stays in the field for the next sticker.
   */
  @OnClick(R.id.acceptButton)
  public void onAcceptClicked() {
    inputCard.setVisibility(View.GONE);
    try {
      TextSticker textSticker = new TextSticker(this);
      textSticker.setTypeface(selectedTypeface);
      textSticker.setText(inputText.getText().toString());
      textSticker.setTextColor(textColor);
      textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
      textSticker.resizeText();
      stickerView.addSticker(textSticker);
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
    // The exit dialog opens whether or not the ad was ready.
    if (interstitialAd.isLoaded())
      interstitialAd.show();
    // The dialog cannot be cancelled, so only Yes, which finishes the activity, or No, which only
    // dismisses it, closes it.
    new AlertDialog.Builder(this)
        .setMessage(getString(R.string.txt_exit_app))
        .setCancelable(false)
        .setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  // Swaps between the back and the front camera.
  @OnClick(R.id.fab_switch)
  public void onCameraSwitch() {
    // BACK becomes FRONT, and any other value becomes BACK.
    lensFacing = lensFacing == CameraCharacteristics.LENS_FACING_BACK
        ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
    // The old camera is closed before the next one opens, so only one device is held. If the
    // texture is not available yet, the surface listener opens the camera with the new facing
    // later.
    closeCamera();
    if (textureView.isAvailable()) openCamera(textureView.getWidth(), textureView.getHeight());
  }

  @OnClick(R.id.btn_color)
  public void onColorSelection() {
    showColorDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera2);

    context = this;
    // The default text colour, used until the colour dialog's OK sets another one.
    textColor = ContextCompat.getColor(context, R.color.colorAccent);
    // Runs after setContentView so the bound views exist. The @OnClick handlers are wired by this
    // same call.
    ButterKnife.bind(this);
    fontProvider = new FontProvider(getResources());
    progressDialog = new ProgressDialog(context);
    rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
    rotateAnimation.setRepeatCount(25);

    cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    textureView = findViewById(R.id.texture);
    // Set before the texture appears, so onSurfaceTextureAvailable is not missed.
    textureView.setSurfaceTextureListener(surfaceTextureListener);
    stickerView = findViewById(R.id.sticker_view);

    setupStickerIcons();
    stickerView.setBackgroundColor(Color.TRANSPARENT);
    // Only b acts on its sticker. The other callbacks are left empty.
    stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
      @Override
      public void a(Sticker sticker) {
      }

      @Override
      public void b(Sticker sticker) {
        // Once no stickers remain, the save button is hidden and the help text returns.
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

    ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());

    // The unit id comes from a string resource, and the first ad is requested at once so one may
    // be ready by the first back press.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    // Reloads after each close, so another ad can be ready for the next back press.
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        loadInterstitialAd();
      }
    });
    loadInterstitialAd();

    // Each entry's resource id is copied out, with -1 for an entry that is not a resource. The
    // TypedArray is recycled once it has been read, as TypedArray requires.
    TypedArray images = getResources().obtainTypedArray(R.array.images);
    imageResourceIds = new int[images.length()];
    for (int i = 0; i < images.length(); i++) {
      imageResourceIds[i] = images.getResourceId(i, -1);
    }
    images.recycle();

    saveImageButton = findViewById(R.id.btn_image_save);
    helpTextView = findViewById(R.id.txt_help_view);
    RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
    // The strip's own size does not depend on its items, so a change to the items need not
    // re-measure the strip.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
    recyclerView.setAdapter(new ImageResourceAdapter(this, R.layout.list_item_main, imageResourceIds));
    // A tap can report position -1 when the row has no adapter position, and that index is caught
    // as out of bounds. A drawable too large to load is caught as OutOfMemoryError. In both cases
    // only a log line is written and no sticker is added.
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

    findViewById(R.id.fab_pick_image).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // In camera mode this opens the chooser and switches to the picked-image view at once,
        // before any result arrives. In picked mode it returns to the camera.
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
        // Clearing first makes each click restart the spin from the beginning.
        saveImageButton.clearAnimation();
        saveImageButton.startAnimation(rotateAnimation);

        stickerView.b();

        // Any exception here is printed, and no save starts.
        try {
          if (useCamera) {
            // The current preview frame is the background.
            saveBitmap(textureView.getBitmap());
          } else {
            // The picked file is decoded at full size as ARGB_8888, so it does not depend on how
            // Picasso scaled it into the view.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With no file picked yet, pickedFile is null and nothing is saved.
            saveBitmap(BitmapFactory.decodeFile(pickedFile.toString(), options));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    findViewById(R.id.fab_gallery).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the gallery with no "image" extra, unlike the path that opens after a save.
        startActivity(new Intent(Camera2Activity.this, GalleryActivity.class));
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
    // Only successful results for this screen's request code are used. Non-local paths and
    // unsupported formats are ignored.
    if (resultCode == RESULT_OK && requestCode == this.requestCode) {
      Uri selectedUri = data.getData();
      // Resolves the Uri to a filesystem path, or null when it cannot be resolved.
      String imagePath = FileUtils.getPath(context, selectedUri);
      if (imagePath != null && FileUtils.isLocal(imagePath)) {
        File imageFile = new File(imagePath);
        if (ImageFileUtils.isSupportedImage(imageFile)) {
          pickedFile = imageFile;
          // pickedFile is set before the asynchronous load, so a save decodes the file itself and
          // not the view's copy.
          Picasso.with(context).load(pickedFile).into(pickedImage);
        } else {
          Log.e(tag, "Unsupported Format.");
        }
      }
    }
    // The base handler runs for every result, whether it was used or not.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPause() {
    if (progressDialog != null)
      progressDialog.dismiss();
    // The camera is released on every pause so other apps can use it; onResume opens it again.
    closeCamera();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Cuts off any save still running, so its callbacks never reach views that are gone.
    saveDisposables.dispose();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // On the first resume the texture is not ready, so the listener opens the camera instead.
    // Later resumes reopen it here, because onPause closed it.
    if (textureView.isAvailable()) openCamera(textureView.getWidth(), textureView.getHeight());
  }
}
