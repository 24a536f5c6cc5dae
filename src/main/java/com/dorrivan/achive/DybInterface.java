/*
 * Exposed to WebView JavaScript to report a payment outcome to the SDK's pay callback and then
 * close the SimulatePyDlg hosting the page.
 */
package com.dorrivan.achive;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dorrivan.integrate.api.SDKDYB;

public class DybInterface {

    private SimulatePyDlg dialog;

    public DybInterface(SimulatePyDlg dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void onResult(String result) {

        if (SDKDYB.getInstance().getPayCallBack() != null) {
            // A null or empty result counts as success; any other string counts as failure.
            if (TextUtils.isEmpty(result)) {
                SDKDYB.getInstance().getPayCallBack().paySuccess();
            } else {
                SDKDYB.getInstance().getPayCallBack().payFail();
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
