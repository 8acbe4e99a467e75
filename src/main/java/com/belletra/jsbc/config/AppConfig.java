package com.belletra.jsbc.config;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;

/**
 * Build switches of the app.
 */
public final class AppConfig
{
	public static final Report.ReportSdkType REPORT_SDK = Report.ReportSdkType.NONE;
	public static final Fee.PaySdkType FEE_SDK = Fee.PaySdkType.GAME_BASE;
	/** The purchase check stays in force: items priced in money go through the billing SDK. */
	public static final boolean ENABLE_FEE = true;
	public static final boolean ENABLE_DEBUG_WINDOW = false;
}
