/*
 * Ship is an actor that draws a ship sprite centered on shipX/shipY, with a looping two-frame
 * smoke animation at a fixed offset that depends on its type. When it is moveable it drifts left
 * at 20 px/s and adds up the distance it travels. Each act call rebuilds a collision rectangle
 * that owners read through getRectangle.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import daltalin.game.jinjipojiang.Assets;

public class Ship extends Actor {

	public int type = 0;
	public float shipX = 0;
	public float shipY = 0;
	/**
	 * backupX and backupY keep the starting position; act never changes them.
	 */
	public float backupX = 0;
	public float backupY = 0;
	public float shipW = 0;
	public float shipH = 0;
	public float moveDistance = 0;
	public float speedX;
	public float speedY;
	public boolean moveable;
	
	private TextureRegion currentRegion;
	float stateTime;

	Array<TextureRegion> smokeRegion = new Array<TextureRegion>();
	Animation<TextureRegion> animation;
	static final float FRAME_DURATION = 0.25f;

	private TextureRegion shipRegion;
	float smokeX = 0;
	float smokeY = 0;
	float smokeW = 0;
	float smokeH = 0;
	boolean animationLoop;

	public Rectangle rectangle;
	
	/**
	 * 
	 * @param shipy 
	 * 			起飞的高度
	 * @param shiptype
	 * 			飞船类型
	 * @param canmove
	 * 			是否可以移动
	 */
	public Ship(float x, float shipy, int shiptype, boolean canmove) {
		type = shiptype;
		
		moveable = canmove;
		
		shipX = x;
		backupX = x;
		shipY = shipy;
		backupY = shipy;

		// Type 0 uses region "ship1" and type 1 uses "ship2".
		shipRegion = Assets.gameatlas.findRegion("ship" + (shiptype + 1));
		shipW = shipRegion.getRegionWidth();
		shipH = shipRegion.getRegionHeight();
		
		smokeX = shipX;
		smokeY = shipY;
		// These offsets place the smoke on the sprite for types 0 and 1; any other type leaves the
		// smoke at the ship's center.
		if(shiptype == 0){
			smokeX = shipX + 79;
			smokeY = shipY + 84;
		}else if(shiptype == 1){
			smokeX = shipX + 54;
			smokeY = shipY + 62;
		}

		for (int j = 0; j < 2; j++) {
			// 获取尾气资源
			smokeRegion.add(Assets.gameatlas.findRegion("smoke" + (j + 1)));
		}
		
		//起飞速度
		if(moveable)
			speedX = -20;
		
		animation = new Animation<TextureRegion>(FRAME_DURATION, smokeRegion,
				Animation.PlayMode.LOOP);
		animationLoop = true;
		moveDistance = 0;
		
		rectangle = new Rectangle();
	}

	@Override
	public void act(float delta) {
		if(moveable){
			
			// The ship and its smoke move by the same amount, so the offset between them stays
			// fixed.
			smokeX += speedX * delta;
			shipX += speedX * delta;
			// abs keeps moveDistance growing whatever the sign of speedX.
			moveDistance += Math.abs(speedX * delta);
		}
		// With y pointing up, the rectangle covers only the lower half of the sprite, from its
		// bottom edge to its center. Before the first act call it is an empty rectangle at the
		// origin.
		rectangle.set(shipX - shipW / 2, shipY - shipH / 2, shipW, shipH / 2);
		
		stateTime += delta;
		currentRegion = animation.getKeyFrame(stateTime, animationLoop);
		smokeW = currentRegion.getRegionWidth();
		smokeH = currentRegion.getRegionHeight();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 绘制飞船和尾气
		if (currentRegion != null) {
			batch.draw(shipRegion, shipX - shipW / 2, shipY - shipH / 2);
			batch.draw(currentRegion, smokeX - smokeW / 2, smokeY - smokeH / 2);
		}
	}
	
	public Rectangle getRectangle() {
		return rectangle;
	}
	
	public final static int[][] SHIP_DATA = {
		{0, 1, 0}, 
		{0, 1, 0}, 
		{0, 1, 1}, 
		{ 1, 2, 0 }, 
		{ 1, 2, 1},
		{ 1, 1, 0},
		{ 1, 1, 1}
	};

	/**
	 * Returning null keeps the ship out of touch hit-testing.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
