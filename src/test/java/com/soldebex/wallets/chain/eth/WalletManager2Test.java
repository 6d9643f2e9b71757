package com.soldebex.wallets.chain.eth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.CipherException;

@RunWith(RobolectricTestRunner.class)
public class WalletManager2Test {

    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String PHRASE_ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void createsTwelveWordsAndAKeystoreOfTheSameAddress() throws Exception {
        WalletInfo info = WalletManager2.createWallet("password1");
        assertEquals(12, info.getMnemonic().split(" ").length);
        assertEquals(info.getFilePath(), WalletManager2.getMnemonicAddress(info.getMnemonic()));
        String json = WalletManager2.readWalletFileContent(info.getFilename());
        assertEquals(info.getFilePath(), WalletManager2.getKeystoreAddress("password1", json));
        assertEquals("", WalletManager2.getMnemonicAddress("abandon abandon abandon"));
    }

    @Test
    public void importsByMnemonicAndByKeystore() throws Exception {
        WalletInfo byMnemonic = WalletManager2.importWalletFromMnemonic("password1", PHRASE);
        assertEquals(PHRASE_ETH, byMnemonic.getFilePath());
        String json = WalletManager2.readWalletFileContent(byMnemonic.getFilename());
        assertEquals(PHRASE_ETH, WalletManager2.importKeystore("password1", json).getFilePath());
        try {
            WalletManager2.getKeystoreAddress("password2", json);
            fail();
        } catch (CipherException expected) {
        }
    }

    @Test
    public void changesThePassword() throws Exception {
        String old = WalletManager2.importWalletFromMnemonic("password1", PHRASE).getFilename();
        String renewed = WalletManager2.reencryptWallet(old, "password1", "password2").getFilename();
        assertFalse(WalletManager.getWalletFile(old).exists());
        String json = WalletManager2.readWalletFileContent(renewed);
        assertEquals(PHRASE_ETH, WalletManager2.importWalletFromKeystore("password2", json).getAddress());
        try {
            WalletManager2.importWalletFromKeystore("password1", json);
            fail();
        } catch (CipherException expected) {
        }
    }
}
