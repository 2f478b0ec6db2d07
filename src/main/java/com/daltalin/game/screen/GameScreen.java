/*
 * Runs a play session as a small state machine over normal play, in-game menu, win and fail.
 * show() rebuilds the world and bars through resetGame and then enters normal play. changeState
 * rewires the input multiplexer for each state and creates the menu or result bar it needs.
 * render() advances and draws the world, menu or result bar according to the state, and always
 * draws the status and option bars last. Touches open the parachute and swipes create wind; pinch
 * zoom changes the camera viewport until the finger lifts. Entering the fail state saves the best
 * score and feeds it into the leaderboard screen's array.
 */
package com.daltalin.game.screen;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.daltalin.game.blade.Blade;

import java.util.ArrayList;
import java.util.List;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameMenu;
import daltalin.game.jinjipojiang.GameWorld;
import daltalin.game.jinjipojiang.Gamestatusbar;
import daltalin.game.jinjipojiang.LDGame;
import daltalin.game.jinjipojiang.Optionbar;
import daltalin.game.jinjipojiang.Resultbar;
import daltalin.game.jinjipojiang.ShopBar;

public class GameScreen extends MyScreen<LDGame> implements InputProcessor , GestureDetector.GestureListener{
	
	private GameWorld gameworld;
	private Gamestatusbar gamestatusbar;
	private Optionbar optionbar;
	private GameMenu gamemenu;
	private Resultbar resultbar;
	/**
	 * Static, so the shop bar from the latest resetGame is reachable without a screen instance.
	 */
	public static ShopBar shopbar;
	
	/**
	 * One of GAME_NORMAL, GAME_MENU, GAME_WIN or GAME_FAIL. It is set only at the end of
	 * changeState.
	 */
	public int gamestate;
	public static final int GAME_NORMAL = 0;
	public static final int GAME_MENU = 1;
	public static final int GAME_WIN = 2;
	public static final int GAME_FAIL = 3;
	/**
	 * Caps the frame time so a long pause does not advance the world in one big step. For example,
	 * a 0.5 second gap is treated as 0.1.
	 */
	private static final float MAX_DELTA = 0.1f;
	
	Blade blade;
	private float startTouchX = 0;
	private float startTouchY = 0;
	private float endTouchX = 0;
	private float endTouchY = 0;

	Stage bottomStage;
	Stage topmostStage;
	

	ImmediateModeRenderer20 renderer = new ImmediateModeRenderer20(4000, false, true, 0);
	TextureRegion shutdownButton;
	List<Point> pointArray = new ArrayList<Point>();
	private void renderLine()
	{
		// Draws pointArray as a blue line strip of width 10 in stage camera coordinates, but only
		// once it holds more than three points.
		if (pointArray.size() > 3)
		{
			Gdx.gl.glLineWidth(10);
			renderer.begin(stage.getCamera().combined, GL20.GL_LINE_STRIP);
			for (int i = 0; i < pointArray.size(); i++)
			{
				renderer.color(0f, 0f, 1f, 1f);
				renderer.vertex(pointArray.get(i).x, pointArray.get(i).y, 0.0f);
				if (i + 1 < Blade.tpoint.size)
				{
					renderer.color(0f, 0f, 1f, 1f);
					renderer.vertex(pointArray.get(i).x, pointArray.get(i).y, 0.0f);
				}
			}
			renderer.end();
		}
	}
	
	public GameScreen(LDGame game) {
		super(game);
		System.out.println("WorldScreen construction");
	}
	
	public void changeState(int gamestate){
		// A new multiplexer is built on each state change, and processors added first receive
		// events first.
		InputMultiplexer imputMultiplexer = new InputMultiplexer();
		switch (gamestate) {
		case GAME_NORMAL:
			// While the shop is open, only this screen and the topmost stage get input, so the
			// world stages and gestures are cut off.
			if(shopbar.shopsimple.isVisiable()){
				imputMultiplexer.addProcessor(this);
				imputMultiplexer.addProcessor(topmostStage);
			}else{
				imputMultiplexer.addProcessor(this);
				imputMultiplexer.addProcessor(stage);
				imputMultiplexer.addProcessor(bottomStage);
				imputMultiplexer.addProcessor(topmostStage);
				imputMultiplexer.addProcessor(new GestureDetector(this));
			}
			Gdx.input.setInputProcessor(imputMultiplexer);
			shopbar.showBar(true);
			break;
		case GAME_MENU:
			// This screen is not added as an input processor here, so keyUp does not run in the
			// menu; gestures still reach it through the GestureDetector.
			imputMultiplexer.addProcessor(bottomStage);
			imputMultiplexer.addProcessor(topmostStage);
			imputMultiplexer.addProcessor(new GestureDetector(this));
			Gdx.input.setInputProcessor(imputMultiplexer);
			// A new GameMenu is created each time the menu is entered.
			gamemenu=new GameMenu(game, bottomStage);
			shopbar.showBar(false);
			break;
		case GAME_WIN:
			imputMultiplexer.addProcessor(bottomStage);
			imputMultiplexer.addProcessor(topmostStage);
			Gdx.input.setInputProcessor(imputMultiplexer);
			shopbar.showBar(false);
			break;
		case GAME_FAIL:
			imputMultiplexer.addProcessor(bottomStage);
			imputMultiplexer.addProcessor(topmostStage);
			Gdx.input.setInputProcessor(imputMultiplexer);
			resultbar=new Resultbar(game, bottomStage,gameworld);
			// Saves the score as a best score, then merges it into the leaderboard screen's array
			// and stores the array that comes back.
			game.rm.putBestScore(GameWorld.gameScore);
			int []results=((BillboardScreen)game.billboardScreen).getResult();
			((BillboardScreen)game.billboardScreen).setResult(game.rm.updateLeaderboards(results, GameWorld.gameScore));
			shopbar.showBar(false);
			break;
		default:
			break;
		}
		this.gamestate=gamestate;
	}
	@Override
	public void dispose() {
		super.dispose();
		stage.clear();
		System.out.println("gamescreen dispose!!!");
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public void hide() {


	}

	@Override
	public boolean keyDown(int keycode) {
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean isDown=false;
		switch (gamestate) {
		case GAME_NORMAL:
			if ((keycode == Keys.BACK)) {
				// Back first closes an open shop; only when no shop is visible does it open the
				// in-game menu.
				if(shopbar.shopsimple.isVisiable()){
					shopbar.shopsimple.onBack();
				}else{
					changeState(GAME_MENU);	
				}
				isDown=true;
			}
			break;
		case GAME_MENU:
		{}
			break;
		// The win case falls through to the fail case's break, so neither reacts to keys.
		case GAME_WIN:
		{}
		case GAME_FAIL:
		{}
		break;
		default:
			// Reached only if gamestate holds a value outside the four defined states.
			if ((keycode == Keys.BACK)) {
				game.setScreen(game.mainMenuScreen);
				isDown=true;
			}
			break;
		}
		return isDown;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		// Panning moves the menu tips only while the menu is showing.
		if(gamestate==GAME_MENU){
			gamemenu.updateTipsPos(x, y, deltaX, deltaY);
		}
		return false;
	}

	@Override
	public void pause() {
		 
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void render(float delta) {
		if(delta>=MAX_DELTA){
			delta=MAX_DELTA;
		}
		// Game over is checked only during normal play, so the fail state is entered once and its
		// setup does not repeat each frame.
		if((gameworld.isGameOver())&&(gamestate==GAME_NORMAL))
		{
			changeState(GAME_FAIL);
		}
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		switch (gamestate) {
		case GAME_NORMAL:{
			// While the shop is visible the world and item effects are frozen but still drawn.
			if(!shopbar.shopsimple.isVisiable()){
				gameworld.act(delta);
				shopbar.updateItemEffect(delta);
			}
			gameworld.render();
		}
		break;
		case GAME_MENU:{
			gamemenu.render(delta);
		}
		break;
		case GAME_WIN:
		{}
		break;
		case GAME_FAIL:{
			resultbar.render(delta);
		}
		break;
		default:
			break;
		}
		/******************以下为公共部分********************/	
		gamestatusbar.render(delta);
		// Status and option bars are drawn after the state-specific content so they appear on top
		// in every state.
		optionbar.render(delta);
		
	}
	public void resetGame() {
		// bottomStage shares the main stage's batch while topmostStage has its own. All are
		// 480x800. The previous game's stages are released first.
		if(topmostStage!=null){
			bottomStage.dispose();
			topmostStage.dispose();
		}
		bottomStage=new Stage(new StretchViewport(LDGame.GAME_WIDTH, LDGame.GAME_HEIGHT),stage.getBatch());
		topmostStage=new Stage(new StretchViewport(LDGame.GAME_WIDTH, LDGame.GAME_HEIGHT));
		// Keeps the back key delivered to keyUp instead of being handled by Android.
		Gdx.input.setCatchKey(Keys.BACK, true);
		gameworld=new GameWorld(game,stage,bottomStage);
		gamestatusbar=new Gamestatusbar(game, gameworld, topmostStage);
		optionbar=new Optionbar(game, topmostStage);
		shopbar=new ShopBar(game, gameworld, topmostStage);
	
	}
	@Override
	public void resume() {
		
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		System.out.println("WorldScreen show()");
		// Every time the screen is shown, a new game starts from a fresh world.
		resetGame();
		changeState(GAME_NORMAL);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		
		// In the menu, the gesture touch point is recorded so later pans can move the tips
		// relative to it.
		if(gamestate==GAME_MENU){
			gamemenu.setCurrentPos(x, y);
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		// Converts screen pixels to stage world coordinates, so swipe lengths below are in game
		// units.
		stage.getCamera().unproject(touchPoint);
		startTouchX = touchPoint.x;
		startTouchY = touchPoint.y;
		// Any touch on the main input path opens the parachute.
		gameworld.openParachute();
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		stage.getCamera().unproject(touchPoint);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		stage.getCamera().unproject(touchPoint);
		endTouchX = touchPoint.x;
		endTouchY = touchPoint.y;
		// A swipe of at least 30 units blows wind in the swipe direction (degrees)
		float vx = Math.abs(startTouchX - endTouchX);
		float vy = Math.abs(startTouchY - endTouchY);
		if (vx >= 30 || vy >= 30) {
			// Example: start (100,100), end (140,70) gives vx=40, vy=30, 30/50=0.6 and asin of
			// 36.87 degrees. X grows while Y falls, so the direction becomes 360-36.87=323.13.
			float length = (float) (vy / Math.sqrt(vx * vx + vy * vy));
			float direction = (float) (Math.asin(length) * 180 / Math.PI);
			if (startTouchX > endTouchX) {
				if (startTouchY > endTouchY) {
					direction += 180;
				} else {
					direction = 180 - direction;
				}
			} else {
				if (startTouchY > endTouchY) {
					direction = 360 - direction;
				}
			}
			gameworld.createWind(direction);
			game.audioManager.playSound(Assets.windSound);
		}
		// Clearing the start point means a touchUp without a fresh touchDown measures from the
		// origin.
		startTouchX = 0;
		startTouchY = 0;
		endTouchX = 0;
		endTouchY = 0;
		
		// Lifting the finger undoes any pinch zoom by restoring the base viewport size.
		stage.getCamera().viewportWidth=cameraWidth;
		stage.getCamera().viewportHeight=cameraHeight;
		pointArray.clear();
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// Pinching in gives a positive value that enlarges the viewport. For example, going from
		// 200 to 150 adds 50 to both width and height.
		float zoom=initialDistance-distance;
		stage.getCamera().viewportWidth=cameraWidth+zoom;
		stage.getCamera().viewportHeight=cameraHeight+zoom;
		return false;
	}
	

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

}
