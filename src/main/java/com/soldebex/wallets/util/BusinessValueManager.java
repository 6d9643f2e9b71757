/*
 * Reads and writes guid rows in the BusinessValueDbHelper tables through one writable database
 * opened in the constructor. insert runs an exists check inside a transaction and adds a guid only
 * when no row has it yet, and delete removes every row with that guid. The table name is
 * concatenated into the SQL, so callers must pass one of the helper's table names.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BusinessValueManager {

    private SQLiteDatabase db;
    private BusinessValueDbHelper businessValueDbHelper;

    public BusinessValueManager(Context context) {

        businessValueDbHelper = BusinessValueDbHelper.getInstance(context);
        db = businessValueDbHelper.getWritableDatabase();
    }


    /**
     * 关闭数据库
     */
    public void close() {

        db.close();
    }

    /**
     * 插入（guid）
     *
     */
    public void insert(String tableName, String guid) {

        db.beginTransaction();
        try {

            if (!exists(tableName, guid)) {

                // VALUES(NULL,?) fills _id with a new autoincrement value and puts guid in the
                // second column, so it fits only two-column tables such as UPVOTE or WORD_GUID.
                db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?)", new Object[]{guid});
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {

            // Errors are printed and swallowed; because setTransactionSuccessful is then skipped,
            // endTransaction rolls the work back.
            ex.printStackTrace();
        } finally {

            db.endTransaction();
        }
    }

    /**
     * 删除
     *
     */
    public void delete(String tableName, String guid) {

        db.execSQL("DELETE FROM " + tableName + " WHERE guid=?", new Object[]{guid});
    }


    /**
     * 判断是否存在
     *
     * @param guid guid
     * @return true：存在，false：不存在
     */

    public boolean exists(String tableName, String guid) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + "  WHERE guid = ?", new String[]{guid});

        // moveToFirst is true only when the query returned at least one row.
        boolean result = cursor.moveToFirst();
        cursor.close();

        return result;
    }
}
