/*
 * Checks a hex-encoded secp256k1 private key and returns the same string if it passes. Any
 * failure, including a hex parse error, ends as a TokenException with the code
 * "privatekey_invalid".
 */
package com.soldebex.walletcore.wallet.validators;

import com.soldebex.walletcore.foundation.utils.NumericUtil;
import com.soldebex.walletcore.wallet.model.TokenException;

import java.math.BigInteger;

import org.bitcoinj.core.ECKey;

public final class PrivateKeyValidator implements Validator<String> {


    private String privateKey; // Hex


    public PrivateKeyValidator(String privateKey) {
        this.privateKey = privateKey;
    }


    @Override
    public String validate() {
        try {
            BigInteger privKey = NumericUtil.hexToBigInteger(privateKey);
            byte[] privKeyBytes = NumericUtil.hexToBytes(privateKey);

            // The key must decode to exactly 32 bytes and lie strictly between 1 and n-1, where n
            // is the curve order, so the values 1 and n-1 are also rejected.
            if (privKeyBytes.length != 32
                    || privKey.compareTo(ECKey.CURVE.getN().subtract(BigInteger.ONE)) >= 0
                    || privKey.compareTo(BigInteger.ONE) <= 0) {
                throw new TokenException("privatekey_invalid");
            }

            byte[] pubKey = ECKey.fromPrivate(privKey).getPubKey();
            if (new BigInteger(1, pubKey).compareTo(BigInteger.ZERO) == 0) {
                throw new TokenException("privatekey_invalid");
            }
        } catch (Exception e) {
            // This catch also catches the TokenExceptions thrown above, so callers only ever see
            // this one error code.
            throw new TokenException("privatekey_invalid");
        }

        return privateKey;
    }

}
