/*
 * Holds one list row's root layout, text view and button, package-private, with no behavior.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    RelativeLayout rootLayout;
    TextView textView;
    Button button;
}
