/*
 * Tracks which required SDK entry points the game has called, so that a missing integration can be
 * reported. A static map of keys to flags starts with all eight keys false; addRecord sets a key
 * to true, and check collects the keys still false and turns their labels into one message. The
 * empty string from check means every key has been recorded.
 */
package com.dorrivan.integrate.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 必接接口记录统计
 */
public class InterfaceRecordManager {

	
	/*接口记录key*/
	public static final int LOGIN = 0x00;
	
	public static final int PAY = 0x05;
	
	public static final int SET_DATA_BY_ENTER = 0x01;
	public static final int SET_DATA_BY_CREATE = 0x02;
	public static final int SET_DATA_BY_LEVELUP = 0x03;
	public static final int EXIT = 0x07;
	public static final int SWITCH = 0x08;
	public static final int INIT_SDK = 0x06;
	
	/**
	 * Keys start as the eight constants above; addRecord with any other key adds a new entry.
	 */
	private static HashMap<Integer, Boolean> mRecord = new HashMap<Integer, Boolean>();
	
	/**
	 * Labels for each of the eight keys in mRecord, used only when building the message in
	 * getMessage.
	 */
	private static HashMap<Integer, String> mMessage = new HashMap<Integer,String>();
	
	static{
		mRecord.put(LOGIN, false);
		mRecord.put(PAY, false);
		mRecord.put(SET_DATA_BY_ENTER, false);
		mRecord.put(SET_DATA_BY_CREATE, false);
		mRecord.put(SET_DATA_BY_LEVELUP, false);
		mRecord.put(EXIT, false);
		mRecord.put(SWITCH, false);
		mRecord.put(INIT_SDK,false);
		
		mMessage.put(LOGIN, "登录接口");
        mMessage.put(PAY, "支付接口");
        mMessage.put(SET_DATA_BY_ENTER, "上传数据接口（进入游戏）");
        mMessage.put(SET_DATA_BY_CREATE, "上传数据接口（创建角色）");
        mMessage.put(SET_DATA_BY_LEVELUP, "上传数据接口（角色升级）");
        mMessage.put(INIT_SDK, "初始化SDK接口");
		mMessage.put(SWITCH, "设置切换账号监听");
		mMessage.put(EXIT, "退出游戏");
	}
	
	
	/**
	 * Marking is one-way: nothing in this class sets a key back to false.
	 */
	public static void addRecord(Integer key){
		mRecord.put(key, true);
	}
	
	public static boolean hasRecord(Integer key){
		return mRecord.size() > 0 ? mRecord.get(key) : false;
	}
	
	/**
	 * Returns an empty string when no key is false; otherwise it returns the header line followed
	 * by one label per uncalled key.
	 */
	public static String check(){
		
		List<Integer> unused = new ArrayList<Integer>();
		
		if(mRecord != null && mRecord.size()>0){
			
			// HashMap iteration order is unspecified, so the missing interfaces are not listed in
			// key order.
			for(Integer key:mRecord.keySet()){
				if(!mRecord.get(key)){
					unused.add(key);
				}
			}
			
			if(unused.size()>0){
				return getMessage(unused);
			}
		}else{
			return "";
		}
		
		return "";
	}
	
	private static String getMessage(List<Integer> unused){
		
		StringBuilder sBuilder = new StringBuilder();
		
		sBuilder.append("检测到以下必接接口未调用,请检查代码：\n");
		
		for(Integer key:unused){
			sBuilder.append(mMessage.get(key));
			sBuilder.append("\n");
		}
		
		return sBuilder.toString();
	}
}
