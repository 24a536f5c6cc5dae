package com.bytedance.a.b;

/**
 * Input guard: true when the text is null or empty.
 */
public class j {

    public static boolean a(String s) {
        // Only null or zero length counts, so "  " gives false.
        return s == null || s.length() == 0;
    }
}
