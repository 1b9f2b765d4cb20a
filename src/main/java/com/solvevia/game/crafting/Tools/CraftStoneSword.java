/*
 * Two item 4 above one item 280 makes one 272.
 */
package com.solvevia.game.crafting.Tools;

import com.solvevia.game.crafting.CraftableClass;

public class CraftStoneSword extends CraftableClass {
	public CraftStoneSword() {
		super(new int[][] {{4}, {4}, {280}}, 272, 1);
	}
}
