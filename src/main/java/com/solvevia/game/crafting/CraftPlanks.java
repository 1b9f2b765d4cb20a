/*
 * A single item 17 in any one cell makes four 5.
 */
package com.solvevia.game.crafting;

public class CraftPlanks extends CraftableClass {
	public CraftPlanks() {
		super(new int[][] {{17}}, 5, 4);
	}
}
