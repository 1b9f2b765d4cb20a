/*
 * A row of three item 5 over a centred 280 column makes one 270.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftWoodenPickaxe extends CraftableClass {
	public CraftWoodenPickaxe() {
		super(new int[][] {{5, 5, 5}, {0, 280, 0}, {0, 280, 0}}, 270, 1);
	}
}
