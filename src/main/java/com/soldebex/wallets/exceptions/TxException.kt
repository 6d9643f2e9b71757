/*
 * Constants for sign and push-transaction failures, plus an unchecked transaction exception.
 */
package com.soldebex.wallets.exceptions

const val ERROR_CODE_SIGN = 1
const val ERROR_CODE_PUSH_TX = 2

class TxException(code: Int, message: String = "") : RuntimeException(message)
