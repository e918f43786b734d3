/*
 * Opens the user_db SQLite file at schema version 3 and defines the session table that
 * AccountStore reads and writes. Any upgrade drops and recreates that table, losing every saved
 * account, while a downgrade keeps the data.
 */
package com.valtero.sdk.account.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class SessionDbHelper extends SQLiteOpenHelper {

    final AccountStore store;

    public SessionDbHelper(AccountStore userDbStore,Context context) {
        super(context,"user_db",null,3);
        this.store=userDbStore;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // user_name has no unique constraint, so one row per user depends on AccountStore updating
        // before it inserts.
        String tableCreation = "create table if not exists session " +
                "( " +
                "_id integer primary key autoincrement , " +
                "mobile String, " +
                "user_id String, " +
                "user_name String, " +
                "old_id String, " +
                "password String , " +
                "new_password String , " +
                "email String , " +
                "money integer, " +
                "auto_login integer, " +
                "last_login_time long, "+
                "hide_bind_phone integer"+
                " );";
        try {
            sqLiteDatabase.execSQL(tableCreation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Resets the stored version to 3 and keeps the rows, where SQLiteOpenHelper's default
        // downgrade would throw.
        if (oldVersion > newVersion) {
            db.setVersion(3);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            Log.d("android__log",
                    "Upgrading database from version " + oldVersion + " to " + newVersion+ ", which will destroy all old data");
            // The drop must come first: onCreate uses "if not exists", so without it the old table
            // would survive unchanged.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS session");
            onCreate(sqLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
