/*
 * Checks that payment URIs built as the receive screen builds them give back their address, and
 * that URIs pairing a scheme with the wrong chain's address are refused.
 */
package com.soldebex.wallets.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.soldebex.wallets.chain.eth.AddressUtils;

import org.junit.Test;

import java.net.URI;

public class PaymentUriParserTest {

    private static final String BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    private static final String ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void readsTheReceiveUrisAndRefusesOthers() throws Exception {
        // Built as ReceiptActivity.refreshQrCode builds them.
        URI uri = new URI(AddressUtils.toUriString(ETH));
        // The three-argument URI constructor quotes any illegal characters, so the query added to
        // the scheme-specific part becomes a valid URI.
        String withAmount = new URI(uri.getScheme(), uri.getSchemeSpecificPart() + "?amount=1.5&token=ETH", null).toString();
        for (String[] c : new String[][]{{"bitcoin:" + BTC, BTC}, {AddressUtils.toUriString(ETH), ETH}, {withAmount, ETH}}) {
            assertEquals(c[1], PaymentUriParser.parseUri(c[0]).getAddress());
        }
        // The refused inputs are a Bitcoin URI with an Ethereum address, the reverse, a too-short
        // hex address and text with no scheme.
        for (String bad : new String[]{"bitcoin:" + ETH, "ethereum:" + BTC, "ethereum:0x1234", "hello"}) {
            assertFalse(bad, PaymentUriParser.isValidUri(bad));
        }
    }
}
