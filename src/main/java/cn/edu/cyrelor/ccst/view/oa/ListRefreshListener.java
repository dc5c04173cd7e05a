/*
 * Reloads the fixed first list page with type 3, which ListFetchTask treats as a full load that
 * replaces the list and writes the cache.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.view.View;

final class ListRefreshListener implements View.OnClickListener {

	private OaFragment fragment = null;
	
	ListRefreshListener(OaFragment f){
		this.fragment = f;
	}
	@Override
	public final void onClick(View v) {
		fragment.loadList("http://oa.cyrelor.edu.cn/list.asp?s=1",
				3);
	}
}
