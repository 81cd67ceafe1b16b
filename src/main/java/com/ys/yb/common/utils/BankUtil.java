package com.ys.yb.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Issuing bank from the card number's first six digits (BIN) for the common mainland banks.
 */
public class BankUtil {
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        put("中国工商银行", "622202", "622208", "621226", "621225", "955880");
        put("中国农业银行", "622848", "622845", "622846");
        put("中国银行", "621661", "621663", "601382", "456351");
        put("中国建设银行", "621700", "622700", "436742", "622280");
        put("交通银行", "622260", "622262", "601428");
        put("招商银行", "622588", "621483", "622580", "622575");
        put("中国邮政储蓄银行", "621799", "622188", "621098");
        put("中信银行", "622690", "622691");
        put("兴业银行", "622909", "622908");
        put("上海浦东发展银行", "622521", "622522");
        put("中国民生银行", "622622", "622615");
        put("中国光大银行", "622660", "622666");
        put("平安银行", "622155", "622156");
        put("广发银行", "622568");
    }

    private static void put(String name, String... bins) {
        for (String bin : bins) {
            BANKS.put(bin, name);
        }
    }

    /**
     * The bank's name, or "" when the number is shorter than six digits or its BIN is unknown.
     */
    public static String getNameOfBank(String cardNum) {
        if (cardNum.length() < 6 || !BANKS.containsKey(cardNum.substring(0, 6))) {
            return "";
        }
        return BANKS.get(cardNum.substring(0, 6));
    }
}
