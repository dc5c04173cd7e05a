/*
 * Keeps resource list rows in the SQLite table yz, grouped by list position, through one writable
 * database opened in the constructor. Loaders delete a position's rows and then save the new ones;
 * loadItems reads them back under the map keys the lists use. After close(), deleteByPosition and
 * saveItems silently do nothing, while queryPosition and loadItems have no such guard. A static
 * broadcast helper and its checksum also live here.
 */
package com.quanenix.sdk.mm.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.edu.cyrelor.ccst.control.database.BoardCache;
import cn.edu.cyrelor.ccst.control.database.DatabaseHelper;
import com.quanenix.sdk.mm.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存数据
 */
public class YzDatabase {

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public YzDatabase(Context context) {
		this.helper = new DatabaseHelper(context);
		this.database = helper.getWritableDatabase();
	}

	/**
	 * Broadcasts content only to receivers holding packagePrefix + ".permission.MM_MESSAGE",
	 * for example "com.example.permission.MM_MESSAGE". The sender package and a checksum over both
	 * are added.
	 */
	public static void sendMessage(Context context, String packagePrefix,
			String action, String content) {
		String perm = packagePrefix + ".permission.MM_MESSAGE";
		Intent intent = new Intent(action);
		String appPackage = context.getPackageName();

		intent.putExtra("_mmessage_sdkVersion", 553844737);
		intent.putExtra("_mmessage_appPackage", appPackage);
		intent.putExtra("_mmessage_content", content);
		intent.putExtra("_mmessage_checksum",
				computeChecksum(content, appPackage));
		context.sendBroadcast(intent, perm);
		Logger.debug("MicroMsg.SDK.MMessage", "send mm message, intent="
				+ intent + ", perm=" + perm);
	}

	/**
	 * Joins content (skipped when null), the same number, the package name and a fixed suffix,
	 * keeps characters 1 to 8, and returns the default-charset bytes of BoardCache.md5Hex of that
	 * slice. The nine-digit number alone keeps the text long enough, so substring never throws.
	 * For content "hello" the slice is "ello5538".
	 */
	static byte[] computeChecksum(String content, String packageName) {
		StringBuffer sb = new StringBuffer();
		if (content != null) {
			sb.append(content);
		}
		sb.append(553844737).append(packageName).append("mMcShCsTr");
		return BoardCache
				.md5Hex(sb.toString().substring(1, 9).getBytes()).getBytes();
	}

	public void close() {
		if (database.isOpen()) {
			database.close();
		}
	}

	public void deleteByPosition(int position) {
		if (database.isOpen()) {
			// Removes every row of that position, whatever page it was saved from.
			String sql = "DELETE FROM yz WHERE position = " + position;
			database.execSQL(sql);
		}
	}

	public void saveItems(List<Map<String, Object>> items, int pageCount,
			int position) {
		if (database.isOpen()) {
			// All inserts commit together: an exception skips setTransactionSuccessful, so
			// endTransaction rolls the batch back.
			database.beginTransaction();
			try {
				Map<String, Object> map;
				// Page 0 uses the hot-seeds layout: catgry stays unset, and dwnlad and finish are
				// stored as empty text.
				if (pageCount == 0) {
					for (Iterator<Map<String, Object>> iterator = items
							.iterator(); iterator.hasNext();) {
						map = iterator.next();
						ContentValues values = new ContentValues();
						values.put("position", position);
						values.put("time", (String) map.get("time"));
						values.put("seeds", (String) map.get("seeds"));
						values.put("title", (String) map.get("title"));
						values.put("size", (String) map.get("size"));
						values.put("author", (String) map.get("author"));
						// The map's "yzlink" is stored in infoUrl, and loadItems maps it back.
						values.put("infoUrl", (String) map.get("yzlink"));
						values.put("dwnlad", "");
						values.put("finish", "");
						// insert returns -1 on failure instead of throwing, so a bad row is
						// skipped without undoing the rest.
						database.insert("yz", null, values);
					}
				} else {
					for (Iterator<Map<String, Object>> iterator = items
							.iterator(); iterator.hasNext();) {
						map = iterator.next();
						ContentValues values = new ContentValues();
						values.put("position", position);
						values.put("time", (String) map.get("time"));
						values.put("catgry", (String) map.get("catgry"));
						values.put("title", (String) map.get("title"));
						values.put("size", (String) map.get("size"));
						values.put("infoUrl", (String) map.get("yzlink"));
						values.put("seeds", (String) map.get("seeds"));
						values.put("dwnlad", (String) map.get("dwnlad"));
						values.put("finish", (String) map.get("finish"));
						values.put("author", (String) map.get("author"));
						database.insert("yz", null, values);
					}
				}

				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}

	/**
	 * Returns one map per row of the position in query order, every value a String, including
	 * position; the list is empty when nothing matches.
	 */
	public List<Map<String, Object>> loadItems(int position) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Cursor cursor = queryPosition(position);
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("position",
					cursor.getString(cursor.getColumnIndex("position")));
			map.put("time", cursor.getString(cursor.getColumnIndex("time")));
			map.put("catgry",
					cursor.getString(cursor.getColumnIndex("catgry")));
			map.put("title", cursor.getString(cursor.getColumnIndex("title")));
			map.put("size", cursor.getString(cursor.getColumnIndex("size")));
			map.put("yzlink",
					cursor.getString(cursor.getColumnIndex("infoUrl")));// same
																		// yzlink
			map.put("seeds", cursor.getString(cursor.getColumnIndex("seeds")));
			map.put("dwnlad", cursor.getString(cursor.getColumnIndex("dwnlad")));
			map.put("finish", cursor.getString(cursor.getColumnIndex("finish")));
			map.put("author", cursor.getString(cursor.getColumnIndex("author")));
			items.add(map);
		}
		cursor.close();
		return items;
	}

	public Cursor queryPosition(int position) {
		// The caller must close the returned cursor, as loadItems does.
		String sql = "SELECT * FROM yz WHERE position = " + position;
		return database.rawQuery(sql, null);
	}
}
