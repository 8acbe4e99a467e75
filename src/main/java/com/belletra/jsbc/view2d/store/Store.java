/*
 * A shop screen offering four tiles: three open a quantity dialog that buys game items with
 * in-game gold, and the fourth starts a gold purchase through Fee. The chosen quantity lives as
 * text in the dialog's hidden store_num_gone view. realizeLeftOrRight changes that quantity and
 * keeps mTotalMoney equal to price times count. On confirm, Fee.payWithGold calls back into
 * hasEnoughGold and then paySuccess, which credits items and deducts mTotalMoney. Init.Voice is
 * shared with the music handling: back() sets it so onPause leaves the music playing, and
 * regaining focus clears it.
 */
package com.belletra.jsbc.view2d.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.PayResultGold;
import com.belletra.jsbc.view2d.dialog.MyDialogStoreBuyProp;
import com.belletra.jsbc.view2d.dialog.MyDialogSuccessNotice;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

public class Store extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy; payFail uses it as the toast context.
	 */
	public static Store sStore = null;
	/**
	 * Tile currently highlighted; updateBg restores its normal background before highlighting
	 * another.
	 */
	private View currentItem;
	/**
	 * Item codes shared by the switches below; only updateBg handles BUY_GOLD, and the item-only
	 * switches throw on it.
	 */
	private final static int ITEM_SPEED_UP = 0;
	private final static int ITEM_MISSILE = 1;
	private final static int ITEM_MINE = 2;
	private final static int BUY_GOLD = 3;
	/**
	 * Gold cost of the quantity in the open dialog: init sets it, realizeLeftOrRight updates it,
	 * and hasEnoughGold and buyItemWithGold read it.
	 */
	private int mTotalMoney;

	@Override
	public void back(View v) {
		// Back and next both leave through back() so Init.Voice is set before finishing.
		back();
	}

	@Override
	public void store(View v) {
	}

	@Override
	public void next(View v) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On regaining focus, restart music if stopped and clear Init.Voice so a later onPause
		// pauses music again.
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sStore = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.store_activity);
		updateMoney();
		// 隐藏右下角的按钮
		View next = findViewById(R.id.next);
		if (next != null) {
			next.setVisibility(View.GONE);
		}

		ViewGroup rl1 = (ViewGroup) findViewById(R.id.store_one);
		ViewGroup rl2 = (ViewGroup) findViewById(R.id.store_two);
		ViewGroup rl3 = (ViewGroup) findViewById(R.id.store_three);
		ViewGroup rl4 = (ViewGroup) findViewById(R.id.store_four);

		rl1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuyItemDialog(ITEM_SPEED_UP);
				updateBg(ITEM_SPEED_UP);
			}
		});
		rl2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuyItemDialog(ITEM_MISSILE);
				updateBg(ITEM_MISSILE);
			}
		});
		rl3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuyItemDialog(ITEM_MINE);
				updateBg(ITEM_MINE);
			}
		});
		rl4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuyGoldDialog();
				updateBg(BUY_GOLD);
			}
		});
		// INVISIBLE rather than GONE keeps the gold tile's space when Fee has no "Gold" pay item.
		rl4.setVisibility(Fee.getSingleton().getPayItem(
				"Gold") == null ? View.INVISIBLE : View.VISIBLE);

		// 按钮显示：
		if (Fee.getSingleton().getPayItem("Gold") != null) {
			TextView priceTips = (TextView) findViewById(R.id.priceTips);
			String price = Fee.getSingleton()
					.getPayItem("Gold").priceTips;
			// An empty price tip falls back to the label "Buy".
			if (price.isEmpty()) {
				price = "Buy";
			}
			priceTips.setText(price);
		}
	}

	@Override
	protected void onPause() {
		WLog.d("main activity on pause");
		Log.i("msg", "onPause()");
		// Music pauses only when the screen is left some way other than back(), which sets
		// Init.Voice to true first.
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		WLog.d("main activity on resume");
		Log.i("msg", "onResume()");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sStore = null;
	}

	/**
	 * Only changes the PlayerInfo counter; the caller saves. Any code outside the three item types
	 * throws.
	 */
	private void addItem(int item, int num) {
		switch (item) {
		case ITEM_SPEED_UP:
			PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + num);
			break;
		case ITEM_MISSILE:
			PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + num);
			break;
		case ITEM_MINE:
			PlayerInfo.setItemMine(PlayerInfo.getItemMine() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + item);
		}
	}

	private void back() {
		// Must come before finish() so the following onPause sees the flag and keeps the music
		// running.
		Init.Voice = true;
		finish();
	}

	private void buyGold() {
		// The callback does not change money itself; it only re-reads PlayerInfo.getMoney through
		// updateMoney and shows a toast.
		Fee.getSingleton().pay("Gold", new PayResult() {
			@Override
			public void paySuccess(boolean isSyn) {
				if (Store.this != null) {
					// refresh the gold display on the UI thread
					Store.this.getWindow().getDecorView().post(new Runnable() {

						@Override
						public void run() {
							updateMoney();
							Toast.makeText(
									Store.this,
									getResources().getString(
											R.string.lge_pay_success),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	private void popBuyGold() {
		Log.e("GP", "call buy gold");
		// Same purchase and callback as buyGold; payFail uses this when gold runs short.
		Fee.getSingleton().pay("Gold", new PayResult() {
			@Override
			public void paySuccess(boolean isSyn) {
				if (Store.this != null) {
					// refresh the gold display on the UI thread
					Store.this.getWindow().getDecorView().post(new Runnable() {

						@Override
						public void run() {
							updateMoney();
							Toast.makeText(
									Store.this,
									getResources().getString(
											R.string.lge_pay_success),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 用金币购买道具
	 * 
	 * @param item
	 *            道具类型
	 * @param num
	 *            道具数量
	 */
	private void buyItemWithGold(int item, int num) {
		// Example: price 50, count 3 gives mTotalMoney 150, so money 400 becomes 250 after the
		// items are added. The total is saved before redrawing, and mTotalMoney must still match
		// the confirmed count.
		addItem(item, num);
		PlayerInfo.setMoney(PlayerInfo.getMoney() - mTotalMoney);
		Init.save(getApplicationContext());
		updateMoney();

		MyDialogSuccessNotice.success_dialog(this);
	}

	private int getItemPrice(int item) {
		// Returns the per-unit gold price from the Fee pay item named like itemTypeToName.
		Fee.PayItem payItem;
		switch (item) {
		case ITEM_SPEED_UP:
			payItem = Fee.getSingleton().getPayItem("SpeedUp");
			return payItem.priceGold;
		case ITEM_MISSILE:
			payItem = Fee.getSingleton().getPayItem("Missile");
			return payItem.priceGold;
		case ITEM_MINE:
			payItem = Fee.getSingleton().getPayItem("Mine");
			return payItem.priceGold;
		default:
			throw new RuntimeException("错误的道具类型：" + item);
		}
	}

	/**
	 * Picks the title drawable passed to the dialog builder.
	 */
	private int getItemText(int item) {
		switch (item) {
		case ITEM_SPEED_UP:
			return R.drawable.item_text_1;

		case ITEM_MISSILE:
			return R.drawable.item_text_2;

		case ITEM_MINE:
			return R.drawable.item_text_3;

		default:
			throw new RuntimeException("错误的道具类型：" + item);
		}
	}

	private void giveGold() {
		// Credits the Gold item's giveGold amount, then saves and redraws; does nothing when Fee
		// has no such item.
		Fee.PayItem payItem = Fee.getSingleton().getPayItem(
				"Gold");
		if (payItem != null) {
			PlayerInfo.setMoney(PlayerInfo.getMoney() + payItem.giveGold);
			Init.save(getApplicationContext());
			updateMoney();
		}
	}

	private void init(View layout, int price) {
		// Shows one unit's price as the starting total and seeds mTotalMoney to match.
		LinearLayout ll = (LinearLayout) layout.findViewById(R.id.store_total);
		ll.removeAllViews();
		int total = price;
		mTotalMoney = total;
		Util.showNum(ll, getApplicationContext(), total, 1);
	}

	/**
	 * Gives the Fee pay-item names; these are the same keys getItemPrice uses.
	 */
	private String itemTypeToName(int item) {
		switch (item) {
		case ITEM_SPEED_UP:
			return "SpeedUp";
		case ITEM_MISSILE:
			return "Missile";
		case ITEM_MINE:
			return "Mine";
		default:
			throw new RuntimeException("错误的道具类型：" + item);
		}
	}

	private void realizeLeftOrRight(final View layout, int leftorright,
			final int price) {
		TextView tv = (TextView) layout.findViewById(R.id.store_num_gone);
		// The count round-trips through the hidden text view, so each click parses the value
		// stored by the previous one.
		int count = Integer.parseInt(tv.getText().toString());

		// 0 means minus, which stops at 1; any other value means plus. Example: count 1 minus
		// stays 1; count 2 plus gives 3.
		if (leftorright == 0) {
			if (count != 1) {
				count--;
			}
		} else {
			count++;
		}

		if (count >= 1) {

			tv.setText("" + count);
			ViewGroup numLayout = (ViewGroup) layout.findViewById(R.id.store_num);
			Util.showNum(numLayout, this, count, 1);
		}
		ViewGroup ll_total = (ViewGroup) layout.findViewById(R.id.store_total);
		// Recomputed on every click even when the count did not change. Example: price 40, count 3
		// gives 120.
		mTotalMoney = price * count;
		Util.showNum(ll_total, getApplicationContext(), mTotalMoney, 1);
	}

	private void showBuyGoldDialog() {
		buyGold();
	}

	private void showBuyItemDialog(final int item) {
		// Both buttons and confirm capture the same layout, so they all read and write one hidden
		// count.
		final int price = getItemPrice(item);
		final int text = getItemText(item);
		MyDialogStoreBuyProp.Builder builder = new MyDialogStoreBuyProp.Builder(Store.this
				, text);
		final ViewGroup layout = (ViewGroup) builder.getLayout();
		init(layout, price);
		// 减号
		builder.setLeftButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				realizeLeftOrRight(layout,
						0, price);
			}
		});

		// 加号
		builder.setRightButton(new OnClickListener() {

			@Override
			public void onClick(View v) {

				realizeLeftOrRight(layout,
						1, price);
			}
		});
		builder.setPositiveButton(new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				TextView tv = (TextView) layout.findViewById(R.id.store_num_gone);
				// Read at confirm time; realizeLeftOrRight derived mTotalMoney from this same
				// count.
				final int num = Integer.parseInt(tv.getText().toString());
				Fee.getSingleton().payWithGold(itemTypeToName(item), num, price,
						new PayResultGold() {

							@Override
							public boolean hasEnoughGold() {
								// Fee asks this before charging; it compares current gold with
								// price times count.
								return PlayerInfo.getMoney() >= mTotalMoney;
							}

							@Override
							public void payFail(Context context, int result) {
								Log.e("GP", "call buy gold111");
								// On failure, start the gold purchase and tell the player gold was
								// insufficient.
								popBuyGold();
								Util.showToast(sStore,
										R.string.lge_pay_not_enough_gold);
							}

							@Override
							public void paySuccess(boolean isSyn) {
								// num and item come from this dialog's confirm click.
								buyItemWithGold(item, num);
							}
						});
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	private void showGoldNotEnoughDialog() {
		// The positive button dismisses the dialog and starts buyGold; the negative one only
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("金币不足！是否使用人民币兑换金币！");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						buyGold();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void updateBg(int who) {
		// Un-highlights the previous tile first so at most one item tile shows the pressed
		// background.
		if (currentItem != null) {
			currentItem.setBackgroundResource(R.drawable.store_item_bg);
		}
		View view;
		switch (who) {
		case ITEM_SPEED_UP:
			view = findViewById(R.id.store_1);
			view.setBackgroundResource(R.drawable.store_item_bg_down);
			currentItem = view;
			break;
		case ITEM_MISSILE:
			view = findViewById(R.id.store_2);
			view.setBackgroundResource(R.drawable.store_item_bg_down);
			currentItem = view;
			break;
		case ITEM_MINE:
			view = findViewById(R.id.store_3);
			view.setBackgroundResource(R.drawable.store_item_bg_down);
			currentItem = view;
			break;
		case BUY_GOLD:
			view = findViewById(R.id.store_4);
			// The gold tile gets its own drawable and is not stored in currentItem.
			view.setBackgroundResource(R.drawable.buynogold);
			break;
		default:
			break;
		}
	}

	public void updateMoney() {
		// Redraws gold from PlayerInfo; called after every money change and from payment
		// callbacks.
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}

}
