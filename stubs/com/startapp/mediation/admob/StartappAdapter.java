package com.startapp.mediation.admob;

import android.os.Bundle;

/**
 * Stand-in for the mediation adapter of a second ad network. It serves no ad; only its extras
 * builder is used, to pack the request's options into a Bundle.
 */
public class StartappAdapter {
    public static class Extras {
        public static class Builder {
            private final Bundle extras = new Bundle();

            public Builder setAdTag(String adTag) {
                extras.putString("adTag", adTag);
                return this;
            }

            public Builder enable3DBanner() {
                extras.putBoolean("is3DBanner", true);
                return this;
            }

            public Builder setMinCPM(double minCpm) {
                extras.putDouble("minCPM", minCpm);
                return this;
            }

            public Bundle toBundle() {
                return new Bundle(extras);
            }
        }
    }
}
