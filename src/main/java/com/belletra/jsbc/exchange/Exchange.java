package com.belletra.jsbc.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.belletra.giftcode.GiftCodeServer;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import java.util.Map;

/**
 * Gift-code dialog of the main menu: a code accepted by the gift-code server grants its rewards
 * through Fee.reward.
 */
public class Exchange {
	private Activity mActivity;

	public Exchange(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		final Dialog dialog = new Dialog(mActivity, R.style.mydialog);
		dialog.setContentView(R.layout.exchange);
		final EditText code = (EditText) dialog.findViewById(R.id.exchange_code);
		dialog.findViewById(R.id.exchange_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				// An empty code is not sent; the dialog stays for another try.
				if (text.length() == 0) {
					Util.showToast(mActivity, R.string.lge_exchange_empty);
					return;
				}
				Map<String, Integer> rewards = GiftCodeServer.redeem(text);
				if (rewards == null) {
					Util.showToast(mActivity, R.string.lge_exchange_fail);
					return;
				}
				for (Map.Entry<String, Integer> e : rewards.entrySet()) {
					Fee.getSingleton().reward(e.getKey(), e.getValue());
				}
				Init.save(mActivity);
				updateMoney();
				Util.showToast(mActivity, R.string.lge_exchange_success);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.exchange_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Refreshes the money of the screens that show it, when they are live. */
	private void updateMoney() {
		if (Store.sStore != null) {
			Store.sStore.updateMoney();
		}
		if (SelectMap.sSelectMap != null) {
			SelectMap.sSelectMap.showMoney();
		}
	}
}
