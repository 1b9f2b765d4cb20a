/*
 * Two item 5 stacked vertically anywhere make four 280.
 */
package com.solvevia.game.crafting;

public class CraftSticks extends CraftableClass {
	public CraftSticks() {
		super(new int[][] {{5}, {5}}, 280, 4);
	}
}
