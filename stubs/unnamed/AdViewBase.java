package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view. No ad is ever served: a load reports failure to the
 * listener, so the banner stays hidden.
 */
public class AdViewBase extends FrameLayout {
    /** The error code the ad SDK gives when no ad could be filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdEventListener adListener;

    public AdViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerDimensions adSize) {
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdLoadRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
