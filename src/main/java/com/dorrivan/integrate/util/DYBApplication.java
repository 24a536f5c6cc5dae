/*
 * Application base class that forwards its lifecycle to a proxy listener named in manifest
 * meta-data, and installs a process-wide crash logger. Android calls attachBaseContext before
 * onCreate, and that is where the listener is built by reflection. onCreate and
 * onConfigurationChanged can then forward to it, and forwarding is skipped when it couldn't be
 * built. onCreate registers this instance with SDKDYB and LifecycleCallbacks before the proxy's
 * onProxyCreate runs.
 */
package com.dorrivan.integrate.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.dorrivan.integrate.api.IApplicationListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.plugin.PluginApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class DYBApplication extends PluginApplication {

	private static final String PROXY_NAME = "DYB_APPLICATION_PROXY_NAME";
	
	private IApplicationListener listener;

	/** The handler set before this application's, which still ends the process. */
	private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Logs the stack trace first, then passes the throwable on to the earlier handler so it can
     * still end the process; with no earlier handler only the log is written.
     */
    Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable ex) {
            writeErrorLog(ex);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    };

	@Override
	public void onCreate() {
		super.onCreate();
		SDKDYB.getInstance().setApplication(this);
		LifecycleCallbacks.init(this);
        // The previous handler must be read before the new one is installed; reading it afterwards
        // would make the handler delegate to itself forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
		if (listener != null) {
			listener.onProxyCreate();
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		listener = initProxyApplication();
		if (listener != null) {
			listener.onProxyAttachBaseContext(base);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (listener != null) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Creates the class named under PROXY_NAME with its no-argument constructor. When the key is
	 * missing, getMetaData returns the marker metaDataNotFound, which Class.forName can't load, so
	 * the current listener field is kept, null on the first attach.
	 */
	private IApplicationListener initProxyApplication() {
		String proxyAppName = DeviceUtil.getMetaData(this, PROXY_NAME);
		IApplicationListener listener;
		try {
			Class<?> clazz = Class.forName(proxyAppName);
			listener = (IApplicationListener) clazz.newInstance();
		} catch (Exception e) {
			System.out.println("");
			e.printStackTrace();
			System.out.println("");
			listener = this.listener;
		}
		return listener;
	}


    /**
     * Prints the stack trace into an in-memory buffer, converts it to a String with the platform
     * default charset, and writes it to the error log.
     */
    protected void writeErrorLog(Throwable ex) {
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        String info = null;
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            info = new String(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (printStream != null) printStream.close();
                if (baos != null) baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(ConstantUtil.TAG, "App Crash Info ： ");
        Log.e(ConstantUtil.TAG, info);
    }
}
