/*
 * Callback that RefreshListView fires once for each pull released past the header height.
 */
package cn.edu.cyrelor.ccst.control.util;

public interface OnRefreshListener
{

    public abstract void onRefresh();
}
