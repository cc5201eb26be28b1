/*
 * Checks and masks phone numbers. matches needs the whole string to fit the pattern, so spaces or
 * a country prefix fail.
 */
package com.yx.tools.commontools;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNum(String phone) {
        return isPhone(phone);
    }

    /**
     * 13812345678 becomes 138****5678.
     */
    public static String getStarMobile(String phone) {
        // Input under 11 characters comes back unmasked. Longer input keeps its first three and
        // last four characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
