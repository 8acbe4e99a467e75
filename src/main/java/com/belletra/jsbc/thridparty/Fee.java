/*
 * Routes in-game purchases to a payment backend chosen on the first createSingleton() call, and
 * applies their rewards to the player. make() picks a subclass from AppConfig.FEE_SDK, stores it
 * as the shared instance and starts PayControl. pay() and paySilence() share one timestamp that
 * limits requests to one per two seconds; each looks up the item and reports the request. It is
 * then granted at once when fees are disabled, passed to GooglePlayControl as a mapped product id,
 * or sent to the subclass doPay(). Results come back through onPaySuccess(), which credits
 * PlayerInfo, refreshes open shop screens on their UI threads and saves; subclasses supply the
 * item table, image ids and the payment call.
 */
package com.belletra.jsbc.thridparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Pay;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

public abstract class Fee
{
	/**
	 * Currency code sent with every pay request report.
	 */
	public static final String CURRENCY_TYPE_RMB = "CNY";
	public static final int PAY_TYPE_EVERY_TIME = 0;
	public static final int PAY_TYPE_ONE_TIME = 1;
	public static final int PAY_TYPE_EVERY_MONTH = 2;

	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 定义格式，不显示毫秒
	/**
	 * Last dialog built by feeDialog(); kept so a second call while it is showing is ignored, and
	 * so setFeeDialogCanClose() can close it.
	 */
	protected AlertDialog mFeeDialog;

	protected String IMSI;

	/**
	 * Backend choice read by make() from AppConfig.FEE_SDK: NO_PAY builds Fee_Free and GAME_BASE
	 * builds Fee_GameBase. getType() returns it so the shared code can pick report labels.
	 */
	public enum PaySdkType
	{
		NO_PAY, GAME_BASE
	}
	
	/**
	 * One purchasable entry returned by a subclass's getPayItem(). payId must be non-null because
	 * pay() calls equals on it. buyNum and giveGold are the amounts onPaySuccess() adds, and
	 * showDlg decides whether pay() may take the Google Play route.
	 */
	public static class PayItem
	{
		public String name = null;
		public String payId = null;
		public String priceTips = "";
		public int payType = PAY_TYPE_EVERY_TIME;
		public int priceGold = 600*1000;
		public int priceRmb = 0;
		public int buyNum = 1;
		public int giveGold = 0;
		public boolean showDlg = false;
		public String desc = null;
	}

	/**
	 * Shared instance; set by make(), cleared by destroy(), and used by pay() and paySilence() to
	 * dispatch doPay().
	 */
	private static Fee mInstance;
	protected Activity mContext;
	
	Fee(Activity context)
	{
		mContext = context;
	}

	/**
	 * Builds the instance only when none exists, so a later call with a different activity is
	 * ignored; setContext() is the way to switch activities.
	 */
	public static void createSingleton(Activity context)
	{
		if (mInstance == null)
		{
			make(context);
		}
	}

	/**
	 * Throws instead of building lazily because construction needs an Activity; after destroy() it
	 * throws again until createSingleton() runs.
	 */
	public static Fee getSingleton()
	{
		if (mInstance == null)
		{
			throw new RuntimeException("should call Fee.createSingleton()first!");
		}
		return mInstance;
	}
	
	/**
	 * PayControl is initialised and started only after the instance is stored, so it starts once
	 * per created instance.
	 */
	private static void make(Activity context)
	{
		switch(AppConfig.FEE_SDK)
		{
		case NO_PAY:
			mInstance = new Fee_Free(context);
			break;
		case GAME_BASE:
			mInstance = new Fee_GameBase(context);
			break;
		default:
			throw new RuntimeException("错误的计费包类型："+AppConfig.FEE_SDK);
		}
		Debug.assertNotNull(mInstance);
		PayControl.getInstance().init(context);
		PayControl.getInstance().Start();
	}
	
	/**
	 * Clears both the context and the shared instance, so getSingleton() throws until
	 * createSingleton() builds a new one.
	 */
	public void destroy()
	{
		mContext = null;
		mInstance = null;
	}

	private long mPayTime = 0L;
	/**
	 * 2 * 1000 * 1000000L = 2,000,000,000 ns, which is two seconds in System.nanoTime() units; the
	 * L suffix makes the product a long like nanoTime.
	 */
	private static final long MIN_PAY_INTERVAL_TIME = 2 * 1000  * 1000000L;
	/**
	 * The throttle is shared with paySilence(). A rejected call shows a wait toast and leaves
	 * mPayTime unchanged, so the window runs from the last accepted call. For example, with calls
	 * at 0 s, 1.5 s and 2.1 s, the second is rejected (1.5e9 < 2e9) and the third proceeds. The
	 * first call after construction always proceeds because mPayTime starts at 0.
	 */
	public final void pay(final String itemName, final PayResult handler)
	{
		if(mPayTime ==0)
		{
			mPayTime = System.nanoTime();
		}
		else
		{
			long thisTime = System.nanoTime();

			WLog.d("pay inter: "+(thisTime-mPayTime));
			if(thisTime - mPayTime < MIN_PAY_INTERVAL_TIME)
			{
				Toast.makeText(mContext, mContext.getResources().getString(R.string.lge_wait_a_moment), Toast.LENGTH_SHORT).show();
				return;
			}
			
			mPayTime = thisTime;
		}
		
		// The base getPayItem() returns null, so unless a subclass overrides it every call ends in
		// payFail with code 9.
		PayItem item = getPayItem(itemName);
		int buyGold = 0;
		if(item!=null)
		{
			final String orderId = Pay.createOrderId(item.payId);
			// buyGold only feeds the request report below; crediting gold happens in
			// onPaySuccess().
			if(item.payId.equals("Gold"))
				buyGold = item.giveGold;
			else
				buyGold = 0;
			final PaySdkType sdkType = getType();

			WLog.d("---------------------------------------");
			WLog.d("pay request, orderId: "+ orderId);
			WLog.d("pay request, price rmb: "+ item.priceRmb);
			WLog.d("pay request, currency type: "+ CURRENCY_TYPE_RMB);
			WLog.d("pay request, give gold: "+ buyGold);
			WLog.d("pay request, sdk type: "+ sdkType);
			WLog.d("---------------------------------------");
			// Reported before any branch, so every accepted request for a known item is logged
			// even if payment later fails.
			Report.pay.onPayRequest(orderId, item.name, item.priceRmb, CURRENCY_TYPE_RMB, buyGold, sdkType+"");

			// With fees disabled the item is granted at once: the handler gets paySuccess(false)
			// synchronously and success is reported. priceRmb / 100 is integer division, so 650
			// reports 6.
			if( !AppConfig.ENABLE_FEE)
			{
				handler.paySuccess(false);
				Report.pay.onPaySuccess(orderId);
				Report.item.onPurchaseItem("RMB-"+item.name, 1, item.priceRmb / 100);
			}
			else
			{
				// Labels the reporting activity before handing off to either payment path.
				ReportHelper.setActivityName("计费");
				// Only items with showDlg and a product listed below go to Google Play here. The
				// others go through the subclass doPay() with needPause set to true.
				if((sdkType == PaySdkType.NO_PAY || sdkType == PaySdkType.GAME_BASE) && item.showDlg)
				{
					// A payId not listed below leaves products empty, and the item goes to doPay().
					String products = "";
					if(item.payId.equals("Missile"))
						products = "missile";
					
					if(item.payId.equals("Mine"))
						products = "mine";
					
					if(item.payId.equals("SpeedUp"))
						products = "speedup";
					
					if(item.payId.equals("Map"))
						products = "map";
					
					if(item.payId.equals("gold"))
						products = "gold";
					
					if(item.payId.equals("auto_eat_gold"))
						products = "autoeatgold";
	
					if(item.payId.equals("add_time"))
						products = "addtime";
	 
					if(item.payId.equals("gold_race_ticket"))
						products = "goldraceticket";
	
					if(item.payId.equals("DoublePrize"))
						products = "doubleprize";
					
					if(item.payId.equals("AddSpeed"))
						products = "addspeed";
					    
					Log.e("Google_pay", "call pay 4444" + "productid: " + products);
					// The handler is not called on the Google Play branch; the grant arrives later
					// through onPaySuccess() with the same lowercase product id.
					if(products.isEmpty())
						mInstance.doPay(orderId, item, true, handler);
					else
						GooglePlayControl.ProcessPurchase(products);	
	
				}
				else
				{
					Log.e("Google_pay", "call pay 1111");
					// Dispatches through the shared instance rather than this object.
					mInstance.doPay(orderId, item, true, handler);
				}
			}
		}	
		else
			handler.payFail(mContext, 9);
	}
	
	
	/**
	 * Same throttle, lookup and reporting as pay(). It differs in three ways: it pauses the game
	 * without its menu before paying, it ignores showDlg when choosing the Google Play route, and
	 * it passes needPause false to doPay(). In the fees-disabled case it resumes the game after
	 * granting.
	 */
	public final void paySilence(final String itemName, final PayResult handler)
	{
		if(mPayTime ==0)
		{
			mPayTime = System.nanoTime();
		}
		else
		{
			long t = System.nanoTime();
			WLog.d("pay inter: " + (t - mPayTime));
			if(t - mPayTime < MIN_PAY_INTERVAL_TIME)
			{
				Toast.makeText(mContext, mContext.getResources().getString(R.string.lge_wait_a_moment), Toast.LENGTH_SHORT).show();
				return;
			}
			
			mPayTime = t;
		}
		
		PayItem item = getPayItem(itemName);
		int buyGold = 0;
		if(item!=null)
		{
			if(item.payId.equals("Gold"))
				buyGold = item.giveGold;
			else
				buyGold = 0;
			final String orderId = Pay.createOrderId(item.payId);
			final PaySdkType sdkType = getType();

			WLog.d("---------------------------------------");
			WLog.d("pay request, orderId: "+ orderId);
			WLog.d("pay request, price rmb: "+ item.priceRmb);
			WLog.d("pay request, currency type: "+ CURRENCY_TYPE_RMB);
			WLog.d("pay request, give gold: "+ buyGold);
			WLog.d("pay request, sdk type: "+ sdkType);
			WLog.d("---------------------------------------");
			Report.pay.onPayRequest(orderId, item.name, item.priceRmb, CURRENCY_TYPE_RMB, buyGold, sdkType+"");

			if( !AppConfig.ENABLE_FEE)
			{
				handler.paySuccess(false);
				Report.pay.onPaySuccess(orderId);
				Report.item.onPurchaseItem("RMB-"+item.name, 1, item.priceRmb / 100);
				Handler3D.resumeGame();
			}
			else
			{
				ReportHelper.setActivityName("计费");
				// The pause comes before the branch, so both payment paths start with the game
				// paused.
				Handler3D.pauseGameWithoutMenu();
				if(sdkType == PaySdkType.NO_PAY || sdkType == PaySdkType.GAME_BASE)
				{
					Log.e("Google_pay", "call pay 555  id:" + item.payId);

					String products = "";
					if(item.payId.equals("Missile"))
						products = "missile";
					
					if(item.payId.equals("Mine"))
						products = "mine";
					
					if(item.payId.equals("SpeedUp"))
						products = "speedup";
					
					if(item.payId.equals("Map"))
						products = "map";
					
					if(item.payId.equals("gold"))
						products = "gold";
					
					if(item.payId.equals("auto_eat_gold"))
						products = "autoeatgold";
	
					if(item.payId.equals("add_time"))
						products = "addtime";
					
					if(item.payId.equals("gold_race_ticket"))
						products = "goldraceticket";
	
					if(item.payId.equals("DoublePrize"))
						products = "doubleprize";
					
					if(item.payId.equals("AddSpeed"))
						products = "addspeed";
					    
					GooglePlayControl.ProcessPurchase(products);	
				}
				else
				{
					Log.e("Google_pay", "call pay  2222");
					mInstance.doPay(orderId, item, false, handler);
				}
			}
		}	
		else
			handler.payFail(mContext, 9);
	}
	
	/**
	 * Keeps the stored context and PayControl on the same activity; call it whenever the
	 * foreground activity changes.
	 */
	public void setContext(Activity context)
	{
		mContext = context;
		onActivityChanged(context);
	}

	/**
	 * An override that skips this call leaves PayControl holding the previous activity.
	 */
	protected void onActivityChanged(Activity activity)
	{
		PayControl.getInstance().setAct(activity);
	}
	
	/**
	 * Forwards to the subclass doDestroy(); unlike destroy(), it leaves mInstance and mContext in
	 * place.
	 */
	public void setDestroy(Context context)
	{
		doDestroy(context);
	}

	/**
	 * The default lookups return null or 0 and subclasses override them to supply the item table;
	 * pay(), paySilence() and onPaySuccess() all depend on getPayItem().
	 */
	public PayItem getPayItem(String payId)
	{
		return null;
	}
	
	public PayItem getPayItemByPayID(String payId)
	{
		return null;
	}
	
	public int getItemImageIds(String payId)
	{
		return 0;
	}
	
	public abstract PaySdkType getType();
	
	protected abstract void doDestroy(Context context);
	/**
	 * pay() passes needPause true without pausing the game, while paySilence() pauses first and
	 * passes false; orderId is the id already sent in onPayRequest.
	 */
	protected abstract void doPay(String orderId, PayItem item, boolean needPause, PayResult handler);
	
	/**
	 * Reports a completed cash purchase, tagged with a fixed label chosen by getType() so reports
	 * can be split by backend.
	 */
	protected final void onPay(String type, String orderId, String payPoint, String currencyType, int price,
			double rel)
	{
		String sdk;
		switch(getType())
		{
		case NO_PAY:
			sdk = "免费计费";
		break;
		case GAME_BASE:
			sdk = "游戏基地计费";
		break;
		default:
			sdk = "未知计费类型："+getType();
		break;
		}
		Report.purchase.onRealPurchaseByCash(payPoint, orderId, type, currencyType, 
				sdk, price, rel);
	}
	
	/**
	 * Reports a failure as an event whose id depends on getType(), with the pay point and the
	 * error code as a string for its arguments.
	 */
	protected final void onPayFail(int errorCode, String orderId, String payPoint, int price)
	{
		String eventId;
		switch(getType())
		{
		case NO_PAY:
			eventId = "免费计费失败";
			break;
		case GAME_BASE:
			eventId = "游戏基地计费失败";
			break;
		default:
			eventId = "未知计费类型："+getType();
			break;
		}
		
		Map<String,Object> args = Event.create("计费点", payPoint);
		args.put("原因", errorCode+"");
		Report.event.onEvent(mContext, eventId, args);
	}

	
	/**
	 * Shows a full-screen purchase confirmation that cannot be cancelled by touch or back; while
	 * one is already showing, the call does nothing and handler is not called.
	 */
	@SuppressLint("NewApi")
	protected void feeDialog(final String orderId,final PayItem item, final boolean needPause, 
			final PayResult handler)
	{
		if (mFeeDialog == null || !mFeeDialog.isShowing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.fullscreen_dialog);
			mFeeDialog = builder.create();
			mFeeDialog.setCanceledOnTouchOutside(false);
			mFeeDialog.setCancelable(false);
			mFeeDialog.show();

			Window window = mFeeDialog.getWindow();
			// Content is set after show() because the dialog installs its own layout when first
			// shown, which would replace a view set earlier.
			window.setContentView(R.layout.dialog_pay_pop);

			ImageView buyImageView = (ImageView) window.findViewById(R.id.buy_img);
			ImageButton positiveButton = (ImageButton)window.findViewById(R.id.store_positiveButton);
			ImageButton negativeButton = (ImageButton)window.findViewById(R.id.store_negativeButton);
			
			// The drawable id comes from getItemImageIds() by item name, which the base class
			// answers with 0.
			buyImageView.setBackgroundDrawable(mContext.getResources().getDrawable(getItemImageIds(item.name)));

			TextView tipsTextView = (TextView) window.findViewById(R.id.priceTips);
			tipsTextView.setText(item.priceTips);
			
			// Reset for each new dialog so that closing it before any purchase click reports a
			// cancel.
			isPaying = false;
			
			negativeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Closing always resumes the game; payFail with code 4 is sent only when no
					// purchase was started from this dialog.
					setFeeDialogCanClose(true);
					Handler3D.resumeGame();
					if(!isPaying)
					{
						handler.payFail(mContext, 4);
					}

					isPaying = false;
				}
			});
			
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Set first so that a later close by the negative button skips the code 4
					// failure.
					isPaying = true;
					PayResult tmpHandler = new PayResult() {
						
						@Override
						public void payFail(Context context, int resultCode) {
							handler.payFail(context, resultCode);
						}
						
						@Override
						public void paySuccess(boolean needClearDialog) {
							setFeeDialogCanClose(true);
							// Closes the dialog before reporting; needClearDialog is !isPaying,
							// which is false while the flag set above still holds.
							handler.paySuccess(!isPaying);
						}
					};

					Log.e("Google_pay", "call pay 3333  id:" + item.payId);
				}
			});
		}
	}

	/**
	 * Shared by both dialog listeners and reset whenever feeDialog() builds a new dialog.
	 */
	private boolean isPaying = false;
	/**
	 * Forces the dialog's showing state to b through the mShowing field of its superclass, then
	 * dismisses it. Reflection errors are printed and ignored, and dismiss() runs either way;
	 * nothing happens if no dialog was built.
	 */
	protected void setFeeDialogCanClose(boolean b)
	{
		if(mFeeDialog != null)
		{
			try
			{
				// Overwrite the dialog's internal showing flag via reflection before dismissing
				Field m_mShowing ;   
				m_mShowing = mFeeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				m_mShowing.setAccessible(true);
				m_mShowing.set(mFeeDialog, b);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			mFeeDialog.dismiss();
		}
	}

	/**
	 * Receives the lowercase store product ids built in pay() and maps them back to item names
	 * before the item lookup, so both tables must be changed together.
	 */
	public final void onPaySuccess(String orderId, String payPoint, int price)
	{
		 Log.e("Google_pay", " name:" + payPoint );
		if(payPoint.equals("missile"))
		{payPoint = "Missile"; }
		if(payPoint.equals("mine"))
		{payPoint = "Mine"; }
		if(payPoint.equals("speedup"))
		{payPoint = "SpeedUp"; }
		if(payPoint.equals("gold"))
		{payPoint = "Gold"; }
		if(payPoint.equals("map"))
		{payPoint = "Map"; }
		if(payPoint.equals("autoeatgold"))
		{payPoint = "AutoEatGold"; }
		if(payPoint.equals("addtime"))
		{payPoint = "AddTime"; }
		if(payPoint.equals("goldraceticket"))
		{payPoint = "GoldRaceTicket"; }
		if(payPoint.equals("doubleprize"))
		{payPoint = "DoublePrize"; }
		if(payPoint.equals("addspeed"))
		{payPoint = "AddSpeed"; }
		
		// Ids with no mapping, such as Car_2 or Gold4Yuan, pass through unchanged. The item, gold
		// and map branches read item, so getPayItem() must return an entry for those pay points;
		// the car, enhancement and ticket branches do not use it.
		PayItem item = getPayItem(payPoint);
		
		if (payPoint.equals("Missile"))
		{
			// For example, "missile" becomes "Missile" and adds that entry's buyNum to the missile
			// count, while the GoldRaceTicket branch below adds exactly 1 whatever buyNum is.
			PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + item.buyNum);
		}
		else if (payPoint.equals("Mine"))
		{
			PlayerInfo.setItemMine(PlayerInfo.getItemMine() + item.buyNum);
		}
		else if (payPoint.equals("SpeedUp"))
		{
			PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + item.buyNum);
		}
		else if (payPoint.equals("Gold"))
		{
			PlayerInfo.setMoney(PlayerInfo.getMoney() + item.giveGold);
		}
		else if (payPoint.equals("Car_2"))
		{
			// Car purchases append the index without checking for an existing entry, unlike
			// reward().
			PlayerInfo.car.add(1);
		}
		else if (payPoint.equals("Car_3"))
		{
			PlayerInfo.car.add(2);
		}
		else if (payPoint.equals("Car_4"))
		{
			PlayerInfo.car.add(3);
		}
		else if (payPoint.equals("EnchanceCar_1"))
		{
			PlayerInfo.streng.add(0);
		}
		else if (payPoint.equals("EnchanceCar_2"))
		{
			PlayerInfo.streng.add(1);
		}
		else if (payPoint.equals("EnchanceCar_3"))
		{
			PlayerInfo.streng.add(2);
		}
		else if (payPoint.equals("EnchanceCar_4"))
		{
			PlayerInfo.streng.add(3);
		}
		else if (payPoint.equals("Map"))
		{
			// Bonus gold from giveGold is added only when unLockAllMap() returns true.
			if(Util.unLockAllMap())
			{
				PlayerInfo.setMoney(PlayerInfo.getMoney() + item.giveGold);
			}
		}
		else if (payPoint.equals("AddSpeed"))
		{
			PlayerInfo.setNitrogen(PlayerInfo.getNitrogen() + item.buyNum);
		}
		else if (payPoint.equals("AddTime"))
		{
			PlayerInfo.setOverTime(PlayerInfo.getOverTime() + item.buyNum);
		}
		else if (payPoint.equals("DoublePrize"))
		{
			PlayerInfo.setDouble(PlayerInfo.getDouble() + item.buyNum);
		}
		else if (payPoint.equals("AutoEatGold"))
		{
			PlayerInfo.setAttrace(PlayerInfo.getAttrace() + item.buyNum);
		}
		else if (payPoint.equals("GoldRaceTicket"))
		{
			PlayerInfo.setGoldRaceTicket(PlayerInfo.getGoldRaceTicket() + 1);
		}
		else if(payPoint.equals("Gold4Yuan"))
		{
			PlayerInfo.setMoney(PlayerInfo.getMoney() + item.giveGold);
		}
		
		// Each open screen is refreshed by posting to its decor view, so the update runs on that
		// view's UI thread whichever thread delivered the result.
		if (Store.sStore != null)
		{
			Store.sStore.getWindow().getDecorView().post(new Runnable(){

				@Override
				public void run() {
					Store.sStore.updateMoney();
				}
				
			});
		}
		
		if (SelectCar.sSelectCar != null)
		{
			SelectCar.sSelectCar.getWindow().getDecorView().post(new Runnable(){

				@Override
				public void run() {
					SelectCar.sSelectCar.updateMoney();
				}
				
			});
		}
		
		if (CarStreng.sCarStreng != null)
		{
			CarStreng.sCarStreng.getWindow().getDecorView().post(new Runnable(){

				@Override
				public void run() {
					CarStreng.sCarStreng.updateMoney();
				}
				
			});
		}
		
		if (SelectMap.sSelectMap != null)
		{
			SelectMap.sSelectMap.getWindow().getDecorView().post(new Runnable(){

				@Override
				public void run() {
					SelectMap.sSelectMap.showMoney();
				}
				
			});
		}
		
		// Saved after all grants so the new totals persist.
		Init.save(mContext);

	}

	/**
	 * Grants val units without any payment. Keys differ from onPaySuccess(): missile, mine,
	 * speedup and gold are lowercase and the rest CamelCase, and an unknown key does nothing.
	 */
	public void reward(String payPoint, int val)
	{
		if (payPoint.equals("missile"))
		{
			PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + val);
		}
		else if (payPoint.equals("mine"))
		{
			PlayerInfo.setItemMine(PlayerInfo.getItemMine() + val);
		}
		else if (payPoint.equals("speedup"))
		{
			PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + val);
		}
		else if (payPoint.equals("gold"))
		{
			PlayerInfo.setMoney(PlayerInfo.getMoney() + val);
		}
		else if (payPoint.equals("Car_2"))
		{
			boolean contain = false;
			// The car is added only when its index is not already in PlayerInfo.car, so repeated
			// rewards do not duplicate it.
			for (Integer car : PlayerInfo.car)
			{
				if(car == 1)
				{
					contain = true;
				}
			}
			if(!contain)
			{
				PlayerInfo.car.add(1);
			}
		}
		else if (payPoint.equals("Car_3"))
		{
			boolean contain = false;
			for (Integer car : PlayerInfo.car)
			{
				if(car == 2)
				{
					contain = true;
				}
			}
			if(!contain)
			{
				PlayerInfo.car.add(2);
			}
		}
		else if (payPoint.equals("Car_4"))
		{
			boolean contain = false;
			for (Integer car : PlayerInfo.car)
			{
				if(car == 3)
				{
					contain = true;
				}
			}
			if(!contain)
			{
				PlayerInfo.car.add(3);
			}
		}
		else if (payPoint.equals("EnchanceCar_1"))
		{
			// Appends one entry per unit: reward("EnchanceCar_2", 3) adds 1 three times, and a val
			// of 0 or less adds none.
			for(int i = 0; i < val; i++)
			{
				PlayerInfo.streng.add(0);
			}
		}
		else if (payPoint.equals("EnchanceCar_2"))
		{
			for(int i = 0; i < val; i++)
			{
				PlayerInfo.streng.add(1);
			}
		}
		else if (payPoint.equals("EnchanceCar_3"))
		{
			for(int i = 0; i < val; i++)
			{
				PlayerInfo.streng.add(2);
			}
		}
		else if (payPoint.equals("EnchanceCar_4"))
		{
			for(int i = 0; i < val; i++)
			{
				PlayerInfo.streng.add(3);
			}
		}
		else if (payPoint.equals("Map"))
		{
			// val is ignored here; the unlock covers all maps and, unlike the purchase path, gives
			// no gold.
			Util.unLockAllMap();
		}
		else if (payPoint.equals("AddSpeed"))
		{
			PlayerInfo.setNitrogen(PlayerInfo.getNitrogen() + val);
		}
		else if (payPoint.equals("AddTime"))
		{
			PlayerInfo.setOverTime(PlayerInfo.getOverTime() + val);
		}
		else if (payPoint.equals("DoublePrize"))
		{
			PlayerInfo.setDouble(PlayerInfo.getDouble() + val);
		}
		else if (payPoint.equals("AutoEatGold"))
		{
			PlayerInfo.setAttrace(PlayerInfo.getAttrace() + val);
		}
		else if (payPoint.equals("GoldRaceTicket"))
		{
			PlayerInfo.setGoldRaceTicket(PlayerInfo.getGoldRaceTicket() + val);
		}
	}
	
	/**
	 * 使用玩家金币进行购买操作
	 * @param item 购买内容
	 * @param price 价格
	 * @param payResult 回调
	 */
	public final void payWithGold(String item, int num, double price, PayResultGold payResult)
	{
		// The outcome rests on the callback's hasEnoughGold(), and this method changes no balance
		// itself. On success it reports the item and then calls paySuccess(false); otherwise it
		// calls payFail with code 7.
		if(payResult.hasEnoughGold())
		{
			Report.item.onPurchaseItem(item, num, price);
			payResult.paySuccess(false);
		}
		else
		{
			payResult.payFail(mContext, 7);
		}
	}
}
