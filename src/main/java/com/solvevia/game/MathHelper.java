package com.solvevia.game;

import com.solvevia.Main;

/**
 * GameMaker-style maths helpers.
 */
public class MathHelper {

	/** A whole number from 0 up to, not including, n. */
	public static int random(int n) {
		return Main.rand.nextInt(n);
	}

	public static double point_distance(int x1, int y1, int x2, int y2) {
		return Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}

	/** Direction from the first point to the second, in degrees from 0 to 360, counter-clockwise, with y growing downwards. */
	public static double point_direction(int x1, int y1, int x2, int y2) {
		double dir = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
		if (dir < 0) {
			dir += 360;
		}
		return dir;
	}
}
