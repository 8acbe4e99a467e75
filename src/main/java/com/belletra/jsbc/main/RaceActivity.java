/*
 * Runs one race on screen. onCreate puts the game view under the HUD, wires the item, steer and
 * pause buttons, then calls startRace. startRace stops this screen's earlier game, shows the
 * normal or gold panels for PlayerInfo.MAP_ID, and on the main thread builds a NormalRace or
 * GoldRace and starts it through GameFactory under GAME_NAME. The engine and Handler3D reach this
 * screen through the static activity field and through mHandler, which turns pause, resume and
 * restart messages into game-controller calls. Item counts live in PlayerInfo: a tap uses one and
 * saves, or offers a purchase when none is left.
 */
package com.belletra.jsbc.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.framework.GameContext;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.framework.GameView;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.normalrace.ComScore;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.DialogLoading;
import com.belletra.jsbc.view2d.dialog.MyDialogGameBuy;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.dialog.MyDialogGoldItem;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

/**
 * 比赛界面: the game's view with the HUD over it, the pause menu, item use and purchase, and the
 * finish panel.
 */
public class RaceActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
	 * newer screen's value is not wiped.
	 */
	public static RaceActivity activity;

	public static final String GAME_NAME = "CAR";
	/**
	 * Message codes that mHandler handles; MSG_PAUSE with arg1 equal to 1 also asks for the pause
	 * menu.
	 */
	public static final int MSG_PAUSE = 3400;
	public static final int MSG_RESUME = 3401;
	public static final int MSG_RESTART = 3402;

	/** Item names as Handler3D.useItem takes them, their buttons and labels. */
	private static final String[] ITEMS = { "SpeedUp", "Missile", "Mine", "AddTime", "AutoEatGold",
			"DoublePrize", "AddSpeed" };
	/**
	 * Kept in step with ITEMS, so entry i of all three arrays belongs to the same item.
	 * showBuyDialog also relies on SpeedUp, Missile and Mine being the first three.
	 */
	private static final int[] ITEM_BUTTONS = { R.id.race_item_speedup, R.id.race_item_missile,
			R.id.race_item_mine, R.id.race_item_addtime, R.id.race_item_autoeat,
			R.id.race_item_double, R.id.race_item_addspeed };
	private static final int[] ITEM_LABELS = { R.string.lge_race_speedup, R.string.lge_race_missile,
			R.string.lge_race_mine, R.string.lge_race_addtime, R.string.lge_race_autoeat,
			R.string.lge_race_double, R.string.lge_race_addspeed };

	private GameView mGameView;
	private Race mRace;
	private MyDialogGamePause mPauseDialog;
	/**
	 * Set once leave starts, so leave runs only once and onPause does not pause the game while the
	 * screen goes away.
	 */
	private boolean mLeaving;

	/**
	 * Runs on the main thread and drops messages that arrive after finish or before the first race
	 * is built.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing() || mRace == null)
				return;
			switch (msg.what) {
			case MSG_PAUSE:
				mRace.getGameContext().getGameController().pauseGame();
				// A finished race is only paused; it gets no menu.
				if (msg.arg1 == 1 && mRace.getState() != Race.State.FINISH) {
					showPauseMenu();
				}
				break;
			case MSG_RESUME:
				mRace.getGameContext().getGameController().resumeGame();
				break;
			case MSG_RESTART:
				startRace();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the screen is already finishing after super.onCreate, nothing is built.
		if (isFinishing())
			return;
		activity = this;
		setContentView(R.layout.race);
		// Index 0 puts the game view first in the root, so the HUD views from the layout draw over
		// it.
		mGameView = new GameView(this);
		((FrameLayout) findViewById(R.id.race_root)).addView(mGameView, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		WooUtils.mainThreadHandler = mHandler;

		for (int i = 0; i < ITEMS.length; i++) {
			// Each listener keeps its own item through this final copy.
			final String item = ITEMS[i];
			findViewById(ITEM_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(item);
				}
			});
		}
		setSteerButton(R.id.race_left, -1);
		setSteerButton(R.id.race_right, 1);
		findViewById(R.id.race_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler3D.pauseGameWithMenu();
			}
		});
		startRace();
	}

	public Race getRace() {
		return mRace;
	}

	private void setSteerButton(int id, final float steer) {
		findViewById(id).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The buttons steer only in touch mode, because in tilt mode the sensor sets
				// steer. Down sets -1 (left) or 1 (right), and up or cancel centres it. Returning
				// true keeps the rest of the gesture coming to this button.
				if (mRace != null && mRace.getOperationMode() == Race.OPERATION_TOUCH) {
					int action = event.getActionMasked();
					if (action == MotionEvent.ACTION_DOWN) {
						mRace.steer = steer;
					} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						mRace.steer = 0;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Builds a new race from its start behind the loading dialog, which closes at 100, and starts
	 * it.
	 */
	private void startRace() {
		final DialogLoading loading = new DialogLoading.Builder(this).create();
		final ProgressBar bar = (ProgressBar) loading.findViewById(com.facebook.ads.R.id.progressBar);
		loading.show();
		// The previous race of this screen is stopped before a new one is built, so a restart does
		// not leave two games under GAME_NAME.
		stopGame();
		// A gold map shows the gold info and HUD and hides the normal ones; any other map does the
		// reverse.
		final boolean gold = Util.isGoldRace(PlayerInfo.MAP_ID);
		findViewById(R.id.race_finish).setVisibility(View.GONE);
		for (int id : new int[] { R.id.race_normal_info, R.id.race_normal_hud }) {
			findViewById(id).setVisibility(gold ? View.GONE : View.VISIBLE);
		}
		for (int id : new int[] { R.id.race_gold_info, R.id.race_gold_hud }) {
			findViewById(id).setVisibility(gold ? View.VISIBLE : View.GONE);
		}
		updateItemButtons();
		// The race is built later on the main thread, after this method returns. The bar moves to
		// 30, 80 and 100 as each step ends.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GameContext context = new GameContext(RaceActivity.this, mGameView);
				bar.setProgress(30);
				mRace = gold ? new GoldRace(context) : new NormalRace(context);
				bar.setProgress(80);
				GameFactory.start(GAME_NAME, mRace);
				bar.setProgress(100);
				loading.dismiss();
				Handler3D.startRace();
			}
		});
	}

	/** Stops the game of this screen only. */
	private void stopGame() {
		GameHandler handler = GameFactory.getGameHandler(GAME_NAME);
		// Only mRace is stopped: another game under the same name is left running, and nothing
		// happens when no game is registered.
		if (handler != null && handler.getGame() == mRace) {
			GameFactory.stop(GAME_NAME);
		}
	}

	private void showPauseMenu() {
		if (mPauseDialog != null && mPauseDialog.isShowing())
			return;
		MyDialogGamePause.Builder builder = new MyDialogGamePause.Builder(this);
		builder.setContinueButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPauseDialog.dismiss();
				Handler3D.resumeGame();
			}
		});
		builder.setAgainButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPauseDialog.dismiss();
				Handler3D.restartGame();
			}
		});
		builder.setExitButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPauseDialog.dismiss();
				leave();
			}
		});
		// a gold race is entered by its own rules, so it is not raced again from here
		mPauseDialog = builder.create(!Util.isGoldRace(PlayerInfo.MAP_ID));
		mPauseDialog.show();
	}

	/** Back to the map choice; a race left before its end counts as failed. */
	private void leave() {
		if (mLeaving)
			return;
		mLeaving = true;
		if (mRace != null && mRace.getState() != Race.State.FINISH) {
			// An unfinished race is reported as failed with reason "exit" before the map screen
			// opens.
			Report.mission.onFailed(Race.getCurrentRaceName(this), "exit");
		}
		startActivity(new Intent(getApplicationContext(), SelectMap.class));
		finish();
	}

	/** Called by Handler2D.showRaceFinishView. */
	public void showFinishView() {
		if (mRace == null)
			return;
		String text;
		// A normal race shows its ranking, its time as mm:ss.hh and its reward. A gold race shows
		// the prize times GoldRace.PRIZE_MULTI. The again button is visible only for a normal
		// race.
		if (mRace instanceof NormalRace) {
			NormalRace race = (NormalRace) mRace;
			ComScore score = (ComScore) race.getPlayerCar().getComponent(Component.ComponentType.SCORE);
			text = getString(R.string.lge_race_result, score.ranking,
					Race.timeToString(race.getScoreSystem().raceTime), race.getReward());
		} else {
			ComPrize prize = (ComPrize) mRace.getPlayerCar().getComponent(Component.ComponentType.PRIZE);
			text = getString(R.string.lge_race_gold_result, prize.prize * GoldRace.PRIZE_MULTI);
		}
		((TextView) findViewById(R.id.race_finish_text)).setText(text);
		findViewById(R.id.race_again).setVisibility(mRace instanceof NormalRace ? View.VISIBLE : View.GONE);
		findViewById(R.id.race_finish).setVisibility(View.VISIBLE);
	}

	private void updateItemButtons() {
		for (int i = 0; i < ITEMS.length; i++) {
			((Button) findViewById(ITEM_BUTTONS[i])).setText(getString(ITEM_LABELS[i], getItemCount(ITEMS[i])));
		}
	}

	/**
	 * Any name not listed, AddSpeed included, falls to the nitrogen count; setItemCount does the
	 * same.
	 */
	private static int getItemCount(String item) {
		switch (item) {
		case "SpeedUp":
			return PlayerInfo.getItemSpeedUp();
		case "Missile":
			return PlayerInfo.getItemMissile();
		case "Mine":
			return PlayerInfo.getItemMine();
		case "AddTime":
			return PlayerInfo.getOverTime();
		case "AutoEatGold":
			return PlayerInfo.getAttrace();
		case "DoublePrize":
			return PlayerInfo.getDouble();
		default:
			return PlayerInfo.getNitrogen();
		}
	}

	private static void setItemCount(String item, int num) {
		switch (item) {
		case "SpeedUp":
			PlayerInfo.setItemSpeedUp(num);
			break;
		case "Missile":
			PlayerInfo.setItemMissile(num);
			break;
		case "Mine":
			PlayerInfo.setItemMine(num);
			break;
		case "AddTime":
			PlayerInfo.setOverTime(num);
			break;
		case "AutoEatGold":
			PlayerInfo.setAttrace(num);
			break;
		case "DoublePrize":
			PlayerInfo.setDouble(num);
			break;
		default:
			PlayerInfo.setNitrogen(num);
			break;
		}
	}

	/** Uses one of the item while the race runs; with none left offers to buy some. */
	private void onItemClick(String item) {
		// Taps before the start or after the finish do nothing.
		if (mRace == null || mRace.getState() != Race.State.RUNNING)
			return;
		if (getItemCount(item) > 0) {
			useItem(item);
		} else {
			showBuyDialog(item);
		}
	}

	private void useItem(String item) {
		// The count is lowered and saved before the item takes effect; the labels are refreshed
		// last to show the new count.
		setItemCount(item, getItemCount(item) - 1);
		Init.save(this);
		Handler3D.useItem(item, mRace.getPlayerCar());
		updateItemButtons();
	}

	private void showBuyDialog(final String item) {
		DialogInterface.OnClickListener buy = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				buyItem(item);
			}
		};
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		// SpeedUp, Missile and Mine use MyDialogGameBuy with a one-based index, so Missile at
		// index 1 gives create(2). The other items show the description of Fee's pay item, or null
		// when Fee has none.
		int index = java.util.Arrays.asList(ITEMS).indexOf(item);
		if (index < 3) {
			new MyDialogGameBuy.Builder(this).setPositiveButton(buy).setNegativeButton(cancel)
					.create(index + 1).show();
		} else {
			Fee.PayItem payItem = Fee.getSingleton().getPayItem(item);
			new MyDialogGoldItem.Builder(this, payItem != null ? payItem.desc : null).setPositiveButton(buy)
					.setNegativeButton(cancel).create().show();
		}
	}

	/** Fee adds the bought items; one is used at once. */
	private void buyItem(final String item) {
		// After a purchase, one item is used only if the race still runs and the count is above
		// zero; the labels are refreshed either way.
		Fee.getSingleton().pay(item, new PayResult() {
			@Override
			public void paySuccess(boolean isDownload) {
				if (mRace != null && mRace.getState() == Race.State.RUNNING && getItemCount(item) > 0) {
					useItem(item);
				}
				updateItemButtons();
			}

			@Override
			public void payFail(Context context, int paycode) {
				super.payFail(context, paycode);
				// the payment may have paused the game
				Handler3D.resumeGame();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// After the finish, back returns to the map choice; during a race it pauses with the menu.
		if (mRace != null && mRace.getState() == Race.State.FINISH) {
			leave();
		} else {
			Handler3D.pauseGameWithMenu();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Going to the background mid-race pauses with the menu, but not while leaving or
		// finishing, before a race exists, or after it ends.
		if (!mLeaving && !isFinishing() && mRace != null && mRace.getState() != Race.State.FINISH) {
			Handler3D.pauseGameWithMenu();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the game, drops pending messages, and clears the static hooks only if they still
		// point here, so later engine messages find no destroyed screen.
		stopGame();
		mHandler.removeCallbacksAndMessages(null);
		if (WooUtils.mainThreadHandler == mHandler) {
			WooUtils.mainThreadHandler = null;
		}
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/** The finish panel's button back to the map choice. */
	@Override
	public void back(View view) {
		leave();
	}

	/** The finish panel's button to race again. */
	@Override
	public void next(View view) {
		Handler3D.restartGame();
	}

	@Override
	public void store(View view) {
		// the race screen has no store button
	}
}
