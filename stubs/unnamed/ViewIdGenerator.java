package unnamed;

import android.view.View;

/** Stand-in for the support library's view id helper, using the platform's own generator. */
public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
