/*
 * Moves and animates one creature, keeping its centre in posX and posY rather than in the actor's
 * own x and y. The constructor sets speeds from type and direction, then changeAction rebuilds the
 * animation and frame size. act advances time and ends sea creatures when their single play
 * finishes; fliers move, bounce driftY between bottom and top, and end once off screen.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameWorld;
import daltalin.game.jinjipojiang.LDGame;

/**
 * The creatures. Types 0-2 rise from the sea where a person fell, play once and end. Types 3
 * (UFO), 4 (thunder cloud) and 5 (bird) cross the sky, drifting between bottom and top; type 6
 * comes 55 below every cloud and moves with it.
 */
public class Enemy extends Actor
{
	public static final int TYPE_UFO=3;

	public static final int ACTION_NORMAL=0;
	public static final int ACTION_LEAVE=1;//离开
	public static final int ACTION_ATTACK=6;//攻击

	public static final int STATE_END=-1;
	public static final int STATE_COMMON=0;

	static final float FRAME_DURATION=0.25f;
	static final float ATTACK_TIME=1f;
	static final float DRIFT_SPEED=30;
	static final float LEAVE_SPEED=150;
	/**
	 * NAME, FRAME_NUM and SPEED are indexed by type, so a type outside 0-6 fails with an index
	 * error in the constructor.
	 */
	static final String NAME[]=new String[]{"fish","shark","octopus","ufo","cloud","bird","rain"};
	static final int FRAME_NUM[]=new int[]{3,3,3,2,2,2,2};
	static final float SPEED[]=new float[]{0,0,0,80,40,60,40};

	public int type;
	public float frameW;
	public float frameH;
	public float posX;
	public float posY;
	public float speedX;
	public float speedY;
	float top;
	float bottom;
	/** The height it was made at plus its drift: a cloud's companion, made with the cloud's figures, turns with it. */
	float driftY;
	/**
	 * 0 makes speedX negative and any other value positive; only 0 and 1 take part in the
	 * off-screen end check in act.
	 */
	int horizon;
	public int state;
	int actionState;
	float stateTime;
	boolean animationLoop;
	Animation<TextureRegion> animation;
	private TextureRegion currentRegion;
	Rectangle rectangle=new Rectangle();

	/**
	 * @param horizon 0 moves left from the right edge, 1 moves right from the left edge
	 */
	public Enemy(int type,float x,float y,int horizon,float top,float bottom)
	{
		this.type=type;
		this.posX=x;
		this.posY=y;
		this.horizon=horizon;
		this.top=top;
		this.bottom=bottom;
		this.driftY=y;
		speedX=horizon==0?-SPEED[type]:SPEED[type];
		// Sea creatures keep speedY at 0 and never move; every flier starts drifting upward.
		if(type>=TYPE_UFO)
			speedY=DRIFT_SPEED;
		changeAction(ACTION_NORMAL);
		state=STATE_COMMON;
	}

	public void changeAction(int action)
	{
		Array<TextureRegion> regions=new Array<TextureRegion>();
		// An attack shows the single region named with the suffix attack; other actions use the
		// numbered frames, such as cloud1 and cloud2 for type 4.
		if(action==ACTION_ATTACK){
			regions.add(Assets.gameatlas.findRegion(NAME[type]+"attack"));
		}else{
			for(int i=0;i<FRAME_NUM[type];i++)
				regions.add(Assets.gameatlas.findRegion(NAME[type]+(i+1)));
		}
		if(action==ACTION_LEAVE)
			speedY=LEAVE_SPEED;
		// Sea creatures play once; the others loop while they fly.
		animationLoop=type>=TYPE_UFO;
		// Built in NORMAL mode; passing looping true to getKeyFrame makes libGDX cycle the frames,
		// while false stops on the last one.
		animation=new Animation<TextureRegion>(FRAME_DURATION,regions,Animation.PlayMode.NORMAL);
		actionState=action;
		stateTime=0;
		currentRegion=animation.getKeyFrame(stateTime, animationLoop);
		frameW=currentRegion.getRegionWidth();
		frameH=currentRegion.getRegionHeight();
	}

	@Override
	public void act(float delta)
	{
		if(!isAlive())
			return;
		stateTime+=delta;
		currentRegion=animation.getKeyFrame(stateTime, animationLoop);
		frameW=currentRegion.getRegionWidth();
		frameH=currentRegion.getRegionHeight();
		// Sea creatures stay where they rose: with 3 frames of 0.25 s each they end once 0.75 s
		// have passed.
		if(type<TYPE_UFO){
			if(animation.isAnimationFinished(stateTime))
				setEnd();
			return;
		}
		posX+=speedX*delta;
		posY+=speedY*delta;
		driftY+=speedY*delta;
		switch (actionState)
		{
			// No break: an attacking creature keeps drifting in its band, and after one second of
			// attack it returns to the numbered frames.
			case ACTION_ATTACK:
				if(stateTime>=ATTACK_TIME)
					changeAction(ACTION_NORMAL);
			case ACTION_NORMAL:
				// Example: top 600, bottom 400, start 500 at +30 per second; it rises past 600 by
				// at most one frame's step, then turns down.
				if(driftY>top)
					speedY=-DRIFT_SPEED;
				else if(driftY<bottom)
					speedY=DRIFT_SPEED;
				break;
			case ACTION_LEAVE:
				// A leaving creature climbs at 150 without turning and ends once its bottom edge
				// is above the view.
				if(posY-frameH/2>GameWorld.screenY+LDGame.GAME_HEIGHT)
					setEnd();
				break;
		}
		// Ends once it has crossed to the far side of the view.
		if((horizon==0 && posX+frameW/2<GameWorld.screenX)
				|| (horizon==1 && posX-frameW/2>GameWorld.screenX+LDGame.GAME_WIDTH))
			setEnd();
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if(isAlive() && currentRegion!=null)
			batch.draw(currentRegion, posX-frameW/2, posY-frameH/2);
	}

	/**
	 * Only a creature that moves normally can attack or heal.
	 */
	public boolean enableAttack()
	{
		return isAlive() && actionState==ACTION_NORMAL;
	}

	public Rectangle getRectangle()
	{
		// The one Rectangle is overwritten on every call, so a caller must copy it to keep it.
		return rectangle.set(posX-frameW/2, posY-frameH/2, frameW, frameH);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// Returning null lets touches pass through creatures to the actors below.
		return null;
	}

	public boolean isAlive()
	{
		return state!=STATE_END;
	}

	public void setEnd()
	{
		state=STATE_END;
	}
}
