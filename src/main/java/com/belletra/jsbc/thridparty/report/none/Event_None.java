package com.belletra.jsbc.thridparty.report.none;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Event;

import java.util.Map;

/**
 * No analytics SDK: the call is only logged.
 */
public class Event_None extends Event
{
	@Override
	public void onEvent(Context context, String eventId, Map<String, Object> args)
	{
		ZLog.d("event: " + eventId + " " + args);
	}
}
