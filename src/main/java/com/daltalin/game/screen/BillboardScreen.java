/*
 * Shows a leaderboard of five scores under a title, with a back button. The constructor fills the
 * score array from game.rm, and GameScreen later replaces it through getResult and setResult after
 * a game is lost. show() sets up input, the background, the title position and the button.
 * render() then draws the background, title and scores with the stage's batch before drawing the
 * stage on top. The back key returns to the existing main menu screen, while the button first
 * builds a new one.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

public class BillboardScreen extends MyScreen<LDGame> implements InputProcessor {
	static final String TITLE="排行榜";
	TextureRegion background;
	Button button;
	float titleX,titleY;
	float dataX,dataY;
	TextureRegionDrawable drawable_up;
	TextureRegionDrawable drawable_down;
	NinePatchDrawable ninepatch_up;
	NinePatchDrawable ninepatch_down;
	ImageButton imagebutton_back;
	
	/**
	 * Holds five scores. The constructor replaces this array with the one returned by
	 * getLeaderboards.
	 */
	public int []result=new int[5];
	public BillboardScreen(LDGame game) {
		super(game);
		// The array is passed in to be filled, and whatever array comes back becomes the field.
		result=game.rm.getLeaderboards(result);
		for(int i=0;i<result.length;i++){
			System.out.println("result[i]="+i+":"+result[i]);
		}
	}
	
	@Override
	public void dispose() {
		// The back button exists only once the screen has been shown.
		if(button!=null)
			button.clear();
	}
	public int[] getResult() {
		return result;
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
		System.out.println("keycode="+keycode);
		 if (keycode == Keys.BACK) 
		 {
			game.setScreen(game.mainMenuScreen);
			isDown=true;
		 }
		return isDown;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public void pause() {

	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Custom drawing uses the stage's own batch, so the background and text sit under the
		// button drawn by stage.draw().
		Batch batch= stage.getBatch();
		batch.begin();
		// Drawn at its natural size from the bottom-left corner, with no scaling to the screen.
		batch.draw(background, 0, 0);
		Assets.leaderboardsfont.draw(batch, TITLE, titleX, titleY);
		// Scores are stored ascending, so the list is drawn from the last entry
		for(int i=0;i<result.length;i++){
			// With five entries, row i=0 reads "1:" followed by result[4], and row i=4 reads "5:"
			// followed by result[0].
			String string=(i+1)+":"+result[result.length-i-1];
			GlyphLayout bounds_numbers=new GlyphLayout(Assets.leaderboardsfont, string);
			// Each row is centred on its own measured width.
			float dataX=(LDGame.GAME_WIDTH-bounds_numbers.width)/2;
			// result.length/2 is integer division, giving 2 for five entries. With line height h,
			// row 0 sits at 400+2(h+20), row 2 at 400 and row 4 at 400-2(h+20), so the list is
			// centred on y=400.
			float dataY=400+(result.length/2)*(bounds_numbers.height+20)-(bounds_numbers.height+20)*i;
			Assets.leaderboardsfont.draw(batch, string, dataX, dataY);
		}
		// The batch must end here because stage.draw() begins the same batch itself.
		batch.end();	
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
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * GameScreen uses this to install the updated leaderboard after a lost game.
	 */
	public void setResult(int[] result) {
		this.result = result;
	}
	@Override
	public void show() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchKey(Keys.BACK, true);
		
		// The background is looked up here rather than in the constructor, so render() relies on
		// show() having run first.
		background=Assets.backgroundAtlas.findRegion("background");
		GlyphLayout bounds_title=new GlyphLayout(Assets.leaderboardsfont, TITLE);
		titleX=(LDGame.GAME_WIDTH-bounds_title.width)/2;
		// Centres the title horizontally and places it 20 units below the top, less its measured
		// height.
		titleY=LDGame.GAME_HEIGHT-bounds_title.height-20;
		
		TextureRegion Up = Assets.statebaratlas.findRegion("arrow");
		TextureRegion Down = Assets.statebaratlas.findRegion("arrow");
		TextureRegion Checked = Assets.statebaratlas.findRegion("arrow");
		
		NinePatch normalPatch = new NinePatch(Up, 0, 0, 0, 0);
		NinePatch DownPatch = new NinePatch(Down, 0, 0, 0, 0);
		NinePatch CheckedPatch = new NinePatch(Checked, 0, 0, 0, 0);

		NinePatchDrawable changetoDown = new NinePatchDrawable(DownPatch);
		NinePatchDrawable normal = new NinePatchDrawable(normalPatch);
		NinePatchDrawable Check = new NinePatchDrawable(CheckedPatch);
		
		/*********返回按钮************/
		Button.ButtonStyle style = new Button.ButtonStyle(normal, changetoDown, Check);
		button=new Button(style);
		button.setPosition(LDGame.GAME_WIDTH-button.getPrefWidth()-10,10);
		
		button.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) 
			{	
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) 
			{	
				super.touchUp(event, x, y, pointer, button);
				// A fresh main menu screen is built and stored on the game before switching,
				// unlike the back key path, which reuses the existing one.
				game.mainMenuScreen=new MainMenuScreen(game);
				game.setScreen(game.mainMenuScreen);
				
			}
		});
		stage.addActor(button);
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

}
