/*
 * Shows the shop panel. init builds a new group with a panel that slides in from the left, four
 * rows that slide in 0.2 seconds apart (each an item icon, a "zuoyong" image and a buy button),
 * and a back button. visiableFlag records whether the panel is open; ShopBar reads it to block
 * item use and sets it around init and dispose. A buy button passes its row index to
 * MainActivity.egame.doPay, and the back button closes the panel the same way ShopBar's shop
 * button does.
 */
package daltalin.game.jinjipojiang;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.daltalin.game.screen.GameScreen;

public class ShopSimple {
	ShopBar shopbar;
	LDGame game;
	Stage stage;
	Image panelImage;
	Image buyImage;
	Array<Image> iconImageArray;
	Array<Image> zuoyongImageArray;
	/**
	 * init and dispose do not change this flag; ShopBar's shop button and onBack set it around
	 * them.
	 */
	boolean visiableFlag;
	Group group;
	Rectangle panelRect;
	
	public ShopSimple(ShopBar shopbar,LDGame game,Stage stage){
		this.shopbar=shopbar;
		this.game=game;
		this.stage=stage;
		// The panel, icon and zuoyong images are made once and reused by every init, which sets
		// their positions again.
		panelImage=new Image(Assets.shopAtlas.findRegion("panel"));
		buyImage=new Image(Assets.shopAtlas.findRegion("button"));
		iconImageArray=new Array<Image>();
		zuoyongImageArray=new Array<Image>();
		for(int i=0;i<4;i++){
			iconImageArray.add(new Image(Assets.shopAtlas.findRegion("icon"+(i+1))));
			zuoyongImageArray.add(new Image(Assets.shopAtlas.findRegion("zuoyong"+(i+1))));
		}
	}
	
	/**
	 * 挑选界面 返回按钮
	 */
	private Button getBackButton() {
        TextureAtlas.AtlasRegion atlasregion1 = Assets.statebaratlas.findRegion("arrow");
        TextureAtlas.AtlasRegion atlasegion2 = Assets.statebaratlas.findRegion("arrow");
        TextureRegionDrawable td1 = new TextureRegionDrawable(atlasregion1);
        TextureRegionDrawable td2 = new TextureRegionDrawable(atlasegion2);
        // Both states use the "arrow" region from statebaratlas.
        ImageButton backButton = new ImageButton(td1, td2);
        backButton.addListener(new ClickListener(){
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			return super.touchDown(event, x, y, pointer, button);
    		}
    		public void touchUp(InputEvent event, float x, float y,
    				int pointer, int button) {
    			super.touchUp(event, x, y, pointer, button);
    			onBack();
    		}
    	});
		return backButton; 
	} 
	/**
	 * 购买按钮
	 */
	private Button getBuyButton(final int index) {
        TextureAtlas.AtlasRegion atlasregion1 = Assets.shopAtlas.findRegion("button");
        TextureAtlas.AtlasRegion atlasegion2 = Assets.shopAtlas.findRegion("button");
        TextureRegionDrawable td1 = new TextureRegionDrawable(atlasregion1);
        TextureRegionDrawable td2 = new TextureRegionDrawable(atlasegion2);
        ImageButton backButton = new ImageButton(td1, td2);
        backButton.addListener(new ClickListener(){
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			return super.touchDown(event, x, y, pointer, button);
    		}
    		public void touchUp(InputEvent event, float x, float y,
    				int pointer, int button) {
    			super.touchUp(event, x, y, pointer, button);
    			onBuyButton(index);
    		}
    	});
		return backButton; 
	} 
	public void dispose(){
		// Removing the group takes the reused images off the stage; the next init adds them to a
		// new group.
		stage.getRoot().removeActor(group);
		if(group!=null){
			group.clear();
			group=null;
		}
		
	}
	public void init(){
		group=new Group();
		float x=(LDGame.GAME_WIDTH-panelImage.getWidth())/2;
		float y=(LDGame.GAME_HEIGHT-panelImage.getHeight())/2;
		// The panel starts one panel-width left of the screen and eases to the centre over 1
		// second.
		panelImage.setPosition(-panelImage.getWidth(), y);
		SequenceAction actions=sequence(delay(0f),moveTo(x, y, 1, Interpolation.exp5Out)); 
		panelImage.addAction(actions);
		group.addActor(panelImage);
		float delay=0;
		for(int i=0;i<iconImageArray.size;i++){
			Image image=iconImageArray.get(i);
			Image zuoyong=zuoyongImageArray.get(i);
			Button buy=getBuyButton(i);
			Group group2=new Group();
			// The panel is split into four equal rows counted from the top, and row i's bottom is
			// height - (i+1)*rowHeight. For example, with a height of 400, row 0 spans 300 to 400,
			// and imageY centres the icon within it.
			float rowHeight=panelImage.getHeight()/iconImageArray.size; 
			float moveY=0+panelImage.getHeight()-(i+1)*rowHeight;
			float imageY=moveY+(rowHeight-image.getHeight())/2; 
			image.setPosition(0,0);
			zuoyong.setPosition(image.getX()+image.getWidth()+10,0);
			// Inside each row group the icon is at the left, the text image 10 pixels after it,
			// and the buy button 10 pixels in from the panel's right edge.
			buy.setPosition(panelImage.getWidth()-buy.getWidth()-10,0);
			group2.addActor(image);
			group2.addActor(zuoyong);
			group2.addActor(buy);
			group2.setPosition(-panelImage.getWidth(), y+imageY);
			// The delay grows by 0.2 before it is used, so rows start at 0.2, 0.4, 0.6 and 0.8
			// seconds and stop 10 pixels inside the panel's left edge.
			delay=(float)(0.2+delay);
			group2.addAction(sequence(delay(delay),moveTo(x+10, y+imageY, 1, Interpolation.exp5Out)));
			group.addActor(group2);
		}
		Button back=getBackButton();
		// The back button sits 10 pixels in from the right and bottom edges of the screen.
		back.setPosition(LDGame.GAME_WIDTH-back.getPrefWidth()-10, 10);//右下角
		group.addActor(back);
		stage.addActor(group);
	}	
	public boolean isVisiable(){
		return visiableFlag;
	}
	public void onBack(){	
		visiableFlag=false;
		dispose();
		((GameScreen)game.gameScreen).changeState(GameScreen.GAME_NORMAL);
	}
	public void onBuyButton(int index){
		System.out.println("buy index="+index);
		// The row index is passed as is; this method does not change any item count itself.
		MainActivity.egame.doPay(index);
	}
	public void render(final float delta){
		Batch spriteBatch=stage.getBatch();
		spriteBatch.begin();
		spriteBatch.end();
	}

	public void setVisiable(boolean b){
		visiableFlag=b;
	}
}
