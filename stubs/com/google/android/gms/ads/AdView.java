package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdViewBase;

/** Stand-in for the ad SDK's banner view; see AdViewBase: no ad is ever served. */
public class AdView extends AdViewBase {
    public AdView(Context context) {
        super(context);
    }
}
