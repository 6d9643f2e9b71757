/*
 * Checks Bitcoin signing end to end: it recovers a wallet from a mnemonic and signs a spend of two
 * coins. The fee is taken from the size of a first signature, and the result is decoded with
 * bitcoinj to check its hash, scripts and outputs. A wrong password and a fee too large to cover
 * are both expected to fail.
 */
package com.soldebex.walletcore.wallet.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldebex.walletcore.foundation.utils.NumericUtil;
import com.soldebex.walletcore.wallet.Identity;
import com.soldebex.walletcore.wallet.Wallet;
import com.soldebex.walletcore.wallet.WalletManager;
import com.soldebex.walletcore.wallet.model.TokenException;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.web3j.utils.Numeric;

import java.util.ArrayList;

public class BitcoinTransactionTest {

    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String PHRASE_BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void signsTwoOutputsWithChangeAndAFeeBySize() throws Exception {
        NetworkParameters params = MainNetParams.get();
        // Keystores are written under the rule's temporary folder, so no identity is left over
        // from a previous test.
        WalletManager.storage = folder::getRoot;
        Identity.recoverIdentity(PHRASE, "", "password1", "", "MAINNET", "NONE");
        Wallet wallet = WalletManager.findWalletByAddress("BITCOIN", PHRASE_BTC);
        Script script = ScriptBuilder.createOutputScript(Address.fromString(params, PHRASE_BTC));
        String scriptHex = Numeric.toHexStringNoPrefix(script.getProgram());
        ArrayList<BitcoinTransaction.UTXO> utxos = new ArrayList<>();
        // The two coins total 110000 and both pay to the recovered address, so one output script
        // validates both inputs.
        utxos.add(new BitcoinTransaction.UTXO("11".repeat(32), 0, 60000, PHRASE_BTC, scriptHex, "0/0"));
        utxos.add(new BitcoinTransaction.UTXO("22".repeat(32), 1, 50000, PHRASE_BTC, scriptHex, "0/0"));

        // As BtcWalletService does: sign to measure, then sign with size x rate.
        BitcoinTransaction transaction = new BitcoinTransaction("1BvBMSEYstWetqTFn5Au4m4GFg7xJaNVN2", 0, 70000, 10000, utxos);
        // The first signing is used only for its byte length; at 20 per byte, a 225-byte
        // transaction gives a fee of 4500.
        long fee = NumericUtil.hexToBytes(transaction.signTransaction("", "password1", wallet).getSignedTx()).length * 20;
        transaction.setFee(fee);
        TxSignResult result = transaction.signTransaction("", "password1", wallet);

        Transaction tx = new Transaction(params, NumericUtil.hexToBytes(result.getSignedTx()));
        assertEquals(tx.getTxId().toString(), result.getTxHash());
        for (int i = 0; i < 2; i++) {
            // correctlySpends throws if an input's signature does not satisfy the output script,
            // so the loop passes only if both inputs are signed.
            tx.getInput(i).getScriptSig().correctlySpends(tx, i, null, null, script, Script.ALL_VERIFY_FLAGS);
        }
        assertEquals(70000, tx.getOutput(0).getValue().value);
        assertEquals(PHRASE_BTC, tx.getOutput(1).getScriptPubKey().getToAddress(params).toString());
        // The second output is change: inputs minus payment minus fee.
        assertEquals(110000 - 70000 - fee, tx.getOutput(1).getValue().value);
        // The re-signed size may differ from the first by at most 2 bytes (40 at 20 per byte).
        assertTrue(Math.abs(fee - tx.bitcoinSerialize().length * 20) <= 40);

        try {
            transaction.signTransaction("", "wrong-password", wallet);
            fail();
        } catch (TokenException expected) {
        }
        // 70000 plus a 50000 fee exceeds the 110000 available, so signing must throw.
        transaction.setFee(50000);
        try {
            transaction.signTransaction("", "password1", wallet);
            fail();
        } catch (TokenException expected) {
        }
    }
}
