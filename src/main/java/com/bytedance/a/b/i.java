package com.bytedance.a.b;

/**
 * String helper: the text without surrounding blanks, "" for null.
 */
public class i {

    public static String a(String s) {
        // For example, "  ab " gives "ab" and null gives "".
        return s == null ? "" : s.trim();
    }
}
