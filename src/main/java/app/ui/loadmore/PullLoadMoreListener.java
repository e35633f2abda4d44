/*
 * Watches a RecyclerView's scrolling on behalf of a PullLoadMoreRecyclerView and flips its refresh
 * and load-more state. Each scroll reads the first and last visible positions from a linear, grid
 * or staggered layout manager. It enables refresh only at position 0 while no load-more runs. It
 * requests more data once the final item is on screen during forward movement, provided the view
 * is not refreshing or loading and still has more data.
 */
package app.ui.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fast.tools.base.coustom.view.refreshloadmore.PullLoadMoreRecyclerView;

/**
 * To monitor the sliding of the RecyclerView, it mainly determines whether it is loading/loading data
 * 用来监听RecyclerView的滑动,主要判断是否需要下载/加载数据
 */
public class PullLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * The owning view that reports the loading, refreshing and has-more states and receives the
     * decisions.
     */
    public PullLoadMoreRecyclerView recyclerView;

    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;


    public PullLoadMoreListener(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Picks the farthest last-visible position among the staggered columns, for example 7 from {5,
     * 7, 6}. Element 0 must exist.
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
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (refreshEnabled) {
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The item count comes from the layout manager, so it reflects the adapter's current size.
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        /** Calculate the first and last visible subscripts 计算第一个可见下标和最后一个可见下标 */
        int firstPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // One entry per span is allocated, as the staggered manager writes one position into
            // each.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
            // The last-positions array is reused as output here. This overwrites it after findMax
            // has already consumed it.
            firstPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        }

        /** Determine whether to refresh/load the data according to the rolling state of RecyclerView 根据RecyclerView的滚动位置状态,判断是否需要刷新/加载数据 */
        // Know that now is at the top of the item 如果现在正在加载更多,就不开启下拉刷新
        if (firstPosition == 0) {
            // Refresh stays off while a load-more is running, so the two cannot start together.
            if (!this.recyclerView.isLoadingMore()) {
                this.recyclerView.setPullRefreshEnable(true);
            }
        } else {
            this.recyclerView.setPullRefreshEnable(false);
        }

        // Know that now is reaching the bottom 没有最新的数据/数据不够一页/正在加载/正在刷新/向上滑动 都不会再加载
        if (this.recyclerView.isRefreshing() || !this.recyclerView.hasMoreData() || lastVisibleItemPosition < totalItemCount - 1
                || this.recyclerView.isLoadingMore() || (dx <= 0 && dy <= 0)) {
        } else {
            // You can load more 可以加载更多了
            this.recyclerView.setIsLoadMore(true);
            // The view is flagged as loading before loadMore() is invoked. Loading needs the last
            // position to be at least totalItemCount - 1, and dx or dy must be positive.
            this.recyclerView.loadMore();
        }
    }
}
