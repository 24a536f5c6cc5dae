/*
 * Implements TrackPlattform with empty bodies, so init and the account, payment and economy
 * reports accept the calls but record nothing.
 */
package com.dorrivan.integrate.adanalysis;

import android.content.Context;

/**
 * TD数据上报管理类
 */
public class TrackDataAnalysis implements TrackPlattform {

	@Override
	public void init(Context appContext) {
	}
	

	@Override
	public void registerAccout() {
		//注册账号
	}

	@Override
	public void loginAccout() {
		//游戏注册后，返回一个游戏账号id
	}

	@Override
	public void setPayment() {
	}

	@Override
	public void setEconomy() {
		//钻石余额或等级提升时调用
	}

}
