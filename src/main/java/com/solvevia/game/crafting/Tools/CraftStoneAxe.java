/*
 * A 2x3 layout of items 4 and 280, also mirrored, makes one 275.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftStoneAxe extends CraftableClass {
	public CraftStoneAxe() {
		super(new int[][] {{4, 4}, {4, 280}, {0, 280}}, 275, 1);
	}
}
