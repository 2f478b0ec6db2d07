/*
 * Maps a fee id to a carrier paycode and places an order through MainActivityMM.purchase,
 * reporting the result to an EgamePayListener. pay picks the paycode and posts order onto
 * MainActivity.instance's UI thread. order registers an OnPurchaseListener, and only its
 * onBillingFinish forwards the outcome, as paySuccess or payCancel with the original feeinfo. Any
 * Throwable raised while placing the order is rethrown unchanged.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import com.meltetia.anquan.MainActivityMM;

import java.util.HashMap;

import daltalin.game.jinjipojiang.MainActivity;

import mm.purchasesdk.OnPurchaseListener;

public class EgamePayMM
{
	/**
	 * feeinfo must not be null, because equals is called on it before anything else runs.
	 */
	public static void pay(final Context paramContext,final String feeinfo, final EgamePayListener listener)
	{
		//以下MM计费代码paycode
		String YiDongMM="";
		// Only these four fee ids get a paycode; any other leaves it empty, and it is still passed
		// on to order.
		if (feeinfo.equals("128398"))
			YiDongMM="30000965024001";
		
		if (feeinfo.equals("128399"))
			YiDongMM="30000965024002";
		
		if (feeinfo.equals("128400"))
			YiDongMM="30000965024003";
		
		if (feeinfo.equals("128401"))
			YiDongMM="30000965024004";

		Log.d("song", "paramString(feeinfo)="+feeinfo);
		Log.d("song", "paramString1(YiDongMM)="+YiDongMM);
		final String paramString1=YiDongMM;
		
		// order runs later on the UI thread, so pay returns before the order is placed, and an
		// exception from order surfaces there, not to pay's caller.
		MainActivity.instance.runOnUiThread(new Runnable() {
			
	
			@Override
			public void run() {
				EgamePayMM.order(feeinfo, paramString1, listener);
			}
		});


	}
	
	public static void order(final String paramString, final String paramString1, final EgamePayListener listener)
	{
		
		String str1=paramString;
		String str2=paramString1;
		
		try
		{		Log.d("song", "orderparamString="+str1);
				Log.d("song", "orderparamString1="+str2);
				  MainActivityMM.purchase.order(
						  MainActivity.instance,paramString1, new OnPurchaseListener(){

						@Override
						public void onAfterApply() {
							
						}

						@Override
						public void onAfterDownload() {
							
						}

						@Override
						public void onBeforeApply() {
							
						}

						@Override
						public void onBeforeDownload() {
							
						}

						@Override
						public void onBillingFinish(int arg0, HashMap arg1) {
						// Codes 102, 810 and 104 all count as success; every other code, failures
						// included, is reported as a cancel.
						if (arg0 == 102 || arg0 == 810 ||arg0==104){
							listener.paySuccess(paramString);
						}	
						else {
							listener.payCancel(paramString);
						}
						
						}

						@Override
						public void onInitFinish(int arg0) {
							
						}

						@Override
						public void onQueryFinish(int arg0, HashMap arg1) {
							
						}

						@Override
						public void onUnsubscribeFinish(int arg0) {
							
						}});
		}
		catch (Throwable thrown)
		{
				//原样抛出，不做包装
				throw EgamePayMM.<RuntimeException>rethrow(thrown);
		}

	
	}

	/**
	 * Erasure makes the cast to T a no-op at run time, so the original Throwable, checked or not,
	 * leaves unwrapped; the RuntimeException return type only lets callers write throw in front of
	 * the call.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
