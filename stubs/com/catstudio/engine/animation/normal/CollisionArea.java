// Stand-in for the engine's CollisionArea (the com.catstudio engine is not available): a
// rectangle, y growing downward.
package com.catstudio.engine.animation.normal;

public class CollisionArea {
	public float x, y, width, height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < right() && py >= y && py < bottom();
	}
}
