/*
 * Two item 5 above one item 280 makes one 268.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftWoodenSword extends CraftableClass {
	public CraftWoodenSword() {
		super(new int[][] {{5}, {5}, {280}}, 268, 1);
	}
}
