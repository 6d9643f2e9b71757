/*
 * Holds the hash and fee of a transaction that was accepted for broadcast.
 */
package com.soldebex.wallets.chain

data class TxResult(val txHash: String, val fee: Long)
