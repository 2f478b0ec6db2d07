/*
 * Stores one trail point's position plus a two-slot vertex array whose slots start null; getVertex
 * returns that same array, so filling it changes this point.
 */
package com.daltalin.game.blade;

/**
 * One point of the blade's trail, with the two vertices that Blade.updateVertex computes for it.
 */
public class TouchPoint {
	float x;
	float y;
	float z;
	MyVertex[] vertex = new MyVertex[2];

	public TouchPoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public MyVertex[] getVertex() {
		return vertex;
	}
}
