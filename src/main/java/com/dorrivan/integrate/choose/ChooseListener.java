package com.dorrivan.integrate.choose;

import android.content.Context;
import android.view.View;

public interface ChooseListener {

    /**
     * @param context 上下文对象
     * */
    String onCreateItem(Context context);

    int onItemCount();

    /**
     * @param context 上下文对象 Item对象 ItemPosition
     * */
    void onModifyItem(Context context, View view, int position);

    /**
     * @param context 上下文对象 ItemPosition
     * */
    void onItemClick(Context context, int position);
}
