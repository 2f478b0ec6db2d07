/*
 * Bridges the game to Android for paid items, the exit prompt and opening a web page, and keeps
 * the player's life count, total play time and paid flag in SharedPreferences named "DATA". The
 * constructor loads the saved values; updateLife, isTimeUp and a successful purchase change them
 * and write all three back through save(). doPay and exit post their work to the UI thread with
 * runOnUiThread, since dialogs and toasts must be shown there rather than from the game thread. A
 * successful purchase is passed into the game through GameScreen.shopbar.
 */
package daltalin.game.jinjipojiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgamePayMM;

import com.badlogic.gdx.Gdx;
import com.daltalin.game.screen.GameScreen;

/**
 * 处理用户的计费及其他具体游戏
 * 以外的情况。
 */
public class EgameSMS{
	Context ctx;
	Activity activity;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	
	static final String LIFE_KEY = "LIFE_KEY";
	static final String TIME_KEY = "TIME_KEY";
	static final String SMS_KEY = "SMS_KEY";
	/**
	 * 3 * 60 * 1000 = 180000 milliseconds, three minutes of total play.
	 */
	static final long TIME_LIMIT = 3*60*1000;
	
	/**
	 * Set by the caller before isTimeUp(), which adds it to the saved total.
	 */
	public long consumingTime;
	long consumingTimeSummation;
	public long startTime;
	
	int life;
	/**
	 * One flag for all items: any successful payment sets it, any failure or cancel clears it, and
	 * it is persisted by save().
	 */
	private boolean smsFlag;
	
	/**
	 * doPay's index picks one of these four codes, so it must be 0 to 3; any other index throws
	 * ArrayIndexOutOfBoundsException on the UI thread.
	 */
	String[] Alias = {"128398", "128399", "128400", "128401"};
	String payAlias = "";
	
	public EgameSMS(Activity activity){
		this.activity = activity;
		initialize();
	}
	
	private void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("退出游戏");
		builder.setTitle("提示");
		// Confirming finishes the activity, ends the libGDX application and then terminates the
		// process.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
				Gdx.app.exit();
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	public void doPay(final int index){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				payAlias = Alias[index];
				EgamePayListener listener = new EgamePayListener(){
					@Override
					public void payFailed(String payCode, int errorInt) {
						// A duration of 1 is Toast.LENGTH_LONG.
						Toast.makeText(activity, "道具(" + payCode + ")支付失败：" + errorInt, 1)
						.show();
						smsFlag = false;
					}
					@Override
					public void payCancel(String payCode) {
						Toast.makeText(activity, "道具(" + payCode + ")支付操作被取消。", 1).show();
						smsFlag = false;
					}
					@Override
					public void paySuccess(String payCode) {
						Toast.makeText(activity, "道具(" + payCode + ")支付成功。", 1).show();
						// The flag is set before the item is granted and saved, so the stored
						// state matches what the shop bar just received.
						smsFlag = true;
						paySuccessCallback(index);
						save();
					}
				};
				EgamePayMM.pay(activity, payAlias, listener);
			}
		});
	}
	
	public void exit(){
		activity.runOnUiThread(new Runnable(){
			public void run(){
				exitDialog();
			}
		});
	}
	
	public void initialize(){
		ctx = activity;
		sp = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
		life = sp.getInt(LIFE_KEY, 5);
		consumingTimeSummation = sp.getLong(TIME_KEY, 0);
		smsFlag = sp.getBoolean(SMS_KEY, false);
	}
	
	public boolean isNoLife(){
		return life <= 0;
	}
	
	/**
	 * The argument does not affect the result; the answer is the shared paid flag.
	 */
	public boolean isPayed(int tmp){
		return smsFlag;
	}
	
	public boolean isTimeUp(){
		// Each call adds consumingTime again, and this method never resets it.
		consumingTimeSummation += consumingTime;
		boolean timeUp = false;
		if(consumingTimeSummation >= TIME_LIMIT){
			timeUp = true;
			// The total is capped, e.g. 170000 + 15000 = 185000 is stored as 180000, so a saved
			// total never exceeds the limit and stays at it.
			consumingTimeSummation = TIME_LIMIT;
			save();
		}
		return timeUp;
	}
	
	public void moreGame(){        
        Uri u = Uri.parse("http://a.10086.cn");
        Intent i = new Intent(Intent.ACTION_VIEW, u);
        activity.startActivity(i);
	}
	
	public void paySuccessCallback(int tmp){
		GameScreen.shopbar.addItemNum(tmp);
	}
	
	public void save(){
		editor = sp.edit();
		editor.putInt(LIFE_KEY, life);
		editor.putLong(TIME_KEY, consumingTimeSummation);
		editor.putBoolean(SMS_KEY, smsFlag);
		// commit() writes synchronously, so the values are on disk when save() returns.
		editor.commit();
	}

	public void updateLife(){
		life--;
		// The new count is persisted only when it reaches zero; while lives remain, the decrement
		// stays in memory until some other call to save().
		if(life <= 0){
			life = 0;
			save();
		}
	}
}
