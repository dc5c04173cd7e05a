/*
 * Toggles a book row's checkbox when the row is tapped in the renew list. It records the new state
 * in RenewBookAdapter's shared checked-state map under the row position, and keeps the activity's
 * count of checked rows in step.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

import com.quanenix.sdk.mm.storage.ViewHolder;

/**
 *
 * 选择查看图书的单项目点击事件监听器.
 *
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {
	private LibRenewBkActivity renewActivity;

	BookItemClickListener(LibRenewBkActivity renewActivity) {
		this.renewActivity = renewActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.checkBox.toggle();
		RenewBookAdapter.getCheckedStates().put(position,
				holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			// count moves by one per tap. It stays equal to the number of checked rows only while
			// every other change, such as select-all, sets count itself.
			renewActivity.count++;
		} else {
			renewActivity.count--;
		}
	}
}
