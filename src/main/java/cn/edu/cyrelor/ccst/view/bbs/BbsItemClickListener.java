/*
 * Opens a tapped forum thread in BbstextActivity. It looks up the row in the activity's shared
 * items list and passes that row's bbslink and bbstitle values as the linkHref and title extras.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BbsItemClickListener
implements AdapterView.OnItemClickListener {
	private BbsconActivity activity;
	
	BbsItemClickListener(BbsconActivity activity) {
		this.activity = activity;
	}
	
	// the list has a header row, so positions are shifted by one
	public final void onItemClick(AdapterView<?> adapterView, final View view, 
			int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("linkHref", this.activity.items.get(position - 1).get("bbslink"));
        intent.putExtra("title", this.activity.items.get(position - 1).get("bbstitle"));
        intent.setClass(this.activity, BbstextActivity.class);
        this.activity.startActivity(intent);
	}
}
