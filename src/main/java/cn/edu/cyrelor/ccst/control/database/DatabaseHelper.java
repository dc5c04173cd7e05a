/*
 * Opens ccst_cache.db at schema version 1 and creates the yz and bbsboa tables on first open;
 * BoardCache reads and writes bbsboa through it.
 */
package cn.edu.cyrelor.ccst.control.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库：54new种子(yz)与BBS版面(bbsboa)。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "ccst_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE yz (position INTEGER, time TEXT, catgry TEXT, title TEXT, size TEXT, infoUrl TEXT, seeds TEXT, dwnlad TEXT, finish TEXT, author TEXT)");
		db.execSQL("CREATE TABLE bbsboa (position INTEGER, bbscon TEXT, bbsconUrl TEXT)");
	}

	/**
	 * 删除并重建缓存表。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables, so every cached row is lost before onCreate
		// rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS yz");
		db.execSQL("DROP TABLE IF EXISTS bbsboa");
		onCreate(db);
	}
}
