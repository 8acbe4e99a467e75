/*
 * Sells items either for in-game gold or through the PayControl singleton, chosen per item by
 * whether its priceGold is positive. The constructor builds a catalog keyed by item name, with
 * dialog image ids in a parallel map. getPayItemByPayID looks items up in reverse, by the product
 * id that PayControl reports. doPay deducts gold from PlayerInfo on the gold path. On the other
 * path it passes the item's payId to PayControl.Pay, and a PayListen callback turns the result
 * into onPaySuccess and handler.paySuccess, or handler.payFail with code 2. onActivityChanged
 * keeps PayControl pointed at the current Activity.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.ycool.game.cr3d.R;
import com.yeekoo.pay.PayListen;

import java.util.HashMap;
import java.util.Map;

public class Fee_GameBase extends Fee
{
	/**
	 * Maps a small integer index to a catalog key. Every non-empty entry is registered in
	 * payItems, so a name taken from here can be passed to getPayItem.
	 */
	public static String[] id2name = new String[]
	{
		"",
		"Gold",
		"GoldRaceTicket",
		"AddTime",
		"AutoEatGold"
	};
	private boolean mIsPaying = false;
	private Map<String, PayItem> payItems = new HashMap<String, PayItem>();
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
			R.drawable.buy_pop_money4,
		};
	
	/***********************************************************************/
	public Fee_GameBase(Activity context) 
	{
		super(context);
		// mContext has to be assigned before initPayItem runs, because each item loads its
		// description through it.
		mContext = context;
		initPayItem();
	}
	
	/***********************************************************************/
	@Override
	protected void onActivityChanged(Activity activity)
	{
		// Passes each new Activity on to the shared PayControl, so its payment flow uses the
		// current screen rather than an old one.
		PayControl.getInstance().setAct(activity);
	}
	
	/***********************************************************************/
	@Override
	public PaySdkType getType() 
	{
		return PaySdkType.GAME_BASE;
	}

	/***********************************************************************/
	private void initPayItem()
	{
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
		
		
		PayItem Missile = new PayItem();
		Missile.name = "Missile";
		// With priceGold unset, doPay sends "Missile" to PayControl; buyNum gives a quantity of 3.
		Missile.priceRmb = 2;
		Missile.buyNum = 3;
		Missile.payId = "Missile";
		Missile.desc = mContext.getResources().getString(R.string.lge_desc_missile);
		payItems.put("Missile", Missile);
		mItemImageIds.put("Missile", mImageIds[0]);
		
		PayItem Mine = new PayItem();
		Mine.name = "Mine";
		Mine.priceRmb = 2;
		Mine.buyNum = 3;
		Mine.payId = "Mine";
		Mine.desc = mContext.getResources().getString(R.string.lge_desc_mine);
		payItems.put("Mine", Mine);
		mItemImageIds.put("Mine", mImageIds[1]);
		
		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "SpeedUp";
		SpeedUp.priceRmb = 2;
		SpeedUp.buyNum = 3;
		SpeedUp.payId = "SpeedUp";
		SpeedUp.desc = mContext.getResources().getString(R.string.lge_desc_speedup);
		payItems.put("SpeedUp", SpeedUp);
		mItemImageIds.put("SpeedUp", mImageIds[2]);

		PayItem Map = new PayItem();
		Map.name = "Map";
		Map.priceRmb = 6;
		Map.payId = "Map";
		Map.showDlg = true;
		Map.desc = mContext.getResources().getString(R.string.lge_desc_map);
		payItems.put("Map", Map);
		mItemImageIds.put("Map", mImageIds[11]);
		
		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "AddSpeed";
		// Although its payId follows the store-style naming, this item has a gold price, so doPay
		// charges 60,000 gold and never contacts PayControl.
		AddSpeed.priceGold = 60000;
		AddSpeed.buyNum = 3;
		AddSpeed.payId = "AddSpeed";
		AddSpeed.priceTips = "60,000 gold";
		AddSpeed.desc = mContext.getResources().getString(R.string.lge_desc_addspeed);
		payItems.put("AddSpeed", AddSpeed);
		mItemImageIds.put("AddSpeed", mImageIds[12]);
		
		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "DoublePrize";
		DoublePrize.payId = "DoublePrize";
		DoublePrize.buyNum = 3;
		DoublePrize.priceRmb = 200;
		DoublePrize.priceTips = "USD 1.0";
		DoublePrize.desc = mContext.getResources().getString(R.string.lge_desc_doubleprize);
		payItems.put("DoublePrize", DoublePrize);
		
		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "AutoEatGold";
		AutoEatGold.payId = "auto_eat_gold";
		AutoEatGold.buyNum = 3;
		AutoEatGold.priceRmb = 200;
		AutoEatGold.priceTips = "USD 1.0";
		AutoEatGold.desc = mContext.getResources().getString(R.string.lge_desc_autoeatgold);
		payItems.put("AutoEatGold", AutoEatGold);
		mItemImageIds.put("AutoEatGold", mImageIds[15]);
		
		PayItem AddTime = new PayItem();
		AddTime.name = "AddTime";
		AddTime.payId = "add_time";
		AddTime.buyNum = 3;
		AddTime.priceRmb = 200;
		AddTime.priceTips = "USD 1.0";
		AddTime.desc = mContext.getResources().getString(R.string.lge_desc_addtime);
		payItems.put("AddTime", AddTime);
		mItemImageIds.put("AddTime", mImageIds[13]);
		
		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "GoldRaceTicket";
		GoldRaceTicket.payId = "gold_race_ticket";
		GoldRaceTicket.buyNum = 3;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.priceTips = "";
		GoldRaceTicket.showDlg = true;
		GoldRaceTicket.desc = mContext.getResources().getString(R.string.lge_desc_goldraceticket);
		payItems.put("GoldRaceTicket", GoldRaceTicket);
		mItemImageIds.put("GoldRaceTicket", mImageIds[16]);
		
	
		// Registered under the key "Gold", which matches the id2name entry, and uses the image at
		// index 3.
		PayItem Gold = new PayItem();
		Gold.name = "Gold";
		Gold.priceRmb = 600;
		Gold.giveGold = 6000000;
		Gold.payId = "gold";
		Gold.showDlg = true;
		Gold.desc = mContext.getResources().getString(R.string.lge_desc_6m_gold);
		payItems.put("Gold", Gold);
		mItemImageIds.put("Gold", mImageIds[3]);
	}
	
	/***********************************************************************/
	@Override
	public PayItem getPayItem(String type) 
	{
		// Returns the shared instance; an unknown name gives null.
		return payItems.get(type);
	}
	
	/***********************************************************************/
	@Override
	public PayItem getPayItemByPayID(String productID) 
	{
		// Scans every entry because payItems is keyed by name, not payId. Since the payIds are
		// distinct, at most one item can match, and HashMap's iteration order does not change the
		// result.
		for(Map.Entry<String,PayItem> item : payItems.entrySet())
    	{
    		// The stored payId is the receiver, so a null productID matches nothing and the method
    		// returns null.
    		if(item.getValue().payId.equals(productID))
    		{
    			return item.getValue();
    		}
    	}
		return null;
	}
	
	/***********************************************************************/
	@Override
	public int getItemImageIds(String type) 
	{
		// Unboxes the stored Integer, so a name with no image entry throws NullPointerException.
		return mItemImageIds.get(type);
	}
	
	/***********************************************************************/
	@Override
	protected void doPay(final String orderId,final PayItem item,boolean needPause,final PayResult handler)
	{
		// Logs the order id, the item and the pause flag before any branch is taken.
		Log.e("Google_pay", "orderId:" + orderId + " item:" + item +" needpause:" + needPause);
		System.out.println("doPay -------- needPause = " + needPause);
		if(needPause)
		{
			// The pause happens before either payment path, so the game is held while gold is
			// checked or while PayControl is working.
			Handler3D.pauseGameWithoutMenu();
		}
		// A positive gold price alone picks the local path; items priced only in priceRmb go to
		// PayControl.
		if(item.priceGold > 0)
		{
			// Example: with 5,000,000 gold, EnchanceCar_1 at 4,000,000 leaves 1,000,000; with
			// 3,000,000 gold the purchase fails with code 7.
			if (item.priceGold <= PlayerInfo.getMoney()) 
			{
				PlayerInfo.setMoney(PlayerInfo.getMoney() - item.priceGold);
				Handler3D.resumeGame();
				onPaySuccess(orderId, item.name, item.priceRmb);
				handler.paySuccess(false);
				System.out.println("onSuccess -------- ");
			}
			else
			{
				//金币不足
				handler.payFail(mContext, 7);
			}
		}
		else
		{
			// The outcome is decided inside PayFinished, not when Pay returns, so this method
			// returns without reporting a result on this path.
			PayControl.getInstance().Pay(item.payId, new PayListen(){
				@Override
				public void PayFinished(String payID, boolean isPay){
					// On success the game resumes and the purchase is recorded before the caller's
					// handler is told; otherwise the handler gets code 2.
					if(isPay){
						Handler3D.resumeGame();
						onPaySuccess(orderId, item.name, item.priceRmb);
						handler.paySuccess(false);
					}else{
						handler.payFail(mContext, 2);
					}
				}
			});
		}
	}
	
	/***********************************************************************/
	@Override
	protected void doDestroy(Context context) 
	{
	}
}
