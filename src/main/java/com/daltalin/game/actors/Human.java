/*
 * A falling figure in the play area whose behaviour depends on the current action. changeAction
 * picks the action, sets looping and speed, and rebuilds the animation from the man1..man10
 * regions. act then moves the figure and advances its frame for that action, and ends it once a
 * non-looping action finishes. draw and hit both use the current frame, centred on (posX, posY).
 * speedUp steers the fall within fixed speed limits.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameWorld;
import daltalin.game.jinjipojiang.LDGame;

public class Human extends Actor
{
	public float frameW;
	public float frameH;
	public float posX;
	public float posY;
	public float speedX;
	public float speedY;
	
	float stateTime;
	Animation<TextureRegion> animation;
	public int state;
	private TextureRegion currentRegion;
	List<TextureRegion> humanTextureRegion=new ArrayList<TextureRegion>();
	int actionState=-1;
	
	public static final int STATE_END=-1;
	public static final int STATE_COMMON=0;
	

	final float DEATH_LINE=30;
	public static final int ACTION_NORMAL=0;//正常下落
	public static final int ACTION_DEAD=1;//死亡
	public static final int ACTION_WALK=2;//行走
	public static final int ACTION_WOUNDING=3;//蓄力
	public static final int ACTION_RUN=4;//逃跑
	public static final int ACTION_VICTORY=5;
	public static final int ACTION_ATTACK=6;//攻击
	
	public static float NORMAL_SPEEDY=-100;

	final float DELTA_SPEED=10;
	final float MAX_DELTA_SPEED=50;
	
	static final float FRAME_DURATION = 0.25f;

	//0 nomoral 1 dead 2 walk 
	
	static final int[][] ANIMATION_DATA ={
		{4,5,6},//正常 0
		{7},//死亡 1
		{1,2,3},//walk2
		{7},//ACTION_WOUNDING,
		{9,10},//run 4
		{8,8,8,8,8},//victory 5
		{8}//攻击 6
		};
	
	float rotation=10;

	
	Rectangle rectangle;
	private Random mRandom=new Random();
	
	
	
	/**
	 * The regions are stored in order, so man1 sits at index 0; ANIMATION_DATA entries are 1-based
	 * and are read with n-1 in changeAction.
	 */
	public Human(float x, float y)
	{
		this.posX=x;
		this.posY=y;

		for(int i=0;i<10;i++){
		humanTextureRegion.add(Assets.gameatlas.findRegion("man"+(i+1)));			
		}
		
		changeAction(ACTION_NORMAL);
	}

	@Override
	public void act(float delta)
	{
		// ACTION_WOUNDING and ACTION_ATTACK have no case here, so while in either one the figure
		// neither moves nor changes frame.
		switch (actionState)
		{
		case ACTION_NORMAL:
		case ACTION_WALK:
			stateTime+=delta;
			currentRegion=animation.getKeyFrame(stateTime, animationLoop);

			posX+=speedX*delta;
			// With weatherFlag set, the fall gains 30 units per second; e.g. the normal -100
			// becomes -130.
			if(GameWorld.weatherFlag)
				posY+=(speedY-30)*delta;
			else	
				posY+=speedY*delta;
			
			
			frameW=currentRegion.getRegionWidth();
			frameH=currentRegion.getRegionHeight();
			
			// Wraps the figure horizontally once it is more than a fifth of its width past either
			// side of the view; e.g. with screenX 0, width 480 and frameW 50, a posX below -10
			// becomes 490.
			if(posX+frameW / 5<GameWorld.screenX)
				posX=GameWorld.screenX+LDGame.GAME_WIDTH+frameW/5;
			else if(posX-frameW / 5>GameWorld.screenX+LDGame.GAME_WIDTH)
				posX=GameWorld.screenX-frameW/5;
			
			
			break;
		// The dead animation is one frame, so the figure ends after 0.25 s; frameW and frameH keep
		// their last values from the normal or walk branch.
		case ACTION_DEAD:
			stateTime+=delta;
			currentRegion=animation.getKeyFrame(stateTime, animationLoop);
			if(animation.isAnimationFinished(stateTime)){
				setEnd();
			}	
			break;
		case ACTION_RUN:
			// Moves up at 30 units per second, but with weatherFlag set the -30 cancels it and the
			// figure stays put; it ends after 0.5 s, when its two frames have played.
			speedY=30;
			
			if(GameWorld.weatherFlag)
				posY+=(speedY-30)*delta;
			else	
				posY+=speedY*delta;
			
			
			stateTime+=delta;
			currentRegion=animation.getKeyFrame(stateTime, animationLoop);
			if(animation.isAnimationFinished(stateTime)){
				setEnd();
			}	
			;break;	
		// Five copies of frame 8 give a 1.25 s pose, during which the figure drifts with whatever
		// speed was last set.
		case ACTION_VICTORY :
			
			posX+=speedX*delta;
			posY+=speedY*delta;
			
			stateTime+=delta;
			currentRegion=animation.getKeyFrame(stateTime, animationLoop);
			if(animation.isAnimationFinished(stateTime)){
				setEnd();
			}	
			;break;
		}
		

	}
	
	public void changeAction(int action){
		// Re-requesting the current action is ignored, so the running animation is not restarted;
		// actionState starts at -1, so the constructor's call always goes through.
		if(actionState==action)
			return;
		
		switch (action)
		{
			// Only the normal and walk cases set speedY; the other actions keep their current
			// speed unless act overrides it.
			case ACTION_NORMAL:
				animationLoop=true;				
				speedY=NORMAL_SPEEDY;
				;break;
			case ACTION_DEAD:
				animationLoop=false;
				;break;
			case ACTION_WALK:
				animationLoop=true;		
				speedY=NORMAL_SPEEDY/2;

				;break;
			case ACTION_WOUNDING:
				animationLoop=false;
				;break;
			case ACTION_RUN:
				animationLoop=false;	
						
				;break;	
			case ACTION_VICTORY :
				animationLoop=false;	
				
				;break;
		}
		stateTime=0;
		// action must be 0 to 6, since it indexes ANIMATION_DATA.
		int[] animationdata = ANIMATION_DATA[action];
	
		Array<TextureRegion> regions = new Array<TextureRegion>();
		for (int i = 0; i < animationdata.length; i++)
		{
		    int n = animationdata[i];
		    regions.add(humanTextureRegion.get(n-1));   
		}
		
		animation = new Animation<TextureRegion>(FRAME_DURATION, regions, Animation.PlayMode.NORMAL);
		actionState=action;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (currentRegion != null)
		{		
			batch.draw(currentRegion, posX-frameW/2, posY-frameH/2);
		}
	}
	
	
	
	public float getPosX()
	{
		return posX;
	}

	public float getPosY()
	{
		return posY;
	}

	public Rectangle getRectangle()
	{
		return this.rectangle;
	}

	/**
	 * The touch test uses the frame shown last; before the first act there is none, so nothing is
	 * hit.
	 */
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		//触屏
		return (currentRegion==null)?null:(isTouchedRegion(currentRegion,x,y)?this:null);
	}

	
	public boolean isAction(int action)
	{
		return actionState==action;
	}
	
	public boolean isAlive(){
		return state!=STATE_END;
	}
	
	public boolean isTouchedRegion(TextureRegion region,float x,float y){
		// The region is drawn with its lower-left corner at (posX-frameW/2, posY-frameH/2).
		float region_x=posX-frameW/2;
		float region_y=posY-frameH/2;
		// The edges use the region's own size, while the lower-left corner uses the stored frameW
		// and frameH.
		float region_width=region.getRegionWidth()+region_x;
		float region_height=region.getRegionHeight()+region_y;
		
		return x>=region_x&&x<=region_width&&y>=region_y&&y<=region_height;
	}

	public void setEnd(){
		state=STATE_END;
	}
	
	public void setSpeed(float x,float y)
	{
		speedX=x;
		speedY=y;		
	}
	
	
	final float NORMAL_SPEEDX=0;
	
	public static final float MAX_SPEEDY=-100f;
	boolean animationLoop;
	
	/**
	 * 调节空中X水平，Y垂直运动速度
	 * @param rotation 移动的角度
	 */
	   public void speedUp(float rotation){
    		// rotation is in radians, since Math.cos and Math.sin are used; each call adds a
    		// 10-unit push, e.g. 0 pushes right by 10 and PI/2 pushes up by 10.
    		float change_x=(float) (DELTA_SPEED*Math.cos(rotation));//我们先只考虑作用力和反作用力的效果
    		float change_y=(float) (DELTA_SPEED*Math.sin(rotation));//我们先只考虑作用力和反作用力的效果

    		//x轴上同向或反向速度的削减 ！现在只是停止运动
        	if(speedX>0)//物体水平向右有速度
        	{
        		// A push against the current horizontal motion first stops it, so speedX goes from
        		// -30 to 0 and then to 10 for a rightward push; at speedX 0 the else branch
        		// applies.
        		if(change_x<0){//水平方向向左，作用力需要减速        			
        			speedX=0;	
        		}
        	}
        	else{//物体水平向左有速度	        		
        		if(change_x>0){
        			speedX=0;	
        		}
        	}
        		    	
        	// speedX stays within -50..50.
        	speedX+=change_x;
        	if(speedX>MAX_DELTA_SPEED)
        		speedX=MAX_DELTA_SPEED;
        	else if(speedX<-MAX_DELTA_SPEED)
            	speedX=-MAX_DELTA_SPEED;
        	
        	
        	speedY+=change_y;        
          	// speedY stays between NORMAL_SPEEDY and a quarter of it, -100 and -25 by default;
          	// since NORMAL_SPEEDY is a mutable static, both limits follow its current value.
          	if(speedY<NORMAL_SPEEDY)
        		speedY=NORMAL_SPEEDY;
        	else if(speedY>NORMAL_SPEEDY/4)
            	speedY=NORMAL_SPEEDY/4;
            }
}
