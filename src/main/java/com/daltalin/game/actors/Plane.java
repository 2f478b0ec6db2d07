/*
 * Plane is a scene2d actor that flies left at a fixed 130 px/s. Each frame it advances a looping
 * animation whose frames come from the atlas according to type, and it draws that frame centered
 * on posX/posY. Once it has scrolled past GameWorld.screenX it marks itself ended, and owners poll
 * isAlive to drop it. It also keeps the humanNum and humanDelay values passed to the constructor
 * for other code to read.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameWorld;

public class Plane extends Actor {
	
	//飞机类型
	public static final int PLANE = 0;
	public static final int HELICOPTER = 1;
	public static final int ROCKET = 2;
	
	public int type;
	
	public int humanNum;
	public float humanDelay;
	
	/**
	 * NAME and FRAME_NUM are indexed by the type constants, so type must be 0 to 2.
	 */
	static final String[] NAME = {"plane","zhishengji","hujian"};
	static final int[] FRAME_NUM = {1,3,3};
	
	Animation<TextureRegion> animation;
	static final float FRAME_DURATION = 0.25f;
	private TextureRegion currentRegion;
	
	//需要动画的纹理
	float stateTime;
	Array<TextureRegion> textureregion = new Array<TextureRegion>();
	public float posX = 0;
	public float posY = 0;
	float offsetY;
	public float frameW;
	public float frameH;
	float speedX = -130;
	float speedY = 0 ;
	public int state;
	float count;

	// 动画状态0--正常状态，-1--移出屏幕即将消灭
	public final static int STATE_COMMON = 0;
	public final static int STATE_END = -1;

	boolean animationLoop = true;

	/**
	 * @param x
	 *            创建飞机位置X
	 */
	public Plane(int type, float x, float y, int humannum ,float humandelay) {
		// 设置坐标偏移
		offsetY = type;
		
		// A one-frame type loads the bare region name, while the others load numbered regions, for
		// example "zhishengji1" to "zhishengji3".
		for (int j = 0; j < FRAME_NUM[type] ; j++) {
			// 获取资源
			if(FRAME_NUM[type] == 1){
				textureregion.add(Assets.gameatlas.findRegion(NAME[type]));
			}else{
				textureregion.add(Assets.gameatlas.findRegion(NAME[type] + (j+1)));
			}
		}

		animation = new Animation<TextureRegion>(FRAME_DURATION, textureregion,
				Animation.PlayMode.LOOP);
		
		// Reading the first frame here gives frameW and frameH real values before the first act
		// call.
		currentRegion = animation.getKeyFrame(stateTime, animationLoop);
		
		frameW = currentRegion.getRegionWidth();
		frameH = currentRegion.getRegionHeight();
		
		this.posX = x;
		this.posY = y;
		this.humanNum = humannum;
		this.humanDelay = humandelay;
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		currentRegion = animation.getKeyFrame(stateTime, animationLoop);
		
		frameW = currentRegion.getRegionWidth();
		frameH = currentRegion.getRegionHeight();
		
		posX += speedX * delta;
		
		// The test fires once the right edge (posX plus half the width) is left of screenX. setEnd
		// only flips state; the plane keeps moving and drawing until its owner removes it.
		if (posX + frameW / 2 < GameWorld.screenX) {
			setEnd();
		}
		
		// 控制浮空
		count += delta;
		// Each time more than 0.1 s has built up, posY shifts by offsetY and the sign flips, so
		// the plane alternates between two heights. offsetY starts equal to type, so PLANE stays
		// level and ROCKET goes y, y+2, y, y+2.
		if(count > 0.1){
			count = 0;
			posY += offsetY;
			offsetY = - offsetY;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		if (currentRegion != null) {
			batch.draw(currentRegion, posX - frameW / 2, posY -frameH / 2);
		}
	}
	
	public float getW(){
		return frameW;
	}
	
	// 存活判断
	public boolean isAlive()
	{
		if (state != STATE_END) {
			return true;
		} else {
			return false;
		}
	}
	
	// 设置消失
	public void setEnd()
	{
		state = STATE_END;
	}

	/**
	 * Returning null keeps the actor out of scene2d touch hit-testing.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
