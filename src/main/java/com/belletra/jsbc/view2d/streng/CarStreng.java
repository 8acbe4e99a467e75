/*
 * Shows the selected car's picture, the price tips of its enhancement pay item and its level,
 * which is how often the car's index appears in PlayerInfo.streng. buy passes the pay item named
 * after the car to Fee.pay, and a successful payment redraws the money and level through
 * updateMoney. Back and next both set Init.Voice and finish, returning to whatever screen started
 * this one; the store button opens Store on top of it.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import java.util.Collections;

/**
 * 改装界面: the selected car's enhancement level (its entries in PlayerInfo.streng) and the
 * purchase of one more through Fee ("EnchanceCar_" + (index + 1)).
 */
public class CarStreng extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance is alive.
	 */
	public static CarStreng sCarStreng = null;

	@Override
	public void back(View v) {
		back();
	}

	@Override
	public void next(View v) {
		back();
	}

	@Override
	public void store(View v) {
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	public void buy(View v) {
		Fee.getSingleton().pay(getPayName(), new PayResult() {
			@Override
			public void paySuccess(boolean isSyn) {
				updateMoney();
			}

			@Override
			public void payFail(Context context, int result) {
				// The base class handling runs first; only result 7 adds a toast here.
				super.payFail(context, result);
				// 7: not enough gold
				if (result == 7) {
					Util.showToast(CarStreng.this, R.string.lge_pay_not_enough_gold);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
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
		sCarStreng = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.car_streng);
		((ImageView) findViewById(R.id.streng_car))
				.setImageResource(SelectCar.CAR_PICTURES[PlayerInfo.getSelectedCar()]);
		((TextView) findViewById(R.id.priceTips)).setText(Fee.getSingleton()
				.getPayItem(getPayName()).priceTips);
		// Picture, tips and level all follow the car selected at creation; after this only the
		// money and level are redrawn.
		updateMoney();
	}

	@Override
	protected void onPause() {
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sCarStreng = null;
	}

	/**
	 * Fee calls this after any payment, so the level is refreshed with the money.
	 */
	public void updateMoney() {
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(),
				PlayerInfo.getMoney(), 1);
		int index = PlayerInfo.getSelectedCar();
		// The level counts the entries equal to the index: for streng [0, 2, 0], car 0 has level 2
		// and car 1 has level 0.
		int level = Collections.frequency(PlayerInfo.streng, index);
		TextView tv = (TextView) findViewById(R.id.streng_level);
		tv.setText(getString(R.string.lge_pay_streng_level, Init.cars.get(index).name, level));
	}

	private String getPayName() {
		// Pay item numbers start at one, so car index 0 buys "EnchanceCar_1".
		return "EnchanceCar_" + (PlayerInfo.getSelectedCar() + 1);
	}

	private void back() {
		Init.Voice = true;
		finish();
	}
}
