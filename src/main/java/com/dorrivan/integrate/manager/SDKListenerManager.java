/*
 * Keeps at most one game callback of each of twelve kinds in plain fields. Eleven kinds have a
 * setter that overwrites the stored one; every kind has a getter that returns the latest value, or
 * null if none was stored. The fields are neither volatile nor guarded by a lock, so a callback
 * set on one thread is only guaranteed visible on another through some outside synchronization.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * Holds the game's callbacks, one of each kind; a new one replaces the last.
 */
public class SDKListenerManager {

	/**
	 * Every field starts null and no default callback is put in, so whoever reads a getter has to
	 * handle null.
	 */
	private GameInitCallBack initCallBack;
	private GameLoginCallBack loginCallBack;
	private GameLogoutCallback logoutCallback;
	private GameExitCallBack exitCallBack;
	private GamePayCallBack payCallBack;
	private GameSetDataBack setDataBack;
	private GameSubmitDataCallBack submitDataCallBack;
	private GameAntiAddictionCallBack antiAddictionCallBack;
	private GameShareCallBack shareCallBack;
	private GamePariseCallBack pariseCallBack;
	private GameInviteCallBack inviteCallBack;
	private SDKSwitchCallBack switchCallBack;

	public GameInitCallBack getInitCallBack() {
		return initCallBack;
	}

	/**
	 * Passing null clears this kind, so the getter returns null again.
	 */
	public void setInitCallBack(GameInitCallBack initCallBack) {
		this.initCallBack = initCallBack;
	}

	public GameLoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(GameLoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public GameLogoutCallback getLogoutCallback() {
		return logoutCallback;
	}

	/**
	 * The setter spells it CallBack and the getter Callback; both act on the same logoutCallback
	 * field.
	 */
	public void setLogoutCallBack(GameLogoutCallback logoutCallback) {
		this.logoutCallback = logoutCallback;
	}

	public GameExitCallBack getExitCallBack() {
		return exitCallBack;
	}

	public void setExitCallBack(GameExitCallBack exitCallBack) {
		this.exitCallBack = exitCallBack;
	}

	public GamePayCallBack getPayCallBack() {
		return payCallBack;
	}

	public void setPayCallBack(GamePayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	public GameSetDataBack getSetDataBack() {
		return setDataBack;
	}

	/**
	 * Stores a GameSetDataBack, a separate kind from the submit-data callback held in
	 * submitDataCallBack.
	 */
	public void setSetDataBack(GameSetDataBack setDataBack) {
		this.setDataBack = setDataBack;
	}

	/**
	 * This kind has a getter only; no method in this class assigns submitDataCallBack.
	 */
	public GameSubmitDataCallBack getSubmitDataCallBack() {
		return submitDataCallBack;
	}

	public GameAntiAddictionCallBack getAntiAddictionCallBack() {
		return antiAddictionCallBack;
	}

	public void setAntiAddictionCallBack(GameAntiAddictionCallBack antiAddictionCallBack) {
		this.antiAddictionCallBack = antiAddictionCallBack;
	}

	public GameShareCallBack getShareCallBack() {
		return shareCallBack;
	}

	public void setShareCallBack(GameShareCallBack shareCallBack) {
		this.shareCallBack = shareCallBack;
	}

	public GamePariseCallBack getPariseCallBack() {
		return pariseCallBack;
	}

	public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
		this.pariseCallBack = pariseCallBack;
	}

	public GameInviteCallBack getInviteCallBack() {
		return inviteCallBack;
	}

	public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
		this.inviteCallBack = inviteCallBack;
	}

	public SDKSwitchCallBack getSwitchCallBack() {
		return switchCallBack;
	}

	public void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
		this.switchCallBack = switchCallBack;
	}
}
