package androidx.viewpager.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter: it makes the page for a position inside the
 * pager and takes it away again.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem is not implemented");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem is not implemented");
    }
}
