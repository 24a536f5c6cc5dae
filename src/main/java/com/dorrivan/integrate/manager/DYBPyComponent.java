/*
 * Lazily created singleton that wraps the payment adapter built by ComponentFactory in init and
 * forwards payment calls to it. When no adapter exists, because init was not called or the factory
 * returned none, expandablePay shows a dialog echoing its parameters, qzonePay shows a toast, and
 * py does nothing. isSimulate reports that mode.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBPayAdapter;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.HashMap;

public class DYBPyComponent {
	
	/**
	 * Null until init runs, and it stays null if the factory returns null; that null is what
	 * selects simulation mode.
	 */
	private DYBPayAdapter pyComponent;
	
	private static DYBPyComponent instance;
	
	private DYBPyComponent(){}
	
	public static DYBPyComponent getInstance(){
		if(instance == null){
			instance = new DYBPyComponent();
		}
		return instance;
	}
	
	public void init(){
		pyComponent = (DYBPayAdapter)ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_PY);
	}

	/**
	 * Unlike the other two payment calls, this one has no simulation fallback and no main-thread
	 * check.
	 */
	public void py(Activity context,PayParams param){
		if(pyComponent != null){
			pyComponent.pay(context,param);
		}
	}
	
	/**    
	 * 是否模拟数据
	 */
	public boolean isSimulate(){
		return pyComponent == null ? true : false;
	}
	
	public void expandablePay(final Activity context,HashMap<String, String> params){
		// Calls made off the main thread show a toast and stop. showToast posts through
		// runOnUiThread, so the toast still appears from a background thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			showToast(context,"请在主线程调用！");
			return;
		}
		if(params == null){
			showToast(context,  "参数不能为空！");
			return;
		}
		if(pyComponent == null){
			SimulateDialog simulateDialog = new SimulateDialog(context, SimulateDialog.TYPE_HINT,
					"拓展支付","以下是传入的参数：\n\n"+params.toString(),"知道了","");
			simulateDialog.show();
		}else{
			pyComponent.expandablePay(context,params);
		}
	}
	
	public void qzonePay(final Activity context,final String serviceId,String roleId){
		if (Looper.myLooper() != Looper.getMainLooper()) {
			showToast(context,"请在主线程调用！");
			return;
		}
		if(TextUtils.isEmpty(serviceId)){
			showToast(context,  "请传入大区ID！");
			return;
		}
		if(TextUtils.isEmpty(roleId)){
			showToast(context,  "请传入角色ID！");
			return;
		}
		if(pyComponent == null){
			// In simulation mode the call only echoes the zone and role IDs back in a toast.
			showToast(context,  "购买黄钻礼包调用成功: [serviceId="+serviceId+", roleId="+roleId+"]");
		}else{
			pyComponent.qzonePay(context,serviceId,roleId);
		}
	}
	
	private void showToast(final Activity context,final String msg){
		if(context != null){
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
