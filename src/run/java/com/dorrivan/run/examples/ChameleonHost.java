/*
 * Drives the DiyibojuheChannelAPI plug-in one step per example command, passing the current
 * activity to each call. The plug-in is kept in a static field, so it survives between commands.
 * config must run first to create and configure it; any other named step before that throws on the
 * null field, and DemoSession prints the error. Each callback prints the step together with the
 * code and JSON it was answered with.
 */
package com.dorrivan.run.examples;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.diyibojuhe.DiyibojuheChannelAPI;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * The chameleon host's part for the DiyibojuheChannelAPI plug-in, one step a call on the current
 * activity (the run script's "example ChameleonHost STEP [ARG]"); every IDispatcherCb answer is
 * printed with its code and JSON. Steps: config (loads the plug-in with its channel config), onCreate,
 * init, login, upload ACTION_TYPE, buy [FEN], exit, logout, and the lifecycle calls start, resume,
 * pause, stop, restart, destroy, newIntent, activityResult REQUEST RESULT, permissionsResult.
 */
public class ChameleonHost {

    /**
     * A fixed identity shared by upload and buy, so both describe the same role on the same
     * server.
     */
    private static final String SERVER_ID = "1";
    private static final String ROLE_ID = "10001";
    private static final String ROLE_NAME = "hero";
    private static DiyibojuheChannelAPI plugin;

    public static void run(Activity current, String[] args) {
        // A step is required: "example ChameleonHost" with no step throws an index error.
        String step = args[0];
        // Captures the step, so an answer that arrives later still names the step that asked for
        // it.
        IDispatcherCb cb = (code, json) -> System.out.println("chameleon " + step + " -> code " + code + " " + json);
        switch (step) {
            case "config":
                plugin = new DiyibojuheChannelAPI();
                Map<String, String> config = new HashMap<>();
                config.put("CHANNEL_ID", "100");
                config.put("GAME_CHANNEL_ID", "100001");
                config.put("GAME_ID", "1001");
                config.put("PAY_SIGN", "demoPaySign");
                config.put("RATE", "10");
                // The config goes in as a JSON object of strings, and initCfg runs after it so the
                // values are set by then.
                plugin.setConfigJson(new JSONObject(config));
                plugin.initCfg();
                break;
            case "onCreate":
                plugin.onCreate(current);
                break;
            case "init":
                plugin.init(current, false, cb);
                break;
            case "login":
                // The third argument prints when the plug-in reports an account logout.
                plugin.login(current, cb, () -> System.out.println("chameleon onAccountLogout"));
                break;
            case "upload":
                UserUploadParam user = new UserUploadParam();
                // upload needs an integer ACTION_TYPE as its second word; without one it throws.
                user.setActionType(Integer.parseInt(args[1]));
                user.setServerId(SERVER_ID);
                user.setServerName("S1");
                user.setRoleId(ROLE_ID);
                user.setRoleName(ROLE_NAME);
                user.setRoleLevel(12);
                user.setPartyName("guild");
                user.setVipLevel(3);
                user.setBalance(500);
                // The creation time in seconds, taken from the current time in milliseconds.
                user.setRoleCreateTime(System.currentTimeMillis() / 1000);
                plugin.uploadUserData(current, user);
                break;
            case "buy":
                PayParam pay = new PayParam();
                // The cp prefix plus the current milliseconds gives each buy a fresh order id.
                pay.setOrderId("cp" + System.currentTimeMillis());
                pay.setRoleId(ROLE_ID);
                pay.setRoleName(ROLE_NAME);
                pay.setServerId(SERVER_ID);
                pay.setProductName("60 gems");
                pay.setPayInfo("60 gems for the test");
                pay.setProductCount(1);
                // The amount in fen, 650 unless given, so "example ChameleonHost buy 100" sends
                // 100.
                pay.setRealPayMoney(args.length > 1 ? Integer.parseInt(args[1]) : 650);
                plugin.buy(current, pay, cb);
                break;
            case "exit":
                plugin.exit(current, cb);
                break;
            case "logout":
                plugin.logout(current, cb);
                break;
            case "start":
                plugin.onStart(current);
                break;
            case "resume":
                plugin.onResume(current);
                break;
            case "pause":
                plugin.onPause(current);
                break;
            case "stop":
                plugin.onStop(current);
                break;
            case "restart":
                plugin.onRestart(current);
                break;
            case "destroy":
                plugin.onDestroy(current);
                break;
            case "newIntent":
                // Passes again the intent the activity was started with.
                plugin.onNewIntent(current, current.getIntent());
                break;
            case "activityResult":
                // The request and result codes come from the second and third words, and no data
                // intent is passed.
                plugin.onActivityResult(current, Integer.parseInt(args[1]), Integer.parseInt(args[2]), null);
                break;
            case "permissionsResult":
                // Request code 0 with empty permission and result arrays.
                plugin.onRequestPermissionsResult(current, 0, new String[0], new int[0]);
                break;
            default:
                System.out.println("chameleon: no step " + step);
        }
    }
}
