/*
 * Pay listener that additionally receives the transaction id as a string.
 */
package com.dorrivan.integrate.callback;

/**
 * 支付回调接口
 * 
 *
 */
public interface GameNewPayCallBack extends GamePayCallBack {
    public void payTransactionId(String transactionId) ;
}
