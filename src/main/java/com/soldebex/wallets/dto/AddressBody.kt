/*
 * Pairs one eth address string with one btc address string.
 */
package com.soldebex.wallets.dto

data class AddressBody(val eth: String, val btc: String)
