/*
 * Scrolling sea strip drawn as a row of repeated tiles just below the bottom of the view. act
 * sways it horizontally, and draw places the tiles relative to GameWorld.screenX so they follow
 * the view.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameWorld;
import daltalin.game.jinjipojiang.LDGame;

public class Foreground extends Actor
{

	
	public float looptime=0;
	public float loopspeed=-30;

	TextureRegion sea;
	int num;
	float posX;
	
	public Foreground()
	{
		sea=Assets.backgroundAtlas.findRegion("sea");
		// One extra tile covers the gap left by scrolling; e.g. a 480 width with 200-wide tiles
		// gives 2 + 1 = 3 tiles, and a tile wider than the screen gives 1.
		num=LDGame.GAME_WIDTH/sea.getRegionWidth();
		if(num>0)
			num=num+1;
		else
			num=1;
		posX=0;
		
	}

	@Override
	public void act(float delta)
	{
		looptime+=delta;
		// The direction flips every 5 s, so the sea moves 150 units one way, then back.
		if(looptime>5){
			looptime=0;
			loopspeed=-loopspeed;
		}
		posX+=loopspeed*delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		for(int i=0;i<num;i++){
			batch.draw(sea, GameWorld.screenX+posX+sea.getRegionWidth()*i, -20f);
		}
	}
	

	@Override
	public Actor hit (float x, float y, boolean touchable) {

		//触屏
		return null;
	}

}
