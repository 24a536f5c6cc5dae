/*
 * Declares the two payment entry points: a general pay driven by PayParams, and a qzonePay keyed
 * by service and role ids.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.PayParams;

public interface IPy {
	
	/** IPayAdapter -- 处理支付 */
	public void pay(Activity context, PayParams params);
	
	public void qzonePay(Activity activity, String serviceId, String roleId);
}
