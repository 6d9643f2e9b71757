/*
 * Supplies Room with the open helper, invalidation tracker and DAO for WalletDatabase.
 * createOpenHelper creates the schema on a new database file and checks the stored identity hash
 * on each open. onOpen hands the connection to the base class and starts change tracking, which
 * createInvalidationTracker limits to the wallets table. walletDao lazily creates one
 * WalletDaoImpl over this database.
 */
package com.soldebex.wallets.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * What room-compiler would generate for WalletDatabase (Room.databaseBuilder finds it by name),
 * written by hand because room-compiler would also make a second WalletDaoImpl.
 */
public class WalletDatabase_Impl extends WalletDatabase {
    /**
     * This is written into room_master_table when the tables are created, and RoomOpenHelper
     * compares it with the stored value each time the database opens.
     */
    private static final String IDENTITY_HASH = "wallets-v1";
    private volatile WalletDao walletDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 matches the version in WalletDatabase's @Database annotation.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // The columns mirror WalletEntity's fields. Because of AUTOINCREMENT, inserting a
                // NULL id makes SQLite assign the next one, and locked stores the boolean as the
                // integer 0 or 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT, `name` TEXT, `address` TEXT, `locked` INTEGER NOT NULL, `hint` TEXT, `btcAddress` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This inserts the one row that RoomOpenHelper later reads to check the identity
                // hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Only the wallets table is dropped. room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `wallets`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // This starts tracking on the open connection so that observers of the wallets
                // table hear about writes.
                internalInitInvalidationTracker(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "wallets");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Because endTransaction runs in finally, a failing DELETE never reaches
            // setTransactionSuccessful and is rolled back.
            beginTransaction();
            db.execSQL("DELETE FROM `wallets`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public WalletDao walletDao() {
        // This is double-checked locking on the volatile field, so concurrent callers share a
        // single WalletDaoImpl.
        if (walletDao == null) {
            synchronized (this) {
                if (walletDao == null) {
                    walletDao = new WalletDaoImpl(this);
                }
            }
        }
        return walletDao;
    }
}
