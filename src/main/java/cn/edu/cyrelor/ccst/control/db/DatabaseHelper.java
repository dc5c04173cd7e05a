/*
 * Opens ccst.db, a file separate from ccst_cache.db, at version 1 and creates the oa table the
 * first time it is opened.
 */
package cn.edu.cyrelor.ccst.control.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * OA通知缓存数据库(oa)。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "ccst.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id auto-increments, so each inserted notice gets a new id even when its title repeats.
		db.execSQL("CREATE TABLE oa (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, author TEXT, issueDate TEXT, infoUrl TEXT)");
	}

	/**
	 * 删除并重建OA通知表。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS oa");
		onCreate(db);
	}
}
