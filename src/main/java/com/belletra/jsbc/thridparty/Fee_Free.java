/*
 * Runs every purchase against the player's in-game gold, with no outside payment service. The
 * constructor builds a catalog of PayItem objects keyed by item name, plus a second map from the
 * same names to the image used for each item's buy dialog. getPayItem and getItemImageIds read
 * these maps by that name. doPay charges an item only when its priceGold is positive: it deducts
 * the price from PlayerInfo and reports success through onPaySuccess and the PayResult handler, or
 * reports failure code 7 when the balance is too low.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.ycool.game.cr3d.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, so only code in this package can create this backend.
 */
class Fee_Free extends Fee 
{
	/**
	 * Set at the start of a doPay call and cleared at its end, so a nested doPay started from
	 * inside the success or failure callbacks is ignored.
	 */
	private boolean mIsPaying = false;
	/**
	 * Filled once by initPayItem and never changed afterwards; a name that was not registered
	 * gives null.
	 */
	private Map<String, PayItem> payItems = new HashMap<String, PayItem>();
	/**
	 * Uses the same keys as payItems; each registered item puts one entry here and one in
	 * payItems, so the two maps agree.
	 */
	private Map<String, Integer> mItemImageIds = new HashMap<String, Integer>();
	
	//记录每种类型付费对话框的样式id
	private Integer[] mImageIds = new Integer[]{
		R.drawable.buy_pop_lxfd,
		R.drawable.buy_pop_pllb,
		R.drawable.buy_pop_fcdc,
		R.drawable.buy_pop_money,
		R.drawable.buy_pop_lbjn,
		R.drawable.buy_pop_bmw,
		R.drawable.buy_pop_bjdwl,
		R.drawable.streng_pop_dhf,
		R.drawable.streng_pop_lbjn,
		R.drawable.streng_pop_bmw,
		R.drawable.streng_pop_bjdwl,
		R.drawable.buy_pop_map,
		R.drawable.buy_pop_ykqyd,
		R.drawable.buy_pop_xgy,
		R.drawable.buy_pop_qsq,
		R.drawable.buy_pop_sjsd,
		R.drawable.buy_pop_hjsd,
	};
	
	/***********************************************************************/
	Fee_Free(Activity context) 
	{
		super(context);
		// mContext must be set before initPayItem, because every item reads its description string
		// through mContext.getResources().
		mContext = context;
		initPayItem();
	}
	
	/***********************************************************************/
	@Override
	public PaySdkType getType() 
	{
		// Identifies this backend to the shared payment code as the one with no paid SDK behind
		// it.
		return PaySdkType.NO_PAY;
	}

	/***********************************************************************/
	private void initPayItem()
	{
		// One unit for 60,000 gold; doPay charges this amount in a single deduction.
		PayItem Missile = new PayItem();
		Missile.name = "Missile";
		Missile.priceGold = 60000;
		Missile.buyNum = 1;
		Missile.payId = "130827009559";
		Missile.priceTips = "60,000 gold";
		Missile.desc = mContext.getResources().getString(R.string.lge_desc_missile);
		payItems.put("Missile", Missile);
		mItemImageIds.put("Missile", mImageIds[0]);
		
		PayItem Mine = new PayItem();
		Mine.name = "Mine";
		Mine.priceGold = 60000;
		Mine.buyNum = 1;
		Mine.payId = "130827009560";
		Mine.priceTips = "60,000 gold";
		Mine.desc = mContext.getResources().getString(R.string.lge_desc_mine);
		payItems.put("Mine", Mine);
		mItemImageIds.put("Mine", mImageIds[1]);
		
		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "SpeedUp";
		SpeedUp.priceGold = 60000;
		SpeedUp.buyNum = 1;
		SpeedUp.payId = "130827009558";
		SpeedUp.priceTips = "60,000 gold";
		SpeedUp.desc = mContext.getResources().getString(R.string.lge_desc_speedup);
		payItems.put("SpeedUp", SpeedUp);
		mItemImageIds.put("SpeedUp", mImageIds[2]);
		
		PayItem Gold = new PayItem();
		Gold.name = "Gold";
		// Gold is priced in gold here; giveGold records the amount the item grants.
		Gold.priceGold = 6;
		Gold.giveGold = 6000000;
		Gold.payId = "130628006426";
		Gold.desc = mContext.getResources().getString(R.string.lge_desc_6m_gold);
		
		
		PayItem Car_2 = new PayItem();
		Car_2.name = "Car_2";
		Car_2.priceGold = 10880000;
		Car_2.payId = "130628006429";
		Car_2.desc = mContext.getResources().getString(R.string.lge_desc_car_2);
		payItems.put("Car_2", Car_2);
		mItemImageIds.put("Car_2", mImageIds[4]);
		
		PayItem Car_3 = new PayItem();
		Car_3.name = "Car_3";
		Car_3.priceGold = 6880000;
		Car_3.payId = "130628006428";
		Car_3.desc = mContext.getResources().getString(R.string.lge_desc_car_3);
		payItems.put("Car_3", Car_3);
		mItemImageIds.put("Car_3", mImageIds[5]);
		
		PayItem Car_4 = new PayItem();
		Car_4.name = "Car_4";
		Car_4.priceGold = 38880000;
		Car_4.payId = "130628006430";
		Car_4.desc = mContext.getResources().getString(R.string.lge_desc_car_4);
		payItems.put("Car_4", Car_4);
		mItemImageIds.put("Car_4", mImageIds[6]);
		
		PayItem EnchanceCar_1 = new PayItem();
		EnchanceCar_1.name = "EnchanceCar_1";
		EnchanceCar_1.priceGold = 4000000;
		EnchanceCar_1.payId = "130628006436";
		EnchanceCar_1.priceTips = "4,000,000 gold";
		// showDlg is set only on the car enhancement and Map entries; the other items leave it at
		// its default.
		EnchanceCar_1.showDlg = true;
		EnchanceCar_1.desc = mContext.getResources().getString(R.string.lge_desc_eh_car_1);
		payItems.put("EnchanceCar_1", EnchanceCar_1);
		mItemImageIds.put("EnchanceCar_1", mImageIds[7]);
		
		PayItem EnchanceCar_2 = new PayItem();
		EnchanceCar_2.name = "EnchanceCar_2";
		EnchanceCar_2.priceGold = 6000000;
		EnchanceCar_2.payId = "130827009551";
		EnchanceCar_2.priceTips = "6,000,000 gold";
		EnchanceCar_2.showDlg = true;
		EnchanceCar_2.desc = mContext.getResources().getString(R.string.lge_desc_eh_car_2);
		payItems.put("EnchanceCar_2", EnchanceCar_2);
		mItemImageIds.put("EnchanceCar_2", mImageIds[8]);
		
		PayItem EnchanceCar_3 = new PayItem();
		EnchanceCar_3.name = "EnchanceCar_3";
		EnchanceCar_3.priceGold = 4000000;
		EnchanceCar_3.payId = "130827009550";
		EnchanceCar_3.priceTips = "4,000,000 gold";
		EnchanceCar_3.showDlg = true;
		EnchanceCar_3.desc = mContext.getResources().getString(R.string.lge_desc_eh_car_3);
		payItems.put("EnchanceCar_3", EnchanceCar_3);
		mItemImageIds.put("EnchanceCar_3", mImageIds[9]);
		
		PayItem EnchanceCar_4 = new PayItem();
		EnchanceCar_4.name = "EnchanceCar_4";
		EnchanceCar_4.priceGold = 8000000;
		EnchanceCar_4.payId = "130827009552";
		EnchanceCar_4.priceTips = "8,000,000 gold";
		EnchanceCar_4.showDlg = true;
		EnchanceCar_4.desc = mContext.getResources().getString(R.string.lge_desc_eh_car_4);
		payItems.put("EnchanceCar_4", EnchanceCar_4);
		mItemImageIds.put("EnchanceCar_4", mImageIds[10]);
		
		PayItem Map = new PayItem();
		Map.name = "Map";
		Map.priceGold = 1000000;
		Map.payId = "130827009566";
		Map.priceTips = "1,000,000 gold";
		Map.showDlg = true;
		Map.desc = mContext.getResources().getString(R.string.lge_desc_map);
		payItems.put("Map", Map);
		mItemImageIds.put("Map", mImageIds[11]);
		
		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "AddSpeed";
		AddSpeed.priceGold = 60000;
		AddSpeed.buyNum = 1;
		AddSpeed.payId = "130827009557";
		AddSpeed.priceTips = "60,000 gold";
		AddSpeed.desc = mContext.getResources().getString(R.string.lge_desc_addspeed);
		
		PayItem AddTime = new PayItem();
		AddTime.name = "AddTime";
		AddTime.payId = "130827009556";
		AddTime.buyNum = 1;
		AddTime.priceGold = 60000;
		AddTime.priceTips = "60,000 gold";
		AddTime.desc = mContext.getResources().getString(R.string.lge_desc_addtime);
		
		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "DoublePrize";
		DoublePrize.payId = "130827009555";
		DoublePrize.buyNum = 1;
		DoublePrize.priceGold = 60000;
		DoublePrize.priceTips = "60,000 gold";
		DoublePrize.desc = mContext.getResources().getString(R.string.lge_desc_doubleprize);
		
		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "AutoEatGold";
		AutoEatGold.payId = "130827009554";
		AutoEatGold.buyNum = 1;
		AutoEatGold.priceGold = 60000;
		AutoEatGold.priceTips = "60,000 gold";
		AutoEatGold.desc = mContext.getResources().getString(R.string.lge_desc_autoeatgold);
		
		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "GoldRaceTicket";
		GoldRaceTicket.payId = "130827009553";
		GoldRaceTicket.buyNum = 1;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.desc = mContext.getResources().getString(R.string.lge_desc_goldraceticket);
	}
	
	/***********************************************************************/
	@Override
	public PayItem getPayItem(String type) 
	{
		// Returns the shared PayItem instance, so changes a caller makes to its fields affect
		// later lookups and payments.
		return payItems.get(type);
	}
	
	/***********************************************************************/
	@Override
	public int getItemImageIds(String type) 
	{
		// The stored Integer is unboxed on return, so an unregistered name throws
		// NullPointerException instead of returning 0.
		return mItemImageIds.get(type);
	}
	
	/***********************************************************************/
	@Override
	protected void doPay(String orderId, final PayItem item, boolean needPause, final PayResult handler) 
	{
		// The flag is always cleared at the end of the block, so only overlapping calls are
		// dropped, not later ones.
		if(!mIsPaying)
		{
			mIsPaying = true;
			System.out.println("doPay -------- needPause = " + needPause);
			if(needPause)
			{
				// Pausing comes first so the game stays still while gold is checked and the result
				// callbacks run.
				Handler3D.pauseGameWithoutMenu();
			}
			// Items with no gold price pass through without any deduction and without a success or
			// failure callback.
			if(item.priceGold > 0)
			{
				// Example: with 100,000 gold, buying Missile at 60,000 succeeds and leaves 40,000;
				// with 50,000 gold the else branch reports failure.
				if (item.priceGold <= PlayerInfo.getMoney()) 
				{
					// Reads the balance again and writes back the difference; the price never
					// exceeds the balance here, so the result is never negative.
					PlayerInfo.setMoney(PlayerInfo.getMoney() - item.priceGold);
					Handler3D.resumeGame();
					// The gold spend is recorded before the caller's handler runs, with
					// item.priceRmb passed along unchanged.
					onPaySuccess(orderId, item.name, item.priceRmb);
					handler.paySuccess(false);
					System.out.println("onSuccess -------- ");
					Log.e("Racer", "success");
				}
				else
				{
					//金币不足
					handler.payFail(mContext,7);
				}
			}
	
			// Cleared on both the success and the failure path, so the next purchase is accepted.
			mIsPaying = false;
		}
	}
	
	/***********************************************************************/
	@Override
	protected void doDestroy(Context context) 
	{
	}
}
