/*
 * Wind is a one-shot effect that plays four atlas frames at 0.1 s each. It is drawn centered on
 * its position and rotated by degrees about its center. isAlive turns false once the animation has
 * run out, which lets the owner remove it.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import daltalin.game.jinjipojiang.Assets;

public class Wind extends Actor {
	
	Animation<TextureRegion> animation;
	static final float FRAME_DURATION = 0.1f;
	private TextureRegion currentRegion;
	
	//需要动画的纹理
	float stateTime;
	Array<TextureRegion> textureregion = new Array<TextureRegion>();
	float posX;
	float posY;
	float frameW;
	float frameH;
	float degrees;
	
	/**
	 * NORMAL play mode with looping off shows the frames once and then holds the last one.
	 */
	boolean animationLoop;

	public Wind(float posx , float posy ,float degrees) {
		
		posX = posx;
		posY = posy;

		animationLoop = false;
		this.degrees = degrees;
		
		// 获取资源
			for (int j = 0; j < 4; j++)
				textureregion.add(Assets.gameatlas.findRegion("wind" + (j + 1)));

		animation = new Animation<TextureRegion>(FRAME_DURATION, textureregion,
				Animation.PlayMode.NORMAL);
		
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		currentRegion = animation.getKeyFrame(stateTime, animationLoop);
		frameW = currentRegion.getRegionWidth();
        frameH = currentRegion.getRegionHeight();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		if (currentRegion != null) {
			// Using half the frame size as the origin makes the rotation turn the image about its
			// center.
			batch.draw(currentRegion, posX - frameW / 2, posY -frameH / 2, frameW / 2 , frameH / 2 ,frameW ,frameH,1f,1f, degrees);
		}
	}
	
	//判断动画是否结束
	public boolean isAlive(){
		
		// The animation counts as finished once stateTime passes 4 × 0.1 = 0.4 s.
		return !animation.isAnimationFinished(stateTime);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
