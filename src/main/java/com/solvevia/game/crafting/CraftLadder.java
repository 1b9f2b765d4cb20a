/*
 * Side columns and the centre cell of item 280 make three 65.
 */
package com.solvevia.game.crafting;

public class CraftLadder extends CraftableClass {
	public CraftLadder() {
		super(new int[][] {{280, 0, 280}, {280, 280, 280}, {280, 0, 280}}, 65, 3);
	}
}
