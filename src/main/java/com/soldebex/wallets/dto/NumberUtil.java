package com.soldebex.wallets.dto;

import java.math.BigDecimal;

public class NumberUtil {
    private static String stringZero = "0";

    /**
     * Values below 1000, including all negatives, print as is. Larger values are divided by 1000,
     * rounded up to one decimal and given a "k". A trailing ".0" is dropped. Examples: 1234 gives
     * "1.3k", 1999 gives "2k".
     */
    public static String getNumber(long number) {
        String longNumber = "";
        if (number < 1000) {
            longNumber = String.valueOf(number);
        } else {
            longNumber = longNumber + new BigDecimal(String.valueOf(number / 1000.0)).setScale(1, BigDecimal.ROUND_UP);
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
        // Prices strictly between 0 and 1 keep five decimals, others two, both cut off rather than
        // rounded: 0.1234567 gives "0.12345".
        int statu = number < 1 && number > 0 ? 5 : 2;
        return getResult2(1, number, statu);
    }

    /**
     * 成交额24h
     */
    public static String getTurnOver24H(double number) {
        // Above 100000000 the result is scaled with 亿, above 10000 with 万. Exactly 100000000 falls
        // to 万 as "10000.00万".
        double states1 = 100000000.00;
        double states2 = 10000.00;
        String turnover24h = "";
        if (number > states1) {
            turnover24h = turnover24h + getResult2(states1, number, 2) + "亿";
        } else if (number > states2) {
            turnover24h = turnover24h + getResult2(states2, number, 2) + "万";
        } else {
            int statu = number < 1 && number > 0 ? 5 : 2;
            turnover24h = turnover24h + getResult2(1, number, statu);
        }
        return turnover24h;
    }


    // 除法运算

    public static String getResult2(double divisor, double fengzi, int number) {
        String num2 = "";
        // Divides, then truncates to `number` decimals: 12.789 over 1 with 2 gives "12.78".
        num2 = num2 + new BigDecimal(String.valueOf(fengzi / divisor)).setScale(number, BigDecimal.ROUND_DOWN);

        String[] s = num2.split(".");
        if(s.length==2){
            String s1 = s[1];
            if(s1.length()>1) {
                if (s1.contains("0")) {
                    int i = s1.lastIndexOf("0");
                    if (i == number && i > 0) {
                        s1.substring(0, number - 1);
                        getResult2( divisor,fengzi,number-1);
                    }
                }
            }else {
                if(s1.length()==1){
                    if(s1.contains("0")){
                        num2=s[0];

                    }
                }
            }

        }


        return num2;
    }


}
