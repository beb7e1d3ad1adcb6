/*
 * Shows a grid of sticker images and returns the tapped one's resource id to the caller. onCreate
 * finds adContainer first, because loadBannerAd adds the banner to it. It then fills stickerIds in
 * display order and gives that same list to StickerAdapter. A tap with a positive id puts it in
 * the launching intent under "res", sets RESULT_OK and finishes; otherwise the screen stays open.
 * The banner is loaded at creation and paused, resumed and destroyed with the activity.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerDimensions;

public class CHRITMAS_StickerList_Activity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Set to this activity at the end of onCreate.
     */
    public Context context;
    public AdView bannerAd;
    public LinearLayout adContainer;
    public GridView stickerGrid;
    /**
     * Sticker resource ids in grid order; the adapter holds this same list object, not a copy.
     */
    public List<Integer> stickerIds;

    /**
     * Returns false when getActiveNetworkInfo gives null. A connecting network counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds a banner to adContainer, so adContainer must be assigned before this runs; the banner
     * stays GONE until an ad loads.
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
                CHRITMAS_StickerList_Activity.this.bannerAd.setVisibility(View.VISIBLE);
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
        // The banner is hidden until onAdLoaded makes it visible, so a failed load takes no space.
        this.bannerAd.setVisibility(View.GONE);
        if (this.bannerAd == null) {
            return;
        }
        // Extras only for StartappAdapter: an ad tag, the 3D banner option and a minimum CPM of
        // 0.01.
        Bundle extras = new StartappAdapter.Extras.Builder().setAdTag("bannerTagFromAdRequest").enable3DBanner().setMinCPM(0.01d).toBundle();
        AdLoadRequest.Builder requestBuilder = new AdLoadRequest.Builder();
        requestBuilder.addNetworkExtras(StartappAdapter.class, extras);
        this.bannerAd.loadAd(requestBuilder.build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chritmas_activity_sticker_selector);
        this.adContainer = (LinearLayout) findViewById(R.id.linerdata);
        // Offline the container is hidden, though the banner is still created and requested below.
        if (isNetworkAvailable()) {
            this.adContainer.setVisibility(View.VISIBLE);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        loadBannerAd();
        // The activity itself handles taps through onItemClick.
        this.stickerGrid = (GridView) findViewById(R.id.gv);
        this.stickerGrid.setOnItemClickListener(this);
        // Insertion order is grid order, so a tapped position is an index into this list.
        this.stickerIds = new ArrayList<>();
        this.stickerIds.add(Integer.valueOf(R.mipmap.s1));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s2));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s3));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s4));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s5));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s6));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s7));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s8));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s9));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s10));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s11));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s12));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s22));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s13));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s14));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s15));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s16));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s17));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s18));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s19));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s20));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s21));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s22));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s23));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s24));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s25));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s26));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s27));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s28));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s29));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s30));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s31));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s32));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s33));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s34));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s35));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s36));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s37));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s38));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s39));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s40));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s41));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s42));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s43));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s44));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s45));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s46));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s47));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s48));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s49));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s50));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s51));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s52));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s53));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s54));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s55));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s56));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s57));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s58));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s59));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s60));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s61));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s62));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s63));
        this.stickerIds.add(Integer.valueOf(R.mipmap.s64));
        // The adapter is set after the list is complete, so the first layout already has every
        // entry.
        this.stickerGrid.setAdapter(new StickerAdapter(this, this.stickerIds));
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition goes to StickerAdapter.getItem, which returns the Integer resource id
        // at that index, unboxed here.
        int stickerRes = (Integer) adapterView.getItemAtPosition(position);
        // Only a positive id is returned; otherwise the tap is ignored and the picker stays open.
        if (stickerRes > 0) {
            // The launching intent is reused as the result, so the caller gets back its own extras
            // plus "res".
            Intent  intent = getIntent();
            intent.putExtra("res", stickerRes);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Adapter over a list of image resource ids; each row's id is its position.
     */
    public static class StickerAdapter extends BaseAdapter {
        public Context context;
        public List<Integer> stickers;

        public StickerAdapter(Context context, List<Integer> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public Integer getItem(int i) {
            // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
            return this.stickers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, so they change if the list is reordered.
            return i;
        }

        @Override
        public int getCount() {
            return this.stickers.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A view is inflated only when none is offered for reuse. With a null parent, the
            // layout's root size settings are not applied.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.chritmas_item_sticker, null);
            }
            ((ImageView) view.findViewById(R.id.iv_sticker)).setImageResource(getItem(i));
            return view;
        }
    }
}
