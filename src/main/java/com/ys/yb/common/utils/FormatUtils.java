package com.ys.yb.common.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic.
 */
public class FormatUtils {
    /**
     * Exact sum of two amounts ("" counts as 0), to two decimals.
     */
    public static String add3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1.isEmpty() ? "0" : v1);
        BigDecimal b2 = new BigDecimal(v2.isEmpty() ? "0" : v2);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
