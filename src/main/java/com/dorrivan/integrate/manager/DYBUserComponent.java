/*
 * Lazily created singleton that forwards account operations to the user adapter built by
 * ComponentFactory. When no adapter exists, login, switchAccount, exit and setData show simulation
 * dialogs, logout calls SDKHelper directly, and the other calls do nothing. In simulation mode,
 * exit first asks InterfaceRecordManager which required interfaces were never called and shows
 * that list instead of the exit prompt.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBUserAdapter;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.ConstantUtil;

public class DYBUserComponent {
	
	private DYBUserAdapter userComponent;
	
	private static DYBUserComponent instance;
	
	private DYBUserComponent(){}
	
	public static DYBUserComponent getInstance(){
		if(instance == null){
			instance = new DYBUserComponent();
		}
		return instance;
	}
	
	/**
	 * Must run before init(Activity); otherwise the adapter is still null and the activity init
	 * forwards nothing.
	 */
	public void init(){
		userComponent = (DYBUserAdapter)ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_USER);
	}
	
	public void init(Activity context){
		if(userComponent != null){
			userComponent.init(context);
		}
	}

	public void login(final Activity context,String exinfo){
		if(userComponent == null){
			SimulateDialog simulateDialog = new SimulateDialog(context, SimulateDialog.TYPE_LOGIN, "登录接口测试",
					"模拟登录信息\n\n测试账号：test2008\n\n测试密码：********", "登录", "取消");
			simulateDialog.show();
		}else{
			userComponent.login(context,exinfo);
		}
	}

    public void switchAccount(Activity context) {
        if(userComponent == null){
            SimulateDialog simulateDialog = new SimulateDialog(context, SimulateDialog.TYPE_SWITCH, "切换账号接口测试",
                    "模拟登录信息\n\n测试账号：test2018\n\n测试密码：********", "登录", "取消");
            simulateDialog.show();
        }else{
            userComponent.switchAccount(context);
        }
    }
	
	public void submitExtraData(Activity context,SubmitExtraDataParams params){
		if(userComponent != null){
			userComponent.submitExtraData(context, params);
		}
	}
	
	public void exit(Activity context){
		if(userComponent == null){
			
			// check returns an empty string when every required interface was recorded, and
			// otherwise a message naming the missing ones.
			String mString = InterfaceRecordManager.check();
			
			if (!TextUtils.isEmpty(mString)) {
				SimulateDialog simulateDialog = new SimulateDialog(context,
						SimulateDialog.TYPE_CHECK, "接口调用检测",InterfaceRecordManager.check()
						, "知道了", "");
				simulateDialog.show();
			} else {
				SimulateDialog simulateDialog = new SimulateDialog(context,
						SimulateDialog.TYPE_EXIT_APP, "提示","是否退出游戏？", "是的", "再玩玩");
				simulateDialog.show();
			}
		}else{
			userComponent.exit(context);
		}
	}
	
	public void setFloatVisible(boolean isVisible){
		if(userComponent != null){
			userComponent.setFloatVisible(isVisible);
		}
	}
	
	public void setData(Activity context,SubmitExtraDataParams params){
		if(userComponent == null){
			showSetDataDialog(context,params);
		}else{
			userComponent.setData(context, params);
		}
	}
	
	public void doAntiAddiction(Activity context){
		if(userComponent != null){
			userComponent.antiAddiction(context);
		}
	}
	
	private void showSetDataDialog(Activity context,SubmitExtraDataParams params){
		String title = "";
		int type = -1;
		// Maps the submit type to a dialog type and title. Level-up shows only a toast, while any
		// other unlisted type keeps type -1 and an empty title.
		switch (params.getSubmitType()){
			case ConstantUtil.ENTER_GAME:
				type = SimulateDialog.TYPE_SET_DATA_BY_ENTER;
				title = "提交信息接口测试(进入游戏)";
				break;
			case ConstantUtil.CREATE_ROLE:
				type = SimulateDialog.TYPE_SET_DATA_BY_CREATE;
				title = "提交信息接口测试(创建角色)";
				break;
			case ConstantUtil.LEVEL_UP:
				type = SimulateDialog.TYPE_SET_DATA_BY_LEVELUP;
				Toast.makeText(context,"角色升级提交数据：\n"+params.toString(), Toast.LENGTH_SHORT).show();
				break;
			case ConstantUtil.EXIT:
				type = SimulateDialog.TYPE_SET_DATA_BY_EXIT;
				title = "提交信息接口测试(退出游戏)";
				break;
			default:
				break;
		}
		// Only level-up skips the dialog, because it already showed a toast above.
		if(type != SimulateDialog.TYPE_SET_DATA_BY_LEVELUP){
			SimulateDialog simulateDialog = new SimulateDialog(context, type,
					title,"以下是提交的信息：\n\n"+params.toString(),"知道了","");
			simulateDialog.show();
		}
	}
	
	public boolean isLoginByQQ(){
		// Simulation mode reports QQ login as true.
		return userComponent == null ? true : userComponent.isLoginByQQ();
	}
	
	public void logout(Activity context){
		if(userComponent == null){
			// Without an adapter, logout goes straight to SDKHelper.onLogout, with no dialog.
			SDKHelper.onLogout();
		}else{
			userComponent.logout(context);
		}
	}
}
