/*
 * Downloads a URL into a named file in the app's external files directory on a new thread, then on
 * the UI thread either opens the package installer on that file or shows a failure toast.
 */
package com.dorrivan.integrate.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorrivan.integrate.util.LogUtil;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;

/**
 * Fetches a new game apk into the app's files and asks the system to install it.
 */
public class DownloadUtil {

	public void download(final Activity activity, final String url, final String fileName) {
		final File file = new File(activity.getExternalFilesDir(null), fileName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done;
				try {
					HttpRequest request = HttpRequest.get(url);
					// HttpRequest.ok is true only for status 200; any other status skips the body
					// and leads to the toast.
					done = request.ok();
					if (done) {
						request.receive(file);
					}
				} catch (HttpRequest.HttpRequestException e) {
					done = false;
				}
				final boolean downloaded = done;
				LogUtil.i("download " + url + " -> " + file + ": " + downloaded);
				// The result is posted back because starting an activity and showing a toast need
				// the main thread here.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (downloaded) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
