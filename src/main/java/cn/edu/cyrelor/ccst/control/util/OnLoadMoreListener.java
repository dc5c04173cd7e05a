package cn.edu.cyrelor.ccst.control.util;

/**
 * Called when the footer is tapped while idle. The footer then stays in its loading state until
 * changed through setHasMore or a completed refresh.
 */
public interface OnLoadMoreListener {
    public abstract void onLoadMore();
}
