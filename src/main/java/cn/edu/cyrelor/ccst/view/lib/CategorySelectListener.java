/*
 * Keeps SearchFragment.category in step with the category spinner. It reads the text at the
 * selected position from keyword_array, the same resource that fills the spinner's adapter.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.cyrelor.ccst.R;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
	private SearchFragment fragment;
	
	CategorySelectListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		fragment.category = fragment.getResources().getTextArray(R.array.keyword_array)[position]
				.toString();
	}
	
	/**
	 * With nothing selected, the previous category is kept.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
