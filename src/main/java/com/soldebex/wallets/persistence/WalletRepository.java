/*
 * Fronts the DAO that WalletDatabase.getInstance provides for the application context, forwarding
 * each call and its result unchanged. Single-row reads and all writes run synchronously on
 * whatever thread calls them. The four list queries return a Single that, once subscribed, runs
 * its query on the RxJava io scheduler.
 */
package com.soldebex.wallets.persistence;

import com.soldebex.wallets.App;

import io.reactivex.Single;

import java.util.List;

/**
 * Pass-through to WalletDao. Only the list queries get the extra subscribeOn(...) call.
 */
public class WalletRepository {
    private WalletDao dao;

    public WalletRepository() {
        // App.getInstance() must return an App here; a null would throw NullPointerException
        // before any DAO exists.
        WalletDatabase db = WalletDatabase.getInstance(App.getInstance().getApplicationContext());
        dao = db.walletDao();
    }

    /**
     * Matches rows by address and returns how many changed; a null address changes none.
     */
    public int updateFileNameAndHintByAddress(String fileName, String hint, String address) {
        return dao.updateFileNameAndHint(fileName, hint, address);
    }

    public long insertWallet(WalletEntity wallet) {
        return dao.insertWallet(wallet);
    }

    public WalletEntity getWalletById(long id) {
        return dao.getWalletById(id);
    }

    public WalletEntity getWalletByName(String name) {
        return dao.getWalletByName(name);
    }

    public Single<List<WalletEntity>> getNamedWallets() {
        // subscribeOn moves the deferred query, cursor reading included, onto an io thread;
        // results arrive on that thread unless the caller adds observeOn.
        return dao.getNamedWallets().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Single<List<WalletEntity>> getWalletsByAddresses(List<String> addresses) {
        return dao.getWalletsByAddresses(addresses).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public void updateName(long id, String name) {
        // Passing null clears the name, so the wallet then appears only in getUnnamedWallets.
        dao.updateName(id, name);
    }

    public int deleteWallets(List<WalletEntity> wallets) {
        return dao.deleteWallets(wallets);
    }

    public WalletEntity getWalletByAddress(String address) {
        return dao.getWalletByAddress(address);
    }

    public Single<List<WalletEntity>> getUnnamedWallets() {
        return dao.getUnnamedWallets().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public void updateWallet(WalletEntity wallet) {
        dao.updateWallet(wallet);
    }

    public int deleteWallet(WalletEntity wallet) {
        return dao.deleteWallet(wallet);
    }

    public Single<List<WalletEntity>> getNamedWalletsWithBtcAddress() {
        // Delegates to getWalletsWithBtcAddress, which also requires a non-null name.
        return dao.getWalletsWithBtcAddress().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
