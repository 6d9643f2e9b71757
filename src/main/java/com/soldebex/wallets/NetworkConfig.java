/*
 * Provides the shared bitcoinj main-network parameters.
 */
package com.soldebex.wallets;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.params.MainNetParams;

public class NetworkConfig {

    public static final NetworkParameters mainNetParams = MainNetParams.get();

}
