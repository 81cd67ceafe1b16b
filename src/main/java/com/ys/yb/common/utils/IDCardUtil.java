/*
 * Checks an 18-character resident ID number in three steps: format by regex, the embedded birth
 * date, then the check character.
 */
package com.ys.yb.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Mainland resident ID number: 18 characters, a real birth date, check digit (ISO 7064 MOD 11-2).
 */
public class IDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isIDCard(String id) {
        // First digit 1-9, then 16 more digits, then a digit or X/x; null and any other length
        // fail here.
        if (id == null || !id.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates, such as a thirteenth month, instead of rolling
        // them over; characters 7 to 14 hold the birth date, and a future one also fails.
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes the check table; for example, a
        // remainder of 2 requires X.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
