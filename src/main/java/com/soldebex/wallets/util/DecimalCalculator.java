/*
 * Multiplies or divides two Doubles by turning them into BigDecimals built from their string forms
 * and then converting the result back to Double. Both public methods go through calculate, which
 * picks the operation from a type code and can apply an optional scale and rounding mode.
 */
package com.soldebex.wallets.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 浮点(加减乘除)计算器
 */
public class DecimalCalculator {

    public static Double multiply(Double value1, Double value2) {

        return calculate(value1, value2, -1, 1, null);
    }

    private static Double calculate(Double value1, Double value2, int scale, int type, RoundingMode roundingMode) {

        // String.valueOf gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion; a null argument becomes "null" and makes the constructor throw
        // NumberFormatException.
        BigDecimal bigValue1 = new BigDecimal(String.valueOf(value1));
        BigDecimal bigValue2 = new BigDecimal(String.valueOf(value2));
        BigDecimal result = null;

        switch (type) {
            case 0:

                result = bigValue1.add(bigValue2);
                break;
            case 1:
                result = bigValue1.multiply(bigValue2);
                break;
            case 2:
                try {
                    // An exact divide throws when the quotient has no finite decimal form, as with
                    // 1/3, and the retry rounds it HALF_DOWN to 0.333; dividing by zero throws in
                    // both attempts.
                    result = bigValue1.divide(bigValue2);
                } catch (ArithmeticException ex) {

                    result = bigValue1.divide(bigValue2, 3, RoundingMode.HALF_DOWN);//未除尽时按 HALF_DOWN 保留三位小数
                }

                break;
            case 3:
                result = bigValue1.subtract(bigValue2);
                break;
        }

        if (result == null) {
            return Double.MIN_VALUE;
        }

        // A scale of -1, which both public methods pass, keeps the computed scale; with a scale
        // but no rounding mode, UNNECESSARY throws if any digits would be lost.
        if (roundingMode == null) {
            if (scale != -1) {
                result = result.setScale(scale, RoundingMode.UNNECESSARY);
            }
        } else if (scale != -1) {
            result = result.setScale(scale, roundingMode);
        }

        return result.doubleValue();
    }

    public static Double divide(Double value1, Double value2) {

        return calculate(value1, value2, -1, 2, null);
    }
}
