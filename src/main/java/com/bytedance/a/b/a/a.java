/*
 * Extracts a mainland-style mobile number from the SIM's line-1 number. The raw value is cleaned
 * down to digits and '+', then checked for an optional +86 prefix followed by an 11-digit number
 * starting with 1. Only on a match is the number handed to i.a, and that result is returned; in
 * every other case the method returns an empty string.
 */
package com.bytedance.a.b.a;

import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.a.b.i;
import com.bytedance.a.b.j;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a {

    /**
     * Holder pairing a string key a with a list b; the comparator below orders these holders by a.
     */
    public static class a_2 {
        public String a;

        public List<String> b = new ArrayList<>();
    }

    private static Comparator<a_2> comparator = new b();

    public static String a(TelephonyManager manager) {
        String phone = "";
        String line1Number = manager.getLine1Number();
        if (!TextUtils.isEmpty(line1Number)) {
            List<Pair<Pattern, String>> list = new ArrayList();
            list.add(Pair.create(Pattern.compile("^(\\+86)?(1\\d{10})$"), "$2"));
            // The helper's result only has to be non-empty here; the uncleaned line1Number, not
            // the extracted digits, is what reaches i.a.
            if (!TextUtils.isEmpty(a(line1Number, list))) {
                phone = i.a(line1Number);
            }
        }

        return phone;
    }

    // Removes every character except digits and '+'
    private static final Pattern NON_PHONE_CHARS = Pattern.compile("[^+0-9]");

    // Returns the first pattern's replacement for the cleaned input, or null when none matches
    private static String a(String input, List<Pair<Pattern, String>> patternList) {
        if (patternList != null && patternList.size() != 0 && !j.a(input)) {
            String target = NON_PHONE_CHARS.matcher(input).replaceAll("");
            Iterator iterator = patternList.iterator();

            Pair pair;
            Matcher m;
            // The first pair whose pattern matches the whole cleaned string wins: "+86
            // 139-1234-5678" becomes "+8613912345678", matches, and "$2" yields "13912345678"; if
            // no pattern matches, the helper returns null.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                pair = (Pair) iterator.next();
                m = ((Pattern) pair.first).matcher(target);
            } while (!m.matches());

            return m.replaceAll((String) pair.second);
        } else {
            return null;
        }
    }

}
