/*
 * Regex checks for mobile numbers and car plates. Both use String.matches, so the whole string
 * must match and a null argument throws.
 */
package com.jalnerix.appselfddbx.utils;

/**
 * 输入格式校验
 */
public class DataUtil {

    /**
     * 11位手机号，如13800000000
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 车牌号：省份简称+字母+5位（新能源6位），如沪A12345
     */
    public static boolean isCarNo(String carNo) {
        return carNo.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
    }
}
