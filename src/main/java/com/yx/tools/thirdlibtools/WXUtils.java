/*
 * URL-encodes text as UTF-8 form data, so spaces become +. If the charset is rejected, the text
 * comes back unencoded.
 */
package com.yx.tools.thirdlibtools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WXUtils {

    public static String urlEnodeUTF8(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
