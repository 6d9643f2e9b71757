package com.soldebex.walletcore.foundation.utils;

import org.web3j.utils.Numeric;

import java.math.BigInteger;

public class NumericUtil {

    /** Hex, with or without 0x, to bytes. */
    public static byte[] hexToBytes(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }

    /** Hex, with or without 0x, to an unsigned number. */
    public static BigInteger hexToBigInteger(String hex) {
        return Numeric.toBigInt(hex);
    }
}
