/*
 * Pins the digests TkmSignUtils gives for "abc" at four output sizes. It also checks that the
 * URL64 form of the 256-bit digest decodes back to the same hex.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TkmSignUtilsTest {

    @Test
    void hashesMatchPublishedValues() throws Exception {
        // The hex strings are 64, 96, 128 and 40 characters, which are digests of 32, 48, 64 and
        // 20 bytes.
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", TkmSignUtils.Hash256ToHex("abc"));
        assertEquals("ec01498288516fc926459f58e2c6ad8df9b473cb0fc08c2596da7cf0e49be4b298d88cea927ac7f539f1edf228376d25", TkmSignUtils.Hash384ToHex("abc"));
        assertEquals("b751850b1a57168a5693cd924b6b096e08f621827444f70d884f5d0240d2712e10e116e9192af3c91a7ec57647e3934057340b4cf408d5a56592f8274eec53f0", TkmSignUtils.Hash512ToHex("abc"));
        assertEquals("8eb208f7e05d987a9b044a8e98c6b087f15a0bfc", TkmSignUtils.Hash160ToHex("abc"));
    }

    @Test
    void hash256IsUrl64WithDotPaddingAndDecodesBackToHex() throws Exception {
        String url64 = TkmSignUtils.Hash256("abc");
        // 44 characters: 43 of base64url, then a '.' where the '=' padding would be.
        assertEquals("Ophdp0_iJbIEXBcta9OQvYVfCG4-nVJbRr_iRRFDFTI.", url64);
        assertEquals(TkmSignUtils.Hash256ToHex("abc"), TkmSignUtils.fromB64UrlToHEX(url64));
    }
}
