/*
 * Declares the event hooks a game calls at each step of its flow: init and init success, opening
 * and submitting the login and register screens with their success or failure, entering the
 * payment screen with its outcome, and guest login. Every hook takes the current Activity and
 * returns nothing, so no result can come back to the caller through it.
 */
package com.dorrivan.integrate.adanalysis;

import android.app.Activity;

/**
 * 数据上报接口
 */
public interface DataAnalysisApi {
	
/**		各项数据上报请在相应位置调用相应方法	
 * 		注意：每个方法都携带一个当前的Activity类型参数--activity		
 */	
	public void onInit(final Activity activity);			//初始化
	public void onInitSuccess(final Activity activity);
	
	/**
	 * 参考代码，举例如下
	 * DataAnalysis da = new DataAnalysis(context);		实例化对象
	 * da.onInitSuccess(activity);
	 * 下面其它方法同理
	 */
	
	
	public void onOpenLogin(final Activity activity);	 //打开登录界面
	public void onClickLogin(final Activity activity);
	public void onLoginSuccess(final Activity activity);
	public void onLoginFail(final Activity activity);
	
	public void onOpenRegister(final Activity activity); 		//打开注册界面
	public void onClickRegister(final Activity activity);
	public void onRegisterSuccess(final Activity activity);
	public void onRegisterFail(final Activity activity);	
	
	public void onPyInit(final Activity activity);			// 初始化支付界面
	public void onPySuccess(final Activity activity);
	public void onPyFail(final Activity activity);	
	
	public void onFastRegister(final Activity activity);		//游客登录
	
	
}
