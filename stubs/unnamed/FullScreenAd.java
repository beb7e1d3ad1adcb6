package unnamed;

/**
 * Stand-in for the ad SDK's full-screen ad. No ad is ever served: it is never loaded, and show()
 * reports failure to the listener.
 */
public class FullScreenAd {
    private AdEventListener adListener;

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdViewBase.ERROR_CODE_NO_FILL);
        }
    }
}
