/*
 * Shows five help images on a horizontal strip that the player drags with a finger, then snaps the
 * strip to the nearest page once the finger lifts. The gesture touchDown records the pointer x.
 * Each pan moves tipsPosX by the change in x, keeps it within fixed bounds and remembers the drag
 * direction. Each render frame, updateTipsFix eases tipsPosX toward a page boundary chosen from
 * that direction. The arrow button at the bottom right and the BACK key both return to the main
 * menu screen.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

public class HelpScreen extends MyScreen<LDGame> implements InputProcessor, GestureDetector.GestureListener {

	/**
	 * Set by the latest pan: true when the pointer moved left; it chooses the snap threshold in
	 * updateTipsFix.
	 */
	boolean leftPanFlag;
	/**
	 * With tipsOffsetY, centres tip 0 on screen while tipsPosX is 0.
	 */
	private float tipsOffsetX;
	private float tipsOffsetY;
	Group helpPanel;
	public TextureRegion[] helpTips = new TextureRegion[5];
	/**
	 * Horizontal scroll of the strip, kept between -(helpTips.length - 1) * tipDeltaDistance and
	 * 0, so tip i is centred when tipsPosX is -i * tipDeltaDistance.
	 */
	private float tipsPosX;
	private float tipsPosY;
	private float tipsCurrentX;
	private float lastTipsX;
	/**
	 * Spacing between tip origins: twice the width of tip 0, so neighbours stand one tip width
	 * apart.
	 */
	private float tipDeltaDistance;
	private float deltax;
	private float tipsPreX;
	private float tipsTargetPos;
	private TextureRegion arrow;
	Button button;
	public HelpScreen(LDGame game) {
		super(game);
	}

	@Override
	public void dispose() {
		super.dispose();
		System.out.println("helpscreen dispose!!!");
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
		System.out.println("keycode="+keycode);
		// BACK reaches this handler because show catches it; this path switches to the menu
		// without calling dispose on this screen.
		if (keycode == Keys.BACK) {
			game.setScreen(game.mainMenuScreen);
			return true;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	public void onBack() {
		
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		updateTipsPos(x, y, deltaX, deltaY);
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		updateTipsFix(delta);
		stage.act(delta);
		stage.draw();
		Batch spriteBatch = stage.getBatch();
		spriteBatch.begin();
		for (int i = 0; i < helpTips.length; i++) {
			// The tips are drawn after stage.draw, so they appear over the stage actors, the
			// button included.
			spriteBatch.draw(helpTips[i], tipsOffsetX + tipsPosX+i*tipDeltaDistance, tipsOffsetY + tipsPosY);
		}
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public void setCurrentPos(float currentX, float y) {
		this.tipsCurrentX=currentX;
	}

	@Override
	public void show() {
		System.out.println("HelpScreen show()");
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This screen comes first so keyUp sees BACK; the stage comes before the GestureDetector,
		// so a touch the button claims does not start a pan.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(new GestureDetector(this));
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchKey(Keys.BACK, true);
		helpPanel = new Group();
		TextureAtlas.AtlasRegion upRegion = Assets.statebaratlas.findRegion("arrow");
		TextureAtlas.AtlasRegion downRegion = Assets.statebaratlas.findRegion("arrow");
		TextureAtlas.AtlasRegion checkedRegion = Assets.statebaratlas.findRegion("arrow");

		NinePatch upPatch = new NinePatch(upRegion, 0, 0, 0, 0);
		NinePatch downPatch = new NinePatch(downRegion, 0, 0, 0, 0);
		NinePatch checkedPatch = new NinePatch(checkedRegion, 0, 0, 0, 0);
		button = new Button(new Button.ButtonStyle(new NinePatchDrawable(
				upPatch), new NinePatchDrawable(downPatch),
				new NinePatchDrawable(checkedPatch)));
		button.setPosition(LDGame.GAME_WIDTH-button.getPrefWidth()-10, 10);
		button.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The menu is made current before dispose runs on this screen.
				game.setScreen(game.mainMenuScreen);
				dispose();
			}
		});
		helpPanel.addActor(button);
		for (int i = 0; i < helpTips.length; i++) {
			// Loads regions 001 to 005 from the help atlas.
			helpTips[i] = Assets.helpAtlas.findRegion("00"+(i+1));
		}
		// Sizes come from tip 0 only, so all five tips are spaced and centred as if they had its
		// size.
		float widthTips=helpTips[0].getRegionWidth();
		float heightTips=helpTips[0].getRegionHeight();
		tipDeltaDistance=2*widthTips;
		tipsOffsetX=(LDGame.GAME_WIDTH-widthTips)/2f;
		tipsOffsetY=(LDGame.GAME_HEIGHT-heightTips)/2f;
		arrow = Assets.helpAtlas.findRegion("left");
		stage.addActor(helpPanel);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Records where the finger went down, so the first pan measures its movement from there.
		setCurrentPos(x, y);
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	public void updateTipsFix(float delta) {
		// No snapping while a finger is down, so the strip follows the drag.
		if (Gdx.input.isTouched()) {
			return;
		}
		float acceptedLength=!leftPanFlag?0.19999999f:0.8f;
		// The int cast truncates toward zero, which rounds up for the non-positive tipsPosX, so a
		// drag of about a fifth of tipDeltaDistance in either direction moves to the next page.
		// Example with tipDeltaDistance 200: dragging left from 0 to -50 gives (-50 - 160) / 200 =
		// -1.05, which truncates to -1, so the target is -200. Dragging right from -200 to -150
		// gives (-150 - 40) / 200 = -0.95, which truncates to 0, so the target is 0.
		tipsTargetPos = (int) ((tipsPosX - acceptedLength * tipDeltaDistance) / tipDeltaDistance)
				* tipDeltaDistance;
		if (tipsTargetPos < tipsPosX) {
			// Each frame moves tipDeltaDistance / 24, not scaled by delta; when the remaining gap
			// is smaller than a step, the strip lands exactly on the target.
			if (tipsPosX - tipDeltaDistance * 20 / 480f < tipsTargetPos) {
				tipsPosX = tipsTargetPos;
				lastTipsX = tipsPosX;
			}else {
				tipsPosX=tipsPosX-tipDeltaDistance * 20 / 480f;
			}
		}
		if (tipsTargetPos > tipsPosX) {
			if (tipsPosX + tipDeltaDistance * 20 / 480f > tipsTargetPos) {
				tipsPosX = tipsTargetPos;
				lastTipsX = tipsPosX;
			}else {
				tipsPosX=tipsPosX + tipDeltaDistance * 20 / 480f;
			}
		}
	}
	public void updateTipsPos(float x, float y, float deltaX, float deltaY) {
		if (x < tipsCurrentX) {
			leftPanFlag=true;
		}else {
			leftPanFlag=false;
		}
		// deltaX is not used; the movement is the difference between successive pan x values.
		tipsPreX=tipsCurrentX;
		tipsCurrentX = x;
		// A move that would pass either end clamps tipsPosX to that end.
		if (tipsPosX+tipsCurrentX-tipsPreX <= 0
				&&tipsPosX+tipsCurrentX-tipsPreX >= -((helpTips.length - 1)*tipDeltaDistance)) {
			tipsPosX=tipsCurrentX-tipsPreX+ tipsPosX;
		}else {
			if (tipsPosX+tipsCurrentX-tipsPreX > 0) {
				tipsPosX = 0;
			}
			if (tipsPosX+tipsCurrentX-tipsPreX < -((helpTips.length - 1)*tipDeltaDistance)) {
				tipsPosX = -((helpTips.length - 1)*tipDeltaDistance);
			}
		}
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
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
