package com.belletra.jsbc.thridparty.report;

/**
 * Mission statistics of the analytics SDK.
 */
public abstract class Mission
{
	public abstract void onBegin(String missionId);

	public abstract void onCompleted(String missionId);

	public abstract void onFailed(String missionId, String cause);
}
