/*
 * Pay adapter that forwards each pay call, with its activity and parameters, to the DYBGWSDK
 * singleton; the constructor only passes the activity on to DYBPayAdapter.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;

import com.dorrivan.integrate.adapter.DYBPayAdapter;
import com.dorrivan.integrate.bean.PayParams;

/**
 * The GW channel's pay adapter (pyComponent in channels/gw/config_intergrate.properties).
 */
public class DYBGWPayAdapter extends DYBPayAdapter {

	public DYBGWPayAdapter(Activity context) {
		super(context);
	}

	@Override
	public void pay(Activity context, PayParams params) {
		DYBGWSDK.getInstance().pay(context, params);
	}
}
