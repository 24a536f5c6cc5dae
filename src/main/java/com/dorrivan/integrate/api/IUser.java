package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.SubmitExtraDataParams;

/**
 * Implemented by a platform adapter. Each Activity-taking method expects the Activity that is
 * current at the time of the call.
 */
public interface IUser {

	/**	 初始化
	 * @param activity - 当前的context
	 */
	public void init(Activity activity);
	
	
	/**	 登录相关流程
	 * @param exinfo 游戏登录成功后，要保存的数据
	 */
	public void login(Activity contex, String exinfo);
	
	
	/**	 判断是否通过qq登录
	 * @return 如果登录方式为QQ登录则返回true，否则返回false
	 */
	public boolean isLoginByQQ();
	

	
	/**	 退出游戏
	 */
	public void exit(Activity activity);
	
    /**	 是否显示浮游标,在设置领取游币界面设置为true，其它界面设置为false
     * @param visible
     */
    public void setFloatVisible(boolean visible);
	
	
	
	/**	提交用户信息到平台
	 * @param params 用户角色相关信息参数
	 */
	public void submitExtraData(Activity activity, SubmitExtraDataParams params);
	
	
	/**	完善身份
	 */
	public void antiAddiction(Activity activity);
	
	
	/**	切换账号
	 */
	public void switchAccount(Activity activity);
	
	
	/**	获取角色数据
	 * @param params 用户角色相关信息参数
	 */
	public void setData(Activity activity, SubmitExtraDataParams params);
	


}
