/*
 * Builds a code-only confirmation dialog whose buttons act according to an integer type: logging
 * in with test accounts, starting or cancelling a payment, confirming and performing app exit, or
 * just closing. The constructor lays out the title, scrollable content and button row at once, and
 * setPayParams must be called before a pay-type dialog is clicked. Login results arrive later and
 * are shown through setContent and showHint, which post to the UI thread and turn the dialog into
 * a plain hint that closes on the next tap. dismiss drops the activity reference, so any step that
 * uses mContext must run before it.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LifecycleCallbacks;

public class SimulateDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv;
    private View mVLine;
    private TextView mContentTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private PayParams mPayParams;
    private GameNewPayCallBack mPayCallBack;
    /**
     * Types 6 to 9 below add a closing hint, an exit check, the exit confirmation and an account
     * switch; any other value makes the positive button do nothing and the negative one only close
     * the dialog.
     */
    private int mType;  // 0 login ; 1 setDataByEnter; 2 setDataByCreate ; 3 setDataByLevelUp  4 setDataByExit 5 pay
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_SET_DATA_BY_ENTER = 1;
    public static final int TYPE_SET_DATA_BY_CREATE = 2;
    public static final int TYPE_SET_DATA_BY_LEVELUP = 3;
    public static final int TYPE_SET_DATA_BY_EXIT = 4;
    public static final int TYPE_PAY = 5;
    public static final int TYPE_HINT = 6;
    public static final int TYPE_CHECK = 7;
    public static final int TYPE_EXIT_APP = 8;
    public static final int TYPE_SWITCH = 9;

    private String titleStr;
    private String contentStr;
    private String positiveStr;
    private String negativeStr;
    /**
     * Used for view creation, UI-thread posting and the SDK calls; dismiss sets it to null.
     */
    private Activity mContext;


    /**
     * The view tree is built here, so every view field except the optional negative button and
     * divider is set as soon as the constructor returns.
     */
    public SimulateDialog(Activity context, int type, String title, String content, String positive, String negative) {
        super(context);
        this.titleStr = title;
        this.contentStr = content;
        this.positiveStr = positive;
        this.negativeStr = negative;
        this.mContext = context;
        this.mType = type;
        this.initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootView = new LinearLayout(mContext);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The title bar is a fixed 48dp tall; dip2px adds 0.5 so the int cast rounds, e.g. density
        // 2.0 gives 96.5, stored as 96.
        titleLayoutParams.height = (int) dip2px(48f);
        mTitleTv = new TextView(mContext);
        mTitleTv.setText(titleStr);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(18f));
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextColor(Color.WHITE);
        mTitleTv.setBackgroundColor(Color.parseColor("#819FF7"));
        mTitleTv.setLayoutParams(titleLayoutParams);
        ScrollView contentView = new ScrollView(mContext);
        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Zero height with weight 1 makes the scroll area take all the height left after the 48dp
        // title, the rule and the 48dp button row.
        contentViewLayoutParams.height = 0;
        contentViewLayoutParams.weight = 1.0f;
        contentView.setPadding(20, 20, 20, 20);
        contentView.setLayoutParams(contentViewLayoutParams);
        mContentTv = new TextView(mContext);
        LinearLayout.LayoutParams contentTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentTvLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        contentTvLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mContentTv.setText(contentStr);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14f));
        mContentTv.setLineSpacing(1.2f, 1.2f);
        mContentTv.setTextColor(Color.BLACK);
        mContentTv.setLayoutParams(contentTvLayoutParams);
        contentView.addView(mContentTv);
        LinearLayout optionView = new LinearLayout(mContext);
        optionView.setOrientation(LinearLayout.HORIZONTAL);
        optionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams optionViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        optionViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        optionViewParams.height = (int) dip2px(48f);
        optionViewParams.gravity = Gravity.CENTER_VERTICAL;
        optionView.setLayoutParams(optionViewParams);
        // Shared by both buttons: width 0 and weight 1 split the row evenly when the negative
        // button exists, or give the positive button the full row otherwise.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.width = 0;
        buttonParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonParams.weight = 1.0f;
        mPositiveTv = new TextView(mContext);
        mPositiveTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(20f));
        mPositiveTv.setClickable(true);
        mPositiveTv.setText(positiveStr);
        mPositiveTv.setGravity(Gravity.CENTER);
        mPositiveTv.setTextColor(Color.parseColor("#00CCFF"));
        mPositiveTv.setLayoutParams(buttonParams);
        mPositiveTv.setOnClickListener(this);
        optionView.addView(mPositiveTv);
        // The negative button and its 1px divider are created only when negativeStr is non-empty,
        // so mNegativeTv and mVLine stay null otherwise and later code checks for that.
        if (!TextUtils.isEmpty(negativeStr)) {
            mNegativeTv = new TextView(mContext);
            mNegativeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(20f));
            mNegativeTv.setText(negativeStr);
            mNegativeTv.setClickable(true);
            mNegativeTv.setGravity(Gravity.CENTER);
            mNegativeTv.setTextColor(Color.parseColor("#00CCFF"));
            mNegativeTv.setLayoutParams(buttonParams);
            mNegativeTv.setOnClickListener(this);
            mVLine = new View(mContext);
            LinearLayout.LayoutParams vLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            vLineParams.width = 1;
            vLineParams.topMargin = 8;
            vLineParams.bottomMargin = 8;
            vLineParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mVLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            mVLine.setLayoutParams(vLineParams);
            optionView.addView(mVLine);
            optionView.addView(mNegativeTv);
        }
        View hLine = new View(mContext);
        LinearLayout.LayoutParams hLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hLineParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        hLineParams.leftMargin = 30;
        hLineParams.rightMargin = 30;
        hLineParams.height = 1;
        hLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
        hLine.setLayoutParams(hLineParams);
        // The order of these addView calls fixes the vertical stack: title, content, horizontal
        // rule, buttons.
        rootView.addView(mTitleTv);
        rootView.addView(contentView);
        rootView.addView(hLine);
        rootView.addView(optionView);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Divides before multiplying, so each side is three quarters of the screen rounded down to
        // a multiple of three: a 1080px width gives 270 * 3 = 810.
        lp.width = (width / 4) * 3;
        lp.height = (height / 4) * 3;
        window.setAttributes(lp);
    }

    /**
     * Posted to the activity's UI thread so it can be called from any thread, such as the login
     * callbacks.
     */
    public void setContent(final String content) {
        if (mContentTv != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContentTv.setText(content);
                }
            });
        }
    }

    /**
     * Switches the dialog into hint mode so the relabelled positive button only closes it; the
     * negative button and divider are hidden when they exist.
     */
    public void showHint() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mType = TYPE_HINT;
                mPositiveTv.setText("知道了");
                if (mNegativeTv != null) {
                    mNegativeTv.setVisibility(View.GONE);
                }
                if (mVLine != null) {
                    mVLine.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Uses the system display density, not this dialog's context, and adds 0.5 so callers that
     * cast to int round to the nearest pixel.
     */
    public static float dip2px(float f) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (f * density) + 0.5f;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity; a null mNegativeTv never equals a clicked view.
        if (view == mPositiveTv) {
            positive();
        } else if (view == mNegativeTv) {
            negative();
        }
    }

    @Override
    public void dismiss() {
        // Releases the activity reference once the window is gone.
        super.dismiss();
        mContext = null;
    }

    /**
     * Must be called before a TYPE_PAY dialog's buttons are used; the values go unchanged to
     * startPay or are used for payCancel.
     */
    public void setPayParams(PayParams payParams, GameNewPayCallBack callBack) {
        mPayParams = payParams;
        mPayCallBack = callBack;
    }

    private void positive() {
        switch (mType) {
            case TYPE_CHECK:
                // The exit confirmation is created with mContext before dismiss clears that
                // reference.
                SimulateDialog dialog = new SimulateDialog(mContext, TYPE_EXIT_APP, "提示", "是否退出游戏？", "是的", "再玩玩");
                dialog.show();
                dismiss();
                break;
            case TYPE_EXIT_APP:
                // Closes the tracked activities first, then ends the process with status 0.
                LifecycleCallbacks.getInstance().closeAllActivity();
                System.exit(0);
                break;
            case TYPE_LOGIN:
                // The dialog stays open during the asynchronous login; either outcome writes the
                // result into the content and switches to hint mode, so the next tap closes it.
                SimulateUtils.getInstance().login(mContext, "sample_user_1", new SimulateUtils.SimulateUtilsCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        setContent("登录成功！以下是登录信息\n\n" + result);
                        showHint();
                    }

                    @Override
                    public void onFail(String result) {
                        setContent("登录失败！以下是失败信息\n\n" + result);
                        showHint();
                    }
                });
                break;
            case TYPE_SWITCH:
                // Same flow as the login case, but with the second test account.
                SimulateUtils.getInstance().login(mContext, "sample_user_2", new SimulateUtils.SimulateUtilsCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        setContent("登录成功！以下是登录信息\n\n" + result);
                        showHint();
                    }

                    @Override
                    public void onFail(String result) {
                        setContent("登录失败！以下是失败信息\n\n" + result);
                        showHint();
                    }
                });
                break;
            case TYPE_PAY:
                // startPay receives mContext before dismiss clears it.
                SDKDYB.getInstance().startPay(mContext, mPayParams, mPayCallBack);
                dismiss();
                break;
            case TYPE_SET_DATA_BY_CREATE:
            case TYPE_SET_DATA_BY_ENTER:
            case TYPE_SET_DATA_BY_EXIT:
            case TYPE_SET_DATA_BY_LEVELUP:
            // These types only close the dialog; the default case leaves it open.
            case TYPE_HINT:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Type-specific cancel reporting runs first; the dialog is then closed for every type,
     * including those with no case.
     */
    private void negative() {
        switch (mType) {
            case TYPE_LOGIN:
                SDKHelper.loginCancel();
                break;
            case TYPE_PAY:
                // Uses the callback supplied through setPayParams.
                mPayCallBack.payCancel();
                break;
            default:
                break;
        }
        dismiss();
    }
}
