/*
 * Listener for data-upload outcomes: success, failure or cancel, carrying no data.
 */
package com.dorrivan.integrate.callback;

/**
 * 数据上传回调接口
 * 
 *
 */
public interface GameSubmitDataCallBack {
	public void submitDataSuccess() ;
	public void submitDataFail() ;
	public void submitDataCancel() ;

}
