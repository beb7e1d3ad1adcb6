package unnamed;

/** Stand-in for the ad SDK's banner size: the standard 320x50 banner. */
public class BannerDimensions {
    public static final BannerDimensions DEFAULT = new BannerDimensions(320, 50);

    public final int width;
    public final int height;

    public BannerDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
