package com.belletra.jsbc.view2d.init2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The player's saved data. Init.load fills it and Init.save writes it back.
 */
public class PlayerInfo {
	public static int money;
	public static int itemSpeedUp;
	public static int itemMissile;
	public static int itemMine;
	public static int nitrogen;
	public static int overTime;
	public static int doublePrize;
	public static int attrace;
	public static int goldRaceTicket;
	/** Index of the car that races. */
	public static int selectedCar;

	/** Indexes of the cars owned. */
	public static List<Integer> car = new ArrayList<Integer>();
	/** One entry a held enhancement, holding the index of the car it raises. */
	public static List<Integer> streng = new ArrayList<Integer>();
	/** One entry an owned map, with keys "id", "time" (ms) and "ranking". */
	public static List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

	public static int MAP_ID;
	public static int GALLERY_ID;
	public static boolean Guide;
	public static boolean mGoldGuide;
	public static boolean mNewPlayerGift;
	public static boolean isVoiceEnable;
	public static long mLastLoginDate;
	public static long mLastGetGoldNumRack50;
	public static long mLastGetGoldNumRack51;
	public static long mLastGetGoldNumRack52;

	public static int getMoney() {
		return money;
	}

	public static void setMoney(int money) {
		PlayerInfo.money = money;
	}

	public static int getItemSpeedUp() {
		return itemSpeedUp;
	}

	public static void setItemSpeedUp(int num) {
		itemSpeedUp = num;
	}

	public static int getItemMissile() {
		return itemMissile;
	}

	public static void setItemMissile(int num) {
		itemMissile = num;
	}

	public static int getItemMine() {
		return itemMine;
	}

	public static void setItemMine(int num) {
		itemMine = num;
	}

	public static int getNitrogen() {
		return nitrogen;
	}

	public static void setNitrogen(int num) {
		nitrogen = num;
	}

	public static int getOverTime() {
		return overTime;
	}

	public static void setOverTime(int num) {
		overTime = num;
	}

	public static int getDouble() {
		return doublePrize;
	}

	public static void setDouble(int num) {
		doublePrize = num;
	}

	public static int getAttrace() {
		return attrace;
	}

	public static void setAttrace(int num) {
		attrace = num;
	}

	public static int getGoldRaceTicket() {
		return goldRaceTicket;
	}

	public static void setGoldRaceTicket(int num) {
		goldRaceTicket = num;
	}

	public static int getSelectedCar() {
		return selectedCar;
	}

	public static void setSelectedCar(int index) {
		selectedCar = index;
	}
}
