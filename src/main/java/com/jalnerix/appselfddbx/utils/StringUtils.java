package com.jalnerix.appselfddbx.utils;

/**
 * 字符串相关操作类
 */
public class StringUtils {

}
