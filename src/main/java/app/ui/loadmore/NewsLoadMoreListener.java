/*
 * Turns the scroll events of the wrapped pull-to-load-more view into refresh and load-more
 * decisions. On each scroll it works out the first and last visible adapter positions from
 * whichever layout manager is attached. It allows pull-to-refresh only while position 0 is at the
 * top and no load-more is running. It starts a load-more only when the last item is visible, the
 * gesture moves forward, and the wrapped view reports more data and no refresh or load in
 * progress.
 */
package app.ui.loadmore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView;

/**
 * To monitor the sliding of the RecyclerView, it mainly determines whether it is loading/loading data
 * 用来监听RecyclerView的滑动,主要判断是否需要下载/加载数据
 */
public class NewsLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * The wrapping view whose refresh and loading flags are both read and set here. The scrolled
     * RecyclerView passed to the callbacks is a separate parameter.
     */
    public NewsPullLoadMoreRecyclerView recyclerView;

    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;


    public NewsLoadMoreListener(NewsPullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the largest entry, giving the lowest visible item across staggered spans. The array
     * must hold at least one element, since index 0 seeds the maximum.
     */
    public final int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (refreshEnabled) {
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        // Both positions stay 0 when the layout manager is none of the three handled types.
        int lastVisibleItemPosition = 0;
        /** Calculate the first and last visible subscripts
         * 计算第一个可见下标和最后一个可见下标*/
        int firstPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // This yields RecyclerView.NO_POSITION (-1) when no item is completely visible, so
            // refresh is then disabled.
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // There is one slot per span, so a 3-span grid fills three last-visible positions
            // before the maximum is taken.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
            // The same array is refilled with first-visible positions. This is done only after the
            // maximum of the last positions has been read.
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
            firstPosition = firstPositions[0];
        }
        /** Determine whether to refresh/load the data according to the rolling state of RecyclerView
         * 根据RecyclerView的滚动位置状态,判断是否需要刷新/加载数据*/
        if (firstPosition == 0) {
            // Know that now is at the top of the item
            // 如果现在正在加载更多,就不开启下拉刷新
            if (!this.recyclerView.isLoadingMore()) {
                this.recyclerView.setPullRefreshEnable(true);
            }
        } else {
            // Away from the top, pull-to-refresh is switched off so a pull gesture cannot start a
            // refresh mid-list.
            this.recyclerView.setPullRefreshEnable(false);
        }
        // Know that now is reaching the bottom
        // 没有最新的数据/数据不够一页/正在加载/正在刷新/向上滑动 都不会再加载
        if (this.recyclerView.isRefreshing() || !this.recyclerView.hasMoreData() || lastVisibleItemPosition < totalItemCount - 1
                || this.recyclerView.isLoadingMore() || (dx <= 0 && dy <= 0)) {
        } else {
            // You can load more
            // 可以加载更多了
            this.recyclerView.setIsLoadMore(true);
            // With 20 items, a last visible position of 19 passes the 19 < 19 check, while 18 does
            // not. A downward scroll (dy = -5, dx = 0) is also skipped.
            this.recyclerView.loadMore();
        }
    }
}
