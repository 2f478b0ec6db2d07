/*
 * Adds music and sound toggle buttons to the top-right corner of a stage and keeps the audio
 * manager in step with them. The constructor builds both buttons from atlas regions, places them
 * using the fixed game size, and calls onMusic and onSound on touch-up. It then re-applies the
 * stored on/off flags to the audio manager. render() draws the stage and then draws the shutdown
 * region over each button whose audio is off. So a button's off look comes from the audio
 * manager's flags, not from the button's own checked state.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class Optionbar {
	LDGame game;
	Stage stage;
	Button soundButton,musicButton;//音效和音乐的按钮
	TextureRegion shutdownButton;//关闭按钮
	public  Optionbar(LDGame game, Stage stage){
		this.game=game;
		this.stage=stage;
		//初始化自定义按钮
		shutdownButton=Assets.statebaratlas.findRegion("shutdown");

		// Up, down and checked all use the same region, so the button looks the same in every
		// state; the off state is shown only by the overlay in render().
		TextureAtlas.AtlasRegion up=Assets.statebaratlas.findRegion("yinyue");
		TextureAtlas.AtlasRegion down=Assets.statebaratlas.findRegion("yinyue");
		TextureAtlas.AtlasRegion check=Assets.statebaratlas.findRegion("yinyue");
		// Split sizes of zero on every side make the nine-patch stretch the whole region as one
		// piece.
		NinePatch npup=new NinePatch(up,0,0,0,0);
		NinePatch npdown=new NinePatch(down,0,0,0,0);
		NinePatch npcheck=new NinePatch(check,0,0,0,0);

		musicButton=new Button(
				new Button.ButtonStyle(new NinePatchDrawable(npup),new NinePatchDrawable(npdown),new NinePatchDrawable(npcheck)));
		//adjust the position of the musicButton in stage

		musicButton.setPosition(game.GAME_WIDTH-musicButton.getPrefWidth()-10,(game.GAME_HEIGHT-musicButton.getPrefHeight()-10));
		musicButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			// The toggle fires on release, after super.touchUp has updated the listener's pressed
			// state.
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				onMusic();
			}

		});
		this.stage.addActor(musicButton);
		//add soundButton to stage
		up=Assets.statebaratlas.findRegion("yinxiao");
		down=Assets.statebaratlas.findRegion("yinxiao");
		check=Assets.statebaratlas.findRegion("yinxiao");
		npup=new NinePatch(up,0,0,0,0);
		npdown=new NinePatch(down,0,0,0,0);
		npcheck=new NinePatch(check,0,0,0,0);

		soundButton=new Button(
				new Button.ButtonStyle(new NinePatchDrawable(npup),new NinePatchDrawable(npdown),new NinePatchDrawable(npcheck)));
		//adjust the position of the soundButton in stage

		soundButton.setPosition(game.GAME_WIDTH-soundButton.getPrefWidth()-30-musicButton.getWidth(),(game.GAME_HEIGHT-soundButton.getPrefHeight()-10));
		soundButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				onSound();
			}

		});
		this.stage.addActor(soundButton);

		// Calls the setter that matches each stored flag, so the saved audio state is applied once
		// when the bar is built.
		if(game.audioManager.isMusic())
			game.audioManager.setMusicOn();
		else
			game.audioManager.setMusicOff();
		if(game.audioManager.isSound())
			game.audioManager.setSoundOn();
		else
			game.audioManager.setSoundOff();

	}
	public void render(float delta){
		stage.act(delta);
		stage.draw();
		Batch batch=stage.getBatch();
		batch.begin();
		// Drawn at each button's lower-left corner after stage.draw(), so the shutdown region
		// covers the button while that audio is off.
		if(!game.audioManager.isMusic())
			batch.draw(shutdownButton , musicButton.getX(), musicButton.getY());
		if(!game.audioManager.isSound())
			batch.draw(shutdownButton, soundButton.getX(), soundButton.getY());
		batch.end();
	}
	/**
	 * Flips the sound flag through the audio manager; render() reads the flag on the next frame to
	 * show or hide the overlay.
	 */
	public void onSound(){
		System.out.println("ismusic()="+game.audioManager.isMusic());
		if(game.audioManager.isSound()){
			game.audioManager.setSoundOff();
		}else{
			game.audioManager.setSoundOn();
		}
		
	}
	/**
	 * Music is switched by stopping or starting Assets.menuMusic, not by the on/off setters used
	 * in the constructor.
	 */
	private void onMusic(){
		System.out.println("ismusic()="+game.audioManager.isMusic());
		if(game.audioManager.isMusic()){
			game.audioManager.stopMusic(Assets.menuMusic);
		}else{
			game.audioManager.startMusic(Assets.menuMusic);
		}
	}
}
