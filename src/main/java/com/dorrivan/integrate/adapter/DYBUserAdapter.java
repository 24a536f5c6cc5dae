/*
 * Provides empty bodies for every IUser method plus an extra logout, so a subclass overrides only
 * what it needs. Being abstract, it must be subclassed before use, and its constructor keeps the
 * Activity in a public field the methods here never read.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.api.IUser;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;

public abstract class DYBUserAdapter implements IUser {
	
	public Activity context;
	public DYBUserAdapter(Activity context)
	{
		this.context = context;
	}

	@Override
	public void init(Activity context) {
	}

	@Override
	public void login(Activity contex,String exinfo) {
		
	}

	@Override
	public boolean isLoginByQQ() {
		
		// Reports that the login was not made through QQ unless a subclass overrides this.
		return false;
	}

	public void logout(Activity contex) {
	
	}
	
	@Override
	public void exit(Activity context) {
	}

	@Override
	public void submitExtraData(Activity context, SubmitExtraDataParams params) {

	}

	@Override
	public void switchAccount(Activity context) {
		//切换账号
	}

	@Override
	public void setData(Activity context, SubmitExtraDataParams params) {
		
	}

	@Override
	public void antiAddiction(Activity context) {
		
	}

	@Override
	public void setFloatVisible(boolean isVisible) {
		
	}
	
}
