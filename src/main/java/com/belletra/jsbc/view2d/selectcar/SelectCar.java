/*
 * Shows one tile per car in Init.cars. A car missing from PlayerInfo.car shows a locked mark and
 * its gold price; an owned car shows a selected or owned mark. Tapping a tile opens MyDialogCar,
 * whose OK either selects an owned car or starts a Fee payment that selects the car once it
 * succeeds. Selecting saves PlayerInfo and redraws the tiles and the money. Every way out sets
 * Init.Voice first so onPause keeps the music playing, and regaining focus clears the flag.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.dialog.MyDialogCar;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

/**
 * 选车界面: the cars of Init.cars, each marked owned, selected or locked. An owned car is
 * selected, a locked one bought with gold through Fee.
 */
public class SelectCar extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance is alive.
	 */
	public static SelectCar sSelectCar = null;
	/** 车的图片，按车的序号 */
	public static final int[] CAR_PICTURES = new int[] { R.drawable.car_0,
			R.drawable.car_1, R.drawable.car_2, R.drawable.car_3 };

	@Override
	public void back(View v) {
		back();
	}

	@Override
	public void next(View v) {
		// Set before SelectMap starts so that this screen's onPause leaves the music on. This
		// screen finishes here, while the Store and CarStreng paths keep it open beneath them.
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void store(View v) {
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	public void streng(View v) {
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only on gaining focus: restarts music that a pause stopped, and clears Init.Voice so a
		// later exit without a screen switch pauses it again.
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
		sSelectCar = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.select_car);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Store and CarStreng may have changed money and cars meanwhile.
		showCars();
		updateMoney();
	}

	@Override
	protected void onPause() {
		// Music is paused only when the screen is left without a screen switch.
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sSelectCar = null;
	}

	public void updateMoney() {
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}

	/**
	 * Starts MainActivity and then finishes, so back always lands on the main menu whatever the
	 * back stack holds.
	 */
	private void back() {
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}

	private boolean hasCar(int index) {
		// Integer.valueOf makes contains compare by value against the Integer list; a duplicate
		// entry still counts as owned.
		return PlayerInfo.car.contains(Integer.valueOf(index));
	}

	private int getCarPrice(Init.CarData car) {
		// payName is null for the car every player owns, but this method is reached only for cars
		// the player lacks, in both showCars and showCarDialog.
		return Fee.getSingleton().getPayItem(car.payName).priceGold;
	}

	private void showCars() {
		LinearLayout list = (LinearLayout) findViewById(R.id.car_list);
		// Cleared first because onResume and selectCar both rebuild the list, which would
		// otherwise gain a duplicate set of tiles.
		list.removeAllViews();
		for (final Init.CarData car : Init.cars) {
			LinearLayout tile = new LinearLayout(this);
			tile.setOrientation(LinearLayout.VERTICAL);
			tile.setGravity(Gravity.CENTER);
			ImageView picture = new ImageView(this);
			// car.index indexes CAR_PICTURES, which has four entries, so the indexes in cars.txt
			// must stay within 0 to 3.
			picture.setImageResource(CAR_PICTURES[car.index]);
			tile.addView(picture);
			TextView name = new TextView(this);
			name.setTextColor(0xffffffff);
			name.setGravity(Gravity.CENTER);
			ImageView mark = new ImageView(this);
			if (!hasCar(car.index)) {
				name.setText(getString(R.string.lge_pay_car_price, car.name, getCarPrice(car)));
				mark.setImageResource(R.drawable.car_locked);
			} else {
				name.setText(car.name);
				mark.setImageResource(car.index == PlayerInfo.getSelectedCar()
						? R.drawable.car_selected : R.drawable.car_owned);
			}
			tile.addView(name);
			tile.addView(mark);
			tile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCarDialog(car);
				}
			});
			// Width 0 with weight 1 splits the row evenly, so each of four cars gets a quarter of
			// it.
			list.addView(tile, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void showCarDialog(final Init.CarData car) {
		// Ownership is read once when the dialog opens, and both the OK action and the dialog text
		// follow that value.
		final boolean owned = hasCar(car.index);
		MyDialogCar.Builder builder = new MyDialogCar.Builder(this);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (owned) {
					selectCar(car.index);
				} else {
					buyCar(car);
				}
			}
		});
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		MyDialogCar dialog = builder.create(car.index);
		TextView text = (TextView) dialog.findViewById(R.id.car_dialog_text);
		// Only the branch for this car's state is evaluated, so a price is looked up only for a
		// car the player lacks.
		text.setText(owned ? getString(R.string.lge_pay_car_use, car.name)
				: getString(R.string.lge_pay_car_buy, car.name, getCarPrice(car)));
		dialog.show();
	}

	/**
	 * Fee prices cars in gold: it takes the gold and adds the car before paySuccess.
	 */
	private void buyCar(final Init.CarData car) {
		Fee.getSingleton().pay(car.payName, new PayResult() {
			@Override
			public void paySuccess(boolean isSyn) {
				// A bought car becomes the selected one at once, and selecting saves and redraws
				// the tiles and money.
				selectCar(car.index);
			}

			@Override
			public void payFail(Context context, int result) {
				super.payFail(context, result);
				// 7: not enough gold
				if (result == 7) {
					Util.showToast(SelectCar.this, R.string.lge_pay_not_enough_gold);
				}
			}
		});
	}

	private void selectCar(int index) {
		PlayerInfo.setSelectedCar(index);
		// Saved immediately so the choice survives even if no later save happens.
		Init.save(getApplicationContext());
		showCars();
		updateMoney();
	}
}
