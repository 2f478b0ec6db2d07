/*
 * MyVertex holds one vertex as x, y and z plus a color packed with Color.toFloatBits, which
 * matches Blade's mesh layout.
 */
package com.daltalin.game.blade;

import com.badlogic.gdx.graphics.Color;

public class MyVertex {
	float[] attribute = new float[4];
	
	public MyVertex(float x, float y, float z, Color color) {
		attribute[0] = x;
		attribute[1] = y;
		attribute[2] = z;
		attribute[3] = color.toFloatBits();
	}

	public float[] getAttribute() {

		return attribute;

	}
}
