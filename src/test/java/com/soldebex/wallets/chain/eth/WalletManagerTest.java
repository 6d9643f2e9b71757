/*
 * Checks wallet creation, import and re-encryption on the shared test mnemonic. The mnemonic, the
 * keystore and the password must all lead to the same Ethereum address. A wrong password must fail
 * to decrypt, throwing CipherException.
 */
package com.soldebex.wallets.chain.eth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.CipherException;

@RunWith(RobolectricTestRunner.class)
public class WalletManagerTest {

    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String PHRASE_ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void createsTwelveWordsAndAKeystoreOfTheSameAddress() throws Exception {
        WalletInfo info = WalletManager.createWallet("password1");
        // A new wallet has a 12-word mnemonic, and deriving from those words gives the wallet's
        // own address.
        assertEquals(12, info.getMnemonic().split(" ").length);
        assertEquals(info.getEthAddress(), WalletManager.getMnemonicAddress(info.getMnemonic()));
        String json = WalletManager.readWalletFileContent(info.getFilename());
        assertEquals(info.getEthAddress(), WalletManager.getKeystoreAddress("password1", json));
        // A three-word phrase gives an empty address rather than throwing.
        assertEquals("", WalletManager.getMnemonicAddress("abandon abandon abandon"));
    }

    @Test
    public void importsByMnemonicAndByKeystore() throws Exception {
        WalletInfo byMnemonic = WalletManager.importWalletFromMnemonic("password1", PHRASE);
        assertEquals(PHRASE_ETH, byMnemonic.getEthAddress());
        String json = WalletManager.readWalletFileContent(byMnemonic.getFilename());
        // A keystore written by the mnemonic import must import again to the same address.
        assertEquals(PHRASE_ETH, WalletManager.importKeystore("password1", json).getEthAddress());
        try {
            WalletManager.getKeystoreAddress("password2", json);
            fail();
        } catch (CipherException expected) {
        }
    }

    @Test
    public void changesThePassword() throws Exception {
        String old = WalletManager.importWalletFromMnemonic("password1", PHRASE).getFilename();
        // Re-encrypting writes a new file; the old file must be deleted.
        String renewed = WalletManager.reencryptWallet(old, "password1", "password2").getFilename();
        assertFalse(WalletManager.getWalletFile(old).exists());
        String json = WalletManager.readWalletFileContent(renewed);
        assertEquals(PHRASE_ETH, WalletManager.importWalletFromKeystore("password2", json).getAddress());
        try {
            // After the change, the old password must no longer open the new keystore.
            WalletManager.importWalletFromKeystore("password1", json);
            fail();
        } catch (CipherException expected) {
        }
    }
}
