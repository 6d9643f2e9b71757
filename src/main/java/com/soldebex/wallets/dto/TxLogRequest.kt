/*
 * Transaction log entry: hash, addresses, value, symbol, fee, gas price, remarks and data, each
 * stored as a nullable, mutable string.
 */
package com.soldebex.wallets.dto

data class TxLogRequest(

        var txHash: String?,
        var fromAddress: String?,
        var toAddress: String?,
        var value: String?,
        var symbol: String?,
        var fee: String?,
        var gasPrice: String?,
        var remarks: String?,
        var data: String?


)
