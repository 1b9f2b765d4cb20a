/*
 * A 2x2 square of item 5 makes one item 58.
 */
package com.solvevia.game.crafting;

public class CraftWorkbench extends CraftableClass {
	public CraftWorkbench() {
		super(new int[][] {{5, 5}, {5, 5}}, 58, 1);
	}
}
