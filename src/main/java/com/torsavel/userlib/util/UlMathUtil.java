/*
 * Number helpers for display. getFileSize picks a GB, MB, KB or B unit in steps of 1024 and rounds
 * with getSignificantFigures. The getDecimal overloads round half up to a fixed number of
 * decimals, and getPrice always formats with two decimals.
 */
package com.torsavel.userlib.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UlMathUtil {
    /**
     * 将字节转换为文件大小，保留3位有效数字，并加上后缀：GB MB KB B
     */
    public static String getFileSize(long byteSize) {
        String string;
        // 1536 bytes reaches the KB branch as 1.5 and prints "1.5KB". 500 bytes stays in bytes and
        // prints "500.0B", because the double is concatenated directly.
        if (byteSize >= 1024 * 1024 * 1024) {
            double gbSize = (double) byteSize / 1024 / 1024 / 1024;//单位GB
            string = getSignificantFigures(gbSize, 3) + "GB";
        } else if (byteSize >= 1024 * 1024) {
            double mbSize = (double) byteSize / 1024 / 1024;//单位MB
            string = getSignificantFigures(mbSize, 3) + "MB";
        } else if (byteSize >= 1024) {
            double kbSize = (double) byteSize / 1024;//单位KB
            string = getSignificantFigures(kbSize, 3) + "KB";
        } else {
            string = getSignificantFigures(byteSize, 3) + "B";
        }
        return string;
    }

    /**
     * 获取有效数字
     */
    public static double getSignificantFigures(double number, int n) {
        // Zero returns early because log10(0) is negative infinity.
        if (number == 0) {
            return 0;
        }
        double d = number;
        if (d < 0) {
            d = -d;
        }
        // digit counts the integer digits of the magnitude. For 456.78, digit is 3, pow is 1 and
        // the result is 457.0. For 0.0123, digit is -1, pow is 10^4 and the result is 0.0123.
        int digit = (int) Math.ceil(Math.log10(d));
        double pow = Math.pow(10, n - digit);
        return Math.round(number * pow) / pow;
    }

    /**
     * 四舍五入
     *
     * @param num   浮点型
     * @param scale int 并保留小数点后scale位
     */
    public static double getDecimal(double num, int scale) {
        // valueOf goes through the decimal string form, so 2.675 rounds to 2.68 and is not skewed
        // by its binary value.
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);  // 四舍五入
        return setScale.doubleValue();
    }

    /**
     * 四舍五入
     *
     * @param num   浮点型
     * @param scale int 并保留小数点后scale位
     */
    public static float getDecimal(float num, int scale) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(num));
        BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);  // 四舍五入
        return setScale.floatValue();
    }

    public static String getPrice(float price){
        // The format uses DecimalFormat's default half-even rounding and the default locale's
        // decimal separator; 9.5f gives "9.50".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String value=decimalFormat.format(price);//format 返回的是字符串
        return value;
    }


}
