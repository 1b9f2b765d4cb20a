/*
 * Starts the game in its own window and holds static settings: the scale, the base canvas size in
 * pixels, and one random source that other classes share.
 */
package com.solvevia;

import java.util.Random;

/**
 * Starts Mineblock 2D and holds the settings every screen reads.
 */
public class Main {

	public static int SCALE = 1;
	public static final int GAMEWIDTH = 427;
	public static final int GAMEHEIGHT = 256;
	public static Random rand = new Random();

	private static final String[] splashes = {
		"Now in 2D!",
		"Dig, build, survive!",
		"Watch out for creepers!",
		"100% more blocks!",
		"Made with Java!",
		"Punch a tree!"
	};

	public static String getSplash() {
		return splashes[rand.nextInt(splashes.length)];
	}

	public static void main(String[] args) {
		// A null applet means the game gets a window of its own.
		new Minecraft2D(null);
	}
}
