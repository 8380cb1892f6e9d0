/*
 * Backs a ViewPager with one page per key in the article map. Page titles come from the categories
 * string array, at the key whose value in categoryIndices equals the page position. Each page
 * object is treated as its own view, so destroyItem removes that view from the container.
 * setArticles swaps the map and refreshes the pager, while setCategoryIndices only swaps the
 * lookup.
 */
package de.belvetix.spieletipps.presentation.news;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {

    protected boolean dataSaveMode;
    protected HashMap<Integer, List<Article>> articlesByCategory;
    protected HashMap<Integer, Integer> categoryIndices;

    public CategoryPagerAdapter(HashMap<Integer, List<Article>> articlesByCategory, HashMap<Integer, Integer> categoryIndices, boolean dataSaveMode) {

        super();
        this.articlesByCategory = articlesByCategory;
        this.categoryIndices = categoryIndices;
        this.dataSaveMode = dataSaveMode;
    }

    @Override
    public int getCount() {
        // The page count follows the article map, not categoryIndices, so both maps need matching
        // keys for every position to find a title.
        return articlesByCategory.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] titles = App.getInstance(null).getResources().getStringArray(R.array.categories);
        // findKeyByValue must return an index inside R.array.categories, or the array access
        // throws.
        return titles[AppUtils.findKeyByValue(categoryIndices, position)];
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setCategoryIndices(HashMap<Integer, Integer> categoryIndices) {
        // Unlike setArticles, this does not notify the pager, so call it before setArticles if the
        // refresh should use the new titles.
        this.categoryIndices = categoryIndices;
    }

    public void setArticles(HashMap<Integer, List<Article>> articlesByCategory) {
        this.articlesByCategory = articlesByCategory;
        notifyDataSetChanged();
    }

}
