/*
 * Builds the in-game pause menu on a shared Stage and a scrollable help viewer shown in its place.
 * The constructor puts a background and three buttons into panel and adds it to the stage, then
 * initHelpPanel loads five help pages and adds a group holding a back button. Continue and help
 * remove panel from the stage root, and help also sets helpVisibleFlag; the help back button
 * clears the flag and re-adds panel. Each frame, render first eases the page offset toward a page
 * boundary, then draws the stage and, while the flag is set, the pages on top. setCurrentPos must
 * receive the touch-down x before updateTipsPos gets drag positions, since each step moves by the
 * change from the last recorded x.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.daltalin.game.screen.GameScreen;

public class GameMenu {
	/**
	 * Five help page images, laid out left to right by render; the array length also sets the drag
	 * limit.
	 */
	public TextureRegion[] helpTips = new TextureRegion[5];
	/**
	 * Spacing between page origins, twice a page's width, so one page width of gap separates
	 * neighbors; it is also the snapping unit.
	 */
	private float tipDeltaDistance;
	private float tipsPosY;
	private float tipsOffsetY;
	private float tipsOffsetX;
	/**
	 * Scroll offset of the page strip: 0 shows the first page centered, and each -tipDeltaDistance
	 * shows the next page; updateTipsPos keeps it in [-(length-1)*tipDeltaDistance, 0].
	 */
	private float tipsPosX;
	/**
	 * Last touch x seen; with tipsPreX it gives the distance moved per drag event.
	 */
	private float tipsCurrentX;
	private float tipsPreX;
	/**
	 * Page boundary that updateTipsFix eases tipsPosX toward once the screen is released.
	 */
	private float tipsTargetPos;
	private TextureRegion arrow;
	LDGame game;
	Stage stage;
	/**
	 * The pause menu group; removing it from the stage root hides the menu and re-adding it shows
	 * it again.
	 */
	Group panel;
	Button button1;
	Button button2;
	Button button3;
	Button[] buttons = new Button[3];
	float startX = 0;
	float startY = 0;
	float targetX = 0;
	float targetY = 0;
	Image backgroundImage;
	Button button;
	Group helpPanel;
	/**
	 * True while the help pages are drawn; set by onHelp and cleared by the help back button.
	 */
	boolean helpVisibleFlag;

	public GameMenu(LDGame ldGame, Stage stage) {
		game = ldGame;
		this.stage = stage;
		// 创建背景
		panel = new Group();
		backgroundImage = new Image(Assets.pauselabelAtlas.findRegion("0"));
		// Vertically centers the background; y is reused below as its bottom edge when placing the
		// buttons.
		float y = (LDGame.GAME_HEIGHT - backgroundImage.getHeight()) / 2;
		backgroundImage.setPosition(0, y);
		panel.addActor(backgroundImage);
		float height = backgroundImage.getHeight();

		// 创建按钮
		TextureAtlas.AtlasRegion atlasRegion1 = Assets.pauselabelAtlas
				.findRegion("1");
		TextureAtlas.AtlasRegion atlasRegion2 = Assets.pauselabelAtlas
				.findRegion("1");
		TextureAtlas.AtlasRegion atlasRegion3 = Assets.pauselabelAtlas
				.findRegion("1");
		NinePatch ninePatch1 = new NinePatch(atlasRegion1, 0, 0, 0, 0);
		NinePatch ninePatch2 = new NinePatch(atlasRegion2, 0, 0, 0, 0);
		NinePatch ninePatch3 = new NinePatch(atlasRegion3, 0, 0, 0, 0);
		// The same region serves as the up, down and checked image, so the button looks the same
		// when pressed.
		ButtonStyle buttonStyle = new ButtonStyle(new NinePatchDrawable(
				ninePatch1), new NinePatchDrawable(ninePatch2),
				new NinePatchDrawable(ninePatch3));
		button1 = new Button(buttonStyle);
		// Buttons step down from the top of the background in thirds of its height, offset by half
		// of button1's height; with y 90, height 300 and button height 60 this gives 390 - (100 -
		// 30) = 320, then 220 and 120 for the other two.
		button1.setPosition(
				(LDGame.GAME_WIDTH - button1.getPrefWidth()) / 2,
				y + height
						- ((backgroundImage.getHeight() / 3) - button1
								.getHeight() / 2));
		System.out.println("button1.x=" + button1.getX() + ",y="
				+ button1.getY());
		// The action runs from touchUp after the superclass updates its pressed state, not from
		// clicked.
		button1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				onContinue();
			}
		});

		TextureAtlas.AtlasRegion atlasRegion11 = Assets.pauselabelAtlas
				.findRegion("2");
		TextureAtlas.AtlasRegion atlasRegion21 = Assets.pauselabelAtlas
				.findRegion("2");
		TextureAtlas.AtlasRegion atlasRegion31 = Assets.pauselabelAtlas
				.findRegion("2");
		NinePatch ninePatch11 = new NinePatch(atlasRegion11, 0, 0, 0, 0);
		NinePatch ninePatch21 = new NinePatch(atlasRegion21, 0, 0, 0, 0);
		NinePatch ninePatch31 = new NinePatch(atlasRegion31, 0, 0, 0, 0);
		ButtonStyle buttonStyle1 = new ButtonStyle(new NinePatchDrawable(
				ninePatch11), new NinePatchDrawable(ninePatch21),
				new NinePatchDrawable(ninePatch31));
		button2 = new Button(buttonStyle1);
		button2.setPosition(
				(LDGame.GAME_WIDTH - button2.getPrefWidth()) / 2,
				y + height
						- (2 * (backgroundImage.getHeight() / 3) - button1
								.getHeight() / 2));
		System.out.println("button1.x=" + button2.getX() + ",y="
				+ button2.getY());
		button2.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				onHelp();
			}
		});

		TextureAtlas.AtlasRegion atlasRegion12 = Assets.pauselabelAtlas
				.findRegion("3");
		TextureAtlas.AtlasRegion atlasRegion22 = Assets.pauselabelAtlas
				.findRegion("3");
		TextureAtlas.AtlasRegion atlasRegion32 = Assets.pauselabelAtlas
				.findRegion("3");
		NinePatch ninePatch12 = new NinePatch(atlasRegion12, 0, 0, 0, 0);
		NinePatch ninePatch22 = new NinePatch(atlasRegion22, 0, 0, 0, 0);
		NinePatch ninePatch32 = new NinePatch(atlasRegion32, 0, 0, 0, 0);
		ButtonStyle buttonStyle12 = new ButtonStyle(
				new NinePatchDrawable(ninePatch12), new NinePatchDrawable(
						ninePatch22), new NinePatchDrawable(ninePatch32));
		button3 = new Button(buttonStyle12);
		button3.setPosition(
				(LDGame.GAME_WIDTH - button3.getPrefWidth()) / 2,
				y + height
						- (3 * (backgroundImage.getHeight() / 3) - button1
								.getHeight() / 2));
		System.out.println("button1.x=" + button3.getX() + ",y="
				+ button3.getY());
		button3.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				onBack();
			}
		});
		// 添加至面板
		panel.addActor(button1);
		panel.addActor(button2);
		panel.addActor(button3);
		// 设置面板位置
		panel.setPosition(0, 0);
		// panel is added before initHelpPanel adds helpPanel, so the help group is later in stage
		// order and drawn above the menu.
		stage.addActor(panel);

		initHelpPanel();
	}

	public void initHelpPanel() {
		helpPanel = new Group();
		// 帮助返回的按钮
		TextureAtlas.AtlasRegion atlasRegion2 = Assets.statebaratlas
				.findRegion("arrow");
		TextureAtlas.AtlasRegion atlasRegion21 = Assets.statebaratlas
				.findRegion("arrow");
		TextureAtlas.AtlasRegion atlasRegion22 = Assets.statebaratlas
				.findRegion("arrow");
		NinePatch ninePatch2 = new NinePatch(atlasRegion2, 0, 0, 0, 0);
		NinePatch ninePatch21 = new NinePatch(atlasRegion21, 0, 0, 0, 0);
		NinePatch ninePatch22 = new NinePatch(atlasRegion22, 0, 0, 0, 0);
		ButtonStyle buttonStyle = new ButtonStyle(
				new NinePatchDrawable(ninePatch2), new NinePatchDrawable(
						ninePatch21), new NinePatchDrawable(ninePatch22));
		button = new Button(buttonStyle);
		// Bottom-right corner, 10 units in from the right and bottom edges.
		button.setPosition(LDGame.GAME_WIDTH - button.getPrefWidth() - 10, 10);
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
				helpVisibleFlag = false;
				// Re-adding panel ends help mode and shows the menu again; tipsPosX keeps its
				// value for the next visit.
				stage.getRoot().addActor(panel);
			}
		});
		helpPanel.addActor(button);
		for (int i = 0; i < helpTips.length; i++) {
			// Region names "001" to "005" come from the index plus one.
			helpTips[i] = Assets.helpAtlas.findRegion("00" + (i + 1));
		}
		float singleItemWidth = helpTips[0].getRegionWidth();
		float singleItemHeight = helpTips[0].getRegionHeight();
		tipDeltaDistance = 2 * singleItemWidth;
		// Centers the first page when tipsPosX is 0; later pages start off screen to the right.
		tipsOffsetX = (LDGame.GAME_WIDTH - singleItemWidth) / 2f;
		tipsOffsetY = (LDGame.GAME_HEIGHT - singleItemHeight) / 2;
		arrow = Assets.helpAtlas.findRegion("left");
		helpVisibleFlag = false;
		stage.addActor(helpPanel);
	}

	// 返回事件
	public void onBack() {
		// The current game screen is disposed before the loading screen is set, with
		// Assets.loadindex switched to MENU in between.
		game.gameScreen.dispose();
		Assets.loadindex = Assets.MENU;
		game.setScreen(game.loadingScreen);
	}

	// 继续事件
	public void onContinue() {
		((GameScreen) game.gameScreen).changeState(GameScreen.GAME_NORMAL);
		// Only the menu group is removed; the help group stays on the stage.
		stage.getRoot().removeActor(panel);
	}

	// 帮助事件
	public void onHelp() {
		// render reads this flag on the next frame to start drawing the pages.
		helpVisibleFlag = true;
		stage.getRoot().removeActor(panel);
	}

	public void render(float delta) {
		// Snapping runs before drawing, so this frame's pages already use the eased offset.
		updateTipsFix(delta);
		stage.act(delta);
		stage.draw();
		// stage.draw ends its own batch pass, so the batch is begun again to draw the pages over
		// every actor.
		Batch spriteBatch = stage.getBatch();
		spriteBatch.begin();
		if (helpVisibleFlag) {
			for (int i = 0; i < helpTips.length; i++) {
				// Page i sits i spacings right of the centered start; with spacing 400 and
				// tipsPosX -400, page 1 is centered.
				spriteBatch.draw(helpTips[i], tipsOffsetX + tipsPosX + i
						* tipDeltaDistance, tipsOffsetY + tipsPosY);
			}
		}
		spriteBatch.end();
	}

	public void setCurrentPos(float currentX, float y) {
		// Stores the touch-down x so the first updateTipsPos of a drag measures from it; y is not
		// kept.
		tipsCurrentX = currentX;
	}

	// 松开后将帮助页吸附到最近的一页
	public void updateTipsFix(float delta) {
		// Snapping only happens while no pointer is down, so it does not fight an active drag.
		if (!Gdx.input.isTouched()) {
			// Subtracting half a spacing and truncating toward zero picks the nearest page for
			// non-positive offsets: with spacing 400, -500 gives (int)(-1.75) = -1, target -400,
			// and -700 gives (int)(-2.25) = -2, target -800.
			tipsTargetPos = (int) ((tipsPosX - 0.5f * tipDeltaDistance) / tipDeltaDistance)
					* tipDeltaDistance;
			if (tipsTargetPos < tipsPosX) {
				// Each call moves 20/480 of a spacing, about 16.7 units for 400, independent of
				// delta, and lands exactly on the target once less than one step remains, so it
				// never overshoots.
				if (tipsPosX - tipDeltaDistance * 20 / 480f < tipsTargetPos) {
					tipsPosX = tipsTargetPos;
				} else {
					tipsPosX -= tipDeltaDistance * 20 / 480f;
				}
			}
			if (tipsTargetPos > tipsPosX) {
				if (tipsPosX + tipDeltaDistance * 20 / 480f > tipsTargetPos) {
					tipsPosX = tipsTargetPos;
				} else {
					tipsPosX += tipDeltaDistance * 20 / 480f;
				}
			}
		}
	}

	public void updateTipsPos(float screenX, float y, float deltaX, float deltaY) {
		tipsPreX = tipsCurrentX;
		tipsCurrentX = screenX;
		// Moves the strip by how far the touch moved since the last event, as long as the result
		// stays within [-(length-1)*tipDeltaDistance, 0].
		if (tipsPosX + tipsCurrentX - tipsPreX <= 0
				&& tipsPosX + tipsCurrentX - tipsPreX >= -(helpTips.length - 1)
						* tipDeltaDistance) {
			tipsPosX += tipsCurrentX - tipsPreX;
		} else {
			// Otherwise the offset is clamped to the bound it would cross; with five pages and
			// spacing 400 the range is [-1600, 0], so at -1550 a move of -100 leaves -1600.
			if (tipsPosX + tipsCurrentX - tipsPreX > 0) {
				tipsPosX = 0f;
			}
			if (tipsPosX + tipsCurrentX - tipsPreX < -(helpTips.length - 1)
					* tipDeltaDistance) {
				tipsPosX = -(helpTips.length - 1) * tipDeltaDistance;
			}
		}
	}
}
