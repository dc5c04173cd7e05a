package cn.edu.cyrelor.ccst.view;

/**
 * The two-argument constructor leaves iconRes at 0. MenuAdapter reads the icon only for rows other
 * than 0 and 8.
 */
final class MenuItem {

	/**
	 * Item标题
	 */
	public int titleRes;
	/**
	 * Item图标
	 */
	public int iconRes;

	/**
	 * 空图标...
	 * 
	 * @param titleRes
	 */
	public MenuItem(MenuFragment fragment, int titleRes) {
		this.titleRes = titleRes;
	}

	/**
	 * 正常item
	 * 
	 * @param titleRes
	 * @param iconRes
	 */
	public MenuItem(MenuFragment fragment, int titleRes, int iconRes) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}

}
