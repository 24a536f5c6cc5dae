/*
 * Centered, title-less dialog showing a list whose rows a ChooseListener drives through
 * ChooseAdapter. Only create wires an adapter, so setChooseListener and setItemClickEnable need an
 * instance built that way. setChooseListener also sets the content view and attaches the adapter,
 * so the list exists only after that call.
 */
package com.dorrivan.integrate.choose;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.dorrivan.integrate.util.ResourceUtil;

public class ChooseView extends Dialog {
    private Context context;
    private ChooseAdapter adapter;

    public ChooseView(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseView(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static ChooseView create(Context context) {
        ChooseView chooseView = new ChooseView(context, ResourceUtil.getStyleId(context, "Transparent"));
        // Called before any content view is set, which Dialog requires for window features.
        chooseView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = chooseView.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        ChooseAdapter adapter = new ChooseAdapter(context, chooseView);
        chooseView.setListAdapter(adapter);
        return chooseView;
    }

    private void setListAdapter(ChooseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setChooseListener(ChooseListener listener) {
        adapter.setListener(listener);
        // The layout must contain a ListView with id login_way_list, or the cast or setAdapter
        // fails.
        setContentView(ResourceUtil.getLayoutId(context,"dialog_choose_login_way"));
		ListView listView = (ListView) findViewById(ResourceUtil.getId(context,"login_way_list"));
        listView.setAdapter(adapter);
    }

    public void setItemClickEnable(boolean isClick) {
        adapter.setItemClickEnable(isClick);
    }
}
