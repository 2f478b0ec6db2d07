/*
 * Draws the in-game status bar. After the stage acts and draws, it paints one icon for each
 * possible life, plus two text lines with the current and best score, on top of the stage using
 * the stage's own batch. All of these values come from static fields of GameWorld.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class Gamestatusbar {
	LDGame game;
	GameWorld gameworld;
	Stage stage;
	Button soundButton,musicButton;//音效和音乐的按钮
	TextureRegion shutdownButton;//关闭按钮
	TextureRegion life_blue,life_red;//生命1,生命2
	public  Gamestatusbar(LDGame game,GameWorld gameworld, Stage stage){
		this.game=game;
		this.gameworld=gameworld;
		this.stage=stage;
		life_blue=Assets.statebaratlas.findRegion("blue");
		life_red=Assets.statebaratlas.findRegion("red");

	}
	public void render(float delta){
		stage.act(delta);
		stage.draw();
		Batch batch=stage.getBatch();
		batch.begin();
		//GameWorld中的静态变量
		for(int i=0;i<GameWorld.MAX_LIFE;i++){
			// Lives fill from the left: if MAX_LIFE were 3 and life 1, slot 0 would get the blue
			// region and slots 1 and 2 the red one, at x=355, 375 and 395.
			if(i<GameWorld.life)
				batch.draw(life_blue,20*i+355,730);
			else
				batch.draw(life_red,20*i+355,730);
		}
		Assets.statebarfont.draw(batch, "我的得分："+GameWorld.gameScore, 5, 778);
		// The best-score line sits one font line height below the score line, so the spacing
		// follows the font size.
		Assets.statebarfont.draw(batch, "最好成绩："+GameWorld.bestGameScore, 5, 778-Assets.statebarfont.getLineHeight());
		batch.end();
	}
}
