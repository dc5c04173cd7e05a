/*
 * Keeps SearchFragment.library in step with the library spinner. It reads the text at the selected
 * position from lib_array, the same resource that fills the spinner's adapter.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.cyrelor.ccst.R;

final class LibrarySelectListener implements AdapterView.OnItemSelectedListener {
	private SearchFragment fragment;
	
	LibrarySelectListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		fragment.library = fragment.getResources().getTextArray(R.array.lib_array)[position]
				.toString();
	}
	
	/**
	 * With nothing selected, the previous library is kept.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
