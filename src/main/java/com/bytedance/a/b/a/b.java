/*
 * Orders a.a_2 entries by comparing their string field a, placing a null entry after any non-null
 * one.
 */
package com.bytedance.a.b.a;

import java.util.Comparator;

final class b implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return this.a((a.a_2) o1, (a.a_2) o2);
    }

    // Null entries sort last
    public int a(a.a_2 n1, a.a_2 n2) {
        return n1 == null ? 1 : (n2 == null ? -1 : n1.a.compareTo(n2.a));
    }

}
