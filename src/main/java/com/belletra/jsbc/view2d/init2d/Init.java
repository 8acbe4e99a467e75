package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Loads and saves the player's data (PlayerInfo) and reads the map and car data that ship in
 * assets (maps.txt, cars.txt).
 */
public class Init {
	/** True while the app switches screens, so the leaving screen's onPause keeps the music. */
	public static boolean Voice = false;

	/** One line of assets/maps.txt. */
	public static class MapData {
		public int id;
		public String name;
		public int circles;
		public int lapLength;
		public int[] reward = new int[3];
		/** For a gold map, the normal map whose first place opens it; -1 for a normal map. */
		public int openedBy;
		public String picture;
	}

	/** One line of assets/cars.txt. */
	public static class CarData {
		public int index;
		public String name;
		public float maxSpeed;
		public float acceleration;
		public float strengSpeed;
		/** The Fee item that buys the car, null for the car every player owns. */
		public String payName;
	}

	/** Maps in gallery order, filled by ReadMap. */
	public static List<MapData> maps = new ArrayList<MapData>();
	/** Cars by index, filled by ReadCar. */
	public static List<CarData> cars = new ArrayList<CarData>();

	/** The player's data file in the app's files folder; MainActivityBase.isNewPlayer looks for it. */
	private static final String PLAYER_DATA = "playerData";

	/**
	 * Fills PlayerInfo from the file "playerData" (java.util.Properties). Without the file, or for a
	 * key it lacks, the new player's starting values stay.
	 */
	public static void load(Context context) {
		Properties p = new Properties();
		if (context.getFileStreamPath(PLAYER_DATA).exists()) {
			try (InputStream in = context.openFileInput(PLAYER_DATA)) {
				p.load(in);
			} catch (IOException e) {
				WLog.e("read playerData failed: " + e);
			}
		}
		PlayerInfo.money = getInt(p, "money", 2000000);
		PlayerInfo.itemSpeedUp = getInt(p, "itemSpeedUp", 0);
		PlayerInfo.itemMissile = getInt(p, "itemMissile", 0);
		PlayerInfo.itemMine = getInt(p, "itemMine", 0);
		PlayerInfo.nitrogen = getInt(p, "nitrogen", 0);
		PlayerInfo.overTime = getInt(p, "overTime", 0);
		PlayerInfo.doublePrize = getInt(p, "doublePrize", 0);
		PlayerInfo.attrace = getInt(p, "attrace", 0);
		PlayerInfo.goldRaceTicket = getInt(p, "goldRaceTicket", 0);
		PlayerInfo.selectedCar = getInt(p, "selectedCar", 0);
		PlayerInfo.MAP_ID = getInt(p, "MAP_ID", 0);
		PlayerInfo.GALLERY_ID = getInt(p, "GALLERY_ID", 0);
		PlayerInfo.Guide = Boolean.parseBoolean(p.getProperty("Guide", "true"));
		PlayerInfo.mGoldGuide = Boolean.parseBoolean(p.getProperty("mGoldGuide", "true"));
		PlayerInfo.mNewPlayerGift = Boolean.parseBoolean(p.getProperty("mNewPlayerGift", "true"));
		PlayerInfo.isVoiceEnable = Boolean.parseBoolean(p.getProperty("isVoiceEnable", "true"));
		PlayerInfo.mLastLoginDate = Long.parseLong(p.getProperty("mLastLoginDate", "0"));
		PlayerInfo.mLastGetGoldNumRack50 = Long.parseLong(p.getProperty("mLastGetGoldNumRack50", "0"));
		PlayerInfo.mLastGetGoldNumRack51 = Long.parseLong(p.getProperty("mLastGetGoldNumRack51", "0"));
		PlayerInfo.mLastGetGoldNumRack52 = Long.parseLong(p.getProperty("mLastGetGoldNumRack52", "0"));

		// Lists are comma separated; a map entry is id:time:ranking, entries separated by ';'.
		PlayerInfo.car.clear();
		for (String s : split(p.getProperty("car", "0"), ",")) {
			PlayerInfo.car.add(Integer.valueOf(s));
		}
		PlayerInfo.streng.clear();
		for (String s : split(p.getProperty("streng", ""), ",")) {
			PlayerInfo.streng.add(Integer.valueOf(s));
		}
		PlayerInfo.map.clear();
		for (String s : split(p.getProperty("map", "0:0:0;50:0:0;51:0:0;52:0:0"), ";")) {
			String[] f = s.split(":");
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("id", Integer.valueOf(f[0]));
			m.put("time", Long.valueOf(f[1]));
			m.put("ranking", Integer.valueOf(f[2]));
			PlayerInfo.map.add(m);
		}
	}

	/** Writes every PlayerInfo field to the file "playerData". */
	public static void save(Context context) {
		Properties p = new Properties();
		p.setProperty("money", "" + PlayerInfo.money);
		p.setProperty("itemSpeedUp", "" + PlayerInfo.itemSpeedUp);
		p.setProperty("itemMissile", "" + PlayerInfo.itemMissile);
		p.setProperty("itemMine", "" + PlayerInfo.itemMine);
		p.setProperty("nitrogen", "" + PlayerInfo.nitrogen);
		p.setProperty("overTime", "" + PlayerInfo.overTime);
		p.setProperty("doublePrize", "" + PlayerInfo.doublePrize);
		p.setProperty("attrace", "" + PlayerInfo.attrace);
		p.setProperty("goldRaceTicket", "" + PlayerInfo.goldRaceTicket);
		p.setProperty("selectedCar", "" + PlayerInfo.selectedCar);
		p.setProperty("MAP_ID", "" + PlayerInfo.MAP_ID);
		p.setProperty("GALLERY_ID", "" + PlayerInfo.GALLERY_ID);
		p.setProperty("Guide", "" + PlayerInfo.Guide);
		p.setProperty("mGoldGuide", "" + PlayerInfo.mGoldGuide);
		p.setProperty("mNewPlayerGift", "" + PlayerInfo.mNewPlayerGift);
		p.setProperty("isVoiceEnable", "" + PlayerInfo.isVoiceEnable);
		p.setProperty("mLastLoginDate", "" + PlayerInfo.mLastLoginDate);
		p.setProperty("mLastGetGoldNumRack50", "" + PlayerInfo.mLastGetGoldNumRack50);
		p.setProperty("mLastGetGoldNumRack51", "" + PlayerInfo.mLastGetGoldNumRack51);
		p.setProperty("mLastGetGoldNumRack52", "" + PlayerInfo.mLastGetGoldNumRack52);
		p.setProperty("car", join(PlayerInfo.car));
		p.setProperty("streng", join(PlayerInfo.streng));
		StringBuilder maps = new StringBuilder();
		for (HashMap<String, Object> m : PlayerInfo.map) {
			if (maps.length() > 0) {
				maps.append(';');
			}
			maps.append(m.get("id")).append(':').append(m.get("time")).append(':').append(m.get("ranking"));
		}
		p.setProperty("map", maps.toString());
		try (OutputStream out = context.openFileOutput(PLAYER_DATA, Context.MODE_PRIVATE)) {
			p.store(out, null);
		} catch (IOException e) {
			WLog.e("write playerData failed: " + e);
		}
	}

	/** Reads assets/maps.txt into maps. */
	public static void ReadMap(Context context) {
		maps.clear();
		for (String[] f : readAsset(context, "maps.txt")) {
			MapData d = new MapData();
			d.id = Integer.parseInt(f[0]);
			d.name = f[1];
			d.circles = Integer.parseInt(f[2]);
			d.lapLength = Integer.parseInt(f[3]);
			for (int i = 0; i < 3; i++) {
				d.reward[i] = Integer.parseInt(f[4 + i]);
			}
			d.openedBy = Integer.parseInt(f[7]);
			d.picture = f[8];
			maps.add(d);
		}
	}

	/** Reads assets/cars.txt into cars. */
	public static void ReadCar(Context context) {
		cars.clear();
		for (String[] f : readAsset(context, "cars.txt")) {
			CarData d = new CarData();
			d.index = Integer.parseInt(f[0]);
			d.name = f[1];
			d.maxSpeed = Float.parseFloat(f[2]);
			d.acceleration = Float.parseFloat(f[3]);
			d.strengSpeed = Float.parseFloat(f[4]);
			d.payName = "-".equals(f[5]) ? null : f[5];
			cars.add(d);
		}
	}

	/** The comma-separated fields of each line of an asset, skipping blank and '#' lines. */
	private static List<String[]> readAsset(Context context, String name) {
		List<String[]> lines = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					lines.add(line.split(","));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("read " + name + " failed", e);
		}
		return lines;
	}

	private static int getInt(Properties p, String key, int def) {
		return Integer.parseInt(p.getProperty(key, "" + def));
	}

	private static String[] split(String s, String sep) {
		return s.length() == 0 ? new String[0] : s.split(sep);
	}

	private static String join(List<Integer> list) {
		StringBuilder b = new StringBuilder();
		for (Integer i : list) {
			if (b.length() > 0) {
				b.append(',');
			}
			b.append(i);
		}
		return b.toString();
	}
}
