package com.soldebex.wallets.chain.eth;

public class AddressUtils {

    /** The EIP-681 payment URI of an ETH or token address, e.g. ethereum:0x… */
    public static String toUriString(String ethAddress) {
        return "ethereum:" + ethAddress;
    }
}
