/*
 * Declares the data access for the wallet table. Lookups by id, name or address return a
 * WalletEntity directly, while the four list queries return RxJava Singles that deliver their list
 * once per subscription. WalletDatabase.walletDao hands out the implementation, and since that
 * database allows main-thread queries, the direct methods can be called from the UI thread.
 */
package com.soldebex.wallets.persistence;

import io.reactivex.Single;

import java.util.List;

/** The queries and writes on the `wallets` table; WalletDaoImpl holds their SQL. */
public interface WalletDao {

    int deleteWallets(List<WalletEntity> wallets);

    long insertWallet(WalletEntity wallet);

    WalletEntity getWalletById(long id);

    WalletEntity getWalletByName(String name);

    Single<List<WalletEntity>> getNamedWallets();

    Single<List<WalletEntity>> getWalletsByAddresses(List<String> addresses);

    Single<List<WalletEntity>> getUnnamedWallets();

    Single<List<WalletEntity>> getWalletsWithBtcAddress();

    void updateWallet(WalletEntity wallet);

    void updateName(long id, String name);

    WalletEntity getWalletByAddress(String address);

    int updateFileNameAndHint(String fileName, String hint, String address);

    int deleteWallet(WalletEntity wallet);
}
