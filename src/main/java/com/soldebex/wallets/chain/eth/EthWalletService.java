/*
 * Turns an ether amount or a token amount into a legacy transaction. The shared send step then
 * finds the sender's keystore file, decrypts it with the password, asks the node for the pending
 * nonce, signs with chain id 1 and broadcasts. Both send methods run inside Single.fromCallable on
 * the io scheduler, so nothing happens until subscription and any failure arrives as the Single's
 * error.
 */
package com.soldebex.wallets.chain.eth;

import com.soldebex.wallets.chain.TxResult;
import com.soldebex.wallets.exceptions.TxException;
import com.soldebex.wallets.exceptions.TxExceptionKt;
import com.soldebex.wallets.persistence.WalletRepository;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** ETH and ERC-20 transfers signed locally (mainnet, EIP-155) and sent to the node. */
public class EthWalletService {

    /**
     * Ethereum mainnet's chain id, bound into each EIP-155 signature.
     */
    private static final long CHAIN_ID = 1;

    /** The node's JSON-RPC address is the system property eth.rpc.url (default: a node on this machine). */
    public static Web3j createWeb3j() {
        return Web3j.build(new HttpService(System.getProperty("eth.rpc.url", "http://localhost:8545/")));
    }

    /** The fee in ETH, gasPrice (wei) × gasLimit, as a plain decimal. */
    public static String feeInEther(double gasPriceWei, double gasLimit) {
        // Example: 20,000,000,000 wei × 21,000 gas = 420,000,000,000,000 wei, returned as
        // "0.00042". toPlainString keeps the result out of exponent form.
        BigDecimal wei = BigDecimal.valueOf(gasPriceWei).multiply(BigDecimal.valueOf(gasLimit));
        return Convert.fromWei(wei, Convert.Unit.ETHER).stripTrailingZeros().toPlainString();
    }

    public static Single<BigInteger> getGasPriceAsync(Web3j web3j) {
        // Without subscribeOn, the blocking RPC call runs on whichever thread subscribes.
        return Single.fromCallable(() -> web3j.ethGasPrice().send().getGasPrice());
    }

    /** data is the user's text, sent as its UTF-8 bytes. */
    public static Single<TxResult> sendEtherTransferAsync(Web3j web3j, String password, String from, String to,
                                                          BigInteger gasPrice, BigInteger gasLimit, Double amountEth, String data) {
        return Single.fromCallable(() -> {
            // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 becomes exactly
            // 10^17 wei. Any digits below one wei are cut off.
            BigInteger value = Convert.toWei(BigDecimal.valueOf(amountEth), Convert.Unit.ETHER).toBigInteger();
            // Null or empty text sends no data. Otherwise the bytes go as 0x-prefixed hex, so "hi"
            // becomes "0x6869".
            String hexData = data == null || data.isEmpty() ? "" : Numeric.toHexString(data.getBytes(StandardCharsets.UTF_8));
            return send(web3j, password, from, to, gasPrice, gasLimit, value, hexData);
        }).subscribeOn(Schedulers.io());
    }

    /** An ERC-20 transfer(to, amount × 10^decimals) sent to the contract with no ether. */
    public static Single<TxResult> sendTokenTransferAsync(Web3j web3j, String password, String from, String to, String contractAddress,
                                                          BigInteger gasPrice, BigInteger gasLimit, Double amount, int decimals) {
        return Single.fromCallable(() -> {
            // Example: 1.5 with 6 decimals gives 1,500,000 units. Digits past the token's decimals
            // are truncated.
            BigInteger units = BigDecimal.valueOf(amount).movePointRight(decimals).toBigInteger();
            Function transfer = new Function("transfer", Arrays.asList(new Address(to), new Uint256(units)), Collections.emptyList());
            // The transaction goes to the contract with zero value, and the recipient and amount
            // travel only in the encoded call data.
            return send(web3j, password, from, contractAddress, gasPrice, gasLimit, BigInteger.ZERO, FunctionEncoder.encode(transfer));
        }).subscribeOn(Schedulers.io());
    }

    private static TxResult send(Web3j web3j, String password, String from, String to, BigInteger gasPrice,
                                 BigInteger gasLimit, BigInteger value, String data) throws Exception {
        String fileName = new WalletRepository().getWalletByAddress(from).getFileName();
        Credentials credentials = WalletUtils.loadCredentials(password, WalletManager.getWalletFile(fileName));
        // Counting pending transactions lets a new send follow ones still waiting in the node's
        // pool.
        BigInteger nonce = web3j.ethGetTransactionCount(from, DefaultBlockParameterName.PENDING).send().getTransactionCount();
        RawTransaction raw = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data);
        String signed = Numeric.toHexString(TransactionEncoder.signMessage(raw, CHAIN_ID, credentials));
        EthSendTransaction sent = web3j.ethSendRawTransaction(signed).send();
        // A rejection from the node becomes a TxException with the push-transaction code and the
        // node's message.
        if (sent.hasError()) throw new TxException(TxExceptionKt.ERROR_CODE_PUSH_TX, sent.getError().getMessage());
        return new TxResult(sent.getTransactionHash(), 0);
    }
}
