/*
 * Wires a pull-to-refresh frame whose content is a RecyclerView: it gives the list a vertical
 * linear layout, sends pull gestures to the refresh listener, and calls the load-more listener
 * when scrolling leaves the list unable to go further down. The loadingMore flag allows one
 * load-more at a time until loadMoreComplete clears it, while refreshComplete ends the pull. Both
 * listeners must be set before the first gesture or scroll, since the callbacks call them
 * unchecked.
 */
package com.android.sys.component.hintview;

import android.support.v7.widget.*;

import in.srain.cube.views.ptr.*;

public class RefreshHandler {
    public enum ContentType { RecylerView }

    public interface OnRefreshListener { void onRefresh(); }

    public interface OnLoadMoreListener { void onLoadMore(); }

    private final PtrClassicFrameLayout refreshLayout;
    private final RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public RefreshHandler(PtrClassicFrameLayout layout, ContentType contentType) {
        refreshLayout = layout;
        // The cast means the frame's content view must be a RecyclerView; contentType is not read.
        recyclerView = (RecyclerView) layout.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { onRefreshListener.onRefresh(); }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) being false means the bottom is reached; without the
                // loadingMore check every further scroll event would start another load.
                if (loadMoreEnabled && !loadingMore && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; }

    public void setRefreshEnabled(boolean enabled) { refreshLayout.setEnabled(enabled); }

    public void setOnRefreshListener(OnRefreshListener listener) { onRefreshListener = listener; }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) { onLoadMoreListener = listener; }

    public RecyclerView getRecyclerView() { return recyclerView; }

    public void refreshComplete() { refreshLayout.refreshComplete(); }

    public void loadMoreComplete() { loadingMore = false; }

    /**
     * Searches the whole window, so it finds the HintView added by
     * SysFragmentActivity.setContentViewWithHintActionBar.
     */
    public HintView getHintView() { return refreshLayout.getRootView().findViewById(android.R.id.empty); }
}
