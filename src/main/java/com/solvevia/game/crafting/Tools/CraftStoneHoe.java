/*
 * Two item 4 atop a 280 column, also mirrored, make one 291.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftStoneHoe extends CraftableClass {
	public CraftStoneHoe() {
		super(new int[][] {{4, 4}, {0, 280}, {0, 280}}, 291, 1);
	}
}
