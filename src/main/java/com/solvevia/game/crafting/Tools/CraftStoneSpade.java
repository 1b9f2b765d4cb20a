/*
 * One item 4 above two item 280 makes one 273.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftStoneSpade extends CraftableClass {
	public CraftStoneSpade() {
		super(new int[][] {{4}, {280}, {280}}, 273, 1);
	}
}
