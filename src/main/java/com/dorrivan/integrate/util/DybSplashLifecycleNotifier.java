/*
 * Lazily created singleton that forwards splash-screen activity lifecycle events to a listener,
 * which is loaded by reflection when the instance is built. If loading fails, the listener stays
 * null and each forwarding method does nothing, so callers can invoke them unconditionally. The
 * listener is fixed for the life of the singleton.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.integrate.callback.DybSplashLifecycleListener;

public class DybSplashLifecycleNotifier {

	private static DybSplashLifecycleNotifier mIntance;
	private DybSplashLifecycleListener mListener;

	private DybSplashLifecycleNotifier() {
		if (mListener == null) {
			mListener = initListener();
		}
	}

	public static DybSplashLifecycleNotifier getIntance() {
		if (mIntance == null) {
			mIntance = new DybSplashLifecycleNotifier();
		}
		return mIntance;
	}

	/**
	 * Any failure, whether the class can't be found, instantiated or cast, is printed and yields
	 * null.
	 */
	private DybSplashLifecycleListener initListener() {
		DybSplashLifecycleListener listener = null;
		try {
			Class<?> clazz = Class.forName("");
			listener = (DybSplashLifecycleListener) clazz.newInstance();
		} catch (Exception e) {
			System.out.println("");
			e.printStackTrace();
			System.out.println("");
		}
		return listener;
	}

	/**
	 * Arguments are passed through unchanged.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		if (mListener != null) {
			mListener.onCreate(activity, savedInstanceState);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (mListener != null) {
			mListener.onNewIntent(activity, intent);
		}
	}

	public void onPause(Activity activity) {
		if (mListener != null) {
			mListener.onPause(activity);
		}
	}

	public void onResume(Activity activity) {
		if (mListener != null) {
			mListener.onResume(activity);
		}
	}

	public void onStart(Activity activity) {
		if (mListener != null) {
			mListener.onStart(activity);
		}
	}

	public void onRestart(Activity activity) {
		if (mListener != null) {
			mListener.onRestart(activity);
		}
	}

	public void onStop(Activity activity) {
		if (mListener != null) {
			mListener.onStop(activity);
		}
	}

	public void onDestroy(Activity activity) {
		if (mListener != null) {
			mListener.onDestroy(activity);
		}
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (mListener != null) {
			mListener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

}
