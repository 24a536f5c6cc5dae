/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the plug-in's base class. The host hands it the channel's
 * config JSON (setConfigJson), then calls initCfg, onCreate and the rest; its own parts do nothing more.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

public abstract class SingleSDK {

    public static class Config {
        public String rate;
    }

    protected final Config config = new Config();
    protected String mChannelId;
    protected String mGameChannelId;
    protected IAccountActionListener accountActionListener;
    private JSONObject configJson = new JSONObject();

    public void setConfigJson(JSONObject json) {
        configJson = json;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void initCfg() {
        mChannelId = configJson.optString("CHANNEL_ID");
        mGameChannelId = configJson.optString("GAME_CHANNEL_ID");
        SdkInfo.getInstance().setGameId(configJson.optString("GAME_ID"));
        SdkInfo.getInstance().setPaySign(configJson.optString("PAY_SIGN"));
    }

    public abstract void init(Activity activity, boolean isLandscape, IDispatcherCb cb);

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        accountActionListener = listener;
    }

    public void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
    }

    public void uploadUserData(Activity activity, UserUploadParam userParam) {
    }

    public void exit(Activity activity, IDispatcherCb cb) {
    }

    public void logout(Activity activity, IDispatcherCb cb) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
