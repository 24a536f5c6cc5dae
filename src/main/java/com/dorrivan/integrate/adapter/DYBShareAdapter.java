/*
 * Implements IShare with empty methods, so share, parise, invite and launchMarket accept an
 * Activity and their parameters but do nothing. The Activity given to the constructor is kept in a
 * public field that none of these methods read.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.api.IShare;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.ShareParams;

public class DYBShareAdapter implements IShare{
	
	public Activity context;
	public DYBShareAdapter(Activity context)
	{
		this.context = context;
	}
	
	@Override
	public void share(Activity context, ShareParams params) {
	}

	@Override
	public void parise(Activity context, PariseParams params) {		
	}

	@Override
	public void invite(Activity context, InviteParams params) {
	}

	@Override
	public void launchMarket(Activity context) {
		
	}

}
