/*
 * Finishes SharedPreferences edits through a strategy picked once, in the static initializer, by
 * platform version: apply() from Gingerbread on, commit() before that. The public a(editor) skips
 * a null editor and otherwise hands it to that strategy.
 */
package com.bytedance.a.b.c;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class a {
    interface b {
        void a(SharedPreferences.Editor editor);
    }

    static b a;

    // apply() is used from API 9 on, commit() before that
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            a = new c();
        } else {
            a = new a_2();
        }
    }

    static class a_2 implements b {
        @Override
        public void a(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }

    static class c implements b {
        @Override
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void a(SharedPreferences.Editor editor) {
            // apply() updates memory at once and writes to disk in the background, without
            // reporting success.
            editor.apply();
        }
    }


    public static void a(SharedPreferences.Editor editor){
        if (editor != null){
            a.a(editor);
        }
    }
}
