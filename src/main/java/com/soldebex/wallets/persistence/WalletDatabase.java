/*
 * Lazily builds the Room database the first time it is requested and then returns that same
 * instance. Room pairs this abstract class with WalletDatabase_Impl, which creates the table and
 * the WalletDao.
 */
package com.soldebex.wallets.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/** The app's Room database, one per process; its one table is `wallets`. */
@Database(entities = {WalletEntity.class}, version = 1, exportSchema = false)
public abstract class WalletDatabase extends RoomDatabase {
    private static final String NAME = "wallets.db";
    private static volatile WalletDatabase instance;

    public abstract WalletDao walletDao();

    public static WalletDatabase getInstance(Context context) {
        // This is double-checked locking. volatile makes a fully built instance visible to other
        // threads without taking the lock again.
        if (instance == null) {
            synchronized (WalletDatabase.class) {
                if (instance == null) {
                    // The application context keeps the static instance from holding on to the
                    // calling activity. allowMainThreadQueries lifts Room's main-thread check for
                    // the direct DAO methods.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WalletDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
