/*
 * Does decimal arithmetic through BigDecimal on doubles or numeric strings. Doubles go through
 * Double.toString first, so 0.1 enters as exactly 0.1 rather than its binary expansion. Most
 * methods return a two-decimal String; div and sub return a double.
 */
package com.selbemex.crafter.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 《BigDecimal》解决Double类型精度问题
 * BigDecimal.ROUND_HALF_UP就是四舍五入
 * BigDecimal.ROUND_UP就是无条件进位
 * BigDecimal.ROUND_DOWN就是直接舍去小数点
 */

public class DecimalUtil {
    /**
     * The 0.00 pattern always prints two decimals and rounds with DecimalFormat's default
     * HALF_EVEN mode, so 1.005 prints as 1.00 and 1.015 as 1.02.
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    //由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的加法运算
    public static String add(double v1, double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: add(0.1, 0.2) gives exactly 0.3 and prints 0.30.
        return df.format(b1.add(b2));
    }

    public static String add(String v1, String v2){
        // The String overloads need text BigDecimal can parse; anything else throws
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return df.format(b1.add(b2));
    }

    public static String subtract(double v1, double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return df.format(b1.subtract(b2));
    }

    public static String subtract(String v1, String v2){
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return df.format(b1.subtract(b2));
    }

    /**
     * 提供精确的乘法运算
     * @param v1
     * @param v2
     * @return
     */
    public static String multiply(double v1, double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return df.format(b1.multiply(b2));
    }

    public static String multiply(String v1, String v2){
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Unlike the double overload, this truncates to two places and returns toString: 1.239
        // times 1 gives 1.23 here but 1.24 there.
        return b1.multiply(b2).setScale(2,BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 提供(相对)精确的除法运算，保留两位小数，以后的数字直接舍去
     * @param v1
     * @param v2
     * @return
     */
    public static String divide(double v1, double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is cut to two places before formatting, so 2 / 3 gives 0.66; a zero divisor
        // throws ArithmeticException.
        return df.format(b1.divide(b2,2,BigDecimal.ROUND_DOWN));
    }

    public static String divide(String v1, String v2){
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return df.format(b1.divide(b2,2,BigDecimal.ROUND_DOWN));
    }

    /**
     * 提供(相对)精确的除法运算，当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入
     * @param v1
     * @param v2 除数，等于0时无法计算求值
     * @param scale
     * @return
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale: div(2, 3, 2) is 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的减法运算
     * @param v1
     * @param v2
     * @return
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The exact difference is turned back into a double, so the result carries the usual
        // binary approximation.
        return b1.subtract(b2).doubleValue();
    }



}
