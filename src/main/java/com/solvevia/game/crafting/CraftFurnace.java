/*
 * A 3x3 ring of item 4, centre empty, makes one 61.
 */
package com.solvevia.game.crafting;

public class CraftFurnace extends CraftableClass {
	public CraftFurnace() {
		super(new int[][] {{4, 4, 4}, {4, 0, 4}, {4, 4, 4}}, 61, 1);
	}
}
