/*
 * Calls three helpers of the bundled SDK against the current activity and prints each outcome. It
 * sets the simulated SIM line number, passes the TelephonyManager to a helper and prints the phone
 * value it returns. It then starts one task for each flag value and waits on a latch for both.
 * Last, it stores that phone value in a preference through another helper and reads it back.
 */
package com.dorrivan.run.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.bytedance.a.b.c_2;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * example Bytedance [simNumber]: the phone number read from the SIM, a task on each thread pool
 * (the fixed one wrapped), and a preference edit applied.
 */
public class Bytedance {

    public static void run(Activity current, String[] args) {
        String sim = args.length > 0 ? args[0] : "+8613800138000";
        TelephonyManager tm = (TelephonyManager) current.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow supplies the SIM number, so the argument given is what the helper reads.
        shadowOf(tm).setLine1Number(sim);
        String phone = com.bytedance.a.b.a.a.a(tm);
        System.out.println("SIM number " + sim + " -> phone \"" + phone + "\"");

        final CountDownLatch done = new CountDownLatch(2);
        for (final boolean fixed : new boolean[]{false, true}) {
            // Called with each task's flag before the task is built, and called with false once
            // the loop ends.
            c_2.a(fixed);
            new com.bytedance.a.b.b.b(new Runnable() {
                public void run() {
                    // The task reports itself as wrapped when class com.bytedance.a.b.b.c is on
                    // its own stack.
                    boolean wrapped = Arrays.stream(new Throwable().getStackTrace())
                            .anyMatch(e -> e.getClassName().equals("com.bytedance.a.b.b.c"));
                    System.out.println((fixed ? "fixed" : "cached") + " pool task ran on "
                            + Thread.currentThread().getName() + (wrapped ? " (wrapped)" : ""));
                    done.countDown();
                }
            }, "example", fixed).a();
        }
        c_2.a(false);
        try {
            // Waits at most 10 seconds; on timeout it carries on without the missing line, and an
            // interrupt ends the example.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        }

        SharedPreferences sp = current.getSharedPreferences("bytedance_example", Context.MODE_PRIVATE);
        // The read right after the helper call shows what the preferences hold for phone.
        com.bytedance.a.b.c.a.a(sp.edit().putString("phone", phone));
        System.out.println("preference applied: phone = \"" + sp.getString("phone", null) + "\"");
    }
}
