/*
 * Formats numbers as display strings. getNumber shortens counts of 1000 or more with a k suffix.
 * getPrice and getTurnOver24H pick a scale or a unit and pass the value to divide, which truncates
 * it through BigDecimal and returns the text.
 */
package com.soldebex.wallets.dto;

import java.math.BigDecimal;

public class NumberUtil {
    private static String stringZero = "0";

    public static String getNumber(long number) {
        String longNumber = "";
        if (number < 1000) {
            longNumber = String.valueOf(number);
        } else {
            // Rounds the thousands up to one decimal: 1001 gives 1.001, then "1.1", and 1500 gives
            // "1.5k".
            longNumber = longNumber + new BigDecimal(String.valueOf(number / 1000.0)).setScale(1, BigDecimal.ROUND_UP);
            // A trailing zero drops the decimal, so 2000 gives "2.0", then "2", then "2k".
            if (String.valueOf(longNumber.charAt(longNumber.length() - 1)).equals(stringZero)) {
                longNumber = "" + new BigDecimal(longNumber).setScale(0, BigDecimal.ROUND_UP);
            }
            longNumber = longNumber + "k";
        }

        return longNumber;
    }


    /**
     * 价格处理
     */

    public static String getPrice(double number) {
        // Values strictly between 0 and 1 keep five decimals, so 0.1234567 gives "0.12345"; 0,
        // negatives and values of 1 or more keep two.
        int scale = number < 1 && number > 0 ? 5 : 2;
        return divide(1, number, scale);
    }

    /**
     * 成交额24h
     */
    public static String getTurnOver24H(double number) {
        double hundredMillion = 100000000.00;
        double tenThousand = 10000.00;
        String turnover24h = "";
        // Bounds are strict: exactly 100000000 falls to the 万 branch as "10000.00万", and 250000
        // gives "25.00万".
        if (number > hundredMillion) {
            turnover24h = turnover24h + divide(hundredMillion, number, 2) + "亿";
        } else if (number > tenThousand) {
            turnover24h = turnover24h + divide(tenThousand, number, 2) + "万";
        } else {
            int scale = number < 1 && number > 0 ? 5 : 2;
            turnover24h = turnover24h + divide(1, number, scale);
        }
        return turnover24h;
    }


    // 除法运算

    public static String divide(double divisor, double dividend, int scale) {
        // Computes dividend / divisor; note the argument order. A zero divisor or a NaN input
        // makes String.valueOf give "Infinity" or "NaN", which BigDecimal rejects with
        // NumberFormatException.
        String result = "";
        // Divides, then truncates to `scale` decimals: 12.789 over 1 with 2 gives "12.78".
        result = result + new BigDecimal(String.valueOf(dividend / divisor)).setScale(scale, BigDecimal.ROUND_DOWN);

        String[] s = result.split(".");
        if(s.length==2){
            String s1 = s[1];
            if(s1.length()>1) {
                if (s1.contains("0")) {
                    int i = s1.lastIndexOf("0");
                    if (i == scale && i > 0) {
                        s1.substring(0, scale - 1);
                        divide( divisor,dividend,scale-1);
                    }
                }
            }else {
                if(s1.length()==1){
                    if(s1.contains("0")){
                        result=s[0];

                    }
                }
            }

        }


        return result;
    }


}
