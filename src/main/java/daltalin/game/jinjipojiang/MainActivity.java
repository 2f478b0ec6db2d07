/*
 * Android activity that hosts the libGDX game with a default configuration. It keeps static
 * handles to itself, the game and the EgameSMS helper. When the app is paused during play, it
 * switches the game screen to its menu state, but only if that screen is not already in the menu
 * state and the shop is not visible.
 */
package daltalin.game.jinjipojiang;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.daltalin.game.screen.GameScreen;

public class MainActivity extends AndroidApplication {
	static LDGame game;
	public static MainActivity instance;
	public static EgameSMS egame;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static, so other classes can reach the activity and the SMS helper without having a
		// reference passed to them.
		instance = this;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		game = new LDGame();
		egame= new EgameSMS(this);
		initialize(game, cfg);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// 游戏界面未暂停且商店未显示时，切换到暂停状态
		if((game.getScreen().equals(game.gameScreen))&&(((GameScreen)game.gameScreen).gamestate!=GameScreen.GAME_MENU)&&
				GameScreen.shopbar.shopsimple.isVisiable()==false){
			((GameScreen)game.gameScreen).changeState(GameScreen.GAME_MENU);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
	}
}
