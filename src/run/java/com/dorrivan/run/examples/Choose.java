/*
 * Shows a ChooseView twice, first with item taps on and then off, and reports what each dialog
 * lists and what a tap does. In each pass a listener supplies the item layout name, the count and
 * each row's text. The dialog is shown and the main looper idled so the list lays out, then the
 * row texts are read. A touch down and up go to one row, the looper is idled again so the tap
 * takes effect, and the dialog is dismissed, so the second pass opens fresh.
 */
package com.dorrivan.run.examples;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivan.integrate.choose.ChooseListener;
import com.dorrivan.integrate.choose.ChooseView;
import com.dorrivan.integrate.util.ResourceUtil;

import org.robolectric.shadows.ShadowLooper;

/**
 * example Choose [item...]: a ChooseView listing the items in the caller's one-TextView item
 * layout; taps the last item, then, in a second dialog with taps turned off, the first.
 */
public class Choose {

    public static void run(Activity current, String[] args) {
        // Three default labels are used when no items are given.
        final String[] items = args.length > 0 ? args : new String[]{"账号登录", "手机登录", "游客登录"};
        for (boolean clickEnable : new boolean[]{true, false}) {
            ChooseView dialog = ChooseView.create(current);
            dialog.setChooseListener(new ChooseListener() {
                public String onCreateItem(Context context) {
                    return "choose_item";
                }

                public int onItemCount() {
                    return items.length;
                }

                // Fills the choose_item_text view in each row with the item at that position.
                public void onModifyItem(Context context, View view, int position) {
                    ((TextView) view.findViewById(ResourceUtil.getId(context, "choose_item_text"))).setText(items[position]);
                }

                public void onItemClick(Context context, int position) {
                    System.out.println("onItemClick " + position + " \"" + items[position] + "\"");
                }
            });
            dialog.setItemClickEnable(clickEnable);
            dialog.show();
            ShadowLooper.idleMainLooper();
            ListView list = (ListView) dialog.findViewById(ResourceUtil.getId(current, "login_way_list"));
            StringBuilder shown = new StringBuilder();
            // Each row's root is read as a TextView, and only rows already laid out in the list
            // are counted.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i)).getText());
            }
            System.out.println("dialog lists: " + shown + " (item click " + (clickEnable ? "on" : "off") + ")");
            // Taps the last row with taps on, and the first row with taps off.
            View target = list.getChildAt(clickEnable ? list.getChildCount() - 1 : 0);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                // A down and an up at (1, 1) inside the row, stamped with the current uptime, make
                // a tap; the idle below runs whatever the touch posted.
                target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
            }
            ShadowLooper.idleMainLooper();
            System.out.println("after tap on \"" + ((TextView) target).getText() + "\": dialog "
                    + (dialog.isShowing() ? "still showing" : "closed"));
            dialog.dismiss();
        }
    }
}
