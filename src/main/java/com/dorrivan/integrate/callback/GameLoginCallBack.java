/*
 * Listener receiving the LoginResult on success, or a bare failure notice.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.LoginResult;

/**
 * 登录回调接口
 * 
 *
 */
public interface GameLoginCallBack {
    public void loginSuccess(LoginResult result) ;
    public void loginFail() ;
}
