/*
 * Declares the social actions an adapter must handle for an Activity: sharing, parise and
 * inviting, each with its own parameter object, plus launching the app store entry.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.ShareParams;

public interface IShare {

	/** IShareAdapter -- 处理分享 */
	public void share(Activity context, ShareParams params);

	/** IShareAdapter -- 处理赞 */
	public void parise(Activity context, PariseParams params);

	/** IShareAdapter -- 处理邀请 */
	public void invite(Activity context, InviteParams params);

	/** IShareAdapter -- 应用商店启动应用 */
	public void launchMarket(Activity context);
}
