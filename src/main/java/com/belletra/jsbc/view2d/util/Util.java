package com.belletra.jsbc.view2d.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.ycool.game.cr3d.R;

import java.util.HashMap;

/**
 * Shared helpers of the 2D screens: digit images, toasts and the rules on the player's maps.
 */
public class Util {
	/** When set, SelectMap unlocks every map on start. */
	public static boolean unLockAll = false;

	private static final int[] NUM_35 = { R.drawable.num_0, R.drawable.num_1, R.drawable.num_2,
			R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7,
			R.drawable.num_8, R.drawable.num_9 };

	public static boolean isFileExist(String name, Context c) {
		return c.getFileStreamPath(name).exists();
	}

	/**
	 * Replaces the group's children with one digit image a digit of num. Type 1 is the small
	 * digit size, any other type the large one.
	 */
	public static void showNum(ViewGroup group, Context c, long num, int type) {
		group.removeAllViews();
		float density = c.getResources().getDisplayMetrics().density;
		int height = (int) ((type == 1 ? 20 : 30) * density);
		String digits = String.valueOf(Math.abs(num));
		for (int i = 0; i < digits.length(); i++) {
			ImageView iv = new ImageView(c);
			iv.setImageResource(numToImg35(digits.charAt(i) - '0'));
			iv.setAdjustViewBounds(true);
			group.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
		}
	}

	/** Shows ms as mm:ss on four digit images (minutes over 99 show 99). */
	public static void showTime(ImageView minTen, ImageView minOne, ImageView secTen, ImageView secOne,
			long ms, int type) {
		long sec = ms / 1000;
		long min = Math.min(sec / 60, 99);
		sec = sec % 60;
		minTen.setImageResource(numToImg35((int) (min / 10)));
		minOne.setImageResource(numToImg35((int) (min % 10)));
		secTen.setImageResource(numToImg35((int) (sec / 10)));
		secOne.setImageResource(numToImg35((int) (sec % 10)));
	}

	/** The drawable of a digit 0..9. */
	public static int numToImg35(int digit) {
		return NUM_35[digit];
	}

	public static void showToast(Context c, int resId) {
		Toast.makeText(c, c.getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Adds every map of Init.maps that the player does not own, with time 0 and ranking 0.
	 * @return true when a map was added
	 */
	public static boolean unLockAllMap() {
		boolean added = false;
		for (Init.MapData data : Init.maps) {
			if (checkIsHasMap(data.id) == -1) {
				HashMap<String, Object> m = new HashMap<String, Object>();
				m.put("id", Integer.valueOf(data.id));
				m.put("time", Long.valueOf(0));
				m.put("ranking", Integer.valueOf(0));
				PlayerInfo.map.add(m);
				added = true;
			}
		}
		return added;
	}

	/**
	 * @return -1 when the map is not owned, else its stored time (best time of a normal map, start
	 *         of the wait of a gold map, 0 = none)
	 */
	public static long checkIsHasMap(int mapId) {
		HashMap<String, Object> m = getOwnedMap(mapId);
		return m == null ? -1 : Long.parseLong(m.get("time").toString());
	}

	/**
	 * A normal map counts as passed when owned; a gold map when its opening map (openedBy) was won
	 * in first place.
	 */
	public static boolean checkIsSuccess(int mapId) {
		if (isGoldRace(mapId)) {
			Init.MapData data = getMapData(mapId);
			return data != null && returnMapRanking(data.openedBy) == 1;
		}
		return checkIsHasMap(mapId) != -1;
	}

	public static boolean isGoldRace(int mapId) {
		return mapId == 50 || mapId == 51 || mapId == 52;
	}

	public static int galleryID2MapID(int galleryId) {
		return Init.maps.get(galleryId).id;
	}

	/**
	 * @return the gold for places 1 to 3, 0 for other places, negative for an unknown map
	 */
	public static int getMapReward(int mapId, int place) {
		Init.MapData data = getMapData(mapId);
		if (data == null) {
			return -1;
		}
		return place >= 1 && place <= 3 ? data.reward[place - 1] : 0;
	}

	/** @return the best place reached on an owned map, 0 for none or a map not owned */
	public static int returnMapRanking(int mapId) {
		HashMap<String, Object> m = getOwnedMap(mapId);
		return m == null ? 0 : Integer.parseInt(m.get("ranking").toString());
	}

	/** Stores the time of an owned map; a map not owned is left alone. */
	public static void updateMapTime(int mapId, long time) {
		HashMap<String, Object> m = getOwnedMap(mapId);
		if (m != null) {
			m.put("time", Long.valueOf(time));
		}
	}

	/** Stores the best place of an owned map; a map not owned is left alone. */
	public static void updateMapRanking(int mapId, int ranking) {
		HashMap<String, Object> m = getOwnedMap(mapId);
		if (m != null) {
			m.put("ranking", Integer.valueOf(ranking));
		}
	}

	/** @return the data of a map, null for an unknown id */
	public static Init.MapData getMapData(int mapId) {
		for (Init.MapData data : Init.maps) {
			if (data.id == mapId) {
				return data;
			}
		}
		return null;
	}

	private static HashMap<String, Object> getOwnedMap(int mapId) {
		for (HashMap<String, Object> m : PlayerInfo.map) {
			if (Integer.parseInt(m.get("id").toString()) == mapId) {
				return m;
			}
		}
		return null;
	}
}
