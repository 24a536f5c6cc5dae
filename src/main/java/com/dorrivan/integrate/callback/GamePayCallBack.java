/*
 * Payment outcome listener; none of its three methods carries result data.
 */
package com.dorrivan.integrate.callback;

/**
 * 支付回调接口
 * 
 *
 */
public interface GamePayCallBack {
	public void paySuccess() ;
	public void payFail() ;
	public void payCancel() ;
}
