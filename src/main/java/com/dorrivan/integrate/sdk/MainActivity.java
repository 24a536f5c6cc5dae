/*
 * A test screen that forwards the Activity lifecycle and activity results to DYBSDK and starts the
 * SDK once the layout is built. It wires seven buttons to SDK calls (switch account, login, pay,
 * submit role data, like, share, invite), each filled with fixed sample values. Most SDK callbacks
 * report their outcome through the Toast helper, which posts to the UI thread. The back key and
 * onBackPressed both go to exit(), which lets the SDK's exit prompt decide whether the game ends.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;

import java.util.Random;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // DYBSDK gets the saved state straight after super, before any window or view setup in
        // this method.
        super.onCreate(savedInstanceState);
        //调用SDK的onCreate生命周期
        DYBSDK.onCreate(savedInstanceState);
        //设置游戏无标题栏与全屏模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature above must run before this call, because Android rejects window
        // feature requests once content has been set. The layout is found by its name at runtime,
        // so renaming it in resources breaks this lookup without any compile error.
        setContentView(getResources().getIdentifier("cg_test_activity", "layout", getPackageName()));
        initView(); //初始化游戏界面
        // The SDK starts after initView, so every button listener is already in place when the
        // init callback arrives.
        initSdk();
    }

    /**
     * 初始化SDK
     */
    private void initSdk() {
        //初始化SDK
        DYBSDK.initSDK(this, "0.1.0", new GameInitCallBack() {
            // Both init callbacks post their toast through runOnUiThread, so the message shows
            // whichever thread the SDK calls back on.
            @Override
            public void initSuccess() {
                //init success,toast
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化成功！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void initFail() {

                //init fail ,toast
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 初始化界面
     */
    @SuppressWarnings("deprecation")
    public void initView() {
        // Each button id below is looked up by name at runtime, so a renamed id in the layout only
        // shows up when the app runs.
        final Button showLoginbtn = (Button) findViewById(getResources().getIdentifier("login_view_btn", "id", getPackageName()));

        final Button autoLoginBtn = (Button) findViewById(getResources().getIdentifier("login_btn", "id", getPackageName()));

        final Button payBtn = (Button) findViewById(getResources().getIdentifier("pay_btn", "id", getPackageName()));
        final Button bindBtn = (Button) findViewById(getResources().getIdentifier("bind_zone", "id", getPackageName()));

        final Button pariseBtn = (Button) findViewById(getResources().getIdentifier("parise", "id", getPackageName()));

        final Button shareBtn = (Button) findViewById(getResources().getIdentifier("share", "id", getPackageName()));

        final Button inviteBtn = (Button) findViewById(getResources().getIdentifier("invite", "id", getPackageName()));

        showLoginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching accounts reuses the login callback type; on success the token and
                // sub-channel are printed to standard output.
                DYBSDK.switchAccount(MainActivity.this, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult loginResult) {
                        Toast("切换账号成功！");
                        //登陆成功后的token
                        System.out.println("token  ::::::: " + loginResult.getToken()
                                + "subChannel :::::" + loginResult.getSubChannel());
                    }

                    @Override
                    public void loginFail() {
                        Toast("切换账号失败！");
                    }
                });
            }
        });


        autoLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 自动登录账号
                DYBSDK.login(MainActivity.this, "", new GameLoginCallBack() {

                    @Override
                    public void loginSuccess(LoginResult loginResult) {
                        Toast("账号登录成功！");
                    }

                    @Override
                    public void loginFail() {
                        Toast("账号登录失败！");
                    }
                });
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Random is made on each click, and the order id is the decimal text of any
                // 32-bit int, so it may begin with a minus sign.
                Random random = new Random();
                PayParams param = new PayParams();
                //订单号
                param.setOrderId(String.valueOf(random.nextInt()));
                param.setServerId("1002");
                param.setRoleId("3234");
                param.setRoleLevel("99");
                param.setRoleName("UC妹妹");
                param.setMoney("1");
                param.setCoinType("人民币");
                param.setProductId("1350");
                param.setProductName("大礼包");
                param.setProductDesc("");
                //额外参数
                param.setrExInfo("1234567");
                // Only paySuccess, payFail and payCancel show a toast; payTransactionId has an
                // empty body.
                DYBSDK.startPay(MainActivity.this, param, new GameNewPayCallBack() {

                    @Override
                    public void paySuccess() {
                        Toast("支付成功！");
                    }

                    @Override
                    public void payFail() {
                        Toast("支付失败！");
                    }

                    @Override
                    public void payCancel() {
                        Toast("取消支付！");
                    }

                    @Override
                    public void payTransactionId(String transactionId) {

                    }
                });
            }
        });

        // Role data is sent with submit type 1, and neither setData callback gives the user any
        // feedback.
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交角色信息
                SubmitExtraDataParams params = new SubmitExtraDataParams();
                params.setRoleLevel("99");
                params.setRoleId("lyss");
                params.setServerName("天涯过客");
                params.setRoleName("ss");
                //提交类型
                params.setSubmitType(1);
                params.setRoleVIPLevel("34");
                params.setrExInfo("");
                DYBSDK.setData(MainActivity.this, params, new GameSetDataBack() {
                    @Override
                    public void setDataSuccess() {
                    }

                    @Override
                    public void setDataFail() {
                    }
                });
            }
        });

        pariseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PariseParams param = new PariseParams();
                param.setMainFaceUrl("https://fanpage.example/example-game");
                // The like request carries only the main page URL; the three outcomes each map to
                // a toast.
                DYBSDK.parise(MainActivity.this, param, new GamePariseCallBack() {
                    @Override
                    public void pariseSuccess() {
                        Toast("点赞成功！");
                    }

                    @Override
                    public void pariseFail() {
                        Toast("点赞失败！");
                    }

                    @Override
                    public void pariseCancel() {
                        Toast("取消点赞！");
                    }
                });
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams param = new ShareParams();
                // The "logo" drawable is decoded again on every click, on the UI thread, and the
                // bitmap is handed to the share request with channel 1.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("logo", "drawable", getPackageName()));
                param.setShareBitmap(bitmap);
                param.setShareChannel(1);
                DYBSDK.share(MainActivity.this, param, new GameShareCallBack() {
                    @Override
                    public void shareSuccess() {
                        Toast("分享成功！");
                    }

                    @Override
                    public void shareFail() {
                        Toast("分享失败！");
                    }

                    @Override
                    public void shareCancel() {
                        Toast("取消分享！");
                    }
                });
            }
        });

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteParams param = new InviteParams();
                param.setInviteChannel(1);
                param.setInviteImageUrl("http://images.example/invite.png");
                param.setInviteUrl("https://applink.example/invite");
                // The invite request carries channel 1, an image URL and a link URL, and each of
                // the three outcomes shows a toast.
                DYBSDK.invite(MainActivity.this, param, new GameInviteCallBack() {
                    @Override
                    public void inviteSuccess() {
                        Toast("邀请好友成功！");
                    }

                    @Override
                    public void inviteFail() {
                        Toast("邀请好友失败");
                    }

                    @Override
                    public void inviteCancel() {
                        Toast("取消邀请好友！");
                    }
                });
            }
        });
    }


    /**
     * 是否退出游戏
     */
    private void exit() {

        // Only didExit goes on to DYBSDK.onBackPressed; cancelExit does nothing, so the game keeps
        // running after the player declines.
        DYBSDK.exit(MainActivity.this, new GameExitCallBack() {

            @Override
            public void didExit() {
                DYBSDK.onBackPressed();
            }

            @Override
            public void cancelExit() {
            }
        });
    }

    // 自定义方法 Toast
    public void Toast(final String msg) {

        // SDK callbacks can call this helper from any thread, because the toast is always shown
        // from a Runnable posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Here Toast names the android.widget.Toast class, not this method, because Java
                // keeps method names and type names apart.
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Like onPause, this hook runs the framework step first and then forwards to the SDK.
        DYBSDK.onResume();
    }

    /**
     * 将返回结果转交给SDK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on unfiltered, so the SDK sees the result of any activity
        // started for a result from this screen.
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DYBSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown forwards to the SDK before super, the reverse of the other hooks, so the SDK
        // finishes while the activity is still intact.
        DYBSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Not super.onBackPressed, which finishes the activity: the SDK's prompt decides.
        // 是否退出游戏
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press has repeat count 0, so holding back opens the exit
        // prompt once; the repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 是否退出游戏
            exit();
            // Returning true consumes the event, so back goes to exit() here and not through the
            // framework's default handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
