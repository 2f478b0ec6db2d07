/*
 * Actor that draws the background region at the origin at its natural size; act flips loopspeed
 * every 5 s in the same way as Foreground, but draw does not use it.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import daltalin.game.jinjipojiang.Assets;

public class MenuBackground extends Actor
{



	TextureRegion background;

	
	public float looptime=0;
	public float loopspeed=-30;

	
	
	public MenuBackground()
	{


		background=Assets.backgroundAtlas.findRegion("background");

		
	}
	private Sprite makeGroundSprite (TextureRegion texture) {
		Sprite s = makeSprite(texture);
		s.setSize(560f, 560f);
		return s;
	}
	
	private Sprite makeSprite (TextureRegion texture) {
		return new Sprite(texture);
	}
	
	@Override
	public void act(float delta)
	{
		// super.act is kept so that actions added to this actor still run.
		super.act(delta);
		looptime+=delta;
		if(looptime>5){
			looptime=0;
			loopspeed=-loopspeed;
		}
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		


			batch.draw(background, 0, 0);

		
		
	}

}
