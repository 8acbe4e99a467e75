/*
 * Stand-in for the gift-code server that the Exchange dialog asks to redeem a code. It refuses every
 * code unless a test's own call (registerForTest) makes one valid; a code is accepted once only.
 */
package com.belletra.giftcode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GiftCodeServer {
	private static final Map<String, Map<String, Integer>> sCodes = new HashMap<String, Map<String, Integer>>();

	/** Makes code valid with its rewards: pay point and amount pairs, e.g. "gold", 50000. */
	public static synchronized void registerForTest(String code, Object... pointAndAmount) {
		Map<String, Integer> rewards = new LinkedHashMap<String, Integer>();
		for (int i = 0; i + 1 < pointAndAmount.length; i += 2) {
			rewards.put((String) pointAndAmount[i], (Integer) pointAndAmount[i + 1]);
		}
		sCodes.put(code, rewards);
	}

	/** @return the rewards of a valid code (which is then used up), null when the code is refused */
	public static synchronized Map<String, Integer> redeem(String code) {
		return sCodes.remove(code);
	}
}
