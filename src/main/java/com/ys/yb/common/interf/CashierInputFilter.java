/*
 * Input filter for money amounts made of digits and one decimal point, with at most two decimal
 * places. For each edit it returns "" to reject the new text, the replaced range of the old text
 * to keep the field unchanged, or the new text to accept it. Whether a point already exists
 * decides which checks run, and a final numeric cap applies to both cases.
 */
package com.ys.yb.common.interf;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小数输入过滤器
 */
public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    /**
     * Largest number of digits allowed after the decimal point.
     */
    private static final int POINTER_LENGTH = 2;
    /**
     * Upper bound for the whole amount; any edit whose combined text parses above it is refused.
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * 只允许[0-9]或小数点
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标，一般为source长度
     * @param dest   输入之前文本框内容
     * @param dstart 被替换区域在原内容中的起始坐标
     * @param dend   被替换区域在原内容中的终点坐标
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        /**
         * 删除等特殊字符，直接返回
         */
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty source means a deletion, and returning "" lets that deletion go through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        //非[0-9]或者.
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入[0-9],并且小数点后只能输入两位
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {
                    return "";
                }
            }
            //已经输入小数点的情况下，只能输入数字
            int index = destText.indexOf(POINTER);
            // The edit position is measured from the point. With dest "12.34", the point is at
            // index 2, and typing at the end gives dend 5; 5 - 2 = 3 > 2, so the unchanged empty
            // range is returned and the digit is refused. Edits before the point still pass.
            if (dend - index > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
            //数字为0，不能直接输入数字
            if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                return "";
            }
        }

        // The new text is appended to the old for this check, wherever it was actually inserted;
        // "2147483647" plus "9" exceeds the cap and the edit is dropped.
        if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        } else {
            return sourceText;
        }
    }
}
