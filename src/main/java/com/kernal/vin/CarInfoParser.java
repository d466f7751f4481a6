/*
 * Checks a license read from an app asset against the app's package name, label and company_name
 * string, and only if that passes runs a native VIN parse. The parse output is comma-separated
 * "name:value" text, which is turned into a list of one-entry maps, one per field in a fixed
 * Chinese field list. parseCarInfo drives the flow: checkAuth, then the engine, then splitRecords
 * fills keys and values, which buildCarInfoList reads afterwards. Results and intermediate arrays
 * live in instance fields, so calls on one instance share them.
 */
package com.kernal.vin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.kernal.lisence.ModeAuthFileOperate;
import com.kernal.lisence.ModeAuthFileResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarInfoParser {
	/**
	 * Replaced whenever checkAuth finds the asset; otherwise the previous value is kept, initially
	 * a fresh ModeAuthFileResult.
	 */
	private ModeAuthFileResult authResult = new ModeAuthFileResult();
	/**
	 * When true, checkAuth returns 0 without consulting authResult.
	 */
	private Boolean authSkipped = false;
	private String projectCode = "17";
	private String[] recordsSegment;
	private String[] values;
	private String[] keys;

	private VinParseEngine parseEngine;
	private Context context;
	private List<HashMap<String, String>> carInfoList;
	private String parseResult;

	/**
	 * Fixes both the field set and the output order: after a passed check, the returned list holds
	 * one map per name here, 28 in all, whatever fields the engine returns.
	 */
	private String[] chineseNames = { "产地", "品牌", "车系", "车型", "年款", "排量", "座位数",
			"车门数", "生产年份", "厂家名称", "车辆级别", "车辆类型", "上市年份",
			"上市月份", "停产年份", "车型代码", "排放标准", "燃油类型", "车身形式",
			"燃油标号", "销售名称", "指导价格", "驱动方式", "变速箱类型", "变速箱描述",
			"发动机缸数", "发动机型号", "发动机最大功率" };

	public CarInfoParser(Context context) {
		this.context = context;
	}

	/**
	 * Returns the list for vinCode only when checkAuth gives 0. On any other code it prints that
	 * code and returns carInfoList as left by an earlier call, or null if there was none.
	 */
	public List<HashMap<String, String>> parseCarInfo(String devCode,
			String vinCode) {
		if (checkAuth(context, devCode, "SV_ID_VIN_CARWINDOW") == 0) { // 判断结果是合法
			// 将返回结果传递过来int数组的第一个数中
			int[] result = new int[1];
			parseEngine = new VinParseEngine();
			// A new engine is made for each call, and its natives are called in the order b, a(),
			// a(vinCode, result), c.
			parseEngine.b();

			parseEngine.a();

			parseResult = parseEngine.a(vinCode, result);

			// 注销引擎
			parseEngine.c();
			// Strips CR and LF so they do not end up inside keys or values after splitting.
			parseResult = parseResult.replaceAll("\r|\n", "");
			// result[0] 为 0 表示解析成功
			if (result[0] == 0) { // 解析vin码返回成功
				splitRecords();
				buildCarInfoList();
			} else { // 解析vin码失败，各字段置空
				// On a failed parse every field still appears with an empty value, so callers get
				// the same shape as on success.
				carInfoList = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> carInfoItem;
				for (int i = 0; i < chineseNames.length; i++){
					carInfoItem = new HashMap<String, String>();
					carInfoItem.put(chineseNames[i], "");
					carInfoList.add(carInfoItem);
				}
			}
		} else { // 判断结果不合法
			System.out.println("异常返回:"
					+ checkAuth(context, devCode, "SV_ID_VIN_CARWINDOW"));
		}
		return carInfoList;
	}

	/**
	 * Needs splitRecords to have run first. For each field name it scans all keys, so if a name
	 * occurs twice the later value wins, and names the engine did not return get "". Example: keys
	 * [品牌, 车系] with values [X, ""] give {品牌=X}, {车系=}, and "" for the other 26 names.
	 */
	public void buildCarInfoList(){
		carInfoList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> carInfoItem;
		for(int i = 0; i < chineseNames.length; i++){
			carInfoItem = new HashMap<String, String>();
			String chineseName = chineseNames[i];
			for(int j = 0; j < keys.length; j++){
				if (chineseName.equals(keys[j])){
					carInfoItem.put(keys[j], values[j]);
				}
			}
			if (carInfoItem.get(chineseName)==null || carInfoItem.get(chineseName).equals("")){
				carInfoItem.put(chineseName, "");
			}
			carInfoList.add(carInfoItem);
		}
	}
	/**
	 * Example: "品牌:X,年款:" gives keys [品牌, 年款] and values [X, ""]. The -1 limit keeps a trailing
	 * empty value. A segment with no colon gets the value "", and only the text between the first
	 * and second colon is kept.
	 */
	public void splitRecords() {
		// 以逗号分隔字符串，每段再以冒号分为名称和值
		recordsSegment = new String[parseResult.split(",").length];
		for (int i = 0; i < parseResult.split(",").length; i++) {
			recordsSegment[i] = parseResult.split(",")[i];
		}
		keys = new String[recordsSegment.length];
		values = new String[recordsSegment.length];
		for (int i = 0; i < recordsSegment.length; i++) {
			String[] pair = recordsSegment[i].split(":", -1);
			keys[i] = pair[0];
			values[i] = pair.length > 1 ? pair[1] : "";
		}
	}

	/**
	 * Returns 0 on a pass or when authSkipped is set. Returns -1 when isCheckPRJMode rejects
	 * projectCode, and -10600 when the app label or company_name cannot be read. Otherwise it
	 * returns the code from isCheckPRJOK or isCheckTemplatetypeOK, checked in that order.
	 */
	public int checkAuth(Context context, String deviceKey,
			String templateType) {
		String readString = readAssetFile(context.getAssets(),
				"smartvisition.lsc");
		if (readString != null) {
			ModeAuthFileOperate modeAuth = new ModeAuthFileOperate();
			authResult = modeAuth.ReadAuthFile(readString);
		} else {
			System.out.println("读取不到smartvisition.lsc文件");
		}
		int checkresult;
		if (authSkipped) {
			checkresult = 0;
		} else {
			if (authResult.isCheckPRJMode(projectCode)) {
				String appType = context.getPackageName();
				String appName = null;
				String companyName = null;
				try {
					PackageInfo packageInfo = null;
					try {
						packageInfo = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
					}
					appName = packageInfo.applicationInfo
							.loadLabel(context.getPackageManager())
							.toString();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				try {
					int companyId = context.getResources().getIdentifier(
							"company_name", "string",
							context.getPackageName());
					companyName = context.getResources()
							.getString(companyId);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					// company_name must exist as a string resource of the app. Without it,
					// getIdentifier yields 0, getString throws, a toast is shown and the result
					// becomes -10600.
					Toast.makeText(context, "在strings文件中未找到company_name字段",
							Toast.LENGTH_LONG).show();
				}
				if (appName == null || companyName == null) {
					checkresult = -10600;
				} else {
					checkresult = authResult.isCheckPRJOK(projectCode,
							deviceKey, appType, appName, companyName);
				}
				// The template check runs only after the project check returns 0.
				if (checkresult == 0) {
					checkresult = authResult.isCheckTemplatetypeOK(templateType);
				}

			} else {
				checkresult = -1;
			}
		}
		return checkresult;
	}

	/**
	 * Reads the asset under the SmartVisition folder into a string using the platform default
	 * charset, and returns null on any exception.
	 */
	private String readAssetFile(AssetManager assetManager, String assetName) {
		String content = null;
		try {
			InputStream is = assetManager.open("SmartVisition/" + assetName);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			is.close();
			content = new String(buffer);
		} catch (IOException ex) {
		} catch (Exception ex) {
		}
		return content;
	}
}
