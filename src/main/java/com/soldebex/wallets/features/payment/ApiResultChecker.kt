/*
 * Rejects a coin-list response with a non-zero code by throwing ApiException with that code, so a
 * surrounding Rx chain fails.
 */
package com.soldebex.wallets.features.payment

import com.soldebex.wallets.dto.CoinSelectDto
import com.soldebex.wallets.dto.Result
import com.soldebex.wallets.exceptions.ApiException

internal object ApiResultChecker {

    fun checkResult(result: Result<CoinSelectDto>) {
        if (result.code != 0) {
            throw ApiException(result.code)
        }
    }
}
