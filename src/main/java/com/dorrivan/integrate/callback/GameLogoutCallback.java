/*
 * Single-method listener notified once the account has logged out.
 */
package com.dorrivan.integrate.callback;

/**
 * 退出账号回调接口
 *
 */
public interface GameLogoutCallback {
    public void onLogout() ;
}
