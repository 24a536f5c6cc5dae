/*
 * Validates the parameters a game passes to the pay and role-data calls. Each check walks the
 * fields in a fixed order, shows a toast naming the first one that fails, and returns false; true
 * means every check passed. Simulate mode in DYBPyComponent adds format checks: money must be an
 * integer string, and the role creation value must be an integer matching the pattern.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.manager.DYBPyComponent;

import java.util.regex.Pattern;

public class ParamsCheckoutUtils {


    /**
     * Stops at the first problem, so a call shows only one toast even when several fields are
     * empty.
     */
    public static boolean checkoutPay(Activity activity, PayParams payParams) {
        boolean flag = false;
        if (payParams == null) {
            showToast(activity, "dyb_pay error: 支付参数错误！");
        } else if (check(payParams.getOrderId())) {
            showToast(activity, "dyb_pay error: 订单号不能为空！");
        } else if (check(payParams.getProductId())) {
            showToast(activity, "dyb_pay error: 商品ID不能为空！");
        } else if (check(payParams.getProductName())) {
            showToast(activity, "dyb_pay error: 商品名称不能为空！");
        } else if (check(payParams.getProductDesc())) {
            showToast(activity, "dyb_pay error: 商品描述不能为空！");
        } else {
                // In simulate mode the integer check runs before the empty check, so an empty or
                // null money fails parseInt and shows the integer message instead; for example
                // "6.00" is rejected here but accepted outside simulate mode.
                if (DYBPyComponent.getInstance().isSimulate()) {
                    try {
                        Integer.parseInt(payParams.getMoney());
                    } catch (NumberFormatException e) {
                        showToast(activity, "dyb_pay error: 订单金额请传入整数字符串！");
                        return flag;
                    }
                }
            if (check(payParams.getMoney())) {
                showToast(activity, "dyb_pay error: 订单金额不能为空！");
            } else if (check(payParams.getServerId())) {
                showToast(activity, "dyb_pay error: 服务器ID不能为空！");
            } else if (check(payParams.getServerName())) {
                showToast(activity, "dyb_pay error: 服务器名称不能为空！");
            } else if (check(payParams.getRoleId())) {
                showToast(activity, "dyb_pay error: 角色ID不能为空！");
            } else if (check(payParams.getRoleName())) {
                showToast(activity, "dyb_pay error: 角色名不能为空！");
            } else if (check(payParams.getRoleLevel())) {
                showToast(activity, "dyb_pay error: 角色等级不能为空！");
            } else if (check(payParams.getRoleVIPLevel())) {
                showToast(activity, "dyb_pay error: 角色VIP等级不能为空！");
            } else if (check(payParams.getRoleParty())) {
                showToast(activity, "dyb_pay error: 角色阵营不能为空！");
            } else if (check(payParams.getRoleBalance())) {
                showToast(activity, "dyb_pay error: 角色游戏币余额不能为空！");
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * The submit type must equal ENTER_GAME, CREATE_ROLE, LEVEL_UP or EXIT; any other value stops
     * the check with a toast.
     */
    public static boolean checkoutSetData(Activity activity, SubmitExtraDataParams data) {
        boolean flag = false;
        if (data == null) {
            showToast(activity, "dyb_setData error: 提交信息参数错误！");
        } else if (data.getSubmitType() != ConstantUtil.ENTER_GAME
                && data.getSubmitType() != ConstantUtil.CREATE_ROLE
                && data.getSubmitType() != ConstantUtil.LEVEL_UP
                && data.getSubmitType() != ConstantUtil.EXIT) {
            showToast(activity, "dyb_setData error: 上传数据类型错误，请查看文档！");
        }  else if (check(data.getServerId())) {
            showToast(activity, "dyb_setData error: 服务器ID不能为空！");
        } else if (check(data.getServerName())) {
            showToast(activity, "dyb_setData error: 服务器名称不能为空！");
        } else if (check(data.getRoleId())) {
            showToast(activity, "dyb_setData error: 角色ID不能为空！");
        } else if (check(data.getRoleName())) {
            showToast(activity, "dyb_setData error: 角色名不能为空！");
        } else if (check(data.getRoleLevel())) {
            showToast(activity, "dyb_setData error: 角色等级不能为空！");
        } else if (check(data.getRoleVIPLevel())) {
            showToast(activity, "dyb_setData error: 角色VIP等级不能为空！");
        } else if (check(data.getRoleBalance())) {
            showToast(activity, "dyb_setData error: 角色游戏币余额不能为空！");
        } else if (check(data.getSociety())) {
            showToast(activity, "dyb_setData error: 角色阵营不能为空！");
        } else if (check(data.getrExInfo())) {
            showToast(activity, "dyb_setData error: 角色创建时间不能为空！");
        } else {
            //正则表达式判断是否是整数
            String reg = "^-?[1-9]\\d*$";
            // The pattern allows an optional minus and no leading zero: "1700000000" and "-5"
            // match, while "0", "0123" and "12.5" do not. A mismatch fails the check only in
            // simulate mode.
            boolean isInt = Pattern.matches(reg, data.getrExInfo());
            if (!isInt && DYBPyComponent.getInstance().isSimulate()) {
                showToast(activity, "dyb_setData error: 角色创建时间请输入时间戳！");
            } else {
                flag = true;
            }
        }
        return flag;
    }


    private static void showToast(final Activity context, final String msg) {
        // With no activity the message is dropped silently, but the check still returns false.
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True means the value is missing: null and the empty string both count, while a string of
     * spaces passes.
     */
    private static boolean check(String vString) {
        return TextUtils.isEmpty(vString);
    }
}
