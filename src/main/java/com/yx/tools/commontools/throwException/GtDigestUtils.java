/*
 * createServerHeaderDigestSign sorts a copy of the parameter map, joins it into one string, wraps
 * that string in the app key and secret, and hands the result to md5. md5 hashes the UTF-8 bytes
 * and writes the digest as hex.
 */
package com.yx.tools.commontools.throwException;

import com.yx.tools.commontools.Constant;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request for the "signature" header: the fields sorted by name as key=value joined with
 * "&", between the server app key and secret ("key&fields&secret"), as lower-case hex MD5.
 */
public class GtDigestUtils {

    public static String createServerHeaderDigestSign(Map<String, Object> params) {
        StringBuilder fields = new StringBuilder();
        // The TreeMap copy sorts keys in case-sensitive String order, with uppercase before
        // lowercase, and leaves the caller's map unchanged. A null key makes the copy throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (fields.length() > 0) {
                fields.append('&');
            }
            // Values go through StringBuilder.append with no URL encoding, and a null value
            // becomes the text null. For example, {b=2, a=1} gives a=1&b=2.
            fields.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // An empty map gives the key, two ampersands and the secret.
        return md5(Constant.serverHeader_appkey + "&" + fields + "&" + Constant.serverHeader_appSecret);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so a negative byte still prints as
                // two digits; for example, -1 prints as ff. The 16 digest bytes give 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so this is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
