/*
 * A row of three item 4 over a centred 280 column makes one 274.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftStonePickaxe extends CraftableClass {
	public CraftStonePickaxe() {
		super(new int[][] {{4, 4, 4}, {0, 280, 0}, {0, 280, 0}}, 274, 1);
	}
}
