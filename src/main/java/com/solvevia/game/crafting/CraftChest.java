/*
 * A 3x3 ring of item 5, centre empty, makes one 54.
 */
package com.solvevia.game.crafting;

public class CraftChest extends CraftableClass {
	public CraftChest() {
		super(new int[][] {{5, 5, 5}, {5, 0, 5}, {5, 5, 5}}, 54, 1);
	}
}
