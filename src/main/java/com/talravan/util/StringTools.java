/*
 * Static string helpers: a null-or-blank test, replacement of every literal occurrence, and
 * re-reading a string's GBK bytes as ISO-8859-1.
 */
package com.talravan.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串处理工具
 */
public class StringTools {

    /**
     * 字符串是否为null或全是空格
     */
    public static boolean isNullOrSpace(String piStr) {
        return piStr == null || piStr.trim().length() == 0;
    }

    /**
     * 替换字符串中所有的指定内容
     * @param piStr 原字符串
     * @param from 被替换的内容
     * @param to 替换成的内容
     * @return 替换后的字符串
     */
    public static String replace(String piStr, String from, String to) {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int pos;
        // Matching resumes after each replaced match and never rescans it: replace("aaa", "aa",
        // "b") finds "aa" at 0, sets start to 2, finds nothing more and gives "ba".
        while ((pos = piStr.indexOf(from, start)) >= 0) {
            sb.append(piStr.substring(start, pos)).append(to);
            start = pos + from.length();
        }
        return sb.append(piStr.substring(start)).toString();
    }

    /**
     * 把字符串的GBK字节按ISO-8859-1读出，一个汉字成为两个字符
     */
    public static String gb2ISO(String piStr) {
        try {
            return new String(piStr.getBytes("GBK"), "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e) {
            // If the runtime does not support GBK, the input comes back unchanged.
            return piStr;
        }
    }
}
