/*
 * Implements IPy as a stub: each pay entry point only stores the Activity it was given in the
 * public context field, replacing the one set by the constructor, and starts no payment.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.api.IPy;
import com.dorrivan.integrate.bean.PayParams;

import java.util.HashMap;

public class DYBPayAdapter implements IPy {
	
	public Activity context;
	public DYBPayAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(Activity context, PayParams params) {
		this.context = context;
	}
	
	@Override
	public void qzonePay(Activity context, String serviceId, String roleId) {
		this.context = context;
	}
	
	public void expandablePay(Activity context, HashMap<String,String> params) {
		this.context = context;
	}
}
