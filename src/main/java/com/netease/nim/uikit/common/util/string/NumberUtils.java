/*
 * Shortens numeric text for display; null becomes "0", and input that does not parse, or is below
 * 10000, is returned untouched and untrimmed.
 */
package com.netease.nim.uikit.common.util.string;

import java.math.BigDecimal;

public class NumberUtils {
    /** Shows counts from ten thousand up in 万 with one decimal (12345 gives 1.2万); other text stays as it is. */
    public static String amountConversion(String amount) {
        if (amount == null) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
                return amount;
            }
            // ROUND_DOWN truncates, so 19999 gives 1.9万, and 10000 gives 1万 once the trailing zero
            // is stripped.
            return value.divide(BigDecimal.valueOf(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
