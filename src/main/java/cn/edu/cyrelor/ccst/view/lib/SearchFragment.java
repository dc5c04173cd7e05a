/*
 * Builds the library search screen and connects it to the listener classes in this package.
 * onCreateView inflates the layout, wires the menu and login buttons, and fills the category and
 * library spinners from keyword_array and lib_array. It then hooks the search button. keyword,
 * category and library are shared state: the spinner listeners write category and library as the
 * user picks, and SearchClickListener reads the edit text and all three when searching.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

public final class SearchFragment extends Fragment {
	/**
	 * Set by SearchClickListener from the trimmed edit text, not while typing.
	 */
	public String keyword;
	/**
	 * Text of the selected keyword_array entry, or null until the spinner reports a selection.
	 */
	public String category;
	/**
	 * Text of the selected lib_array entry, or null until the spinner reports a selection.
	 */
	public String library;
	
	/**
	 * Package-visible so SearchClickListener can read the typed keyword.
	 */
	EditText keywordEdit;
	private Spinner categorySpinner;
	private Spinner librarySpinner;
	private TextView categoryLabel;
	private TextView libraryLabel;
	private ImageButton searchButton;
	private ArrayAdapter<?> categoryAdapter;
	private ArrayAdapter<?> libraryAdapter;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root element's layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.lib_search_layout, null);
		TextView appTopTitle = (TextView) view.findViewById(R.id.AppTopTitle);
		appTopTitle.setText(R.string.lib);

		ImageButton getMenuBtn = (ImageButton) view.findViewById(R.id.top_menu_btn);
		getMenuBtn.setOnClickListener(new MenuToggleListener(this));
		
		ImageButton libLoginBtn = (ImageButton) view.findViewById(R.id.top_login_btn);
		libLoginBtn.setVisibility(View.VISIBLE);
		libLoginBtn.setOnClickListener(new OpenLoginListener(this));

		// 获取相应组件
		categorySpinner = (Spinner) view.findViewById(R.id.category_sp);
		categoryLabel = (TextView) view.findViewById(R.id.category_tv);
		librarySpinner = (Spinner) view.findViewById(R.id.lib_sp);
		libraryLabel = (TextView) view.findViewById(R.id.lib_tv);

		// 搜索分类设置
		categoryLabel.setText(R.string.srh_category);

		// 使用ArrayAdapter填充数据
		categoryAdapter = ArrayAdapter.createFromResource(this.getActivity(),
				R.array.keyword_array, android.R.layout.simple_spinner_item);
		categoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 通过Spinner的setAdapter()方法将适配器添加到下拉列表中
		categorySpinner.setAdapter(categoryAdapter);

		// 为Spinner添加事件监听器
		categorySpinner.setOnItemSelectedListener(new CategorySelectListener(this));

		// 搜索馆藏设置
		libraryLabel.setText(R.string.srh_lib);

		// 填充图书库列表
		libraryAdapter = ArrayAdapter.createFromResource(this.getActivity(),
				R.array.lib_array, android.R.layout.simple_spinner_item);
		libraryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		librarySpinner.setAdapter(libraryAdapter);

		// LibrarySelectListener looks text up by position in lib_array, so the adapter above must
		// keep using that same resource.
		librarySpinner.setOnItemSelectedListener(new LibrarySelectListener(this));

		keywordEdit = (EditText) view.findViewById(R.id.serch_edt);
		searchButton = (ImageButton) view.findViewById(R.id.serch_btn);

		// 搜索事件
		searchButton.setOnClickListener(new SearchClickListener(this));
		return view;
	}
}
