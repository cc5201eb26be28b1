/*
 * Wraps the caller's adapter so that a refresh header sits at position 0 and a load-more footer
 * sits at the end, each present only while its feature is enabled. At the top, touch moves are
 * divided by DRAG_RATE and fed to the header, and the release asks the header whether to refresh.
 * An idle scroll that reaches the last row starts a load-more, blocked by isLoadingData and
 * isNoMore until loadMoreComplete or setNoMore clears them. Listeners read getCurrentPage() inside
 * their callbacks to know which page to request.
 */
package com.cc.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView with pull-to-refresh and load-more that keeps the page to request. A refresh
 * (pulled, or started by refresh()) sets the page to 1 before onRefresh; a load-more at the end of
 * the list moves to the next page before onLoadMore. Pages hold getItemNumOfPage() items. One
 * spinner is drawn whatever progress style is asked for.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /**
     * A finger move of 90px grows the header by 30px.
     */
    private static final float DRAG_RATE = 3;

    private ArrowRefreshHeader refreshHeader;
    private LoadingMoreFooter loadingMoreFooter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Moved before each callback, so it is already 1 inside onRefresh and already the next page
     * inside onLoadMore: after a refresh, the first load-more sees 2.
     */
    private int currentPage = 1;
    private int itemNumOfPage = 10;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ArrowRefreshHeader(context);
        loadingMoreFooter = new LoadingMoreFooter(context);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // The header row count changes, so every position shifts and the whole list is redrawn.
        notifyWrapper();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Hides any loading or no-more footer before its row is dropped from the count.
            loadingMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        notifyWrapper();
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        loadingMoreFooter.setTexts(loading, noMore);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setmPageCount(int page) {
        currentPage = page;
    }

    public int getItemNumOfPage() {
        return itemNumOfPage;
    }

    /**
     * Starts a refresh as a pull would: page 1, then onRefresh.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            // Also opens the header to full height, as a release past it would.
            refreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
            currentPage = 1;
            loadingListener.onRefresh();
        }
    }

    /**
     * Back to page 1 with no refresh or load-more going on and more pages to come.
     */
    public void reset() {
        currentPage = 1;
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        // A refresh also clears the no-more flag, so load-more can run again from the new first
        // page.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // Shows the no-more row when isNoMore is set; otherwise hides the footer.
        loadingMoreFooter.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // The no-more row appears only while load-more is enabled, but isNoMore alone still stops
        // onScrollStateChanged from loading.
        loadingMoreFooter.setState(noMore && loadingMoreEnabled ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The given adapter must not be null, because the wrapper registers an observer on it
        // right away. Set the layout manager first so that a grid gets its span lookup.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads only when scrolling stops, a listener exists, nothing is loading, more pages
        // remain, load-more is on, an adapter is set and the header state is below refreshing.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || isNoMore
                || !loadingMoreEnabled || wrapAdapter == null
                || refreshHeader.getState() >= BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        // Grids pass this check too, since GridLayoutManager is a LinearLayoutManager; any other
        // layout leaves -1 and never loads more.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // More items than attached children means the list does not all fit on screen, and the
        // last visible row must be the footer. With 10 items plus header and footer, that is
        // position 11.
        if (layoutManager != null && layoutManager.getItemCount() > layoutManager.getChildCount()
                && lastVisible >= wrapAdapter.getItemCount() - 1) {
            // The flag is set and the page moved before the callback, so the listener sees the new
            // page and a scroll during loading cannot start another load.
            isLoadingData = true;
            loadingMoreFooter.setState(LoadingMoreFooter.STATE_LOADING);
            currentPage++;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Covers a gesture whose down event this view never received.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // While the header is being pulled open, the event is not passed on, so
                        // the list does not scroll along with it.
                        return false;
                    }
                }
                break;
            // Up, cancel and any other action end the gesture; a release that starts a refresh
            // resets the page before onRefresh.
            default:
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && refreshHeader.releaseAction() && loadingListener != null) {
                    currentPage = 1;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        // Treats the list as being at the top whenever the header view has a parent.
        return refreshHeader.getParent() != null;
    }

    /**
     * Puts the refresh header before and the load-more footer after the items of the given adapter.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    // Inner positions shift by the header row: with the header on, an insert of 3
                    // items at position 0 becomes positions 1 to 3.
                    notifyItemRangeInserted(start + headers(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headers() {
            return pullRefreshEnabled ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return pullRefreshEnabled && position == 0;
        }

        private boolean isFooter(int position) {
            // The footer is the last row only while load-more is enabled; with 10 items plus
            // header and footer, that is position 11.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Inner view types must differ from TYPE_HEADER and TYPE_FOOTER, or their items would
            // be given the header or footer view.
            return adapter.getItemViewType(position - headers());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(loadingMoreFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeader(position) && !isFooter(position)) {
                // Header and footer are not bound; inner items are bound at their position minus
                // the header row.
                adapter.onBindViewHolder(holder, position - headers());
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + headers() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The layout manager is read once, when the adapter is attached, so only a grid set
            // before setAdapter gets this lookup.
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                // The header and footer take a whole row of a grid.
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
