/*
 * Ends a gold race once the time system reports no time left. update pauses the game every frame
 * at zero, but queues the finish only once per expiry. The finish reports the mission as
 * completed, and the first-play mission once, then sets the race to FINISH and shows the finish
 * view. Dialog helpers offer paid continues. Buying time resumes the race through the item
 * system's add-time message and re-arms the expiry. Declining or a failed payment leads to a
 * double-prize offer, whose purchase raises the shared multiplier before finishing. Dialogs are
 * shown through the main-thread handler, and the finish work goes through the game view's event
 * queue.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.ycool.game.cr3d.R;

/**
 * 结算比赛效果，比赛结束后购买道具时间或者双倍道具
 * 
 */
public class GoldResultSystem extends GameSystem {

	private GoldItemSystem mItemSystem;
	private GoldTimeSystem mTimeSystem;
	private Race mRace;
	private String mMissionId;
	/**
	 * Stays null unless this is a first play, and doFinish clears it, so the first-time report is
	 * sent at most once.
	 */
	private String mFirstMissionId = null;
	/**
	 * Makes sure the time-up finish is queued only once per expiry. A paid continue or a reset clears it.
	 */
	private boolean hasNotifyContinue = false;

	public GoldResultSystem(Race race, GoldTimeSystem timeSystem,
			GoldItemSystem itemSystem) {
		super(race.getGameContext());
		mItemSystem = itemSystem;
		mTimeSystem = timeSystem;
		mRace = race;
		mMissionId = Race.getCurrentRaceName(race.getGameContext().getContext());
		if(race.isFirstPlay()) {
			// The first-time id is a resource string prefix followed by the mission id.
			mFirstMissionId = getGameContext().getContext().getResources().getString(R.string.lge_firsttime) + mMissionId;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRace = null;
		mTimeSystem = null;
		mItemSystem = null;
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing the flag lets a later expiry queue the finish again.
		hasNotifyContinue = false;
		enable();
	}

	@Override
	public void update(long deltaTime) {
		if (isEnable()) {
			// The pause is requested on every frame while time is at zero; only the queueing is
			// guarded.
			if (mTimeSystem.getLeftTime() <= 0) {
				// 强制暂停比赛
				getGameContext().getGameController()
						.pauseGameInGLThread();
				// 到时间后，结束比赛
				if (!hasNotifyContinue ) {
					getGameContext().getGameView().queueEvent(
							new Runnable() {
								@Override
								public void run() {
									doFinishInMainThread();
								}
							});
				}
				// The flag is set outside the check, so it stays true until a paid continue or a
				// reset clears it.
				hasNotifyContinue = true;
			}
		}
	}

	private void buyItemAddTime() {
		// The payment is silent; a failure moves on to the double-prize offer instead of finishing
		// at once.
		Fee.getSingleton().paySilence("AddTime",
				new PayResult() {
					@Override
					public void payFail(Context context, int paycode) {
						super.payFail(context, paycode);
						showDoublePrize();

					}

					@Override
					public void paySuccess(boolean isDownload) {
						// The flag is cleared and one stored overtime item is used up before the
						// race resumes, so the next expiry finishes again.
						hasNotifyContinue = false;
						// 减少时间道具
						PlayerInfo.setOverTime(PlayerInfo
								.getOverTime() - 1);
						continueGame();
					}

				});
	}

	private void buyItemDoublePrize() {
		Fee.getSingleton().paySilence("DoublePrize",
				new PayResult() {
					@Override
					public void payFail(Context context, int paycode) {
						super.payFail(context, paycode);
						doFinishInMainThread();
					}

					@Override
					public void paySuccess(boolean isDownload) {
						// 减少双倍道具
						PlayerInfo.setDouble(PlayerInfo
								.getDouble() - 1);
						// The multiplier is raised before the finish is queued, on top of any rise
						// from in-race double-prize items.
						GoldRace.PRIZE_MULTI++;
						doFinishInMainThread();
					}
				});
	}

	private void continueGame() {
		// 继续比赛，按加时道具处理
		mItemSystem.handleMessage(GoldItemSystem.MSG_USE_ITEM_ADD_TIME, null);
		Handler3D.resumeGame();
	}

	private void doFinish() {
		if(mFirstMissionId != null) {
			//首次完成指定关卡
			Report.mission.onCompleted(mFirstMissionId);
		}
		//通知关卡完成
		Report.mission.onCompleted(mMissionId);
		mFirstMissionId = null;
		// Setting FINISH follows the completion reports, and the finish view is shown last.
		mRace.setState(Race.State.FINISH);
		Handler2D.showRaceFinishView();
	}
	private void doFinishInMainThread() {
		// The finish is queued on the game view's event queue rather than run on the caller's
		// thread.
		getGameContext().getGameView().queueEvent(
				new Runnable() {
					@Override
					public void run() {
						doFinish();
					}
				});
	}

	private void showDoublePrize() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				RaceActivity.activity);
		ComPrize comPrize = (ComPrize) mRace.getPlayerCar().getComponent(
				Component.ComponentType.PRIZE);
		String string = getGameContext().getContext().getResources()
				.getString(R.string.lge_reward_double);
		// The message shows the current prize and the prize times PRIZE_MULTI + 1; for example, a
		// prize of 50 with a multiplier of 1 shows 50 and 100.
		dialog.setMessage(String.format(string, comPrize.prize, comPrize.prize
				* (GoldRace.PRIZE_MULTI + 1)));
		dialog.setPositiveButton(getGameContext().getContext().getResources()
				.getString(R.string.lge_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// 购买双倍大奖
						buyItemDoublePrize();
					}
				});
		dialog.setNegativeButton(getGameContext().getContext().getResources()
				.getString(R.string.lge_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Cancelling queues a runnable that itself queues doFinish, so the finish
						// runs two queued events later.
						getGameContext().getGameView().queueEvent(
								new Runnable() {
									@Override
									public void run() {
										doFinishInMainThread();
									}
								});
					}
				});

		// Creating and showing the dialog are posted to the main-thread handler;
		// setCancelable(false) means it can only be closed with a button.
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog remindDialog = dialog.create();
				remindDialog.setCancelable(false);
				remindDialog.show();
			}
		});
	}

	private void showFinishDialog() {
		// RaceActivity.activity serves as the dialog context, so it must be set before this runs.
		Debug.assertNotNull(RaceActivity.activity);
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				RaceActivity.activity);
		dialog.setMessage(getGameContext().getContext().getResources()
				.getString(R.string.lge_buy_time));
		dialog.setPositiveButton(getGameContext().getContext().getResources()
				.getString(R.string.lge_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						buyItemAddTime();
					}
				});
		dialog.setNegativeButton(getGameContext().getContext().getResources()
				.getString(R.string.lge_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Declining extra time moves on to the double-prize offer.
						getGameContext().getGameView().queueEvent(
								new Runnable() {
									@Override
									public void run() {
										showDoublePrize();
									}
								});
					}
				});

		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog remindDialog = dialog.create();
				remindDialog.setCancelable(false);
				remindDialog.show();
			}
		});

	}
}
