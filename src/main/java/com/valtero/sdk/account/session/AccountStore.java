/*
 * Stores logged-in accounts in the local SQLite session table, one row per user_name. A lazily
 * created singleton opens the writable database once. Queries return rows newest save first and
 * map them into AccountInfo, while saves update an existing row or insert a new one. The token is
 * stored encrypted in new_password, and password is written empty. Failures are logged and become
 * null or false rather than being thrown.
 */
package com.valtero.sdk.account.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.common.util.Logger;
import com.valtero.sdk.common.util.SafeCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息持久化类
 */
public class AccountStore{
    private static AccountStore instance;
    private SQLiteDatabase database;

    /**
     * The first call's context builds the store; contexts passed on later calls are ignored.
     */
    public static AccountStore getInstance(Context context){
        if(instance==null)
            instance=new AccountStore(context);
        return instance;
    }

    private AccountStore(Context context){
        try{
            SessionDbHelper helper=new SessionDbHelper(this,context);
            // If opening fails, database stays null and every public method then returns null or
            // false.
            database=helper.getWritableDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The column-to-field mapping must match toContentValues, where user_name holds uid and mobile
     * holds nickname, so the two must change together.
     */
    private AccountInfo readSession(Cursor cursor){
        AccountInfo session=new AccountInfo();
        session.username=cursor.getString(cursor.getColumnIndex("user_id"));
        session.nickname=cursor.getString(cursor.getColumnIndex("mobile"));
        session.uid=cursor.getString(cursor.getColumnIndex("user_name"));
        session.remark=cursor.getString(cursor.getColumnIndex("old_id"));
        session.balance=cursor.getInt(cursor.getColumnIndex("money"));
        session.phone=cursor.getString(cursor.getColumnIndex("email"));
        session.level = cursor.getInt(cursor.getColumnIndex("auto_login"));
        session.lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
        session.status = cursor.getInt(cursor.getColumnIndex("hide_bind_phone"));
        try {
            // Token first takes the plain password column and is replaced by the decrypted
            // new_password when that is set. If decrypting throws, extra is nulled and token keeps
            // the plain value.
            session.token = cursor.getString(cursor.getColumnIndex("password"));
            session.extra = cursor.getString(cursor.getColumnIndex("new_password"));
            if (session.extra != null) {
                SafeCrypto safeCrypto = new SafeCrypto();
                session.token = safeCrypto.decrypt(session.extra);
            }
        } catch (Exception e) {
            session.extra = null;
        }
        return session;
    }

    private ContentValues toContentValues(AccountInfo session) {
        if (session == null) {
            return null;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", session.username);
        contentValues.put("user_name",session.uid);
        SafeCrypto safeCrypto = new SafeCrypto();
        // Only the encrypted token is kept; the plain column is cleared on every save.
        contentValues.put("password","");
        contentValues.put("new_password", safeCrypto.encrypt(session.token));
        contentValues.put("mobile",session.nickname);
        contentValues.put("money", session.balance);
        contentValues.put("old_id", session.remark);
        contentValues.put("email",session.phone);
        contentValues.put("auto_login", session.level);
        // Save time, not the session's own lastLoginTime, sets the row order, so the most recently
        // saved account sorts first.
        contentValues.put("last_login_time",System.currentTimeMillis());
        contentValues.put("hide_bind_phone", session.status);
        return contentValues;
    }



    public AccountInfo findByUserName(String userName) {
        AccountInfo session = null;
        // A null id returns null without querying.
        if (userName == null) {
            return session;
        }

        try {
            session = querySession("user_name=?", new String[]{userName});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return session;
    }



    /**
     * Returns only the first row of the newest-first order, so if several rows match, the latest
     * save wins. It returns null when nothing matches, the database is missing or the query fails.
     */
    public AccountInfo querySession( String selection, String[] selectionArgs){
        AccountInfo session = null;

        Cursor cursor = null;
        try {
            if (database == null) {
                return session;
            }

            cursor = database.query("session", null, selection, selectionArgs, null, null, "last_login_time desc ");
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    session = readSession(cursor);
                }
            }
            Logger.d("getSessionBySeletion");
        } catch (Exception e) {
            e.printStackTrace();
            session = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;
    }



    /**
     * Update by user_name first and insert only when no row changed. Update returns a row count
     * and insert a row id, which is -1 on failure, so a positive value from either means success.
     */
    public boolean saveSession(AccountInfo session) {//已存在更新，不存在新增
        boolean result = false;

        try {
            if (session != null && database != null) {
                ContentValues contentValues = toContentValues(session);
                String seletion = "user_name=?";
                String[] selectionArgs = {session.uid};
                long updateCount = database.update("session", contentValues, seletion, selectionArgs);
                long insertId = updateCount > 0 ? updateCount : database.insert("session",
                        null, contentValues);
                result = insertId > 0 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    public AccountInfo[] getAllSessions() {
        AccountInfo[] sessionArray = null;

        try {
            // With no open database this throws, and the catch returns null.
            Cursor cursor = database.query("session", null, null, null, null, null, "last_login_time desc ");
            List<AccountInfo> sessionList = new ArrayList<AccountInfo>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    AccountInfo session = readSession(cursor);
                    sessionList.add(session);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // An empty table yields null rather than an empty array.
            if (sessionList.size() > 0) {
                sessionArray = sessionList.toArray(new AccountInfo[sessionList.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionArray;
    }
}
