/*
 * Shows a progress bar and animated dots while Assets.manager loads the game's assets, then opens
 * the screen that Assets.loadindex names. show builds the actors and then calls Assets.load. Each
 * render frame polls the manager, updates the bar and dots, and switches screen once update()
 * reports completion, after Assets.getAssetsFromManager pulls the loaded assets out.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

public class LoadingScreen extends MyScreen<LDGame> {
	TextureRegion loading1;
	TextureRegion loading2;
	TextureRegion loading3;
	TextureRegion loading4;
	TextureRegion background;
	Image loadingImage1;
	Image loadingImage2;
	Image loadingImage3;
	Image loadingImage4;

	float time;
	int dotCount;
	Image[] dots;
	public LoadingScreen(LDGame game) {
		super(game);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float progress=Assets.manager.getProgress();
		// loadingImage2 lies over loadingImage1 and is stretched from its left edge by the
		// progress, 0 to 1, forming the bar's fill.
		loadingImage2.setScaleX(progress);
		time+=delta;
		// One more dot appears every 0.1 s and the earlier ones stay; after the third, all are
		// hidden and the cycle restarts with the first.
		if (time>0.1f) {
			time=0;
			dotCount++;
			if (dotCount>=dots.length) {
				dotCount=0;
				for (int i = 0; i < dots.length; i++) {
					dots[i].setVisible(false);
				}
			}
		}
		int index=dotCount%dots.length;
		dots[index].setVisible(true);
		// A new menu or game screen is built each time loading completes.
		if (Assets.manager.update()) {
			Assets.getAssetsFromManager();
			// loadindex picks the destination: MENU for the main menu, GAME for the game.
			if (Assets.loadindex==Assets.MENU) {
				game.mainMenuScreen=new MainMenuScreen(game);
				game.setScreen(game.mainMenuScreen);
			}else if(Assets.loadindex==Assets.GAME){
				game.gameScreen=new GameScreen(game);
				game.setScreen(game.gameScreen);
		}
		}
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		background=Assets.backgroundAtlas.findRegion("background");
		Image backgroundImage = new Image(background);
		backgroundImage.setPosition(0, 0);
		stage.addActor(backgroundImage);
		
		loading1=Assets.loadingAtlas.findRegion("loading1");
		loadingImage1 = new Image(loading1);
		// Both bar images are centred on x = 240 at the same height, so the fill lines up with its
		// frame.
		loadingImage1.setPosition(240-loadingImage1.getWidth()/2f, 200);
		stage.addActor(loadingImage1);
		
		loading2=Assets.loadingAtlas.findRegion("loading2");
		loadingImage2 = new Image(loading2);
		loadingImage2.setPosition(240-loadingImage2.getWidth()/2f, 200);
		stage.addActor(loadingImage2);
		
		loading3=Assets.loadingAtlas.findRegion("loading3");
		loadingImage3 = new Image(loading3);
		loadingImage3.setPosition(240-loadingImage3.getWidth()/2f, 480);
		stage.addActor(loadingImage3);
		
		loading4=Assets.loadingAtlas.findRegion("loading4");
		dots=new Image[3];
		for (int i = 0; i < dots.length; i++) {
			dots[i]=new Image(loading4);
			// Each dot sits 10 units right of loadingImage3, offset by its index times the region
			// width plus a 5 unit gap.
			dots[i].setPosition(loadingImage3.getX()+loadingImage3.getWidth()+10+(loading4.getRegionWidth()+5)*i, loadingImage3.getY());
			dots[i].setVisible(false);
			stage.addActor(dots[i]);
		}
		// Called last, after this screen has read its own regions from Assets.backgroundAtlas and
		// Assets.loadingAtlas.
		Assets.load();
	}

}
