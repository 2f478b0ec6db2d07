/*
 * Builds the animated main menu: a dropping title, bobbing figures, a sliding strip of sea, the
 * Menu actor, an option bar and a more-games button, and starts the menu music. Touches are
 * unprojected into stage coordinates. A press highlights the Menu item under the finger, and a
 * release fires the item under the finger. Actors are added to the stage in drawing order, so
 * later ones cover earlier ones. The option bar is rendered after the stage every frame.
 */
package com.daltalin.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.daltalin.game.actors.DebugLabel;
import com.daltalin.game.actors.Menu;
import com.daltalin.game.actors.MenuBackground;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;
import daltalin.game.jinjipojiang.MainActivity;
import daltalin.game.jinjipojiang.Optionbar;

public class MainMenuScreen extends MyScreen<LDGame> implements InputProcessor {
	protected Menu mMenu;
	private MenuBackground mMenuBackground;
	private DebugLabel debugLabel;
	Optionbar optionbar;
	Image titleImage;
	Image sharkImage;
	Image seaImage;
	Image humanImage1;
	Image humanImage2;
	Button moreGameButton;
	TextureRegion title;
	TextureRegion shark;
	TextureRegion sea;
	TextureRegion human1;
	TextureRegion human2;
	Image more;
	public MainMenuScreen(LDGame game) {
		super(game);
		System.out.println("MainMenuScreen construction");
	}

	private void addMoreGame() {
		// All three button states use the same Assets.more image, so the button looks the same
		// pressed or released.
		NinePatch upPatch = new NinePatch(Assets.more);
		NinePatch downPatch = new NinePatch(Assets.more);
		NinePatch checkedPatch = new NinePatch(Assets.more);
		moreGameButton = new Button(new Button.ButtonStyle(new NinePatchDrawable(
				upPatch), new NinePatchDrawable(downPatch),
				new NinePatchDrawable(checkedPatch)));
		// Placed at the bottom right with a 10 unit margin.
		moreGameButton.setPosition(LDGame.GAME_WIDTH-moreGameButton.getPrefWidth()-10, 10);
		moreGameButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// Runs on release, through MainActivity.egame.
				MainActivity.egame.moreGame();
			}
		});
		stage.addActor(moreGameButton);
	}
	@Override
	public void dispose() {
		super.dispose();
		// Removes from the stage every actor that show added.
		stage.clear();
		
		System.out.println("mainmenuScreen dispose!!!");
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
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		optionbar.render(delta);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		System.out.println("MainMenuScreen show()");
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This screen comes first so its touchDown and touchUp see every touch; both return false,
		// so the stage still receives the touch.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// BACK is caught so the platform does not act on it; keyUp here returns false and passes
		// it on to the stage.
		Gdx.input.setCatchKey(Keys.BACK, true);
		mMenuBackground = new MenuBackground();
		stage.addActor(mMenuBackground);
		
		title=Assets.mainAtlas.findRegion("title");
		shark=Assets.mainAtlas.findRegion("shark");
		sea=Assets.backgroundAtlas.findRegion("sea");
		human1=Assets.mainAtlas.findRegion("human1");
		human2=Assets.mainAtlas.findRegion("human2");
		titleImage = new Image(title);
		sharkImage=new Image(shark);
		seaImage = new Image(sea);
		humanImage1=new Image(human1);
		humanImage2=new Image(human2);
		// The title starts at the top edge, y = GAME_HEIGHT, and drops with a bounce over 1 s
		// until its centre lands at y = 640.
		titleImage.setPosition(LDGame.GAME_WIDTH / 2 - title.getRegionWidth() / 2, LDGame.GAME_HEIGHT);
		SequenceAction sequenceAction=Actions.sequence(Actions.moveTo(titleImage.getX(), 640-title.getRegionHeight()/2, 1, Interpolation.bounceOut));
		titleImage.addAction(sequenceAction);
		stage.addActor(titleImage);
		sharkImage.setPosition(0, 50);
		// The shark rises 10 units in 0.5 s and sinks back, then keeps repeating. human1 bobs the
		// same way by 20 units over 1 s each way, and human2 by 10 units over 0.2 s.
		SequenceAction sequenceAction2=Actions.sequence(Actions.moveTo(sharkImage.getX(), 10+sharkImage.getY(), 0.5f, Interpolation.sine),Actions.moveTo(sharkImage.getX(), sharkImage.getY(), 0.5f, Interpolation.sine));
		SequenceAction sequenceAction3 = Actions.sequence(sequenceAction2,Actions.forever(sequenceAction2));
		sharkImage.addAction(sequenceAction3);
		stage.addActor(sharkImage);
		
		humanImage1.setPosition(0, 200);
		SequenceAction sequenceAction4=Actions.sequence(Actions.moveTo(humanImage1.getX(), 20+humanImage1.getY(), 1f, Interpolation.sine),Actions.moveTo(humanImage1.getX(), humanImage1.getY(), 1, Interpolation.sine));
		SequenceAction sequenceAction5=Actions.sequence(sequenceAction4,Actions.forever(sequenceAction4));
		humanImage1.addAction(sequenceAction5);
		stage.addActor(humanImage1);
		
		
		// Right-aligned to the screen edge.
		humanImage2.setPosition(LDGame.GAME_WIDTH-humanImage2.getWidth(), 400);
		SequenceAction sequenceAction6=Actions.sequence(Actions.moveTo(humanImage2.getX(), 10+humanImage2.getY(), 0.2f, Interpolation.sine),Actions.moveTo(humanImage2.getX(), humanImage2.getY(), 0.2f, Interpolation.sine));
		SequenceAction sequenceAction7=Actions.sequence(sequenceAction6,Actions.forever(sequenceAction6));
		humanImage2.addAction(sequenceAction7);
		stage.addActor(humanImage2);
		
		Group seaGroup = new Group();
		// Makes one tile more than filling the width needs. With a 480 wide screen and a 200 wide
		// tile, i runs from 0 to 3, giving four tiles that span 800. That keeps the screen covered
		// while the group slides left by 100 and back, over 3 s each way.
		for (int i = 0; i < LDGame.GAME_WIDTH/seaImage.getWidth()+1; i++) {
			Image image = new Image(sea);
			image.setPosition(i*image.getWidth(),0);
			seaGroup.addActor(image);
		}
		SequenceAction sequenceAction8=Actions.sequence(Actions.moveTo(-100, seaGroup.getY(), 3, Interpolation.sine),Actions.moveTo(0, seaGroup.getY(), 3, Interpolation.sine));
		SequenceAction sequenceAction9=Actions.sequence(sequenceAction8,Actions.forever(sequenceAction8));
		seaGroup.addAction(sequenceAction9);
		stage.addActor(seaGroup);
		// Added after the decorations, so the menu items draw over them and the sea.
		mMenu = new Menu(game);
		stage.addActor(mMenu);
		// Built with the stage after the Menu is already on it.
		optionbar = new Optionbar(game, stage);

		// Looping is set after the music starts. Music starts only while it is switched on, and
		// the option bar above has already applied the stored sound setting.
		if(game.audioManager.isMusic())
			game.audioManager.startMusic(Assets.menuMusic);
		Assets.menuMusic.setLooping(true);
		// Added last, so the button draws over every other actor.
		addMoreGame();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		stage.getCamera().unproject(touchPoint);
		// getMenuItemIndex returns -1 when no item is under the point; on a hit, the active item
		// is deactivated and the hit item activated.
		int index = mMenu.getMenuItemIndex(touchPoint.x, touchPoint.y);
		System.out.println("index="+index);
		if (index != -1) {
			mMenu.deactivateActive();
			mMenu.activate(index);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		stage.getCamera().unproject(touchPoint);
		// Proceeds only while an item is active, as after a press on an item. The release then
		// fires the item under the release point, which need not be the one that was pressed.
		if (this.mMenu.mActive != null) {
			this.mMenu.deactivateActive();
			int index = mMenu.getMenuItemIndex(touchPoint.x, touchPoint.y);
			if (index != -1) {
				this.mMenu.onTouched(index);
			}
		}
		return false;
	}

}
