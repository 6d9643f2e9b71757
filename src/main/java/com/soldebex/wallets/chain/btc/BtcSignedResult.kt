/*
 * Carries the hash, signed hex and computed fee from signing to pushing.
 */
package com.soldebex.wallets.chain.btc

data class BtcSignedResult(val txHash: String, val signedTx: String, val fee: Long)
