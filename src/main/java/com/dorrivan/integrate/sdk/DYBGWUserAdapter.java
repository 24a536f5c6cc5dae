/*
 * Forwards user operations to the DYBGWSDK singleton. init reads the SDK params held by SDKDYB at
 * the moment it runs. login drops its exinfo argument and sends only the activity.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;

import com.dorrivan.integrate.adapter.DYBUserAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;

/**
 * The GW channel's user adapter (userComponent in channels/gw/config_intergrate.properties):
 * hands each call to DYBGWSDK.
 */
public class DYBGWUserAdapter extends DYBUserAdapter {

	public DYBGWUserAdapter(Activity context) {
		super(context);
	}

	@Override
	public void init(Activity context) {
		DYBGWSDK.getInstance().initSDK(context, SDKDYB.getInstance().getSDKParams());
	}

	@Override
	public void login(Activity context, String exinfo) {
		DYBGWSDK.getInstance().login(context);
	}

	@Override
	public void switchAccount(Activity context) {
		DYBGWSDK.getInstance().switchAccount(context);
	}

	/**
	 * The whole SubmitExtraDataParams goes to the GW SDK unchanged, whatever its submitType.
	 */
	@Override
	public void setData(Activity context, SubmitExtraDataParams params) {
		DYBGWSDK.getInstance().setData(context, params);
	}

	@Override
	public void exit(Activity context) {
		DYBGWSDK.getInstance().sdkExit(context);
	}

	@Override
	public void logout(Activity context) {
		DYBGWSDK.getInstance().sdkLogout(context);
	}
}
