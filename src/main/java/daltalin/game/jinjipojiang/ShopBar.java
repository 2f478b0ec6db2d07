/*
 * Builds a bottom bar holding a shop button and four item buttons. It keeps each item's count in
 * itemNum and saves the counts to the "shop" Preferences after every tap or purchase. A tap on an
 * item goes through onIconButton, subItemNum and itemCarryOut, which applies the item through
 * gameworld, lowers its count and starts an effect image in effectGroup via newEffect. Items 2 and
 * 3 share one timer, itemEffectTime; updateItemEffect counts it down and restores the fall speed
 * or scoreRate when it reaches zero. The shop panel itself is ShopSimple, and while it is open
 * items cannot be used.
 */
package daltalin.game.jinjipojiang;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.daltalin.game.actors.Human;
import com.daltalin.game.screen.GameScreen;

/**
 * Bottom bar of four item buttons with stored counts. It also runs the timed item effects, and as
 * the Runnable it clears the image of the last used item 0 or 1.
 */
public class ShopBar implements Runnable{
	GameWorld gameworld;
	Stage stage;
	public ShopSimple shopsimple;
	/**
	 * Count held for each item, indexed like iconRegionArray; addItemNum caps it at 9, and
	 * subItemNum only uses an item whose count is above zero.
	 */
	int[] itemNum;
	
	/**
	 * ITEMS_NUM_KEY alone stores the array length, and ITEMS_NUM_KEY followed by an index
	 * (itemnum0 to itemnum3) stores each count.
	 */
	private final static String ITEMS_NUM_KEY = "itemnum";
	private final static String PREFERENCE_KEY = "shop";
	Array<TextureRegion> iconRegionArray;
	LDGame game;
	Image effecImage;
	/**
	 * Index of the last item actually used, set at the end of itemCarryOut and read by run.
	 */
	int itemEffectIndex;
	final int MAX_TIME = 10;//效果持续时间 秒
	/**
	 * Seconds left of the effect of item 2 or 3; while it is above zero, neither of those two
	 * items can be used.
	 */
	float itemEffectTime = 0;
	float nomalBackup;//正常游戏时人的下落速度，备份
	/**
	 * Set to 1 while item 3 runs and back to 0 when updateItemEffect ends it.
	 */
	int scoreRate = 0;//得分
	Group group;
	Group effectGroup;
	ImageButton[] imagebutton;
	Label[] itemNumLabel;
	Rectangle panelRect;

	public ShopBar(LDGame game,GameWorld gameworld, Stage stage){
		this.game=game;
		this.gameworld=gameworld;
		this.stage=stage;
		shopsimple=new ShopSimple(this,game, stage);
		iconRegionArray=new Array<TextureRegion>();
		// The regions icon1 to icon4 make four items, and the three arrays below take their length
		// from this list.
		for(int i=0 ;i<4;i++){
			iconRegionArray.add(Assets.shopAtlas.findRegion("icon"+(i+1)));
		}
		itemNum=new int[iconRegionArray.size];
		itemNumLabel=new Label[iconRegionArray.size];
		imagebutton= new ImageButton[iconRegionArray.size];
		// Counts must be loaded before init, because init writes them into the labels.
		getItemsNum();
		init();
		// effectGroup is added after the bar group, so effect images are drawn above the bar.
		effectGroup=new Group();
		stage.addActor(effectGroup);
	}
	/**
	 * 获取或创建Preferences
	 */
	private Preferences getPreferences() {
		return Gdx.app.getPreferences(PREFERENCE_KEY);
	}
	
	/**
	 * 道具使用 投入运行
	 * @param index
	 */
	private void itemCarryOut(int index){
		// A case that returns early leaves the count, itemEffectIndex and the effect image
		// untouched.
		switch (index) {
		case 0:
			// The health item is used only below MAX_LIFE, and adds one life.
			if(GameWorld.life<GameWorld.MAX_LIFE){
				itemNum[index]--;
				gameworld.updateLife(1);
			}else{
				return;
			}
			break;
		case 1:
			// The clear item always succeeds and removes every enemy.
			gameworld.removeAllEnemy();
			itemNum[index]--;
			break;
		case 2:
			if(itemEffectTime>0){//一个时间效果正在进行中 不能使用
				return;
			}else{
				itemNum[index]--;
			}
			itemEffectTime=MAX_TIME;
			// The slow item sets the normal fall speed to nomalBackup/2 = -50 and halves speedY of
			// each living Human, e.g. -80 becomes -40; updateItemEffect undoes this after MAX_TIME
			// seconds.
			nomalBackup=-100;
			Human.NORMAL_SPEEDY=nomalBackup/2;
			for (Actor actor : gameworld.human.getChildren()) {
				Human human=(Human)actor;
				if(human.isAlive()){
					human.speedY=human.speedY/2;
				}
			}
			break;
		case 3:
			if(itemEffectTime>0){//一个时间效果正在进行中 不能使用
				return;
			}else{
				itemNum[index]--;
			}
			// The score item keeps scoreRate at 1 for MAX_TIME seconds.
			scoreRate=1;
			itemEffectTime=MAX_TIME;
			break;
		default :
			break;
		}			
		itemEffectIndex=index;
		newEffect(index);
	}
	/**
	 * 减少shop中数量 正式启用一个道具
	 * @param index
	 */
	private void subItemNum(int index){
		System.out.println("itemEffectTime="+itemEffectTime);
		// Nothing is used while the shop panel is open or when the count is zero; the label is
		// refreshed even if itemCarryOut returned without using the item.
		if(!shopsimple.isVisiable()&& itemNum[index]>0){
			itemCarryOut(index);
			itemNumLabel[index].setText("x"+itemNum[index]);
		}
	}
	public void addItemNum(int index){
		
		// Saving and the label refresh run even when the cap at 9 stops the increase.
		if(itemNum[index]<9){
			itemNum[index]++;
		}
		putItemsNum();
		itemNumLabel[index].setText("x"+itemNum[index]);
		
	}
	public void dispose(){
		// Only the bar group leaves the stage; effectGroup and its images stay on it.
		stage.getRoot().removeActor(group);
		if(group!=null){
			group.clear();
			group=null;
		}
		
	}
	/**
	 * 读取item列表 (本地持久化)
	 */
	public void getItemsNum(){
		Preferences preferences=getPreferences();
		// Without the size key nothing is read, so at construction every count stays 0 from the
		// new array.
		if(preferences.contains(ITEMS_NUM_KEY)){
			//取出item的数目
			int size = preferences.getInteger(ITEMS_NUM_KEY);
			//将items依次从preference中读出
			for (int i = 0; i < size; i++) {
				itemNum[i]= preferences.getInteger(ITEMS_NUM_KEY + i);
			}
		}else{
			System.out.println("no Preferences");
			return;
		}
	}
	//商店按钮
	public Button getShopButton() {
		// All three button states use the same "shopbutton" region, as a NinePatch with zero
		// borders so the whole image stretches.
		TextureAtlas.AtlasRegion atlasregion1 = Assets.shopAtlas.findRegion("shopbutton");
		TextureAtlas.AtlasRegion atlasregion2 = Assets.shopAtlas.findRegion("shopbutton");
		TextureAtlas.AtlasRegion atlasregion3 = Assets.shopAtlas.findRegion("shopbutton");
		NinePatch patch1 = new NinePatch(atlasregion1, 0, 0, 0, 0);
		NinePatch patch2 = new NinePatch(atlasregion2, 0, 0, 0, 0);
		NinePatch patch3 = new NinePatch(atlasregion3, 0, 0, 0, 0);
		Button button = new Button(new Button.ButtonStyle(new NinePatchDrawable(
				patch1), new NinePatchDrawable(patch2),
				new NinePatchDrawable(patch3)));
		button.setPosition(10, 10);
		button.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Toggles the shop panel open or closed. Both paths call changeState(GAME_NORMAL).
				if(shopsimple.visiableFlag){
					shopsimple.visiableFlag=false;
					shopsimple.dispose();
					((GameScreen)game.gameScreen).changeState(GameScreen.GAME_NORMAL);
				}else{
					shopsimple.visiableFlag=true;
					shopsimple.init();
					((GameScreen)game.gameScreen).changeState(GameScreen.GAME_NORMAL);
				}
			}

		});
		return button;
	}
	public void init(){	
		group=new Group();
		group.addActor(getShopButton());
		for(int i=0;i<iconRegionArray.size;i++){
			// A final copy of i is captured so each listener passes its own item index.
			final int clickIndex=i;
			TextureRegion atlasregion1=iconRegionArray.get(i);
			TextureRegion atlasegion2=iconRegionArray.get(i);
			TextureRegionDrawable td1 = new TextureRegionDrawable(atlasregion1);
	        TextureRegionDrawable td2 = new TextureRegionDrawable(atlasegion2);
	        imagebutton[i] = new ImageButton(td1, td2);
	        imagebutton[i].addListener(new ClickListener(){
	    		public boolean touchDown(InputEvent event, float x, float y,
	    				int pointer, int button) {
	    			return super.touchDown(event, x, y, pointer, button);
	    		}
	    		public void touchUp(InputEvent event, float x, float y,
	    				int pointer, int button) {
	    			super.touchUp(event, x, y, pointer, button);
	    			onIconButton(clickIndex);
	    		}
	    	});
	        // Buttons sit 74 pixels apart starting at x=102, e.g. item 2 at 250, to the right of
	        // the shop button at (10,10).
	        imagebutton[i].setPosition(102+i*74,5f);
	        group.addActor(imagebutton[i]);
	        Label.LabelStyle style = new Label.LabelStyle();
			style.font = Assets.shopFont;
			// The scale is set on the shared Assets.shopFont, so it changes every label that uses
			// that font, not only these.
			style.font.getData().setScale(0.5f);
			itemNumLabel[i]=new Label("x"+itemNum[i], style);
			// Each count label sits just right of its button, level with the button's bottom edge.
			itemNumLabel[i].setPosition(imagebutton[i].getX()+imagebutton[i].getWidth(), imagebutton[i].getY());
			group.addActor(itemNumLabel[i]);
		}
		stage.addActor(group);		
	}
	/**
	 * The effect image starts on the used icon and animates on a 480x800 layout. Items 0 and 1 end
	 * with Actions.removeActor(), so each image removes itself even when another item was used
	 * meanwhile. Items 2 and 3 pulse until updateItemEffect removes them.
	 */
	public void newEffect(int itemEffectIndex){
		effecImage = new Image(iconRegionArray.get(itemEffectIndex));
		effecImage.setPosition(imagebutton[itemEffectIndex].getX(), imagebutton[itemEffectIndex].getY());
		float centerX = (LDGame.GAME_WIDTH - effecImage.getWidth())/2;
		float centerY = (LDGame.GAME_HEIGHT- effecImage.getHeight())/2;
		switch(itemEffectIndex){
			case 0:
				// The health image flies toward the top-right corner, stopping 1.5 image sizes
				// from the edges, while it spins four times at 0.5 seconds each, matching the
				// 2-second move.
				float moveX = LDGame.GAME_WIDTH-effecImage.getWidth()*1.5f;
				float moveY = LDGame.GAME_HEIGHT - effecImage.getHeight()*1.5f;
				effecImage.setOrigin(effecImage.getWidth()/2, effecImage.getHeight()/2);
				RepeatAction ra= Actions.repeat(4, sequence(rotateBy(360, 0.5f)));
				SequenceAction action1= sequence(parallel(moveTo(moveX, moveY, 2, Interpolation.exp10Out),ra),Actions.removeActor());
				effecImage.addAction(action1);
				break;
			case 1:
				// The target position centres the image once it is scaled 5 times; it grows over 1
				// second and fades over 2 seconds before removing itself.
				SequenceAction action2 = sequence(parallel(moveTo((LDGame.GAME_WIDTH-effecImage.getWidth()*5)/2, (LDGame.GAME_HEIGHT-effecImage.getHeight()*5)/2, 1, Interpolation.exp10Out),scaleTo(5, 5, 1, Interpolation.exp10Out),fadeOut(2)),Actions.removeActor());
				effecImage.addAction(action2);				
				break;
			case 2:
				// The image moves to where a double-width image is centred across the screen and
				// grows to double size; alpha then swings between 0.1 and 0.3 every 2 seconds, and
				// forever(action4) repeats this until updateItemEffect removes the image.
				ParallelAction action3= parallel(moveTo((LDGame.GAME_WIDTH-effecImage.getWidth()*2)/2, (LDGame.GAME_HEIGHT-effecImage.getHeight())/2, 1, Interpolation.exp10Out),scaleTo(2, 2, 2, Interpolation.exp10Out));
				SequenceAction action4=sequence(alpha(0.1f, 2),alpha(0.3f, 2));
				SequenceAction action5 = sequence(action3,sequence(action4,forever(action4)));
				effecImage.addAction(action5);
				break;
			case 3:
				// The same pulse as item 2, used for the score item.
				ParallelAction action6= parallel(moveTo((LDGame.GAME_WIDTH-effecImage.getWidth()*2)/2, (LDGame.GAME_HEIGHT-effecImage.getHeight())/2, 1, Interpolation.exp10Out),scaleTo(2, 2, 2, Interpolation.exp10Out));
				SequenceAction action7=sequence(alpha(0.1f, 2),alpha(0.3f, 2));
				SequenceAction action8 = sequence(action6,sequence(action7,forever(action7)));
				effecImage.addAction(action8);
				break;
		}
		// run and updateItemEffect find this image later by its name "effectN".
		effecImage.setName("effect"+itemEffectIndex);
		effectGroup.addActor(effecImage);
		
	}
	public void onIconButton(int index){
		// The counts are saved after every tap, even when no item was used.
		subItemNum(index);
		putItemsNum();
	}
	/**
	 * 保存数据
	 */
	public void putItemsNum(){
		Preferences preferences = getPreferences();
		//存储item的数目
		preferences.putInteger(ITEMS_NUM_KEY, itemNum.length);
		preferences.flush();
		//将items
		for (int i = 0; i < itemNum.length; i++) {
			preferences.putInteger(ITEMS_NUM_KEY + i, itemNum[i]);
			preferences.flush();
		}
	}
	/**
	 * 渲染界面
	 * @param delta
	 */
	public void render(float delta){
		Batch spriteBatch=stage.getBatch();
		spriteBatch.begin();
		spriteBatch.end();
	}
	
	/**
	 * Removes the image of item 0 or 1 by itemEffectIndex, which holds the most recently used
	 * item. The item 0 and 1 animations remove their own images.
	 */
	public void run() {
		switch(itemEffectIndex){
		case 0:
			effectGroup.removeActor(effectGroup.findActor("effect0"));
			break;
		case 1:
			effectGroup.removeActor(effectGroup.findActor("effect1"));//清除怪物动画效果
			break;
		}
	}
	public void showBar(boolean flag){
		// Hides or shows the shop and item buttons; effect images in effectGroup are not affected.
		group.setVisible(flag);
	}
	/**
	 * The timer is clamped at 0, so later calls keep it there; the end checks run on every such
	 * call, but they only act while an effect2 or effect3 image still exists.
	 */
	public void updateItemEffect(float deltaTime) {
		itemEffectTime-=deltaTime;
		if(itemEffectTime<=0){
			itemEffectTime=0;
			if(effectGroup.findActor("effect2")!=null){//速度减慢效果失效
				effectGroup.removeActor(effectGroup.findActor("effect2"));//去除减速动画效果
				// nomalBackup is nonzero only after the slow item ran, so the speed reset happens
				// once, putting living Humans back to -100.
				if(Math.abs(nomalBackup)>0){
					nomalBackup=0;
					Human.NORMAL_SPEEDY=-100;
					for (Actor actor : gameworld.human.getChildren()) {
						Human human=(Human)actor;
						if(human.isAlive()){
							human.speedY=human.NORMAL_SPEEDY;
						}
					}
				}
			}else if(effectGroup.findActor("effect3")!=null){//双倍积分失效
				// Removing the effect3 image means later calls do not end the score effect again.
				effectGroup.removeActor(effectGroup.findActor("effect3"));//去除双倍积分动画效果
				effectGroup.removeActor(effectGroup.findActor("effect3"));//去除双倍积分动画效果
				scoreRate=0;
			}
		 }
	}
}
