/*
 * Draws a menu entry whose y is its top edge and tests touches against its box.
 */
package com.daltalin.game.ninepatch;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One entry of the main menu, placed by its top-left corner. A pressed item is drawn larger
 * about its centre.
 */
public class MenuItem {
	static final float SCALE_UP = 1.2f;
	TextureRegion region;
	float x;
	float y;
	float width;
	float height;
	float scale = 1f;

	public MenuItem(TextureRegion region, float x, float y) {
		this.region = region;
		this.x = x;
		this.y = y;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	public void draw(Batch batch) {
		// The origin at half width and height makes the scale grow evenly around the centre.
		batch.draw(region, x, y - height, width / 2, height / 2, width, height, scale, scale, 0);
	}

	public boolean isTouched(float touchX, float touchY) {
		// The box ignores scale, so a pressed item still reacts only inside its normal size; edges
		// count as inside.
		return touchX >= x && touchX <= x + width && touchY >= y - height && touchY <= y;
	}

	public void scaleUp() {
		scale = SCALE_UP;
	}

	public void scaleDown() {
		scale = 1f;
	}
}
