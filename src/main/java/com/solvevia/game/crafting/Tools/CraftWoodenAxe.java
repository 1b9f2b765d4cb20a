/*
 * A 2x3 layout of items 5 and 280, also mirrored, makes one 271.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftWoodenAxe extends CraftableClass {
	public CraftWoodenAxe() {
		super(new int[][] {{5, 5}, {5, 280}, {0, 280}}, 271, 1);
	}
}
