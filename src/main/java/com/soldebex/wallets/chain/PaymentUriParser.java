/*
 * Splits the text at its first colon into a lowercased scheme and an address, then accepts the
 * address only if it is valid for that scheme. Text without a colon is tried as both a Bitcoin and
 * an Ethereum address.
 */
package com.soldebex.wallets.chain;

import com.soldebex.wallets.NetworkConfig;
import com.soldebex.wallets.chain.eth.DdAddress;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.AddressFormatException;
import org.web3j.crypto.WalletUtils;

/** Reads bitcoin:<address>, ethereum:<address> (each with optional ?query) and bare addresses. */
public class PaymentUriParser {

    public static boolean isValidUri(String uri) {
        return parseUri(uri) != null;
    }

    /** The payee, or null when the text holds no valid address for its scheme. */
    public static DdAddress parseUri(String uri) {
        int colon = uri.indexOf(':');
        String scheme = colon < 0 ? "" : uri.substring(0, colon).toLowerCase();
        // Everything from the first ? or @ is dropped, so "ethereum:0xabc@1?value=2" yields
        // "0xabc". With no colon, colon + 1 is 0 and the whole text is used.
        String address = uri.substring(colon + 1).split("[?@]")[0];
        boolean bare = scheme.isEmpty();
        if ((bare || scheme.equals("bitcoin")) && isValidBitcoinAddress(address)
                || (bare || scheme.equals("ethereum")) && isValidEthAddress(address)) {
            return new DdAddress(address);
        }
        return null;
    }

    public static boolean isValidBitcoinAddress(String address) {
        try {
            Address.fromString(NetworkConfig.mainNetParams, address);
            return true;
        } catch (AddressFormatException e) {
            return false;
        }
    }

    public static boolean isValidEthAddress(String address) {
        return WalletUtils.isValidAddress(address);
    }
}
