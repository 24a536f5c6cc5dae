/*
 * Declares the tracking calls an ad adapter exposes: init with the application Context, then
 * account registration, login, payment and virtual-economy reports, none of which take arguments
 * or return values.
 */
package com.dorrivan.integrate.api;

import android.content.Context;

public interface IAd {
	
	public void init(final Context appContext);
	
	/**	注册账号(role account)，TD此接口是为了衡量一个应用自有游戏账号/用户体系的价值
	 *	调用时机：游戏注册后，当游戏有自己用户系统时调用，返回用户角色
	 */
	public void registerAccout();

	/**	登录账号(account)，游戏有独立账号体系调用的
	 *	调用时机：游戏登录后。返回一个游戏账号id
	 */	
	public void loginAccout();
	
	
	/**	充值，玩家虚拟货币兑换为现实货币
	 *	调用时机：游戏发生充值行为时
	 */
	public void setPayment();
	
	/**	将钻石、货币、积分等产生的余额和失去情况进行记录，使用自定义事件分析消费系统 
	 *	做经济模型分析。虚拟货币（钻石、金币等）产出投放和消耗情况
	 *	调用时机：钻石余额或等级提升时调用
	 */
	public void setEconomy();
	
}
