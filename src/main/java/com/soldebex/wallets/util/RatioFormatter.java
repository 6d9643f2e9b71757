/*
 * Formats one ratio string, trimming trailing zeros by calling itself with one fewer decimal until
 * the last kept digit is not zero, or returning the integer part when only a single 0 decimal is
 * left.
 */
package com.soldebex.wallets.util;

import java.math.BigDecimal;

/**
 * 类描述：比例度尺格式化工具类
 */
public class RatioFormatter {

    /**
     * Truncates currentRatio / startRatio to scale decimals, then drops trailing zero decimals. For
     * example, 2/1 gives "2" and 3/2 gives "1.5". A startRatio of 0 yields "Infinity", which
     * BigDecimal rejects.
     */
    public static String formatRatio(double startRatio, double currentRatio, int scale) {

        // Double.toString can give E notation such as 1.0E-4, which the BigDecimal constructor
        // still parses; 0/0 gives NaN, which it rejects with NumberFormatException.
        String ratioStr = currentRatio / startRatio + "";

        final BigDecimal bd1 = new BigDecimal(ratioStr);

        ratioStr = bd1.setScale(scale, BigDecimal.ROUND_DOWN) + "";

        String[] strings = ratioStr.split("\\.");

        if (strings.length == 2) {

            String decimals = strings[1];

            if (decimals.length() > 1) {

                if (decimals.contains(DEFAULT_VALUE)) {

                    int last = decimals.lastIndexOf(DEFAULT_VALUE);

                    // last is the index of the final 0; when it is the last digit but not the
                    // first, the call repeats with a smaller scale, so 5/4 at scale 4 goes 1.2500,
                    // 1.250, then 1.25, and 1/1 at scale 2 goes 1.00, 1.0, then 1.
                    if (last == scale - 1 && last > 0) {

                        decimals.substring(0, scale - 1);

                        ratioStr = formatRatio(startRatio, currentRatio, scale - 1);
                    }
                }
            } else if (decimals.length() == 1) {

                if (decimals.contains(DEFAULT_VALUE)) {

                    ratioStr = strings[0];
                }
            }
        }

        return ratioStr;
    }

    private static String DEFAULT_VALUE = "0";


}
