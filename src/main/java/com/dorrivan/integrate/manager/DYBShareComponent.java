/*
 * Singleton that forwards sharing, praise, invite and app-market launch to the share adapter built
 * by ComponentFactory in init. The instance is created under a class-level lock with a second null
 * check, so concurrent first calls build only one. Each forwarding method does nothing when init
 * has not run or the factory returned no adapter.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBShareAdapter;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.util.ConstantUtil;

public class DYBShareComponent {
	
	/**
	 * Null until init runs; every public method below checks it before forwarding.
	 */
	private DYBShareAdapter shareComponent;
	
	private static DYBShareComponent instance;
	
	private DYBShareComponent(){}
	
	public static DYBShareComponent getInstance(){
		if(instance == null){
			synchronized(DYBShareComponent.class){
				if(instance == null){
					instance = new DYBShareComponent();
				}
			}
		}
		return instance;
	}
	
	public void init(){
		shareComponent = (DYBShareAdapter)ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_SHARE);
	}

	public void share(Activity context,ShareParams params){
		if(shareComponent != null){
			shareComponent.share(context,params);
		}
	}
	
	public void parise(Activity context,PariseParams params){
		if(shareComponent != null){
			shareComponent.parise(context, params);
		}
	}
	
	public void invite(Activity context,InviteParams params){
		if(shareComponent != null){
			shareComponent.invite(context, params);
		}
	}
	
	public void launchMarket(Activity activity){
		if(shareComponent != null){
			shareComponent.launchMarket(activity);
		}
	}
	
	
}
