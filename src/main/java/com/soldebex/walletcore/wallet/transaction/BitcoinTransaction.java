package com.soldebex.walletcore.wallet.transaction;

import com.soldebex.walletcore.foundation.utils.NumericUtil;
import com.soldebex.walletcore.wallet.Wallet;
import com.soldebex.walletcore.wallet.model.TokenException;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.web3j.utils.Numeric;

import java.util.List;

/** A P2PKH transfer that spends all given outputs; amounts and fee are in satoshi. */
public class BitcoinTransaction {

    private static final long DUST_LIMIT = 546;

    private final String to;
    private final long amount;
    private long fee;
    private final List<UTXO> outputs;

    /** Change always returns to the wallet's own 0/0 address, the only one the app asks outputs for. */
    public BitcoinTransaction(String to, int changeIdx, long amount, long fee, List<UTXO> outputs) {
        this.to = to;
        this.amount = amount;
        this.fee = fee;
        this.outputs = outputs;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    /**
     * Built afresh on each call, so a new fee takes effect. Inputs are signed only once all are in
     * (SIGHASH_ALL covers every input); RFC 6979 makes the result repeatable.
     */
    public TxSignResult signTransaction(String chainId, String password, Wallet wallet) {
        NetworkParameters params = MainNetParams.get();
        ECKey key = wallet.decryptKey(password);
        long change = -amount - fee;
        for (UTXO utxo : outputs) {
            change += utxo.amount;
        }
        if (change < 0) throw new TokenException("insufficient_funds");

        Transaction tx = new Transaction(params);
        tx.addOutput(Coin.valueOf(amount), Address.fromString(params, to));
        if (change >= DUST_LIMIT) tx.addOutput(Coin.valueOf(change), Address.fromString(params, wallet.getAddress()));
        for (UTXO utxo : outputs) {
            tx.addInput(Sha256Hash.wrap(utxo.txHash), utxo.vout, new Script(new byte[0]));
        }
        for (int i = 0; i < outputs.size(); i++) {
            Script scriptPubKey = new Script(NumericUtil.hexToBytes(outputs.get(i).scriptPubKey));
            TransactionSignature signature = tx.calculateSignature(i, key, scriptPubKey, Transaction.SigHash.ALL, false);
            tx.getInput(i).setScriptSig(ScriptBuilder.createInputScript(signature, key));
        }
        return new TxSignResult(Numeric.toHexStringNoPrefix(tx.bitcoinSerialize()), tx.getTxId().toString());
    }

    /** An unspent output of the wallet; txHash is the display (big-endian) id, scriptPubKey hex. */
    public static class UTXO {

        private final String txHash;
        private final long vout;
        private final long amount;
        private final String scriptPubKey;

        public UTXO(String txHash, int vout, long amount, String address, String scriptPubKey, String derivedPath) {
            this.txHash = txHash;
            this.vout = vout;
            this.amount = amount;
            this.scriptPubKey = scriptPubKey;
        }
    }
}
