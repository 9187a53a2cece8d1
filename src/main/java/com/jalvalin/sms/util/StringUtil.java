package com.jalvalin.sms.util;

/*
 * 字符串工具
 */

public class StringUtil {
    /**
     * @return true for null or ""; whitespace counts as content
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
