/*
 * Entry point of the libGDX game. create() builds the shared assets, the record and audio
 * managers, and every screen once. Each screen gets this game, so it can switch screens through
 * these public fields. The logo screen is shown first. GAME_WIDTH and GAME_HEIGHT are the fixed
 * 480x800 layout space that the bars use to place their widgets.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.daltalin.game.screen.AboutScreen;
import com.daltalin.game.screen.BillboardScreen;
import com.daltalin.game.screen.GameScreen;
import com.daltalin.game.screen.HelpScreen;
import com.daltalin.game.screen.LoadingScreen;
import com.daltalin.game.screen.LogoScreen;
import com.daltalin.game.screen.MainMenuScreen;

public class LDGame extends Game{
	public static final int GAME_WIDTH=480;
	public static final int GAME_HEIGHT=800;
		
	public Screen logoScreen;
	public Screen loadingScreen;
	public Screen mainMenuScreen;
	public Screen gameScreen;
	public Screen billboardScreen;
	public Screen helpScreen;
	public Screen aboutScreen;
	public AudioManager audioManager;
	public RecordManager rm;
	@Override
	public void create() {
		// Runs before the managers and screens are built, because the bars in this package read
		// Assets' static atlases and fonts.
		new Assets();
		rm=new RecordManager();
		audioManager=new AudioManager();
		logoScreen=new LogoScreen(this);
		loadingScreen = new LoadingScreen(this);
		mainMenuScreen=new MainMenuScreen(this);
		gameScreen=new GameScreen(this);
		billboardScreen=new BillboardScreen(this);
		helpScreen=new HelpScreen(this);
		aboutScreen=new AboutScreen(this);
		setScreen(logoScreen);
	}
}
