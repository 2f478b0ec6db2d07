/*
 * Shows the logo centred on a white clear colour and counts elapsed time in render; once two
 * seconds have passed it marks the menu as the next asset set to load and hands over to the
 * loading screen.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

/**
 * First screen: shows the logo for two seconds, then loads the menu's assets.
 */
public class LogoScreen extends MyScreen<LDGame> {
	static final float LOGO_TIME = 2f;
	float time;

	public LogoScreen(LDGame game) {
		super(game);
	}

	@Override
	public void show() {
		Image logo = new Image(Assets.logoAtlas.findRegion("logo"));
		logo.setPosition((LDGame.GAME_WIDTH - logo.getWidth()) / 2, (LDGame.GAME_HEIGHT - logo.getHeight()) / 2);
		stage.addActor(logo);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		// show does not reset time, so if this screen were shown again it would move on at its
		// first frame.
		time += delta;
		if (time >= LOGO_TIME) {
			Assets.loadindex = Assets.MENU;
			game.setScreen(game.loadingScreen);
		}
	}
}
