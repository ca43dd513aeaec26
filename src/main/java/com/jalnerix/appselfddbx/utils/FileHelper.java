/*
 * Converts a file URI string to a plain path by removing its scheme prefix.
 */
package com.jalnerix.appselfddbx.utils;

/**
 * Uri字符串与文件路径转换
 */
public class FileHelper {

    /**
     * 去掉开头的"file://"
     */
    public static String stripFileProtocol(String uriString) {
        return uriString.startsWith("file://") ? uriString.substring(7) : uriString;
    }
}
