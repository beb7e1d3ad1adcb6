/*
 * Runs the photo editing screen, where a picked photo sits under a frame drawable in a square
 * layout. The photo can be moved by touch, faded, hue-shifted, mirrored or replaced from the
 * gallery, and stickers and text are added from other screens. The picture is shared through
 * AppGlobals.pickedBitmap: the gallery result replaces it, and the opacity, color and flip
 * controls read it. Pressing done runs SaveImageTask, which writes the square layout to a new PNG
 * on external storage, has it scanned and opens the preview screen. A banner ad is added to a
 * container and shown only once it loads.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_CustomSticker.CHRITMAS_StickerLayout;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import unnamed.AppGlobals;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerDimensions;
import unnamed.ImageTouchListener;

/**
 * Views are looked up once in onCreate, and the click, seek bar and result handlers below all work
 * through those fields.
 */
public class CHRITMAS_Edit_Activity extends Activity {
    /**
     * Static, so it holds the sticker layout of the most recently created editor; setStickerImage
     * reaches it without an instance and throws a null pointer if no editor has been created yet.
     */
    public static CHRITMAS_StickerLayout stickerLayout;
    public ImageView gallery;
    public ImageView framedimage;
    public Animation animFadeIn;
    public HorizontalScrollView listFrames;
    public LinearLayout llcolor, llopacity;
    public ImageView mainFrame;
    public Animation animFadeOut;
    public RelativeLayout effectlayout;
    public RelativeLayout saveLayout;
    public FrameLayout mainframelayout;
    public SeekBar seekBarColor, seekBarOpacity;
    public LinearLayout adContainer;
    public AdView adView;
    public Display display;
    public Context context;
    public int screenWidth;
    public String frame_path;
    public Context scanContext;
    public float opacity;
    public ImageView back;
    public ImageView preview;
    public ImageView frame1;
    public ImageView frame10, frame11, frame12;
    public ImageView frame2;
    public ImageView frame3;
    public ImageView frame4;
    public ImageView frame5;
    public ImageView frame6;
    public ImageView frame7;
    public ImageView frame8;
    public ImageView frame9;
    public ImageView flip;
    /**
     * Request code for the gallery pick, matched in onActivityResult; the sticker list uses the
     * separate code 200.
     */
    public int GALLERY = 1;
    /**
     * 0 while the original picture is shown, 1 while the mirrored copy is shown; the flip button
     * alternates between the two.
     */
    public int flipped = 0;
    /**
     * Holds the bitmap from the latest layout capture. On the next capture it moves to oldbitmap
     * and is recycled once the new file is written.
     */
    public Bitmap drawbitmap = null;
    public Bitmap oldbitmap = null;
    /**
     * One flag shared by the opacity and color buttons, where 1 means the last tap opened a panel,
     * so the next tap on either button closes both panels instead of switching. For example,
     * tapping opacity and then color hides the opacity panel, leaves color closed and resets the
     * flag to 0.
     */
    public int panelToggle = 0;

    /**
     * Adds a bitmap as a new sticker on the shared static layout, so another screen can call it
     * while this editor exists.
     */
    public static void setStickerImage(Bitmap b) {
        stickerLayout.addStickerBitmap(b);
    }

    /**
     * Saves the edited picture in three steps on the usual AsyncTask threads. onPreExecute draws
     * and writes the PNG, doInBackground scans it and records its path, and onPostExecute closes
     * the dialog and moves on. The written flag carries the result of the first step to the other
     * two.
     */
    public class SaveImageTask extends
            AsyncTask<String, Void, String> {

        public ProgressDialog pd;
        public File file;
        /**
         * Chosen once per task, so each save writes a new file and never overwrites an earlier
         * one.
         */
        public String filename = UUID.randomUUID().toString() + ".png";
        // Whether onPreExecute wrote the file.
        public boolean written;

        @Override
        public String doInBackground(String... strings) {

            // Nothing is scanned or recorded for a file that was not written.
            if (!written) {
                return null;
            }
            // Rebuilds the same path that onPreExecute wrote to: the external storage root, then
            // the app name, then the random file name.
            file = new File(Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename);

            // Asks the media scanner to index the new file so it appears in galleries; the
            // completion callback does nothing, and this method returns without waiting for it.
            MediaScannerConnection.scanFile(scanContext,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            // Stores the full path in the shared globals, where other code can read it after this
            // activity finishes; the empty-string prefix turns the concatenation into a String.
            AppGlobals.savedImagePath = "" + Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename;

            return null;

        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String file_url) {
            // This runs on the UI thread after the file is written, so the next screen opens only
            // once saving has returned. A save that failed keeps the editor open.
            pd.dismiss();
            if (!written) {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(CHRITMAS_Edit_Activity.this,
                    CHRITMAS_Save_PreViewActivity.class);
            // CLEAR_TOP removes any activities above an existing preview instance in the task, and
            // finish then closes this editor so back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        /**
         * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(
                    CHRITMAS_Edit_Activity.this);
            pd.setCancelable(false);
            pd.setMessage("Loading...");
            pd.show();
            // The layout is drawn here, on the UI thread, since views may only be drawn there.
            written = saveLayoutAsPng(mainframelayout, Environment
                    .getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename) != null;

        }

    }

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Captures the layout as it currently draws, writes it as a PNG to filepath and returns the
     * capture, or null if writing failed. Only the app-named folder is created here, so filepath
     * must lie inside it.
     */
    public Bitmap saveLayoutAsPng(FrameLayout layout, String filepath) {

        // Building the drawing cache renders the layout and its child views into one bitmap the
        // size of the layout.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // Keeps the previous capture so it can be recycled after the new file has been written.
        oldbitmap = drawbitmap;
        drawbitmap = layout.getDrawingCache();

        try {
            File direct = new File(Environment
                    .getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
            // mkdirs returns false when the folder already exists. The result is ignored, and a
            // real failure surfaces when the stream below fails to open.
            direct.mkdirs();

            File file = new File(filepath);
            // The stream is closed even when compress or flush throws.
            try (OutputStream fOut = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                drawbitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }

        } catch (Exception e) {
            // A file that could not be written gives null, so the caller shows no success.
            return null;
        } finally {
            // Runs on both the success path and the failure path, so the drawing cache is released
            // before every return.
            layout.destroyDrawingCache();
        }


        // Only a previous capture that differs from the current one and is not yet recycled is
        // freed; recycling the current capture would leave nothing valid to return.
        if (oldbitmap != null && oldbitmap != drawbitmap && !oldbitmap.isRecycled()) {

            oldbitmap.recycle();
            oldbitmap = null;
        }

        // Only hints that the runtime should collect the freed bitmap memory; the VM may ignore
        // it.
        System.gc();
        return drawbitmap;

    }

    /**
     * This method is called when the sending activity has finished, with the
     * result it supplied.
     *
     * @param requestCode The original request code as given to startActivity().
     * @param resultCode  From sending activity as per setResult().
     * @param data        From sending activity as per setResult().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled by two independent checks. The sticker list result (code 200)
        // carries a drawable id in the res extra, and the gallery result (code GALLERY, 1) carries
        // the picked image Uri.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == 200) {
                // A missing res extra yields 0, which is passed to the sticker layout as it is.
                stickerLayout.addStickerResource(data.getIntExtra("res", 0));
            }
        }

    //click for pick image in effect screen
        if (resultCode == RESULT_OK) {
            // Unlike the sticker branch, this one does not require data, so a null intent reaches
            // loadPickedImage, which then stores null as the shared picture.
            if (requestCode == GALLERY) {

                    //data having selected image
                //call loadPickedImage method for load all image in app
                loadPickedImage(data);
            }
        }



    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {

        // The default back handling finishes this activity. The start screen is then opened with
        // CLEAR_TOP, so activities above an existing instance are removed.
        super.onBackPressed();
        try {
            Intent i = new Intent(getApplicationContext(),
                    CHRITMAS_Start_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, and Android throws if it
        // comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.chritmas_edit_frame_activity);

        // The container is hidden when offline, but the banner is still built and requested either
        // way. initBannerAd needs this field set, because it adds the ad view to it.
        adContainer = (LinearLayout) findViewById(R.id.linerdata);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        initBannerAd();

        scanContext = this;
        context = this;

        display = getWindowManager().getDefaultDisplay();
        // Display.getWidth gives the width in pixels, which is used for both sides of the edit
        // area.
        screenWidth = display.getWidth();

        mainframelayout = (FrameLayout) findViewById(R.id.mainframelayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                mainframelayout.getLayoutParams();
        // The editing area becomes a square as wide as the screen, for example 1080 by 1080 pixels
        // on a screen 1080 pixels wide, and the saved PNG has that size.
        lp.width = screenWidth;
        lp.height = screenWidth;
        mainframelayout.setLayoutParams(lp);

        if (frame_path == null) {
            Toast.makeText(getApplicationContext(),
                    "Image format not supported" + frame_path, Toast.LENGTH_SHORT)
                    .show();
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chritmas_frame1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) (bitmap.getWidth() * 0.80);
        params.height = (int) (bitmap.getWidth() * 0.80);

        framedimage = (ImageView) findViewById(R.id.imageeffect);
        saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
        mainFrame = (ImageView) findViewById(R.id.mainfram);
        // preview and framedimage are found by the same id, so both names refer to one view, and
        // the opacity, color, flip and gallery actions all change that single image.
        preview = (ImageView) findViewById(R.id.imageeffect);
        gallery = (ImageView) findViewById(R.id.gallery);
        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.in);
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.out);
        effectlayout = (RelativeLayout) findViewById(R.id.rleffectmain);
        listFrames = (HorizontalScrollView) findViewById(R.id.listFrames);
        llcolor = (LinearLayout) findViewById(R.id.llcolor);
        llopacity = (LinearLayout) findViewById(R.id.llopacity);
        seekBarOpacity = (SeekBar) findViewById(R.id.seekBar1);
        seekBarColor = (SeekBar) findViewById(R.id.sbcolor);
        back = (ImageView) findViewById(R.id.btnback);
        flip = (ImageView) findViewById(R.id.flip);

        AppGlobals.editState = 0;
        // The first frame is the default each time the editor opens.
        mainFrame.setImageResource(R.drawable.chritmas_frame1);

        stickerLayout = (CHRITMAS_StickerLayout) findViewById(R.id.sticker_layout);
        // Sets the icons for the handles that resize, remove and rotate each sticker.
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        try {
            // Shows the photo picked before this screen opened. If none was stored, the view shows
            // nothing and the touch listener is still attached.
            framedimage.setImageBitmap(AppGlobals.pickedBitmap);
            framedimage.setOnTouchListener(new ImageTouchListener());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the start screen the same way onBackPressed does, but without running the default
        // back handling first.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(getApplicationContext(),
                            CHRITMAS_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                }

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("ShowToast")
            public void onClick(android.view.View v) {
                try {
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(i, "Select File"), GALLERY);
                } catch (Exception e) {
                }
            }
        });

        seekBarOpacity.setProgress(seekBarOpacity.getMax());
        // The listener is attached only after these calls, so setting the progress here does not
        // change the preview alpha.
        seekBarOpacity.setProgress(50);

        seekBarOpacity
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        try {
                            // Maps progress onto an alpha from 0 to 1; with a maximum of 100, a
                            // progress of 50 gives 0.5, a half-transparent photo.
                            opacity = (float) progress / seekBar.getMax();

                            preview.setAlpha(opacity);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

        seekBarColor
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        try {

                            // Recomputes the hue from the unchanged picked bitmap each time, so
                            // moving the bar back and forth does not stack shifts. Progress is
                            // divided by 100, so a progress of 100 gives an angle of 1.0 radian.
                            preview.setImageBitmap(hueRotate(AppGlobals.pickedBitmap, (float) progress / 100f));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        flip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This toggles between a mirrored copy and the untouched original. The original is
                // never changed, so flipping twice restores it exactly. With no picture there is
                // nothing to flip.
                if (AppGlobals.pickedBitmap == null) {
                    return;
                }
                if (flipped == 0) {
                    Matrix matrix = new Matrix();
                    // A scale of -1 on x mirrors the picture left to right; createBitmap applies
                    // it with filtering and keeps the same width and height.
                    matrix.preScale(-1.0f, 1.0f);

                    framedimage.setImageBitmap(Bitmap.createBitmap(AppGlobals.pickedBitmap, 0, 0, AppGlobals.pickedBitmap.getWidth(), AppGlobals.pickedBitmap.getHeight(), matrix, true));
                    flipped = 1;
                } else if (flipped == 1) {
                    framedimage.setImageBitmap(AppGlobals.pickedBitmap);
                    flipped = 0;
                }

            }
        });

        // Each of the twelve thumbnails below only swaps the frame drawable on mainFrame, leaving
        // the photo and stickers as they are.
        frame1 = (ImageView) findViewById(R.id.frame1);
        frame2 = (ImageView) findViewById(R.id.frame2);
        frame3 = (ImageView) findViewById(R.id.frame3);
        frame4 = (ImageView) findViewById(R.id.frame4);
        frame5 = (ImageView) findViewById(R.id.frame5);
        frame6 = (ImageView) findViewById(R.id.frame6);
        frame7 = (ImageView) findViewById(R.id.frame7);
        frame8= (ImageView) findViewById(R.id.frame8);
        frame9 = (ImageView) findViewById(R.id.frame9);
        frame10 = (ImageView) findViewById(R.id.frame10);
        frame11 = (ImageView) findViewById(R.id.frame11);
        frame12 = (ImageView) findViewById(R.id.frame12);

        frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame1);
            }
        });
        frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame2);
            }
        });
        frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame3);
            }
        });
        frame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame4);
            }
        });
        frame5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame5);
            }
        });
        frame6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame6);
            }
        });
        frame7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame7);
            }
        });
        frame8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame8);
            }
        });
        frame9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame9);
            }
        });
        frame10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame10);
            }
        });
        frame11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame11);
            }
        });
        frame12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFrame.setImageResource(R.drawable.chritmas_frame12);
            }
        });


    }

    /**
     * Dispatches clicks by view id; an id without a case does nothing.
     */
    @SuppressLint("WrongConstant")
    public void onclickhandler(View v) {

        switch (v.getId()) {
            // Shows the frame list and hides the effect layout and the opacity panel, leaving the
            // color panel's visibility as it was.
            case R.id.ivframe:

                try {

                    listFrames.setVisibility(View.VISIBLE);
                    effectlayout.setVisibility(View.GONE);

                    llopacity.startAnimation(animFadeIn);
                    llopacity.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivopacity:

                // When the flag is 0, the opacity panel opens and the color panel and frame list
                // close; otherwise both panels close, whichever one was open.
                if (panelToggle == 0) {
                    panelToggle = 1;

                    llopacity.startAnimation(animFadeOut);
                    llopacity.setVisibility(View.VISIBLE);
                    llcolor.setVisibility(View.GONE);
                    listFrames.setVisibility(View.GONE);

                } else {
                    panelToggle = 0;

                    llopacity.startAnimation(animFadeIn);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }

                break;
            case R.id.color:
                // Uses the same toggle as opacity, for the color panel. Opening it hides the frame
                // list but leaves the opacity panel's visibility as it was.
                if (panelToggle == 0) {
                    panelToggle = 1;

                    llcolor.startAnimation(animFadeOut);
                    llcolor.setVisibility(View.VISIBLE);
                    listFrames.setVisibility(View.GONE);

                } else {
                    panelToggle = 0;

                    llcolor.startAnimation(animFadeIn);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }

                break;

            // Opens the text screen without waiting for a result.
            case R.id.ivtext:
                try {
                    Intent intent3 = new Intent(getApplicationContext(),
                            CHRITMAS_Text_Activity.class);
                    startActivity(intent3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bsticker:
                try {
                    Intent intent = new Intent(this, CHRITMAS_StickerList_Activity.class);
                    // The result, a sticker drawable id, comes back to onActivityResult under
                    // request code 200.
                    startActivityForResult(intent, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.framedone:
                try {
                    // Called before the task starts, so whatever it does to the sticker layout
                    // happens before onPreExecute captures the layout.
                    stickerLayout.getPreview();

                    // doInBackground does not read the path given here; the file name is the UUID
                    // made inside the task.
                    new SaveImageTask().execute("/sdcard/abc.jpg");

                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Returns a new bitmap of the same size and config with every pixel's hue turned by deg
     * radians; the input bitmap is left unchanged.
     */
    public Bitmap hueRotate(Bitmap bitmap, float deg) {
        // hue-rotate
        float coser = (float) Math.cos(deg);
        float siner = (float) Math.sin(deg);
        // The rows give the new red, green and blue as weighted sums of the old channels, built on
        // the weights .213, .715 and .072. Each row sums to 1 for any angle, so grey pixels stay
        // grey. At deg 0, cos is 1 and sin is 0, so the rows reduce to 1,0,0 then 0,1,0 then
        // 0,0,1, which is the identity; the alpha row keeps alpha unchanged.
        float[] matrix = new float[]{
                .213f + coser * .787f - siner * .213f, .715f - coser * .715f - siner * .715f, .072f - coser * .072f + siner * .928f, 0.0f, 0.0f,
                .213f - coser * .213f + siner * .143f, .715f + coser * .28500003f + siner * .140f, .072f - coser * .072f - siner * .283f, 0.0f, 0.0f,
                .213f - coser * .213f - siner * .787f, .715f - coser * .715f + siner * .715f, .072f + coser * .928f + siner * .072f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 0f, 1.0f
        };

        // A blank bitmap of the same size and config receives the filtered drawing, so the source
        // bitmap is only read.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        Canvas c = new Canvas(finalBitmap);
        RectF r = new RectF();
        r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint p = new Paint();

        p.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The null source rectangle draws the whole bitmap into r, which covers the target
        // exactly, so no scaling happens.
        c.drawBitmap(bitmap, null, r, p);
        return finalBitmap;

    }

    /**
     * Each lifecycle callback from here on forwards to the banner when it exists, so the ad is
     * destroyed, paused and resumed along with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Decodes the chosen image at full size from its content Uri and makes it the new shared
     * picture. If data is null or decoding throws IOException, the shared picture and the preview
     * are both set to null.
     */
    public final void loadPickedImage(Intent data) {
        //cal intent from select image from gallery set into bitmap
        Bitmap bitmap = null;
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media
                        .getBitmap(getApplicationContext().getContentResolver(),
                                data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Because the shared picture is replaced, later opacity, color and flip actions work from
        // this image.
        AppGlobals.pickedBitmap = bitmap;
        preview.setImageBitmap(bitmap);
    }


    /**
     * Builds the banner view, adds it to adContainer and starts loading it; the banner stays
     * hidden until onAdLoaded shows it.
     */
    public final void initBannerAd() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adView = new AdView(this);
        // The ad unit id comes from string resources.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(BannerDimensions.DEFAULT);
        adView.setId(View.generateViewId());
        adContainer.addView(adView, layoutParams);
        adView.setAdListener(new AdEventListener() {

            @Override
            public void onAdClosed() {
                Log.e("#clos", "clos");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("#fail", String.valueOf(i));
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("#lft", "lft");
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {
                Log.e("#load", "load");
                // The only place the banner becomes visible, after a successful load.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                Log.e("#open", "open");
            }


        });
        adView.setVisibility(View.GONE);
        if (adView == null)
            return;

        // Builds extras for the StartApp mediation adapter, attached to the request below so they
        // reach that network when it serves the banner.
        Bundle startAppBanner = new StartappAdapter.Extras.Builder()
                .setAdTag("bannerTagFromAdRequest")
                .enable3DBanner()
                .setMinCPM(0.01)
                .toBundle();

        AdLoadRequest.Builder requestBuilder = new AdLoadRequest.Builder();
        requestBuilder.addNetworkExtras(StartappAdapter.class, startAppBanner);
        // Loading is asynchronous, and the listener above receives the outcome.
        adView.loadAd(requestBuilder.build());
    }

}
