/*
 * Main-menu actor holding five MenuItems built from mainAtlas regions. A touch point is matched
 * with getMenuItemIndex, which hit also uses to claim the touch. activate and deactivateActive
 * scale the highlighted item up and down. onTouched plays a sound and switches to the screen for
 * the chosen item.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daltalin.game.ninepatch.MenuItem;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;
import daltalin.game.jinjipojiang.MainActivity;

public class Menu extends Actor
{

	private MenuItem[] mItems=null;
	public MenuItem mActive=null;	
	LDGame game;
	
	public Menu(LDGame game)
	{
		System.out.println("<Menu>");
		this.game=game;
		initMenuItems();
	}

	
	/**
	 * index must be a valid item index, never the -1 from getMenuItemIndex; a previously active
	 * item is not scaled down here, so deactivateActive is what undoes scaleUp.
	 */
	public void activate(int index)
	{
		mActive = mItems[index];
		mActive.scaleUp();
	}

	public void deactivateActive()
	{
		if (mActive != null)
		{
			mActive.scaleDown();
			mActive = null;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		for (MenuItem item : mItems)
		{
			item.draw(batch);
		}
	}
	
	public int getMenuItemIndex(float x, float y)
	{
		int index =-1;
		// When items overlap, the lowest index wins.
		for (int i=0,size = mItems.length; i < size; i++)
		{
			if (mItems[i].isTouched(x, y))
			{
				index = i;
				break;
				
			}
		}
		return index;
	}
	
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		//触屏
		return (getMenuItemIndex(x,y)==-1)?null:this;
	}
	
	
	protected MenuItem initMenuItem(TextureRegion region,int index,int x,int y) {
		return new MenuItem(region,x,y);
	}

	static final int[][] MENU_DATA=new int[][]{
		{64,189},
		{160,277},
		{213,379},
		{104,472},
		{285,565},
		{241,666}
		
	};
	
	public static final int NONE = -1;
	
	
	protected void initMenuItems()
	{
		// This local array shadows the static MENU_DATA; it holds x,y pairs per item, e.g.
		// menustart at x 206 with y 251 from the top.
		int[] MENU_DATA=new int[]{206,251,114,320,205,391,131,458,228,528};

		String[] MENU_NAME=new String[]{"menustart","menurank","menuhelp","menuabout","menuexit"};
		
		TextureRegion[] regions = new TextureRegion[MENU_NAME.length];

		mItems = new MenuItem[regions.length];//注意这里数组大小

		for (int i = 0,size = mItems.length; i < size; i++)
		{
			
			TextureAtlas.AtlasRegion  region=Assets.mainAtlas.findRegion(MENU_NAME[i]);
			
			//用800-y,按左上角坐标给出
			mItems[i]=initMenuItem(region,i,MENU_DATA[i*2],LDGame.GAME_HEIGHT-MENU_DATA[i*2+1]);
				
		}
	}


	public void onTouched(int index)
	{
		System.out.println("onTouch   menu index="+index);
		
		game.audioManager.playSound(Assets.openSound);
		
		// Case 0 does the same in both branches except for recording the first-play state; indices
		// outside 0..4 only play the sound.
		switch (index)
		{	case 0:
			
			if(game.rm.getFirstPlayState()){
				game.rm.putFirstPlayState();
				Assets.loadindex=Assets.GAME;	
				game.setScreen(game.loadingScreen);
			}else{
				Assets.loadindex=Assets.GAME;	
				game.setScreen(game.loadingScreen);

			}
				
			;break;
			case 1: game.setScreen(game.billboardScreen);;break;
			case 2: game.setScreen(game.helpScreen);;break;
			case 3 : game.setScreen(game.aboutScreen);;break;
			case 4  : MainActivity.egame.exit();;break;
		
		}
	}
}
