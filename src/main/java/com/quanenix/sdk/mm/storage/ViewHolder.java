/*
 * Plain public fields for one row's title, info and checkbox; nothing here fills them.
 */
package com.quanenix.sdk.mm.storage;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 续借列表一行的控件。
 */
public final class ViewHolder {
	public TextView titleView;
	public TextView infoView;
	public CheckBox checkBox;
}
