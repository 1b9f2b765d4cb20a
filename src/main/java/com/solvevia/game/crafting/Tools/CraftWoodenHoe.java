/*
 * Two item 5 atop a 280 column, also mirrored, make one 290.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftWoodenHoe extends CraftableClass {
	public CraftWoodenHoe() {
		super(new int[][] {{5, 5}, {0, 280}, {0, 280}}, 290, 1);
	}
}
