/*
 * Runs the start screen: a slideshow that advances on its own, a banner ad, and two ways onward,
 * picking a photo or opening the album grid. A picked photo goes through a fixed chain: the
 * gallery pick (request 1) is copied into fileTemp, the copy is handed to CHRITMAS_CropImage by
 * path (request 3), and the cropped file is decoded and passed to CHRITMAS_Edit_Activity through
 * AppGlobals.pickedBitmap. When adHelper holds a loaded full-screen ad, the editor and album
 * screens open only after that ad closes or fails. fileTemp is set at the end of onCreate, and the
 * pick and crop steps both read it. The slideshow Timer and the banner follow the activity
 * lifecycle: the timer is cancelled in onDestroy, and the banner is paused, resumed and destroyed
 * with the activity.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Simplecropimage.CHRITMAS_CropImage;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AppGlobals;
import unnamed.BannerDimensions;
import unnamed.FullScreenAd;
import unnamed.SlidePagerAdapter;

public class CHRITMAS_Start_Activity extends Activity {
    /**
     * When non-null and loaded, opening the editor or the album waits on this ad's listener
     * instead of starting right away.
     */
    public FullScreenAd adHelper;
    /**
     * Last bitmap decoded from the cropped file; the same object is published to
     * AppGlobals.pickedBitmap.
     */
    public Bitmap bitmap;
    public AdView bannerAd;

    /**
     * Working file shared by the pick copy, the cropper (by path) and the final decode; it is
     * assigned in onCreate.
     */
    public File fileTemp;
    public boolean backPressedOnce = false;
    public LinearLayout adContainer;
    public ImageView myAlbumButton;
    public ImageView startButton;
    public ViewPager viewPager;

    public Timer timer;

    /**
     * Index of the next slide to show; scrollTask resets it to 0 once it reaches the slide count.
     */
    public int currentPage = 0;
    
    /**
     * Copies in 1024-byte chunks until read returns -1. For 2500 bytes that is writes of 1024,
     * 1024 and 452. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead != -1) {
                output.write(buffer, 0, bytesRead);
            } else {
                return;
            }
        }
    }

    /**
     * False when there is no active network, since getActiveNetworkInfo gives null then; a network
     * that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Offline, only a toast is shown. Online, the market: link is tried first, and the web store
     * page is the fallback when no app handles it.
     */
    public void rateApp(Activity activity) {
        if (isNetworkAvailable()) {
            Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent1 = new Intent(Intent.ACTION_VIEW, marketUri);
            // These two flags together open the store page as a new task entry each time instead
            // of on top of this activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // The fallback launch has no try, so if nothing handles the web link either, the
                // exception leaves this method.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the banner, attaches it to adContainer and requests an ad; adContainer must already
     * be set, so onCreate calls this only after findViewById.
     */
    public final void loadBannerAd() {
        // The banner is sized by its own content inside adContainer.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        this.bannerAd.setAdSize(BannerDimensions.DEFAULT);
        this.bannerAd.setId(View.generateViewId());
        this.adContainer.addView(this.bannerAd, layoutParams);
        this.bannerAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.e("#load", "load");
                CHRITMAS_Start_Activity.this.bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("#fail", String.valueOf(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("#lft", "lft");
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdOpened() {
               Log.e("#open", "open");
            }

            @Override
            public void onAdClosed() {
               Log.e("#clos", "clos");
            }

            @Override
            public void onAdClicked() {

            }
        });
        // The banner stays hidden until onAdLoaded makes it visible, so a failed load shows
        // nothing.
        this.bannerAd.setVisibility(View.GONE);
        if (this.bannerAd == null) {
            return;
        }
        // These extras are attached only for StartappAdapter: an ad tag, the 3D banner option and
        // a minimum CPM of 0.01.
        Bundle extras = new StartappAdapter.Extras.Builder().setAdTag("bannerTagFromAdRequest").enable3DBanner().setMinCPM(0.01d).toBundle();
        AdLoadRequest.Builder requestBuilder = new AdLoadRequest.Builder();
        requestBuilder.addNetworkExtras(StartappAdapter.class, extras);
        this.bannerAd.loadAd(requestBuilder.build());
    }


    /**
     * Sends fileTemp's path to the cropper, whose result returns with request code 3. Any launch
     * failure is swallowed, so the user stays on this screen with no message.
     */
    public final void openCropper() {
        try {
            Intent  intent = new Intent(this, CHRITMAS_CropImage.class);
            intent.putExtra("image-path", this.fileTemp.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            startActivityForResult(intent, 3);
        } catch (Exception | OutOfMemoryError e) {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and crops are ignored.
        if (resultCode == RESULT_OK) {
            // Request 1 is the gallery pick (else branch) and 3 is the crop; other codes fall
            // through and are ignored.
            if (requestCode != 1) {
                if (requestCode == 3) {
                    try {
                        // With no loaded full-screen ad the editor opens right away; otherwise the
                        // ad is shown first and the editor opens from its listener.
                        if (this.adHelper == null || !this.adHelper.isLoaded()) {
                            Intent  intent2 = new Intent(this, CHRITMAS_Edit_Activity.class);
                            // If the cropper returned no path, nothing opens and the user stays
                            // here.
                            if (intent.getStringExtra("image-path") != null) {
                                // The edited image is read back from fileTemp, and the cropper's
                                // returned path only gates whether to proceed.
                                // AppGlobals.pickedBitmap is how the editor receives it.
                                this.bitmap = BitmapFactory.decodeFile(this.fileTemp.getPath());
                                AppGlobals.pickedBitmap = this.bitmap;
                                startActivity(intent2);
                                return;
                            }
                            return;
                        }
                        Log.e("#load", String.valueOf(this.adHelper.isLoaded()));
                        if (this.adHelper == null) {
                            return;
                        }
                        // Open the editor once the full-screen ad is closed or fails
                        this.adHelper.setAdListener(new AdEventListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Failure and close both repeat the direct path, so the editor
                                // opens whether or not the ad could be shown.
                                Intent  intent2 = new Intent(CHRITMAS_Start_Activity.this.getApplicationContext(), CHRITMAS_Edit_Activity.class);
                                if (intent.getStringExtra("image-path") != null) {
                                    CHRITMAS_Start_Activity.this.bitmap = BitmapFactory.decodeFile(CHRITMAS_Start_Activity.this.fileTemp.getPath());
                                    AppGlobals.pickedBitmap = CHRITMAS_Start_Activity.this.bitmap;
                                    CHRITMAS_Start_Activity.this.startActivity(intent2);
                                }
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                Intent  intent2 = new Intent(CHRITMAS_Start_Activity.this.getApplicationContext(), CHRITMAS_Edit_Activity.class);
                                if (intent.getStringExtra("image-path") != null) {
                                    CHRITMAS_Start_Activity.this.bitmap = BitmapFactory.decodeFile(CHRITMAS_Start_Activity.this.fileTemp.getPath());
                                    AppGlobals.pickedBitmap = CHRITMAS_Start_Activity.this.bitmap;
                                    CHRITMAS_Start_Activity.this.startActivity(intent2);
                                }
                            }

                            @Override
                            public void onAdImpression() {

                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                        // The listener is set before show() so that the ad's close or failure is
                        // caught.
                        this.adHelper.show();
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                        Log.v("error", e.toString());
                    }
                }
            } else {
                try {
                    // intent.getData() is the picked content URI; opening fileTemp for output
                    // replaces any previous temp photo.
                    Log.e("#req", String.valueOf(requestCode));
                    // Both streams are closed, the output first, even when the copy throws.
                    try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(this.fileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    // The cropper opens only after the copy finishes; any exception above skips it
                    // and is only logged.
                    openCropper();
                } catch (Exception | OutOfMemoryError e) {
                    // toString() is never null, as Log.e needs; getMessage() can be.
                    Log.e("#exx", e.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // First back press only arms backPressedOnce and shows a toast. It is never cleared, so
        // any later press exits, however much time has passed.
        if (!this.backPressedOnce) {
            Toast.makeText(this, "Please click BACK again to chritmas_exit", Toast.LENGTH_SHORT).show();
            this.backPressedOnce = true;
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title bar can only be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only runs on API 23 and up, and only when camera permission is denied; the storage
        // permissions are asked in the same request. Setup continues without waiting for the
        // answer.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
        setContentView(R.layout.chritmas_startactivity);
       this.adContainer = (LinearLayout) findViewById(R.id.linerdata);
        // Offline the container is hidden, but loadBannerAd still runs in both cases.
        if (isNetworkAvailable()) {
            this.adContainer.setVisibility(View.VISIBLE);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        loadBannerAd();
        this.viewPager = (ViewPager) findViewById(R.id.viewPage);
        // scrollTask reads SlidePagerAdapter.slides.length to know when to wrap.
        this.viewPager.setAdapter(new SlidePagerAdapter(this));
        final Handler handler = new Handler();
        // Advances the slideshow by one page, wrapping back to the first one
        final Runnable scrollTask = new Runnable() {
            @Override
            public void run() {
                // Post-increment shows currentPage and then advances it. With 3 slides, ticks show
                // 0, 1 and 2; at the next tick the value is 3, so it resets and shows 0 again.
                if (currentPage == SlidePagerAdapter.slides.length) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        this.timer = new Timer();
        // The Timer runs on its own thread, so each tick posts to the main-thread Handler: first
        // after 500 ms, then every 3000 ms. It is cancelled in onDestroy.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(scrollTask);
            }
        }, 500, 3000);
        // Opens the gallery for any image type; the result returns as request 1.
        this.startButton = (ImageView) findViewById(R.id.btn_start);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                CHRITMAS_Start_Activity.this.startActivityForResult(intent, 1);
            }
        });
        this.myAlbumButton = (ImageView) findViewById(R.id.btn_myalbum);
        this.myAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Same gating as the crop result: go straight to the grid, or show the loaded ad
                // first and open the grid from its listener.
                if (CHRITMAS_Start_Activity.this.adHelper == null || !CHRITMAS_Start_Activity.this.adHelper.isLoaded()) {
                    Intent intent = new Intent(CHRITMAS_Start_Activity.this, CHRITMAS_Gridview_Activity.class);
                    // This activity then finishes, so the grid replaces it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CHRITMAS_Start_Activity.this.startActivity(intent);
                    CHRITMAS_Start_Activity.this.finish();
                    return;
                }
                Log.e("#load", String.valueOf(CHRITMAS_Start_Activity.this.adHelper.isLoaded()));
                if (CHRITMAS_Start_Activity.this.adHelper == null) {
                    return;
                }
                CHRITMAS_Start_Activity.this.adHelper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent intent2 = new Intent(CHRITMAS_Start_Activity.this, CHRITMAS_Gridview_Activity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CHRITMAS_Start_Activity.this.startActivity(intent2);
                        CHRITMAS_Start_Activity.this.finish();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        Intent intent2 = new Intent(CHRITMAS_Start_Activity.this, CHRITMAS_Gridview_Activity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CHRITMAS_Start_Activity.this.startActivity(intent2);
                        CHRITMAS_Start_Activity.this.finish();
                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                CHRITMAS_Start_Activity.this.adHelper.show();
            }
        });
        // The file goes at the external storage root when it is mounted, else in the app's files
        // directory. The fixed name means each new pick overwrites the last one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.fileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.fileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
        // The rate button hands off to rateApp with this activity.
        findViewById(R.id.srate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CHRITMAS_Start_Activity.this.rateApp(CHRITMAS_Start_Activity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created unconditionally in onCreate, so it exists here; cancelling it stops
        // further slide posts.
        this.timer.cancel();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused and resumed in step with the activity.
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }
}
