/*
 * Implements IAd with empty methods, so the init, account, payment and economy calls the interface
 * lists are accepted and do nothing.
 */
package com.dorrivan.integrate.adapter;

import android.content.Context;

import com.dorrivan.integrate.api.IAd;

public class DYBAdAdapter implements IAd {

	@Override
	public void init(Context appContext) {
	}

	@Override
	public void registerAccout() {
	}

	@Override
	public void loginAccout() {
	}

	@Override
	public void setPayment() {
	}

	@Override
	public void setEconomy() {
		
	}

}
