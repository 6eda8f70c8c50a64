/*
 * Shows the images saved in the app's folder on external storage as a vertical list, with a
 * zoomable preview and a share button, plus a banner ad and an interstitial ad. onCreate must run
 * createDirectories first, because loadImages reads galleryDir. It must also build the views and
 * the adapter before loadImages, since that method notifies the adapter or hides views. The images
 * list is shared with the adapter. selectedFile is shared by the preview, the list's click handler
 * and the share button. Sharing goes through a FileProvider content URI.
 */
package com.briverix.car.photoEditor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.briverix.car.photoEditor.R;
import com.briverix.car.photoEditor.adapter.GalleryAdapter;
import com.briverix.car.photoEditor.adapter.GalleryImage;
import com.briverix.car.photoEditor.util.AppConfig;
import com.briverix.car.photoEditor.util.ImageFileUtils;
import com.briverix.car.photoEditor.util.recycler.ItemOffsetDecoration;
import com.briverix.car.photoEditor.util.recycler.RecyclerItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity {

    ImageView previewImage;
    PhotoViewAttacher imageAttacher;
    InterstitialAd interstitialAd;
    private Context context;
    private File galleryDir;
    private String folderName = AppConfig.appFolderName;
    private String externalRoot = null;
    /**
     * The file the share button sends. It comes from the intent extra, the first listed image or
     * the tapped list item, and stays null when none of these applied.
     */
    private File selectedFile;
    private FloatingActionButton shareButton;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passed to GalleryAdapter in onCreate, so loadImages fills this same list and then only has
     * to notify the adapter.
     */
    private ArrayList<GalleryImage> images = new ArrayList<>();
    private GalleryImage currentImage;
    private String logTag = GalleryActivity.class.getSimpleName();
    /**
     * Created only when galleryDir is missing. It is built from the absolute path of the same
     * external storage root and the same folder name.
     */
    private File fallbackDir;

    /**
     * Turns the file into a content URI under the app's FileProvider authority and opens a system
     * chooser for ACTION_SEND.
     */
    private void shareImage(File file) {
        // No image is selected when none was found and none was given.
        if (file == null)
            return;
        //open an intent to share the  image
        Uri fileUri = FileProvider.getUriForFile(
                context,
                "com.briverix.car.photoEditor.fileprovider",
                file);
        // setup the share intent
        if (fileUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Without the read grant, the app chosen in the chooser cannot open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is asked from the content resolver, which for a FileProvider URI
            // follows the file's extension.
            shareIntent.setDataAndType(fileUri, getContentResolver().getType(fileUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    /**
     * Adds each file in galleryDir that ImageFileUtils accepts, then reverses the list. When
     * nothing was added, it hides the list and the share button and shows the no_image drawable
     * instead. If galleryDir does not exist, nothing on screen changes.
     */
    private void loadImages() {
        try {
            if (galleryDir.exists()) {
                File[] files = galleryDir.listFiles();
                // An unreadable folder lists as null; it is shown as empty.
                if (files == null)
                    files = new File[0];
                for (int i = 0; i < files.length; i++) {
                    // check if the current file is an image
                    if (ImageFileUtils.isSupportedImage(files[i]) && files[i].exists()) {
                        currentImage = new GalleryImage();
                        // The id is the index in the raw listing, counting skipped files. For
                        // example, the listing [a.txt, b.jpg] gives b.jpg the id "1".
                        currentImage.setId("" + i);
                        // replace removes every ".jpg" in the name, so "IMG_5.jpg" shows as
                        // "IMG_5" while "car.png" keeps its extension.
                        currentImage.setName(files[i].getName().replace(".jpg", ""));
                        currentImage.setPath(files[i].getAbsolutePath());
                        images.add(currentImage);
                    }
                }
                if (images.size() > 0) {
                    // Reversed so the last listed file comes first; onCreate previews
                    // images.get(0) when no path was passed in.
                    Collections.reverse(images);
                    adapter.notifyDataSetChanged();
                } else {
                    shareButton.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    // A res: URI whose path is the drawable's resource id lets setImageURI load
                    // the placeholder.
                    Uri imageUri = new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.no_image))
                            .build();
                    previewImage.setImageURI(imageUri);
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Sets externalRoot and galleryDir under the external storage root and creates the folder when
     * it is missing. A folder created here is empty, so loadImages then shows the placeholder.
     */
    private void createDirectories() {
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        galleryDir = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        if (!galleryDir.exists()) {
            fallbackDir = new File(externalRoot + "/" + folderName);
            fallbackDir.mkdirs();
        }
    }

    /**
     * Builds a request with a(true) and loads it into the interstitial. It runs at start and again
     * after every close, so a later share can find an ad already loaded.
     */
    private void loadAd() {
        // create the interstitial ad request
        AdRequest adRequest = new AdRequest
                .Builder()
                .a(true)
                .build();
        // load the interstitial add
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        context = this;
        createDirectories();

        // init the interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Closing the interstitial requests the next ad and then finishes this activity, so a
        // shown ad also ends the gallery screen.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAd();
                finish();
            }
        });
        // Loading starts here so that isLoaded can already be true by the time the share button is
        // pressed.
        loadAd();

        // init then load the banner ad
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest
                .Builder()
                .a(true)
                .build();
        adView.loadAd(adRequest);


        // initialize all layout views and keep their references
        shareButton = findViewById(R.id.fab_share_image);
        previewImage = findViewById(R.id.my_image_view);
        // imageAttacher wraps previewImage; update() is called after every preview change.
        imageAttacher = new PhotoViewAttacher(previewImage);
        recyclerView = findViewById(R.id.my_recycler_view);
        // The adapter receives the images list itself, so later additions to the list appear once
        // it is notified.
        adapter = new GalleryAdapter(this, R.layout.list_item_gallery, images);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // load the saved images from the app folder
        loadImages();
        // A path passed as the "image" extra wins over the first listed image. When neither
        // exists, selectedFile stays null and sharing does nothing.
        Bundle extras = getIntent().getExtras();

        // Bundle can be null
        if (extras != null) {
            // read image path from the extras
            // and convert it to a file
            String imagePath = extras.getString("image");
            selectedFile = new File(imagePath);
            previewImage.setImageURI(Uri.fromFile(selectedFile));
            imageAttacher.update();
        } else if (images.size() > 0) {
            // preview the first image
            selectedFile = new File(images.get(0).getPath());
            previewImage.setImageURI(Uri.fromFile(selectedFile));
            imageAttacher.update();
        }
        // handle the item touch event for the recyclerView
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes images, the same list the adapter shows, so it matches
                        // the reversed order.
                        try {
                            // keep the current image to preview
                            selectedFile = new File(images.get(position).getPath());
                            previewImage.setImageURI(Uri.fromFile(selectedFile));
                            imageAttacher.update();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e(logTag, e.toString());
                        }
                    }
                }));

        // share the displayed image
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show the interstitial ad if it is ready
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Sharing starts right after show is called. When the ad is later closed,
                // onAdClosed finishes the activity.
                shareImage(selectedFile);
            }
        });
    }
}
