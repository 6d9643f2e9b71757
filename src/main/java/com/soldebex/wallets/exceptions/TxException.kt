package com.soldebex.wallets.exceptions

/**
 * Unchecked exception. The message defaults to an empty string when omitted.
 */
class TxException(code: Int, message: String = "") : RuntimeException(message)
