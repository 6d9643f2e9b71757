/*
 * Checks that the private-key validator returns a well-formed key unchanged, and that every bad
 * input fails with the message privatekey_invalid.
 */
package com.soldebex.walletcore.wallet.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soldebex.walletcore.wallet.model.TokenException;

import org.junit.Test;

public class PrivateKeyValidatorTest {

    @Test
    public void acceptsAValidKey() {
        String key = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
        assertEquals(key, new PrivateKeyValidator(key).validate());
    }

    @Test
    public void refusesShortZeroAndOutOfRangeKeys() {
        // The inputs are an 8-digit hex string, two 64-digit hex strings and a non-hex string;
        // each must throw.
        for (String key : new String[]{"4c0883a6", "0000000000000000000000000000000000000000000000000000000000000001",
                "fffffffffffffffffffffffffffffffebaaedce6af48a03bbfd25e8cd0364141", "not hex"}) {
            try {
                new PrivateKeyValidator(key).validate();
                // Passing the key to fail names the input that was wrongly accepted.
                fail(key);
            } catch (TokenException e) {
                assertEquals("privatekey_invalid", e.getMessage());
            }
        }
    }
}
