/*
 * Builds and runs the end-of-game results panel on a stage. The constructor fills a group with a
 * background, a title, one label per result line and two clickable text labels, then slides the
 * group down from above the screen to the origin. Continue slides the panel back up, and when that
 * move finishes, run() opens the loading screen for a new game. Back disposes the game screen and
 * opens the loading screen for the menu.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.daltalin.game.screen.MainMenuScreen;

public class Resultbar implements Runnable{
	static final String TITLE="营救失败!";
	static final String[] BUTTON={"重新营救","返回菜单"};
	static final String[] UNITS={"人","分"};
	/**
	 * Prefix and unit strings alternate, so result[i] is printed between RESULT_ITEMS[2i] and
	 * RESULT_ITEMS[2i+1]; the four pairs give four result lines.
	 */
	static final String[] RESULT_ITEMS={
		"成功解救: ",UNITS[0],
		"不幸遇难: ",UNITS[0],
		"本次得分: ",UNITS[1],
		"历史最高分: ",UNITS[1]
	};
	LDGame game;
	Stage stage;
	Group panel;
	TextureRegion backgroundTextureRegion;
	Image backgroundImage;
	Button button;
	int[] result=new int[RESULT_ITEMS.length/2];
	
	
	/**
	 * The panel starts one screen height up, fully off-screen, and slides to (0,0).
	 */
	float startX=0,startY=LDGame.GAME_HEIGHT;
	float targetX=0,targetY=0;
	public  Resultbar(LDGame game,Stage stage,GameWorld gameWorld){
		this.game=game;
		this.stage=stage;
		// The order must match the pairs in RESULT_ITEMS: rescued, lost (all minus rescued), this
		// score, best score. The scores come from GameWorld's static fields and the head counts
		// from the passed instance.
		result=new int[]{gameWorld.safeHumanNum,gameWorld.allHumanNum-gameWorld.safeHumanNum,GameWorld.gameScore,GameWorld.bestGameScore};//定义结果列表
		//create the panel
		this.panel=new Group();
		this.backgroundTextureRegion=Assets.backgroundAtlas.findRegion("background");
		backgroundImage=new Image(backgroundTextureRegion);
		panel.addActor(backgroundImage);
			
		Label.LabelStyle ls=new Label.LabelStyle(Assets.endfont,Color.BLUE);
		Label titleLabel=new Label(TITLE,ls);
		Label continueLabel,backLabel;
		// Centred horizontally, with its top edge at the top of the screen.
		titleLabel.setPosition((game.GAME_WIDTH-titleLabel.getWidth())/2, (game.GAME_HEIGHT-titleLabel.getHeight()));
		panel.addActor(titleLabel);
		int numOfLabels=RESULT_ITEMS.length/2;
		Label[] labels=new Label[numOfLabels];
		float tempX,tempY;
		for(int i=0;i<numOfLabels;i++){
			labels[i]=new Label(RESULT_ITEMS[i*2]+result[i]+RESULT_ITEMS[i*2+1],ls);
			tempX=(game.GAME_WIDTH-labels[i].getWidth())/2;
			tempY=(game.GAME_HEIGHT/2+numOfLabels*labels[i].getHeight()/2-labels[i].getHeight()*i);
			labels[i].setPosition(tempX,tempY);
			panel.addActor(labels[i]);
		}
		//创建两个按钮显示在panel上
		continueLabel=new Label(BUTTON[0],ls);
		continueLabel.setPosition(2, 2);
		continueLabel.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			// touchDown must return true through super for this touchUp to be delivered; the
			// action runs on release.
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onContinue();
			}			
		});
		this.panel.addActor(continueLabel);
		//返回
		backLabel=new Label(BUTTON[1],ls);
		// Right-aligned with a 2-unit margin, mirroring the continue label at the bottom-left.
		backLabel.setPosition(game.GAME_WIDTH-backLabel.getWidth()-2, 2);
		backLabel.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onBack();
			}			
		});
		this.panel.addActor(backLabel);
		//将结果面板滑入显示
		this.panel.addAction(Actions.sequence(
				Actions.moveTo(targetX, targetY,1f,new Interpolation.ExpOut(2,10))));
		// The start position is set after the action is added; the move records where it starts
		// only on the next stage.act(), so the slide still begins from startX, startY.
		this.panel.setPosition(startX, startY);
		this.stage.addActor(this.panel);
	}
	public void onBack() {
		// Both exits show loadingScreen. They differ only in Assets.loadindex: MENU here, GAME in run().
		game.gameScreen.dispose();
		game.mainMenuScreen=new MainMenuScreen(game);
		Assets.loadindex=Assets.MENU;
		game.setScreen(game.loadingScreen);
	}
	public void onContinue() {
		// 面板滑出后执行run()
		this.panel.addAction(Actions.sequence(Actions.moveTo(startX, startY, 1f,new Interpolation.ExpOut(2, 10)),
				Actions.run(this)));
	}
	public void render(float delta){
		stage.act(delta);
		stage.draw();
	}
	/**
	 * Replaces only the stored array; labels already built in the constructor keep their text.
	 */
	public void setResult(int[] result) {
		this.result=result;
	}
	@Override
	public void run() {
		System.out.println("completed!");
		Assets.loadindex=Assets.GAME;
		game.setScreen(game.loadingScreen);
	}
}
