/*
 * Caches BBS board rows in the bbsboa table of DatabaseHelper's database, keyed by a category
 * position, and offers an MD5 hex helper. The constructor opens one writable database that every
 * method shares. Each method first checks isOpen, so after close() they all do nothing and load
 * returns an empty list. save only appends, so replacing a position's rows takes delete(position)
 * first; otherwise load returns the old and new rows together.
 */
package cn.edu.cyrelor.ccst.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BBS版面缓存，以及MD5摘要。
 */
public class BoardCache {

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public BoardCache(Context context) {
		this.helper = new DatabaseHelper(context);
		this.database = helper.getWritableDatabase();
	}

	/**
	 * 小写十六进制的MD5摘要。
	 */
	public static String md5Hex(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// b & 255 turns the signed byte into 0..255 so %02x always gives two digits; byte
				// -1 becomes ff, not ffffffff.
				sb.append(String.format("%02x", b & 255));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 读出一个分类缓存的版面，序号与颜色按行次取；没有缓存时为空列表。
	 */
	public List<Map<String, Object>> load(int position, String[] orderNos,
			String[] colors) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if (database.isOpen()) {
			Cursor cursor = database.rawQuery(
					"SELECT bbscon, bbsconUrl FROM bbsboa WHERE position = ?",
					new String[] { String.valueOf(position) });
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bbscon", cursor.getString(0));
				map.put("bbsconUrl", cursor.getString(1));
				// Row i takes orderNos[i] and colors[i], so both arrays need at least as many
				// entries as there are rows stored for this position.
				map.put("ordernumber", orderNos[items.size()]);
				map.put("color", colors[items.size()]);
				items.add(map);
			}
			cursor.close();
		}
		return items;
	}

	public void close() {
		if (database.isOpen()) {
			database.close();
		}
	}

	public void delete(int position) {
		if (database.isOpen()) {
			database.delete("bbsboa", "position = ?",
					new String[] { String.valueOf(position) });
		}
	}

	public void save(List<Map<String, Object>> items, int position) {
		if (database.isOpen() && items != null) {
			for (Map<String, Object> item : items) {
				ContentValues values = new ContentValues();
				values.put("position", position);
				values.put("bbscon", (String) item.get("bbscon"));
				values.put("bbsconUrl", (String) item.get("bbsconUrl"));
				database.insert("bbsboa", null, values);
			}
		}
	}
}
