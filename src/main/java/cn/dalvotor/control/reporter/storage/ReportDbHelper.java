/*
 * Opens the SQLite file that holds reports waiting for upload, at schema version 1, and creates
 * its single table the first time the database is opened. Each row gets an auto-incremented _id,
 * which later serves as the report ID used to delete that row.
 */
package cn.dalvotor.control.reporter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dalvotor.commonsdk.log.Logger2;

public class ReportDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "dalvotor_report";
	public static final String BASE_DATA = "base_data";
	private static  final String DB_NAME = "go_data.db";
	
	
	public ReportDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger2.debug(TAG, "\u6570\u636e\u5e93\u521b\u5efa...");
		
		// 基础信息
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE  IF NOT EXISTS ");
		sb.append(BASE_DATA);
		sb.append(" ");
		sb.append("(");
		// AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so a stale ID never
		// matches a newer report.
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("code INTEGER, ");
		sb.append("msg VARCHAR, ");
		sb.append("exception VARCHAR, ");
		sb.append(" user_id VARCHAR, ");
		sb.append(" extend VARCHAR ");
		sb.append(")");
		sb.append(" ");
		db.execSQL(sb.toString());
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
