/*
 * Opens the SQLite file businessValue.db at schema version 4 and defines its ten tables, each with
 * an autoincrement _id and mostly keyed by a guid or keyword column. onCreate builds the full set
 * for a fresh install, while onUpgrade adds the tables introduced after versions 1 to 3 by letting
 * its switch cases fall through. getInstance hands out one shared helper, so callers reuse the
 * same SQLiteOpenHelper.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusinessValueDbHelper extends SQLiteOpenHelper {

    /**
     * Holds the helper made by the first getInstance call; later calls ignore their context
     * argument.
     */
    private static BusinessValueDbHelper instance;

    public BusinessValueDbHelper(Context context) {

        // Raising this version number makes SQLiteOpenHelper call onUpgrade on devices that hold
        // an older file; the null factory selects the default cursor.
        super(context, "businessValue.db", null, 4);
    }

    public static BusinessValueDbHelper getInstance(Context context) {

        if (instance == null) {

            instance = new BusinessValueDbHelper(context);
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets each statement run against a file that already holds some of these
        // tables without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS WORD_GUID(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS WORDDOWNUPVOTE(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS RECENT_READ_ARTICLES(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid INTEGER,title TEXT,thumb_img TEXT,author TEXT,time INTEGER,num_read INTEGER)");
        // A column declared as String gets NUMERIC affinity in SQLite, because that type name
        // matches none of the INT, TEXT, BLOB or REAL rules, so a guid made only of digits may be
        // stored as a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS DOWN_ARTICLE_GUID(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,isDownLoad INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS DOWN_LOAD_ARTICLES(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String,article String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS UPVOTE(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SEARCHHISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS COINSEARCHHISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS DOWNUPVOTE(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CHANNELMANAGER(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid String,title String,summary String,time_created String,slug String,comment_num String," +
                "logo String,main String,isVisible String,selects String)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No case breaks before case 3, so an install at version 1 runs all three statements,
        // version 2 runs the last two and version 3 only the last; any other old version changes
        // nothing.
        switch (oldVersion) {

            case 1:

                db.execSQL("CREATE TABLE IF NOT EXISTS SEARCHHISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword String,time Integer)");

            case 2:

                db.execSQL("CREATE TABLE IF NOT EXISTS DOWNUPVOTE(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid String)");

            case 3:

                db.execSQL("CREATE TABLE IF NOT EXISTS WORDDOWNUPVOTE(_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT)");

                break;

            default:

                break;
        }

    }
}
