/*
 * Tests the static Util rules over PlayerInfo's map list and Init's saving and loading of the
 * playerData file. Each test deletes that file and loads again, which gives new-player values,
 * then reads the map and car tables. The round-trip test changes many fields, saves, clears some
 * in memory, loads and expects every change back.
 */
package com.belletra.jsbc.view2d.util;

import static org.junit.Assert.*;

import android.app.Application;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules on the player's maps (Util) and the player's saved data (Init). */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {
	private Application app;

	@Before
	public void newPlayer() {
		app = RuntimeEnvironment.getApplication();
		// Without a file, load gives new-player values.
		app.getFileStreamPath("playerData").delete();
		Init.load(app);
		Init.ReadMap(app);
		Init.ReadCar(app);
	}

	@Test
	public void ownedMapsTimesAndSuccess() {
		// checkIsHasMap gives an owned map's time, 0 for an owned map without a time and -1 for a
		// map not owned.
		assertEquals(0, Util.checkIsHasMap(0));
		assertEquals(-1, Util.checkIsHasMap(1));
		Util.updateMapTime(0, 65000);
		// A time for an unowned map is not stored; map 1 stays -1.
		Util.updateMapTime(1, 65000);
		assertEquals(65000, Util.checkIsHasMap(0));
		assertEquals(-1, Util.checkIsHasMap(1));
		// Map 0 counts as a success once it has a time; map 1 does not.
		assertTrue(Util.checkIsSuccess(0));
		assertFalse(Util.checkIsSuccess(1));
		// gold map 50 opens with first place on map 0, not second
		assertEquals(0, Util.checkIsHasMap(50));
		assertFalse(Util.checkIsSuccess(50));
		PlayerInfo.map.get(0).put("ranking", 2);
		assertFalse(Util.checkIsSuccess(50));
		PlayerInfo.map.get(0).put("ranking", 1);
		assertTrue(Util.checkIsSuccess(50));
		// The ranking just set is read back as 1.
		assertEquals(1, Util.returnMapRanking(0));
		assertFalse(Util.checkIsSuccess(51));
	}

	@Test
	public void rewardsAndGalleryOrder() {
		// Map 0 pays 30,000 for first and 10,000 for third; ranking 4 gets 0, and an unknown map
		// gives a negative value.
		assertEquals(30000, Util.getMapReward(0, 1));
		assertEquals(10000, Util.getMapReward(0, 3));
		assertEquals(0, Util.getMapReward(0, 4));
		assertTrue(Util.getMapReward(99, 1) < 0);
		assertNull(Util.getMapData(99));
		// Gallery position 6 is map 50; map 52 is a gold map, map 5 is not.
		assertEquals(50, Util.galleryID2MapID(6));
		assertTrue(Util.isGoldRace(52));
		assertFalse(Util.isGoldRace(5));
	}

	@Test
	public void unLockAllMapAddsMissingMapsOnce() {
		// true when maps were added; the second call finds none missing and returns false.
		assertTrue(Util.unLockAllMap());
		assertEquals(Init.maps.size(), PlayerInfo.map.size());
		// Added maps have time 0 and ranking 0.
		assertEquals(0, Util.checkIsHasMap(5));
		assertEquals(0, Util.returnMapRanking(5));
		assertFalse(Util.unLockAllMap());
	}

	@Test
	public void newPlayerDefaultsAndSaveLoadRoundTrip() {
		assertEquals(2000000, PlayerInfo.getMoney());
		assertEquals(Arrays.asList(0), PlayerInfo.car);
		// A new player owns 4 maps, the table has 4 cars, and car 0 has no payName.
		assertEquals(4, PlayerInfo.map.size());
		assertTrue(PlayerInfo.mNewPlayerGift && PlayerInfo.Guide && PlayerInfo.mGoldGuide && PlayerInfo.isVoiceEnable);
		assertEquals(4, Init.cars.size());
		assertNull(Init.cars.get(0).payName);

		PlayerInfo.setMoney(123);
		PlayerInfo.setItemMine(4);
		PlayerInfo.setGoldRaceTicket(2);
		PlayerInfo.setSelectedCar(2);
		PlayerInfo.car.add(2);
		PlayerInfo.streng.addAll(Arrays.asList(2, 2, 0));
		Util.updateMapTime(51, 987654321L);
		PlayerInfo.map.get(0).put("ranking", 3);
		PlayerInfo.mNewPlayerGift = false;
		PlayerInfo.mLastLoginDate = 1234567890123L;
		PlayerInfo.mLastGetGoldNumRack52 = 777;
		PlayerInfo.GALLERY_ID = 6;
		Init.save(app);
		assertTrue(Util.isFileExist("playerData", app));

		// Clearing these in memory shows the values checked below come from the file.
		PlayerInfo.setMoney(0);
		PlayerInfo.streng.clear();
		PlayerInfo.map.clear();
		Init.load(app);
		assertEquals(123, PlayerInfo.getMoney());
		assertEquals(4, PlayerInfo.getItemMine());
		assertEquals(2, PlayerInfo.getGoldRaceTicket());
		assertEquals(2, PlayerInfo.getSelectedCar());
		assertEquals(Arrays.asList(0, 2), PlayerInfo.car);
		assertEquals(Arrays.asList(2, 2, 0), PlayerInfo.streng);
		assertEquals(987654321L, Util.checkIsHasMap(51));
		assertEquals(3, Util.returnMapRanking(0));
		assertFalse(PlayerInfo.mNewPlayerGift);
		assertEquals(1234567890123L, PlayerInfo.mLastLoginDate);
		assertEquals(777, PlayerInfo.mLastGetGoldNumRack52);
		assertEquals(6, PlayerInfo.GALLERY_ID);
	}
}
