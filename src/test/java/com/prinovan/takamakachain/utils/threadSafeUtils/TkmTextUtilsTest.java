/*
 * Checks the hashing and text helpers of TkmTextUtils against a SHA3-256 computed with the JDK,
 * and the number form used to rank generator candidates. Each hash check spells out the exact
 * string that is hashed, which pins field order and how nulls print.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.InternalBlockBean;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TransactionBean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TkmTextUtilsTest {

    /**
     * SHA3-256 by the JDK, in the URL64 form of the chain (base64url, '.' as padding).
     */
    private static String sha3Url64(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA3-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().encodeToString(digest).replace('=', '.');
    }

    @Test
    void inclusionHashIsSha3OfTheFiveFieldsInOrder() throws Exception {
        // The five fields are joined with no separator, in the order given, and then hashed.
        assertEquals(sha3Url64("hashkeysigseedEd25519BC"),
                TkmTextUtils.singleTransactionInclusionHash("hash", "key", "sig", "seed", "Ed25519BC"));
    }

    @Test
    void transactionHashCoversTheFieldsInOrderAndSurvivesJson() throws Exception {
        InternalTransactionBean itb = BuilderITB.pay("from", "to", BigInteger.TWO, BigInteger.ONE, "msg", new Date(1234567L));
        // The hashed string is from, to, message, the notBefore millis 1234567, the red value 1
        // and green value 2, the type name, and two fields that print as "null".
        assertEquals(sha3Url64("fromtomsg123456712PAYnullnull"), itb.getTransactionHash());
        InternalTransactionBean read = TkmTextUtils.internalTransactionBeanFromJson(TkmTextUtils.toJson(itb));
        // Recomputing the hash on the bean read back from JSON gives the same value.
        assertEquals(itb.getTransactionHash(), TkmTextUtils.internalTransactionBeanHash(read));
    }

    @Test
    void internalTransactionWithoutHashIsRefused() {
        // The JSON has no transaction hash, so the parser returns null instead of a bean.
        assertNull(TkmTextUtils.internalTransactionBeanFromJson("{\"from\":\"a\",\"transactionType\":\"PAY\",\"notBefore\":1}"));
    }

    @Test
    void aBlockWhoseCoinbaseAndHashDoNotReadPrintsThemAsNull() {
        InternalBlockBean ibb = new InternalBlockBean();
        // A message of "{}" yields no internal transaction, so the printer writes NULL for both
        // parts instead of failing.
        ibb.setCoinbase(new TransactionBean(null, null, null, null, "{}"));
        ibb.setBlockHash(new TransactionBean(null, null, null, null, "{}"));
        String printed = TkmTextUtils.prettyPrintInternalBlockBean(ibb);
        assertTrue(printed.contains("Coinbase: NULL") && printed.contains("BlockHash: NULL"), printed);
    }

    @Test
    void sortingStringReadsTheBytesUnsigned() {
        // 'A' and 'B' are bytes 65 and 66, read as one big-endian number: 65 × 256 + 66 = 16706.
        assertEquals("16706", TkmTextUtils.getSortingString("AB"));
        // 0x81 is read as 129, not -127, so the result is 129 × 256 + 0 = 33024.
        assertEquals("33024", TkmTextUtils.getSortingString(new byte[]{(byte) 0x81, 0x00}));
    }

    @Test
    void bestGeneratorKeepsTheLowestSortingString() {
        ConcurrentSkipListMap<String, AbstractMap.SimpleEntry<String, String>> best = new ConcurrentSkipListMap<>();
        TkmTextUtils.chooseBestGeneratorSith(best, "addr", "B");
        TkmTextUtils.chooseBestGeneratorSith(best, "addr", "A");
        TkmTextUtils.chooseBestGeneratorSith(best, "addr", "C");
        // "A" wins with sorting string "65" over "66" and "67", even though it came second. The
        // entry keeps the sorting string as key and the sith as value.
        assertEquals("A", best.get("addr").getValue());
        assertEquals("65", best.get("addr").getKey());
    }
}
