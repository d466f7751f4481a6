package com.kernal.vin;

/**
 *解析引擎JNI接口，通过调用解析函数获取解析结果
 */
public class VinParseEngine {
	static{
		// The library loads once, when the class is first used. If it is missing, an
		// UnsatisfiedLinkError is thrown.
		System.loadLibrary("VinParseEngine");
		
	}
	/**
	 *功能：解析引擎初始化
	 */
	public native int b();
	
	public native String a();

	/**
	 *功能：解析vin码
	 *@param vinCode 待解析的vin码
	 *@param result result[0] 为 0 表示解析成功
	 *@return String 返回以逗号分隔的“名称:值”解析结果
	 */
	public native String a(String vinCode, int[] result);
	
	/**
	 *功能:注销解析引擎
	 */
	public native int c();
}
