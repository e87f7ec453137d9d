/*
 * Formats a money amount as text with exactly two decimals.
 */
package com.welbelix.fusionsdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public final class MoneyFormatter {

    /**
     * 保留两位小数，四舍五入，不受默认语言环境影响，例如 6 得到 "6.00"
     */
    public static String format(double money) {
        // valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to "2.68" instead
        // of keeping binary noise.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
