package unnamed;

/**
 * Stand-in for the ad SDK's ad listener: the callbacks an ad view or full-screen ad reports. Each
 * one does nothing unless overridden.
 */
public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
