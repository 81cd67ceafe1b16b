package com.ys.yb.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The cart's total (BuyFragment.changeTotal): starts at "" and adds "" + price * count per selected row. */
public class FormatUtilsTest {

    @Test
    public void add3SumsExactlyAsTheCartCallsIt() {
        assertEquals("0.30", FormatUtils.add3(FormatUtils.add3("", "" + 0.1 * 1), "" + 0.2 * 1));
        assertEquals("0.30", FormatUtils.add3("", "" + 0.1 * 3)); // 0.30000000000000004
        assertEquals("10000000.30", FormatUtils.add3("0.30", "" + 5000000.0 * 2)); // "1.0E7"
    }
}
