package com.belletra.jsbc.thridparty.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events of the analytics SDK.
 */
public abstract class Event
{
	/** A new mutable argument map holding key = value; callers add more entries. */
	public static Map<String, Object> create(String key, Object value)
	{
		Map<String, Object> args = new HashMap<String, Object>();
		args.put(key, value);
		return args;
	}

	public abstract void onEvent(Context context, String eventId, Map<String, Object> args);
}
