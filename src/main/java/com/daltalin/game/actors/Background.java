/*
 * Paints the backdrop at the origin every frame and, while GameWorld.weatherFlag is set, the
 * weather over it; both regions come from atlases that must be loaded before construction.
 */
package com.daltalin.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.GameWorld;
import daltalin.game.jinjipojiang.LDGame;

/**
 * The game's backdrop. While the wind blows (GameWorld.weatherFlag) the weather is drawn over
 * the top of the sky.
 */
public class Background extends Actor
{
	TextureRegion background;
	TextureRegion weather;

	public Background()
	{
		background=Assets.backgroundAtlas.findRegion("background");
		weather=Assets.weatherAtlas.findRegion("weather");
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.draw(background, 0, 0);
		// The weather's y is the layout height minus its own height, so its top edge meets the top
		// of the view.
		if(GameWorld.weatherFlag)
			batch.draw(weather, 0, LDGame.GAME_HEIGHT-weather.getRegionHeight());
	}
}
