/*
 * Runs WalletApi and MarketApi services built by ApiClient against a backend served in-process by
 * StandInServerRule. Each test calls an endpoint, waits on the RxJava result with blockingGet,
 * blockingFirst or a test observer, and checks the decoded DTO fields against sums the backend is
 * expected to return. Some tests chain calls whose effects must show up in later reads: a posted
 * log is listed back, and a pushed BTC spend moves the balance. A fresh WalletApi is created
 * before each test.
 */
package com.soldebex.wallets.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldebex.wallets.NetworkConfig;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.AddressRequestBody;
import com.soldebex.wallets.dto.TransactionPremium;
import com.soldebex.wallets.dto.TxAllRecordDto;
import com.soldebex.wallets.dto.TxLogRequest;
import com.soldebex.wallets.dto.UtxoDto;
import com.soldebex.wallets.dto.WalletAssetDto;
import com.soldebex.wallets.exceptions.ApiException;
import com.soldebex.wallets.features.payment.ApiResultChecker;

import java.util.ArrayList;
import java.util.Arrays;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.script.Script;
import org.bitcoinj.wallet.DeterministicKeyChain;
import org.bitcoinj.wallet.DeterministicSeed;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.utils.Numeric;

import retrofit2.HttpException;

/** The app's API interfaces through ApiClient, against the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    // seeded addresses of the BIP39 test mnemonic "abandon … about" (A) and "legal winner … yellow" (B)
    private static final String A_ETH = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String A_BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    private static final String B_ETH = "0x58A57ed9d8d624cBD12e2C467D34787555bB1b25";
    private static final String B_BTC = "1EBuf21icKTE5m3HWVndKx2bTxvqrWCqV6";

    @Rule
    public StandInServerRule backend = new StandInServerRule();
    private WalletApi api;

    @Before
    public void start() {
        api = ApiClient.getInstance().createService(WalletApi.class);
    }

    /**
     * Derives the key at path from mnemonic A with an empty passphrase and creation time 0;
     * passing true makes the chain derive any keys missing along the path.
     */
    private static DeterministicKey keyOfA(String path) throws Exception {
        DeterministicSeed seed = new DeterministicSeed("abandon abandon abandon abandon abandon abandon abandon"
                + " abandon abandon abandon abandon about", null, "", 0);
        return DeterministicKeyChain.builder().seed(seed).build().getKeyByPath(HDUtils.parsePath(path), true);
    }

    @Test
    public void walletAssetsAreSummedPerWalletInRequestOrder() {
        // Each AddressBody pairs one wallet's ETH and BTC addresses, and the returned list keeps
        // the request order: index 0 is A and index 1 is B.
        WalletAssetDto assets = api.getWalletAssets(new ArrayList<>(Arrays.asList(
                new AddressBody(A_ETH, A_BTC), new AddressBody(B_ETH, B_BTC)))).blockingGet().data;
        // A: 5 ETH × 2000 + 1000 USDT + 0.015 BTC × 40000; B: 2 ETH + 0.02 BTC
        assertEquals("11600.00", assets.getList().get(0).getUsd());
        assertEquals(B_ETH, assets.getList().get(1).getEthAddress());
        assertEquals("4800.00", assets.getList().get(1).getUsd());
        // The total is 11600 + 4800, where B's 4800 is 2 × 2000 + 0.02 × 40000.
        assertEquals("16400.00", assets.getTotal().getUsd());
    }

    @Test
    public void postedTransactionLogIsListedBack() {
        // Logs a transfer from A_ETH to B_ETH under hash 0xabc1, which the query below must return
        // as the first row.
        api.postTransactionLog(new TxLogRequest("0xabc1", A_ETH, B_ETH, "1.5", "ETH", "", "20000000000", "rent", ""))
                .blockingGet();
        // The query key joins a wallet's ETH and BTC addresses with "-".
        AddressRequestBody query = new AddressRequestBody(A_ETH + "-" + A_BTC);
        query.setLimit("10");
        query.setOffset("0");
        TxAllRecordDto.ListBean row = api.getAllTransactions(query).blockingGet().data.getList().get(0);
        assertEquals("0xabc1", row.getTxHash());
        // "out" because the queried wallet A is the sender; status "0" is what a freshly posted
        // log is expected to read back with.
        assertEquals("out", row.getTxType());
        assertEquals("0", row.getTxStatus());
    }

    @Test
    public void btcFeesAreServed() {
        assertEquals(20, api.getBtcFees().blockingGet().data.getHalfHourFee());
    }

    @Test
    public void btcSpendIsAcceptedOnceAndMovesTheUtxos() throws Exception {
        // Spends A's first unspent output, whose value must exceed 610000 satoshis or the change
        // output goes negative.
        UtxoDto.UnspentOutputsBean utxo = api.getUtxos(A_BTC).blockingGet().getUnspent_outputs().get(0);
        Transaction tx = new Transaction(NetworkConfig.mainNetParams);
        tx.addOutput(Coin.valueOf(600000), Address.fromString(NetworkConfig.mainNetParams, B_BTC));
        // The two outputs take 600000 to B and value − 610000 back to A, so 10000 satoshis are
        // left over as the fee.
        tx.addOutput(Coin.valueOf(utxo.getValue() - 610000), Address.fromString(NetworkConfig.mainNetParams, A_BTC));
        // The UTXO's script is passed as the connected output script that addSignedInput signs
        // against, using A's key at the first external address of account 0.
        tx.addSignedInput(new TransactionOutPoint(NetworkConfig.mainNetParams, utxo.getTx_output_n(),
                        Sha256Hash.wrap(utxo.getTx_hash_big_endian())),
                new Script(Numeric.hexStringToByteArray(utxo.getScript())), keyOfA("M/44H/0H/0H/0/0"));
        // The backend takes the raw transaction as hex without a 0x prefix.
        String hex = Numeric.toHexStringNoPrefix(tx.bitcoinSerialize());

        assertTrue(api.pushRawTransaction(hex).blockingGet().string().contains("Transaction Submitted"));
        // B held 0.02 BTC (2,000,000 satoshis); adding 600,000 gives 2,600,000, which is 0.026.
        assertEquals("0.026", api.getCoinAsset(B_BTC, "BTC").blockingGet().data.getCount());
        // Pushing the same transaction again is refused with a non-2xx status, which Retrofit
        // surfaces as HttpException.
        api.pushRawTransaction(hex).test().assertError(HttpException.class);
    }

    @Test
    public void nonZeroCodeReachesTheCallerAsFailure() {
        // The request succeeds at HTTP level with a non-zero result code. checkResult throws
        // inside doOnSuccess, and that throw turns into the ApiException error seen by the
        // observer.
        api.getCoinSelectList(new ArrayList<>()).doOnSuccess(ApiResultChecker.INSTANCE::checkResult)
                .test().assertError(ApiException.class);
    }

    @Test
    public void otcPremiumIsComputedAgainstTheSpotPrice() {
        // Takes the first emission of the premium stream and its first entry, USDT.
        TransactionPremium usdt = ApiClient.getInstance().createService(MarketApi.class).getTransactionPremium()
                .blockingFirst().getData().get(0);
        // OTC 7.05 CNY against 1 USD at 6.9 CNY
        assertEquals("USDT", usdt.getCoin());
        // 7.05 / 6.9 = 1.02174, so the premium formats as +2.17%.
        assertEquals("+2.17%", usdt.getPremium_rate());
    }
}
