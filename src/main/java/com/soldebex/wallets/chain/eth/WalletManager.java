package com.soldebex.wallets.chain.eth;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldebex.wallets.App;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Bip44WalletUtils;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

import okio.BufferedSource;
import okio.Okio;

/**
 * ETH keys: BIP39 mnemonics, the m/44'/60'/0'/0/0 key and its V3 keystore files, kept in a folder
 * apart from walletcore's BTC files.
 */
public class WalletManager {

    private static final ObjectMapper mapper = new ObjectMapper();

    static File keystoreDir() {
        File dir = new File(App.getInstance().getFilesDir(), "keystore");
        dir.mkdirs();
        return dir;
    }

    /** The keystore file of a stored file name; null when there is no name. */
    public static File getWalletFile(String fileName) {
        return fileName == null ? null : new File(keystoreDir(), fileName);
    }

    /** A new 12-word wallet; the result carries the mnemonic. */
    public static WalletInfo createWallet(String password) throws IOException, CipherException {
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        return importWalletFromMnemonic(password, MnemonicUtils.generateMnemonic(entropy));
    }

    public static WalletInfo importWalletFromMnemonic(String password, String mnemonic) throws IOException, CipherException {
        return save(password, keyPair(mnemonic), mnemonic);
    }

    /** The ETH address of the mnemonic, or "" when it is not a valid mnemonic. */
    public static String getMnemonicAddress(String mnemonic) {
        try {
            return Credentials.create(keyPair(mnemonic)).getAddress();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getKeystoreAddress(String password, String keystoreJson) throws IOException, CipherException {
        return importWalletFromKeystore(password, keystoreJson).getAddress();
    }

    /** Decrypts the keystore JSON; a wrong password throws CipherException. Nothing is stored. */
    public static Credentials importWalletFromKeystore(String password, String keystoreJson) throws IOException, CipherException {
        return Credentials.create(Wallet.decrypt(password, mapper.readValue(keystoreJson, WalletFile.class)));
    }

    /** Stores the decrypted key in a new keystore under the same password. */
    public static WalletInfo importKeystore(String password, String keystoreJson) throws IOException, CipherException {
        return save(password, importWalletFromKeystore(password, keystoreJson).getEcKeyPair(), "");
    }

    /** Writes the key under the new password to a new file and deletes the old one. */
    public static WalletInfo reencryptWallet(String fileName, String oldPassword, String newPassword) throws IOException, CipherException {
        File old = getWalletFile(fileName);
        WalletInfo info = save(newPassword, Wallet.decrypt(oldPassword, mapper.readValue(old, WalletFile.class)), "");
        old.delete();
        return info;
    }

    public static String readWalletFileContent(String fileName) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(getWalletFile(fileName)))) {
            return source.readUtf8();
        }
    }

    /** BIP44, not web3j's Bip39 helpers (those take sha256(seed) as the key). */
    private static ECKeyPair keyPair(String mnemonic) {
        if (!MnemonicUtils.validateMnemonic(mnemonic)) throw new IllegalArgumentException("invalid mnemonic");
        return Bip44WalletUtils.generateBip44KeyPair(Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(mnemonic, "")));
    }

    private static WalletInfo save(String password, ECKeyPair keyPair, String mnemonic) throws IOException, CipherException {
        String fileName = WalletUtils.generateWalletFile(password, keyPair, keystoreDir(), false);
        return new WalletInfo(fileName, mnemonic).setEthAddress(Credentials.create(keyPair).getAddress());
    }
}
