/*
 * Builds a set of shared static reporting handlers once per process. init passes the chosen SDK
 * type to make, which fills the public static fields that callers then use directly. With NONE,
 * each field gets its matching _None class, except mission, which gets an AdsMission that shows
 * ads when a mission completes or fails. The fields stay null until init runs.
 */
package com.belletra.jsbc.thridparty.report;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.ads.AdsMission;
import com.belletra.jsbc.thridparty.report.none.Account_None;
import com.belletra.jsbc.thridparty.report.none.Base_None;
import com.belletra.jsbc.thridparty.report.none.Event_None;
import com.belletra.jsbc.thridparty.report.none.Item_None;
import com.belletra.jsbc.thridparty.report.none.Pay_None;
import com.belletra.jsbc.thridparty.report.none.Purchase_None;

/**
 * 统计分析类
 */
public final class Report {
	public enum ReportSdkType {
		NONE,
	}

	public static Base base;
	public static Account account;
	public static Pay pay;
	public static Item item;
	public static Mission mission;
	public static Event event;
	public static Purchase purchase;
	/**
	 * Guards init so that make runs only once. It is set only after make returns, so if make
	 * throws, a later init call tries again.
	 */
	private static boolean mCreated;
	
	/**
	 * 初始化三方SDK
	 */
	public static void init(Context context, ReportSdkType type, String appId, String partenerId) {
		if (!mCreated) {
			make(context, type, appId, partenerId);
			mCreated = true;
		}
	}
	
	public static void setDebugMode(boolean enable) {
		if (enable) {
			ZLog.enable();
		} else {
			ZLog.disable();
		}
	}
	
	private static void make(Context context, ReportSdkType type, String appId, String partenerId) {
		switch (type) {
		case NONE:
			makeNone();
			break;
		default:
			// The single enum value has its own case, so this branch is reached only if a
			// ReportSdkType is added without a matching case here.
			throw new RuntimeException("错误的数据分析SDK类型: " + type);
		}
	}
	
	private static void makeNone() {
		base = new Base_None();
		account = new Account_None();
		pay = new Pay_None();
		item = new Item_None();
		mission = new AdsMission();
		event = new Event_None();
		purchase = new Purchase_None();
	}
}
