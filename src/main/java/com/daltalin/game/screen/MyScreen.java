/*
 * Gives each screen its game and a stage whose StretchViewport stretches the fixed layout over any
 * window, so stage positions are in layout units.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import daltalin.game.jinjipojiang.LDGame;

/**
 * Base of every screen: holds the game and a stage on the fixed 480x800 layout.
 */
public abstract class MyScreen<T extends Game> implements Screen {
	protected T game;
	protected Stage stage;
	/** The camera's viewport size, which GameScreen restores after a pinch zoom. */
	protected float cameraWidth;
	protected float cameraHeight;

	public MyScreen(T game) {
		this.game = game;
		stage = new Stage(new StretchViewport(LDGame.GAME_WIDTH, LDGame.GAME_HEIGHT));
		// Read just after the stage is built, before any resize or zoom, so they hold the layout
		// size the viewport was made with.
		cameraWidth = stage.getCamera().viewportWidth;
		cameraHeight = stage.getCamera().viewportHeight;
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
		// True recentres the camera on the layout at every resize, undoing any camera move made
		// before it.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Clears the stage but keeps it, so the screen can be shown again.
	 */
	@Override
	public void dispose() {
		stage.clear();
	}
}
