/*
 * Feeds a RecyclerView of news articles, with one extra trailing row for a loading footer or, in
 * search mode, a load-more row. getItemViewType picks each row's type and also writes the newPost
 * and firstOlderPost flags that NewsItemViewModel reads in render, so those flags depend on which
 * positions have been asked for. On tablets, setItems and appendArticles first locate the first
 * older article and how many slots to leave so that it starts a grid row. getItemViewType and
 * onCreateViewHolder use those values along with a 2- or 3-column width. Taps are routed to the
 * presenter at the bound position.
 */
package de.belvetix.spieletipps.presentation.news;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.category.adapter.BasePresenterAdapter;
import de.belvetix.spieletipps.presentation.callbacks.HideRateListener;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

import java.util.Collection;
import java.util.List;

public class NewsAdapter extends BasePresenterAdapter<Article, NewsItemViewModel, NewsViewHolder> {

    /**
     * Starts at 0, so comparisons against newestDate use 0 until position 0 has passed through
     * getItemViewType without an older header.
     */
    private long newestDate = 0;
    /**
     * When false, onItemClicked ignores row taps; hiding the rate row still works.
     */
    private boolean clickEnabled = true;

    /**
     * Row types travel through RecyclerView as ordinals and are turned back with
     * values()[viewType], so both directions must use this same enum.
     */
    public enum ItemViewType {
        NEW_ARTICLE, OLD_ARTICLE, RATE_VIEW, FOOTER_VIEW,
        AD_VIEW, SEARCH_VIEW, LOAD_MORE_VIEW
    }

    private Context context;
    private int sourceType;
    private LayoutInflater inflater;
    private HideRateListener actionListener;
    /**
     * Read once in the constructor and not refreshed afterwards; every column width is derived
     * from it.
     */
    private int screenWidth;
    private boolean dataSaveMode = false;
    private NewsView.LayoutMode viewMode;

    public NewsAdapter(Context context, List<Article> items, int sourceType, boolean dataSaveMode, NewsView.LayoutMode viewMode) {
        this.context = context;
        this.sourceType = sourceType;
        this.dataSaveMode = dataSaveMode;
        // createPresenter hands viewMode to each item, so it is assigned before setItems.
        this.viewMode = viewMode;
        // setItems reads resources through context, so context has to be assigned first;
        // screenWidth is still unset here, and setItems does not read it.
        setItems(items);
        this.screenWidth = AppUtils.getScreenSize(App.getInstance(null).getApplicationContext()).x;
    }

    /**
     * The presenter at the bind-time position receives the tap: search results open directly,
     * other rows log an entry with sourceType and that position.
     */
    private void onItemClicked(int position, View view) {
        if (clickEnabled) {
            if (viewMode == NewsView.LayoutMode.SEARCH) {
                this.presenters.get(position).onSearchResultTapped();
            } else {
                this.presenters.get(position).onEnterArticle(sourceType, position);
            }
        }
    }

    /**
     * Removes the rate article from the list first, then tells the listener, if one is set, that
     * the rate row was hidden.
     */
    private void onRateClicked(int position) {
        removeItem(items.get(position));
        if (actionListener != null) {
            actionListener.onHideRate();
        }
    }

    /**
     * firstOlderIndex is the index of the first article that passes isDateBefore against the comparison
     * date. olderSpacing is the number of slots left free so that this article starts a new grid
     * row. Both keep their old values when nothing matches.
     */
    private int firstOlderIndex = 0;
    private int olderSpacing = 0;
    boolean hasOlderHeader = false;

    @Override
    public void setItems(Collection<Article> items) {
        super.setItems(items);
        // Phones return here, and appendArticles does the same, so on phones firstOlderIndex and
        // olderSpacing stay 0 and every row that passes the date test becomes OLD_ARTICLE in
        // getItemViewType.
        if (!context.getResources().getBoolean(R.bool.isTablet))
            return;
        if (items.size() > 0) {
            // With an older header present and a first article that passes isDateBefore(date, 0),
            // the earlier boundary values are kept unchanged.
            if (hasOlderHeader && AppUtils.isDateBefore(this.items.get(0).getDate(), 0))
                return;    // dann alles beim alten Header lassen
            // The comparison date stays 0 unless the first article passes isDateBefore(date, 0) and no
            // older header exists. In that case the first article's own date is used.
            long compDate = 0;
            if (AppUtils.isDateBefore(this.items.get(0).getDate(), 0) && !hasOlderHeader)
                compDate = this.items.get(0).getDate();
            for (int i = 0; i < this.items.size(); i++) {
                // Index des ersten Artikels bestimmen, der isDateBefore(compDate) erfüllt
                if (AppUtils.isDateBefore(this.items.get(i).getDate(), compDate)) {
                    firstOlderIndex = i;
                    break;
                }
            }
            // olderSpacing is the number of slots from the boundary to the next row start. For
            // example, index 5 gives 5 % 2 = 1 in portrait and 3 - 5 % 3 = 1 in landscape. Index 4
            // gives 0 and 3 - 1 = 2, and index 6 gives 0 in both.
            if (firstOlderIndex > 0) {
                if (context.getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  // nur 2 Spalten
                    olderSpacing = firstOlderIndex % 2;     // Karte darüber freilassen
                } else
                    // Landscape: 3 Spalten
                    olderSpacing = firstOlderIndex % 3 == 0 ? 0 : 3 - firstOlderIndex % 3;  // Karten darüber freilassen
            }
        }

    }

    // die übergebene Liste enthält bereits die vorhandenen Artikel; nur der neue Teil wird angehängt
    public void appendArticles(List<Article> items) {
        // The argument must hold at least as many articles as the adapter already has, or subList
        // throws; only its tail is appended. For example, with 20 shown and a 30-article list
        // passed, indices 20 to 29 are added.
        int start = this.items.size();
        appendItems(items.subList(start, items.size()));
        // The boundary is searched again only on tablets, and only while firstOlderIndex is still
        // 0 or equals the old item count; otherwise the existing index and spacing stay.
        if (!context.getResources().getBoolean(R.bool.isTablet) || (firstOlderIndex != 0 && firstOlderIndex != start))
            return;     // keine Änderung
        if (hasOlderHeader && AppUtils.isDateBefore(this.items.get(0).getDate(), 0))
            return;    // dann alles beim alten Header lassen
        long compDate = 0;
        if (AppUtils.isDateBefore(this.items.get(0).getDate(), 0) && !hasOlderHeader)
            compDate = this.items.get(0).getDate();
        // Only appended articles are scanned, so a boundary among the earlier items is never
        // moved. For example, if index 23 is the first to pass, landscape spacing becomes 3 - 23 %
        // 3 = 1 and portrait spacing 23 % 2 = 1.
        for (int i = start; i < this.items.size(); i++) {
            // Index des ersten Artikels bestimmen, der isDateBefore(compDate) erfüllt
            if (AppUtils.isDateBefore(this.items.get(i).getDate(), compDate)) {
                firstOlderIndex = i;
                break;
            }
        }
        if (firstOlderIndex > 0) {
            if (context.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  // nur 2 Spalten
                olderSpacing = firstOlderIndex % 2;     // Karte darüber freilassen
            } else
                // Landscape: 3 Spalten
                olderSpacing = firstOlderIndex % 3 == 0 ? 0 : 3 - firstOlderIndex % 3;  // Karten darüber freilassen
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    protected NewsItemViewModel createPresenter(Article model) {
        NewsItemViewModel viewModel = new NewsItemViewModel();
        viewModel.setModel(model);
        viewModel.setViewMode(viewMode);
        return viewModel;
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        super.bindPresenter(holder, position);
        if (holder.rootLayout != null) {
            holder.rootLayout.setOnClickListener(v -> onItemClicked(position, v));
        }

        // The last position is the footer row, which has no article, hence the bound check before
        // reading items.
        if (position < items.size() && items.get(position).isRateArticle()) {
            holder.setHideRateViewListener(() -> onRateClicked(position));
        }

        if (holder.getItemViewType() == ItemViewType.FOOTER_VIEW.ordinal()) {
            // The tint uses the current sourceType, so setSourceType affects footers bound after
            // it.
            holder.tintLoadMoreProgress(sourceType);
        }

        if (holder.getItemViewType() == ItemViewType.AD_VIEW.ordinal()) {
            holder.loadAd();
        }

        if (holder.categoryName != null) {
            // Category labels are hidden on every row of this list that has one.
            holder.categoryName.setVisibility(View.GONE);
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and inflater are refreshed from the parent on each create, replacing the context
        // given to the constructor.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // Tablet: 2- oder 3-spaltige Darstellung
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Tablet grids outside search mode split the screen width minus 30 dp into columns. For
        // example, with a 1200 px screen and 30 dp = 60 px, portrait gives (1200 - 60) / 2 = 570
        // px and landscape 380 px. Phones and search rows keep MATCH_PARENT.
        if (AppUtils.isTablet(context) && (viewMode != NewsView.LayoutMode.SEARCH))    // nicht für Search-Mode
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (screenWidth - AppUtils.dpToPx(30, context)) / 2;
            } else
                width = (screenWidth - AppUtils.dpToPx(30, context)) / 3;
        View view = null;
        switch (ItemViewType.values()[viewType]) {
            default:
            case NEW_ARTICLE:
            case OLD_ARTICLE:
            case AD_VIEW:
            case RATE_VIEW:
                // In data-save mode, new and old articles share the compact data-save layout,
                // while rate and ad rows keep their own layouts.
                if (dataSaveMode && (viewType != ItemViewType.RATE_VIEW.ordinal() && viewType != ItemViewType.AD_VIEW.ordinal())) {
                    view = inflater.inflate(R.layout.item_news_data_save, parent, false);
                } else {
                    if (viewType == ItemViewType.NEW_ARTICLE.ordinal()) {
                        view = inflater.inflate(R.layout.item_news_article, parent, false);
                    } else if (viewType == ItemViewType.OLD_ARTICLE.ordinal()) {
                        view = inflater.inflate(R.layout.item_old_news_article, parent, false);
                        // Outside data-save mode, old-article rows override the column width on
                        // any device: half width in landscape, full width otherwise.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            width = (screenWidth - AppUtils.dpToPx(30, context)) / 2;
                        } else {
                            width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (viewType == ItemViewType.AD_VIEW.ordinal()) {
                        view = inflater.inflate(R.layout.item_ad_view, parent, false);
                    } else view = dataSaveMode ?
                            inflater.inflate(R.layout.item_rate_app_save_data_mode, parent, false) :
                            inflater.inflate(R.layout.item_rate_app, parent, false);
                }
                break;
            case FOOTER_VIEW:
                view = inflater.inflate(R.layout.view_loading_footer, parent, false);
                // Footer and load-more rows pass width 0, unlike the MATCH_PARENT (-1) default,
                // along with the view to NewsViewHolder.
                width = 0;
                break;
            case SEARCH_VIEW:
                view = dataSaveMode ?
                        inflater.inflate(R.layout.item_search_data_save_mode, parent, false) :
                        inflater.inflate(R.layout.item_search, parent, false);
                break;
            case LOAD_MORE_VIEW:
                view = inflater.inflate(
                        R.layout.item_load_more_search, parent, false);
                width = 0;
                break;
        }

        return new NewsViewHolder(view, width, viewMode);
    }

    @Override
    public void onViewRecycled(NewsViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.articleImage != null) {
            // Stops any pending Glide load for the recycled image view, so a late image cannot
            // land in a reused row.
            Glide.clear(holder.articleImage);
        }
    }

    /**
     * getItemViewType reads this on every call. The boundary search reads it only in setItems and
     * appendArticles, and the constructor has already run setItems, so a later change reaches the
     * boundary only from the next such call.
     */
    public void setHasOlderHeader(boolean hasOlderHeader) {
        this.hasOlderHeader = hasOlderHeader;
    }

    public void setActionListener(HideRateListener listener) {
        this.actionListener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        // One extra row follows the articles for the footer or load-more row, so an empty list
        // still reports 1.
        if(items.size() == 0) {
            return 1;
        }
        else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Search mode sets no article flags: the row at items.size() is LOAD_MORE_VIEW and every
        // other row is SEARCH_VIEW.
        if (viewMode == NewsView.LayoutMode.SEARCH) {
            return position == items.size()
                    ? ItemViewType.LOAD_MORE_VIEW.ordinal()
                    : ItemViewType.SEARCH_VIEW.ordinal();
        } else {
            // Rate and ad rows return before the date logic, so their newPost and firstOlderPost
            // flags are never touched here.
            if (position == items.size()) {
                return ItemViewType.FOOTER_VIEW.ordinal();
            }
            if (items.get(position).isRateArticle()) {
                return ItemViewType.RATE_VIEW.ordinal();
            }
            if (items.get(position).isAdArticle()) {

                return ItemViewType.AD_VIEW.ordinal();
            }
            // Without an older header, this first test against 0 is redone below against
            // newestDate.
            boolean isToday = AppUtils.isDateBefore(items.get(position).getDate(), 0);

            if (!hasOlderHeader) {

                // newestDate is taken only when position 0 is asked for and passes isDateBefore(date,
                // 0). Otherwise the value from an earlier call remains.
                if (position == 0 && isToday)
                    newestDate = items.get(position).getDate();
                isToday = AppUtils.isDateBefore(items.get(position).getDate(), newestDate);

                int step = 2;
                if (context.getResources().getBoolean(R.bool.isTablet)) {       // spezielle Tablet-Darstellung
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        step = 2;
                    else step = 3;      // Landscape: 3-spaltige Darstellung

                    // finde die Startreihe mit älteren Artikeln
                    if (isToday && position > 0 && !AppUtils.isDateBefore(items.get(position - 1).getDate(), newestDate))
                        for (int t = position + olderSpacing; t < position + olderSpacing + step && t < items.size(); t++)    // schon vorab markieren, alles, was nebeneinander liegt
                            items.get(t).setFirstOlderPost(true);
                    else if (position < firstOlderIndex ||
                            position >= firstOlderIndex + olderSpacing + step)
                        items.get(position).setFirstOlderPost(false);
                } else {

                    // Phones flag only the boundary article itself and clear the flag on every
                    // other article.
                    if (isToday && position > 0 && !AppUtils.isDateBefore(items.get(position - 1).getDate(), newestDate))
                        items.get(position).setFirstOlderPost(true);
                    else
                        items.get(position).setFirstOlderPost(false);
                }
            } else {
                if (context.getResources().getBoolean(R.bool.isTablet)) {       // spezielle Tablet-Darstellung
                    int step = 2;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        step = 2;
                    else step = 3;      // Landscape: 3-spaltige Darstellung
                    // finde die Startreihe mit älteren Artikeln
                    if (isToday && position > 0 && !AppUtils.isDateBefore(items.get(position - 1).getDate(), 0))
                        for (int t = position + olderSpacing; t < position + olderSpacing + step && t < items.size(); t++)    // schon vorab markieren, alles, was nebeneinander liegt
                            items.get(t).setFirstOlderPost(true);
                    else if (position < firstOlderIndex ||
                            position >= firstOlderIndex + olderSpacing + step)
                        items.get(position).setFirstOlderPost(false);
                } else {
                    if (isToday && position > 0 && !AppUtils.isDateBefore(items.get(position - 1).getDate(), 0))
                        items.get(position).setFirstOlderPost(true);
                    else
                        items.get(position).setFirstOlderPost(false);
                }
            }
            // Rows that pass the date test become OLD_ARTICLE, except that while olderSpacing > 0
            // those before firstOlderIndex + olderSpacing stay NEW_ARTICLE. In the example above,
            // 23 stays NEW and 24 onward are OLD. Rows that fail the test are always NEW_ARTICLE.
            if (isToday && hasOlderHeader || isToday)
                if (olderSpacing > 0 && position < firstOlderIndex + olderSpacing) {
                    items.get(position).setNewPost(true);
                    return ItemViewType.NEW_ARTICLE.ordinal();
                } else {
                    items.get(position).setNewPost(false);
                    return ItemViewType.OLD_ARTICLE.ordinal();
                }
            else {
                items.get(position).setNewPost(true);
                return ItemViewType.NEW_ARTICLE.ordinal();
            }
        }
    }
}
