/*
 * Shows a fixed block of text and a back button on a white background. show() routes input through
 * this screen and then its stage, builds a wrapped blue label, and places the button in the
 * bottom-right corner. Lifting a touch on the button returns to the main menu and disposes this
 * screen. Pressing the device back key also returns to the main menu, but does not dispose it.
 * render() only clears the screen and then acts and draws the stage.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

public class AboutScreen extends MyScreen<LDGame> implements InputProcessor
{

    Button button;
    /**
     * Text shown in the label, one line per newline.
     */
    String aboutStr = "游戏类型：益智类\n"+ 
			"游戏版本：V0.1";
	public AboutScreen(LDGame ldgame) 
	{
		super(ldgame);
		
	}
	@Override
	public void dispose() 
	{
		super.dispose();
		System.out.println("helpscreen dispose!!!");
	}

	@Override
	public void hide() 
	{
		
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		// Only the back key is consumed; every other key returns false so later processors still
		// see it.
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
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void render(float delta) 
	{
		// Clears to opaque white before the stage draws, so nothing from the previous frame stays
		// on screen.
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
	}

	@Override
	public void show() 
	{
		System.out.println("AboutScreen show()");
		// This screen is added before the stage, so it sees events first; its touch handlers all
		// return false, which lets the stage's button still get the touch.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Without catching BACK, Android would handle the key itself rather than deliver it to
		// keyUp.
		Gdx.input.setCatchKey(Keys.BACK, true);

		
		
		/***********显示文本**********/
		Label.LabelStyle labelstyle = new Label.LabelStyle();
		labelstyle.fontColor=Color.BLUE;
		labelstyle.font=Assets.aboutFont;
		// The style holds the shared Assets.aboutFont object, so this scale changes every later
		// draw with that font.
		labelstyle.font.getData().setScale(0.9f);
		Label label=new Label(aboutStr,labelstyle);
		label.setWrap(true);
		label.setAlignment(Align.left);
		// Leaves a 10-unit margin on the left and bottom; with wrapping on, lines break at 460
		// units wide.
		Rectangle rect=new Rectangle(10,10,460,780);
		label.setBounds(rect.x, rect.y, rect.width, rect.height);
		stage.addActor(label);
		
		
		// All three button states use the same "arrow" region, so the button looks the same when
		// pressed or checked.
		TextureAtlas.AtlasRegion Up = Assets.statebaratlas.findRegion("arrow");
		TextureAtlas.AtlasRegion Down = Assets.statebaratlas.findRegion("arrow");
		TextureAtlas.AtlasRegion Checked = Assets.statebaratlas.findRegion("arrow");
		
		// Zero borders make each patch stretch the whole region as one piece.
		NinePatch normalPatch = new NinePatch(Up, 0, 0, 0, 0);
		NinePatch DownPatch = new NinePatch(Down, 0, 0, 0, 0);
		NinePatch CheckedPatch = new NinePatch(Checked, 0, 0, 0, 0);

		NinePatchDrawable changetoDown = new NinePatchDrawable(DownPatch);
		NinePatchDrawable normal = new NinePatchDrawable(normalPatch);
		NinePatchDrawable Check = new NinePatchDrawable(CheckedPatch);

		/*********返回按钮************/
		Button.ButtonStyle style = new Button.ButtonStyle(normal, changetoDown, Check);
		button=new Button(style);
		// Puts the button's right edge 10 units in from the right side of the game area and its
		// bottom 10 units up.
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
				// The superclass call runs first so the ClickListener updates its pressed state
				// before the screen changes.
				super.touchUp(event, x, y, pointer, button);
				
				game.setScreen(game.mainMenuScreen);
				AboutScreen.this.dispose();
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
