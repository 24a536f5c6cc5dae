package com.dorrivan.run.examples;

import android.app.Activity;

import com.dorrivan.integrate.DYBSDK;

import java.util.HashMap;

/**
 * The game's own calls that no demo button makes, on the current activity (the session's main
 * thread): "example Pay qzone SERVER ROLE" calls DYBSDK.qzonePay with the ids given (an id left out
 * is passed as null), "example Pay expandable KEY VALUE ..." calls DYBSDK.expandablePay with a map of
 * the pairs.
 */
public class Pay {

    public static void run(Activity current, String[] args) {
        // args must hold at least the kind; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        switch (args[0]) {
            case "qzone":
                DYBSDK.qzonePay(current, args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null);
                break;
            case "expandable":
                HashMap<String, String> map = new HashMap<>();
                // Keys and values alternate from args[1], so an odd last argument has no value and
                // is dropped, and a repeated key keeps its last value.
                for (int i = 1; i + 1 < args.length; i += 2) {
                    map.put(args[i], args[i + 1]);
                }
                DYBSDK.expandablePay(current, map);
                break;
            default:
                System.out.println("pay: no kind " + args[0]);
        }
    }
}
