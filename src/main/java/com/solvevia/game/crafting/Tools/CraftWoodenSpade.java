/*
 * One item 5 above two item 280 makes one 269.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftWoodenSpade extends CraftableClass {
	public CraftWoodenSpade() {
		super(new int[][] {{5}, {280}, {280}}, 269, 1);
	}
}
