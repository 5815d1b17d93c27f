/*
 * Opens memory_game.db through Android's SQLiteOpenHelper and creates the RANKING table when the
 * file is first made; version upgrades do nothing.
 */
package jp.caldelix.memorygame.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteHelperにDBを扱う為の各種処理をまとめたクラスです。
 * 
 * 
 */
public class MySQLHelper extends SQLiteOpenHelper {

	// DBのバージョンです。
	private static final int DB_VERSION = 1;

	// DBの名前です。
	private static final String DB_NAME = "memory_game.db";

	// ランキングテーブルです。
	public static final String TABLE_NAME_RANKING = "RANKING";

	/**
	 * コンストラクタです。
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public MySQLHelper(Context context) {
		// A null factory selects the default cursor, and the file opens lazily on the first
		// database request.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// This runs only when the database is first created, so changed SQL reaches existing
		// installs only through onUpgrade.
		db.execSQL(SQL_CREATE_TABLE_RANKING);
	}

	// アップグレード時の処理です。
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * ランキングのDB作成SQLです。
	 * 
	 */
	private static final String SQL_CREATE_TABLE_RANKING = "CREATE TABLE " + TABLE_NAME_RANKING
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ " card_type INTEGER, "
			+ " difficulty INTEGER, "
			+ " user_name TEXT, "
			+ " date_time TEXT, "
			+ " time_string TEXT, "
			+ " time_int INTEGER "
			+ ")";

}
