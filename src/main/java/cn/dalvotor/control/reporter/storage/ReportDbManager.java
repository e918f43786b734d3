/*
 * Wraps the reports table in a process-wide singleton that inserts, deletes and reads back report
 * rows. The constructor builds its helper from the context stored by init, so init is meant to run
 * before the first getInstance. Each public method is synchronized and opens, uses and closes the
 * database itself, so calls on the instance never overlap. Any failure is logged and swallowed
 * rather than thrown.
 */
package cn.dalvotor.control.reporter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.reporter.upload.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportDbManager {
	private static final String TAG = "dalvotor_report";

	private static Context appContext;
	
	private ReportDbHelper dbHelper;
	
	private static volatile ReportDbManager instance;
	
	private ReportDbManager() {
		if(dbHelper == null) {
			dbHelper = new ReportDbHelper(appContext);
		}
    }
	
	/**
	 * Double-checked locking on the volatile field creates the instance only once, even when
	 * threads race on the first call.
	 */
	public static ReportDbManager getInstance() {
		if(instance == null) {
			 synchronized (ReportDbManager.class) {
				 if(instance == null) {
					 instance = new ReportDbManager();
				 }
			}
		}
		return instance;
	}
	
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Stores one report as a new row. The row's _id comes from the table, so any reportId already
	 * set on info is not written.
	 */
	public synchronized void insert(ReportInfo info){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("user_id", info.getUserId());
			values.put("code", info.getCode());
			values.put("msg", info.getMessage());
			values.put("exception", info.getException());
			values.put("extend", info.getExtend());
	
			Logger2.info(TAG, "DbUtils  -> \u4e0a\u62a5\u4fe1\u606f\u5931\u8d25  \u5b58\u5165\u6570\u636e\u5e93 " + values.toString());
			db.insert(ReportDbHelper.BASE_DATA, null, values);

            db.close();
        } catch (Exception e) {
        	Logger2.exception(TAG, e);
        }
	}

	public synchronized void delete(String tableName, int reportId){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The ID is passed as a bind argument, so "_id=?" matches at most one row.
			db.delete(tableName, "_id=?", new String[]{""+reportId});
			db.close();	
			
			Logger2.error(TAG, "DbUtils  -> delete:"+tableName+" id:"+reportId);
		} catch (Exception e) {
			Logger2.exception(TAG, e);
		}
	}
	
	/**
	 * Reads every row into a ReportInfo and copies _id into reportId so a later delete can find
	 * the row. Returns null, not an empty list, when the table is empty or the read fails.
	 */
	public synchronized List queryAll(){
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase(); 
			Cursor cursor = db.query(ReportDbHelper.BASE_DATA, null, null, null, null, null, null);
			List list = null;
			if(cursor.moveToFirst()){
				list = new ArrayList<ReportInfo>();
                do{
                	ReportInfo info = new ReportInfo();
                	info.setReportId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id")))); // _id
                	info.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                	info.setException(cursor.getString(cursor.getColumnIndex("exception")));
                	info.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
                	info.setMessage(cursor.getString(cursor.getColumnIndex("msg")));
                	info.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                	list.add(info);
                }while(cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
			
			Logger2.warn(TAG, "DbUtils  -> queryReportInfo:" + (list==null?0:list.size()));
			return list;
		} catch (Exception e) {
			Logger2.exception(TAG, e);
		} 
		
		return null;
	}
}
