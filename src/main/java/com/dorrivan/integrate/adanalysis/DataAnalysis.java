/*
 * Implements every DataAnalysisApi reporting hook with an empty body, so a game can call the init,
 * login, register, payment and guest-login events at the points the interface names while nothing
 * is recorded or sent. Building an instance already triggers onInit.
 */
package com.dorrivan.integrate.adanalysis;

import android.app.Activity;

/**
 * 数据上报管理类
 */
public class DataAnalysis implements DataAnalysisApi {
	
	/**
	 * Invokes onInit with the given activity during construction, so onInit has already run once
	 * by the time the caller receives the object.
	 */
	public DataAnalysis(Activity activity){
		onInit(activity);
	}

	@Override
	public void onInit(Activity activity) {
	}
	
	@Override
	public void onInitSuccess(Activity activity) {
		//初始化成功
	}		
	
	@Override
	public void onOpenLogin(Activity activity) {
		//打开登录界面
	}		
	
	@Override
	public void onClickLogin(Activity activity) {
		//点击登录按钮
	}	
	
	
	@Override
	public void onLoginSuccess(Activity activity) {
		//登录成功
	}

	@Override
	public void onLoginFail(Activity activity) {
		//登录失败
		
	}
	
	@Override
	public void onOpenRegister(Activity activity) {
		//打开注册界面
	}
	
	@Override
	public void onClickRegister(Activity activity) {
		//点击注册按钮
	}	

	@Override
	public void onRegisterSuccess(Activity activity) {
		//注册成功
	}
	
	@Override
	public void onRegisterFail(Activity activity) {
		//注册失败
	}
	
	@Override
	public void onPyInit(Activity activity) {
		//进入支付界面
	}
	
	@Override
	public void onPySuccess(Activity activity) {
		//支付成功

	}
	
	@Override
	public void onPyFail(Activity activity) {
		//支付失败
	}
	

	
	@Override
	public void onFastRegister(Activity activity) {
		//游客登录
		
	}

}
