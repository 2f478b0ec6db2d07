/*
 * Actor that draws the current frames-per-second count in red, centred horizontally along the top
 * edge of the game area, and never takes touches.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;

public class DebugLabel extends Actor
{
	Label.LabelStyle fpslabelStyle;
	Label fpslabel;
	public DebugLabel()
	{
		fpslabelStyle=new Label.LabelStyle(Assets.debugFont,Color.RED);
		fpslabel=new Label("FPS:",fpslabelStyle);
		
		float x=(LDGame.GAME_WIDTH-fpslabel.getWidth())/2;
		float y=LDGame.GAME_HEIGHT-fpslabel.getHeight();
		fpslabel.setPosition(x, y);
		System.out.println("height="+fpslabel.getHeight()+",bound height="+fpslabel.getGlyphLayout().height+",perheight="+fpslabel.getPrefHeight());
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		fpslabel.setText("FPS:"+Gdx.graphics.getFramesPerSecond());
		
		// The position is recomputed every frame from the label's current size, so the top edge
		// stays at GAME_HEIGHT after the text changes.
		float x=(LDGame.GAME_WIDTH-fpslabel.getWidth())/2;
		float y=LDGame.GAME_HEIGHT-fpslabel.getHeight();
		fpslabel.setPosition(x, y);

		fpslabel.draw(batch, parentAlpha);
	}
	/**
	 * Returning null keeps this actor out of hit testing, so it never blocks touches meant for
	 * actors beneath it.
	 */
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		//触屏
		return null;
	}
	

}
