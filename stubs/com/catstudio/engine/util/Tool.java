// Stand-in for the engine's Tool (the com.catstudio engine is not available): random numbers and
// plain geometry.
package com.catstudio.engine.util;

import java.util.Random;

public class Tool {
	private static final Random random = new Random();

	/** A whole number from min to max, both included. */
	public static int getRandomIn(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** A whole number from 0 to n-1. */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return getDistanceF(x1, y1, x2, y2);
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/** True when the two rectangles overlap. */
	public static boolean intersects(float x, float y, float w, float h, float x2, float y2, float w2,
			float h2) {
		return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
	}
}
