/*
 * Checks each edit by building the text it would produce and matching it against the pattern.
 * Returning null accepts the edit, and an empty field is always allowed.
 */
package com.yx.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an input to an amount of money: digits with at most one point and two decimals.
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?")) {
            return null;
        }
        // Returning the replaced span itself leaves the old text unchanged. For example, typing 5
        // at the end of 1.23 would give 1.235, so the edit is dropped.
        return dest.subSequence(dstart, dend);
    }
}
