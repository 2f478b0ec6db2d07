/*
 * Passes a texture or region straight to the parent, keeping its quarter-width or twentieth-width
 * border rule unchanged.
 */
package com.daltalin.game.ninepatch;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RoundPatch extends AbstractPatch
{

	public RoundPatch(Texture texture) {
		super(texture);
	}

	public RoundPatch(TextureRegion region) {
		super(region);
	}


}
