package de.belvetix.spieletipps.presentation.common.view.custom.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Repeats the pages of another adapter many times over, so that a pager started in the middle
 * can be swiped either way for as long as anyone will. Positions are mapped to the wrapped
 * adapter's by getRealPosition.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    static final int LOOPS = 1000;
    private static final float TABLET_LANDSCAPE_PAGE_WIDTH = 0.5f;

    private final PagerAdapter adapter;
    private float pageWidth = 1f;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public int getRealPosition(int position) {
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    /**
     * Two pages side by side.
     */
    public void useTabletLandscapeLayout() {
        pageWidth = TABLET_LANDSCAPE_PAGE_WIDTH;
    }

    public void useDefaultLayout() {
        pageWidth = 1f;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public int getCount() {
        return getRealCount() * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }
}
