package com.soldebex.wallets.chain.eth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldebex.wallets.chain.TxResult;
import com.soldebex.wallets.exceptions.TxException;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.protocol.Web3j;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Scanner;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EthWalletServiceTest {

    private static final String TO = "0x58a57ed9d8d624cbd12e2c467d34787555bb1b25";
    private static final String USDT = "0xdac17f958d2ee523a2206206994597c13d831ec7";

    private BackendServer node;
    private Web3j web3j;

    @After
    public void stop() {
        // Both the client and the server started by the test are shut down after it.
        web3j.shutdown();
        node.stop();
    }

    @Test
    public void sendsEtherThenATokenThroughTheNode() throws Exception {
        // Port 0 asks for any free port; the real port is read back to build the RPC address.
        node = new BackendServer("stubs/server/data").start(0);
        String rpc = "http://localhost:" + node.port() + "/";
        // EthWalletService reads its node address from this property.
        System.setProperty("eth.rpc.url", rpc);
        WalletInfo info = WalletManager.importWalletFromMnemonic("password1", WalletManagerTest.PHRASE);
        WalletEntity row = new WalletEntity();
        row.setFileName(info.getFilename());
        row.setAddress(info.getEthAddress());
        // Room refuses the main thread, as the screens' io calls do not.
        Single.fromCallable(() -> new WalletRepository().insertWallet(row)).subscribeOn(Schedulers.io()).blockingGet();

        web3j = EthWalletService.createWeb3j();
        BigInteger gasPrice = EthWalletService.getGasPriceAsync(web3j).blockingGet();
        // feeInEther is given the node's gas price and a 21000 gas limit, and must give this exact
        // string.
        assertEquals("0.00042", EthWalletService.feeInEther(gasPrice.doubleValue(), 21000));
        TxResult ether = EthWalletService.sendEtherTransferAsync(web3j, "password1", info.getEthAddress(), TO,
                gasPrice, BigInteger.valueOf(21000), 0.5, "").blockingGet();
        // A transaction hash is 0x followed by 64 lowercase hex digits.
        assertTrue(ether.getTxHash().matches("0x[0-9a-f]{64}"));
        // Nonce 1 now; the node refuses a wrong one.
        EthWalletService.sendTokenTransferAsync(web3j, "password1", info.getEthAddress(), TO, USDT,
                gasPrice, BigInteger.valueOf(100000), 12.5, 6).blockingGet();
        try (InputStream in = new URL(rpc + "walletasset/byaddrsymbol/" + TO + "/USDT").openStream()) {
            // The node's asset record for the recipient must show 12.5 USDT, the amount sent with
            // 6 decimals.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("\"count\":\"12.5\""));
        }
        try {
            EthWalletService.sendEtherTransferAsync(web3j, "password1", info.getEthAddress(), TO,
                    gasPrice, BigInteger.valueOf(21000), 100.0, "").blockingGet();
            // A send of 100 Ether is expected to be refused with TxException.
            fail();
        } catch (TxException expected) {
        }
    }
}
