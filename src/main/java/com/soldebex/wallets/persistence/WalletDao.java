package com.soldebex.wallets.persistence;

import io.reactivex.Single;

import java.util.List;

/** The queries and writes on the `wallets` table; WalletDaoImpl holds their SQL. */
public interface WalletDao {

    int deleteWallets(List<Wallet2> wallets);

    long insertWallet(Wallet2 wallet);

    Wallet2 getWalletById(long id);

    Wallet2 getWalletByName(String name);

    Single<List<Wallet2>> getNamedWallets();

    Single<List<Wallet2>> getWalletsByAddresses(List<String> addresses);

    Single<List<Wallet2>> getUnnamedWallets();

    Single<List<Wallet2>> getWalletsWithBtcAddress();

    void updateWallet(Wallet2 wallet);

    void updateName(long id, String name);

    Wallet2 getWalletByAddress(String address);

    int updateFileNameAndHint(String fileName, String hint, String address);

    int deleteWallet(Wallet2 wallet);
}
