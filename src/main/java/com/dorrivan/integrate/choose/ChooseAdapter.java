/*
 * List adapter that takes its row count, row layout, row contents and click action from a
 * ChooseListener, and dismisses its owning ChooseView after a row is released. setListener must be
 * called before the list asks for a count or a view, because getCount and getView dereference the
 * listener. A touch listener replaces click handling. A press dims the row; a release restores it,
 * reports the position and closes the dialog. When touches are disabled the handler returns false
 * and does nothing.
 */
package com.dorrivan.integrate.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrivan.integrate.util.ResourceUtil;

public class ChooseAdapter extends BaseAdapter {

    private Context context;
    private ChooseView chooseView;
    private ChooseListener listener;
    /**
     * When false, row touches are ignored and not consumed, so rows do nothing.
     */
    private boolean isItemTouch = true;

    public ChooseAdapter(Context context, ChooseView chooseView) {
        this.context = context;
        this.chooseView = chooseView;
    }

    @Override
    public int getCount() {
        return listener.onItemCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as it is; only new rows inflate the layout the
            // listener names.
            String layoutName = listener.onCreateItem(context);
            int resource = ResourceUtil.getLayoutId(context, layoutName);
            view = LayoutInflater.from(context).inflate(resource, null);
        }
        listener.onModifyItem(context, view, position);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isItemTouch) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setAlpha(1f);
                        listener.onItemClick(context, position);
                        chooseView.dismiss();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1f);
                    }
                }
                return isItemTouch;
            }
        });
        return view;
    }

    public void setItemClickEnable(boolean isTouch) {
        isItemTouch = isTouch;
    }


    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }
}
