/*
 * Builds pages on demand: instantiateItem adds a centre-cropped ImageView of the slide at that
 * position to the container and returns the view as the page's key, and destroyItem removes that
 * same view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;

/** The start screen's slideshow: one picture a page. */
public class SlidePagerAdapter extends PagerAdapter {
    /**
     * The page count and order come from this array, which position indexes directly, from 0 to
     * slides.length - 1.
     */
    public static final int[] slides = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3};

    private final Context context;

    public SlidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(slides[position]);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
