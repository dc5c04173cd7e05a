/*
 * Receives search results for the result activity. Every message hides the loading layout; code 0
 * stores the list in resultList and binds it, and code 1 shows a network error toast.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class SearchResultHandler extends Handler {
	SearchResultHandler(BbsSearchResultActivity bbsSearchResultActivity) {
		activity = bbsSearchResultActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			activity.resultList = (List<Map<String, String>>) msg.obj;
			// Maps each row's title, author and date values to the bbsboa, author and time views
			// of the list item.
			SimpleAdapter adapter = new SimpleAdapter(activity,
					activity.resultList, R.layout.bbscon_list_item, new String[] { "title",
							"author", "date" }, new int[] { R.id.bbsboa, R.id.author,
							R.id.time });
			activity.setListAdapter(adapter);
			break;
		case 1:
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		}
	}

	private BbsSearchResultActivity activity;
}
