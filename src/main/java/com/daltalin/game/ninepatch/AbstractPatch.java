/*
 * Builds nine-patches whose four borders are all the same width, taken from the image width: a
 * quarter of a whole texture's width, or a twentieth of a region's width.
 */
package com.daltalin.game.ninepatch;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AbstractPatch extends NinePatch
{

	public AbstractPatch(Texture texture) {
		super(texture, getDim(texture), getDim(texture), getDim(texture), getDim(texture));
	}
	
	public AbstractPatch (TextureRegion region){
		super(region,getLeftRight(region),getLeftRight(region),getLeftRight(region),getLeftRight(region));
	}
	
	public static int getDim(Texture texture){
		return texture.getWidth() / 4;
	}
	
	public static int getLeftRight(TextureRegion region){
		
		// Integer division rounds down, so a region 39 pixels wide gets 1-pixel borders and one
		// under 20 pixels wide gets none.
		return region.getRegionWidth() / 20;
	}

}
