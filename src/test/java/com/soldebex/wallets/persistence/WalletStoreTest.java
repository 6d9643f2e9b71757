/*
 * Checks WalletDao against an in-memory Room WalletDatabase. The database is built before each
 * test and closed after it, so no rows carry over between tests. allowMainThreadQueries lets the
 * DAO be called directly on the test thread. The single test inserts one named wallet that has a
 * BTC address and one with neither. It then walks through the lookups, updates, filtered lists and
 * deletes, checking each result.
 */
package com.soldebex.wallets.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.arch.persistence.room.Room;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletStoreTest {
    private WalletDatabase database;
    private WalletDao dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WalletDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.walletDao();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Builds an unsaved entity whose file name is derived from the address, for example 0xaaa
     * gives 0xaaa.json.
     */
    private WalletEntity wallet(String name, String address, String btcAddress) {
        WalletEntity wallet = new WalletEntity();
        wallet.setName(name);
        wallet.setAddress(address);
        wallet.setBtcAddress(btcAddress);
        wallet.setFileName(address + ".json");
        wallet.setHint("hint");
        return wallet;
    }

    @Test
    public void storesFindsRenamesListsAndDeletesWallets() {
        // The returned row id is what getWalletById and updateName take below.
        long id = dao.insertWallet(wallet("wallet1", "0xaaa", "1Btc"));
        // A null name and null BTC address make this row the unnamed one and exclude it from the
        // BTC-address list.
        dao.insertWallet(wallet(null, "0xbbb", null));

        assertEquals("wallet1", dao.getWalletByAddress("0xaaa").getName());
        assertEquals("0xaaa", dao.getWalletByName("wallet1").getAddress());
        assertEquals("1Btc", dao.getWalletById(id).getBtcAddress());

        dao.updateName(id, "savings");
        assertEquals("0xaaa", dao.getWalletByName("savings").getAddress());
        // After the rename, the old name matches no row, so the lookup gives null.
        assertNull(dao.getWalletByName("wallet1"));

        // The return value is the number of rows changed; the row is matched by the address passed
        // last.
        assertEquals(1, dao.updateFileNameAndHint("new.json", "new hint", "0xaaa"));
        assertEquals("new.json", dao.getWalletByAddress("0xaaa").getFileName());

        List<WalletEntity> named = dao.getNamedWallets().blockingGet();
        assertEquals(1, named.size());
        assertEquals("savings", named.get(0).getName());
        List<WalletEntity> unnamed = dao.getUnnamedWallets().blockingGet();
        assertEquals(1, unnamed.size());
        assertEquals("0xbbb", unnamed.get(0).getAddress());
        // Only 0xaaa has a BTC address.
        assertEquals(1, dao.getWalletsWithBtcAddress().blockingGet().size());
        assertEquals(2, dao.getWalletsByAddresses(Arrays.asList("0xaaa", "0xbbb")).blockingGet().size());

        // Each delete returns how many rows it removed; after both deletes, neither address is
        // found.
        assertEquals(1, dao.deleteWallets(unnamed));
        assertEquals(1, dao.deleteWallet(dao.getWalletByAddress("0xaaa")));
        assertNull(dao.getWalletByAddress("0xaaa"));
        assertNull(dao.getWalletByAddress("0xbbb"));
    }
}
