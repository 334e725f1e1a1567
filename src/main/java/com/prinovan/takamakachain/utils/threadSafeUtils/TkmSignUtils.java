package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.globalContext.FixedParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.encoders.UrlBase64;

/**
 * Static hashing and encoding helpers. Hashes are SHA3-256/384/512 from the BouncyCastle provider
 * and RipeMD160, taken over the FixedParameters.CHARSET bytes of the input. URL64 is the URL-safe
 * base64 of BouncyCastle's UrlBase64 (padded with '.'), the form of addresses and siths.
 */
public class TkmSignUtils {

    static {
        // Runs once at class load. Without it the lookups by BouncyCastleProvider.PROVIDER_NAME in
        // hash fail.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static byte[] hash(String algorithm, String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm, BouncyCastleProvider.PROVIDER_NAME);
            // Uses the charset name, so an unknown name surfaces as UnsupportedEncodingException
            // and becomes HashEncodeException.
            return md.digest(input.getBytes(FixedParameters.CHARSET.name()));
        } catch (UnsupportedEncodingException ex) {
            throw new HashEncodeException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new HashAlgorithmNotFoundException(ex);
        } catch (NoSuchProviderException ex) {
            throw new HashProviderNotFoundException(ex);
        }
    }

    /**
     * @return the SHA3-256 of input as URL64 text (44 characters)
     */
    public static String Hash256(String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        // 32 bytes encode to 11 groups of 4 characters, which gives 44.
        return fromByteArrayToB64URL(hash("SHA3-256", input));
    }

    public static byte[] Hash256byte(String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        return hash("SHA3-256", input);
    }

    public static String Hash256ToHex(String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        return Hex.toHexString(hash("SHA3-256", input));
    }

    public static String Hash384ToHex(String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        return Hex.toHexString(hash("SHA3-384", input));
    }

    public static String Hash512ToHex(String input) throws HashEncodeException, HashAlgorithmNotFoundException, HashProviderNotFoundException {
        return Hex.toHexString(hash("SHA3-512", input));
    }

    /**
     * RipeMD160 from the BouncyCastle digest itself, so no provider lookup can fail.
     */
    public static String Hash160ToHex(String input) {
        byte[] in = input.getBytes(FixedParameters.CHARSET);
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(in, 0, in.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    public static String fromByteArrayToB64URL(byte[] input) {
        return new String(UrlBase64.encode(input), FixedParameters.CHARSET);
    }

    /**
     * Turns a URL64 address into the hex form used as key of the balance maps.
     */
    public static String fromB64UrlToHEX(String input) {
        // Hex.toHexString is lowercase. Input that is not URL64 makes UrlBase64 throw a
        // DecoderException.
        return Hex.toHexString(UrlBase64.decode(input));
    }

    /**
     * @return true when input is a non-blank URL64 text, the form of an address
     */
    public static boolean isUrl64Address(String input) {
        if (TkmTextUtils.isNullOrBlank(input)) {
            return false;
        }
        try {
            // Any text that decodes counts. The decoded length is not checked against a key size.
            UrlBase64.decode(input);
            return true;
        } catch (DecoderException ex) {
            return false;
        }
    }

    public static String fromHexToString(String input) {
        return new String(Hex.decode(input), FixedParameters.CHARSET);
    }

    /**
     * @return the first 8 bytes of a URL64 hash read as a long, a short id for log lines
     */
    public static long getLongID(String url64Hash) {
        // Reads the first 8 decoded bytes big-endian. A hash that decodes to fewer than 8 bytes
        // throws BufferUnderflowException.
        return ByteBuffer.wrap(UrlBase64.decode(url64Hash)).getLong();
    }
}
