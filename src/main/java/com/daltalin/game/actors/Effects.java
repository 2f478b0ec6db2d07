/*
 * Short one-shot visual effect built from gameatlas regions chosen by type. The constructor builds
 * a non-looping animation; act advances it, moves some types, and marks the effect ended once its
 * last frame has played. draw centres the current frame on (posX, posY) and stops drawing after
 * the end. type must be 0 to 4, since it indexes NAME and FRAME_NUM.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import daltalin.game.jinjipojiang.Assets;

public class Effects extends Actor
{

	public static final int TYPE_HIT = 0;
	public static final int TYPE_BURN = 1;
	public static final int TYPE_UFOLIGHT = 2; 
	public static final int TYPE_UFOCIRCLE=  3; 
	public static final int TYPE_LINGHTING = 4; 
	
	static final float FRAME_DURATION =0.25f;
	/**
	 * NAME and FRAME_NUM are indexed by the TYPE_ constants, so all three must stay in the same
	 * order.
	 */
	static final String NAME[]=new String[]{"hitlight","dian","ufolight","circle","lighting"};
	static final int FRAME_NUM[]=new int[]{1,1,1,3,3};//帧数
	
	public int type;
	public float frameW;
	public float frameH;
	public float posX;
	public float posY;
	public float speedX;
	public float speedY;
	float stateTime;
	
	Animation<TextureRegion> animation;
	Array<TextureRegion>textureregion=new Array<TextureRegion>();
	private TextureRegion currentRegion;
	public int state;
	public static final int STATE_END=-1;
	public static final int STATE_COMMON=0;
	
	boolean animationLoop;
	private Random mRandom;
	
	public Effects(int type,float posX,float posY)
	{
		this.type=type;
		this.posX=posX;
		this.posY=posY;
		
		// A single-frame type looks up its region by the bare name; a multi-frame type appends
		// 1..n, e.g. TYPE_UFOCIRCLE loads circle1, circle2 and circle3.
		for(int i=0;i<FRAME_NUM[type];i++)
		{
			
			if(FRAME_NUM[type]==1){
				//为图片而非动画
				textureregion.add(Assets.gameatlas.findRegion(NAME[type]));
			}else{
				textureregion.add(Assets.gameatlas.findRegion(NAME[type]+String.valueOf(i+1)));			
			}
		}
		// The play time is FRAME_DURATION times the frame count: 0.25 s for one frame, 0.75 s for
		// three.
		animation=new Animation<TextureRegion>(FRAME_DURATION,textureregion,Animation.PlayMode.NORMAL);
		state=STATE_COMMON;
	}

	@Override
	public void act(float delta)
	{
		if (isAlive())
		{
			stateTime += delta;
			// animationLoop is never set, so it stays false and the last frame is held until
			// isAnimationFinished ends the effect.
			currentRegion=animation.getKeyFrame(stateTime, animationLoop);
			
			frameW=currentRegion.getRegionWidth();
			frameH=currentRegion.getRegionHeight();
			
			switch (type)
			{
				case TYPE_HIT:
					if(animation.isAnimationFinished(stateTime)){
						setEnd();
						System.out.println("EFFECT_HIT END!!");
					}	
					;break;
				case TYPE_BURN:
					if(animation.isAnimationFinished(stateTime)){
						setEnd();
						System.out.println("EFFECT_HIT END!!");
					}	
					;break;	
				case TYPE_UFOLIGHT :
					if(animation.isAnimationFinished(stateTime)){
						setEnd();
						System.out.println("EFFECT_HIT END!!");
					}
					;break;
				// Rises at 20 units per second, about 15 units over its 0.75 s life.
				case TYPE_UFOCIRCLE:
					//这个会垂直向上运动
					speedY=20f;
					posY+=speedY*delta;		
					if(animation.isAnimationFinished(stateTime)){
						setEnd();
						System.out.println("EFFECT_HIT END!!");
					}	
					;break;
				case TYPE_LINGHTING:
					// speedX is never set here; the effect moves only if a caller sets that public
					// field.
					posX+=speedX*delta;
					
					if(animation.isAnimationFinished(stateTime)){
						setEnd();
						System.out.println("EFFECT_HIT END!!");
					}	
					;break;
			}

		}
	}


	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// currentRegion is null until the first act, so nothing is drawn before then.
		if(isAlive())
		if (currentRegion != null)
		{		
			batch.draw(currentRegion, posX-frameW/2, posY-frameH/2);
		}
	}
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		//触屏
		return null;
	}
	
	public boolean isAlive(){
		return state!=STATE_END;
	}
	public void setEnd(){
		state=STATE_END;
	}
	
}
