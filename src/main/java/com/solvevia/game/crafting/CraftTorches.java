/*
 * Item 263 directly above item 280 makes four item 50.
 */
package com.solvevia.game.crafting;

public class CraftTorches extends CraftableClass {
	public CraftTorches() {
		super(new int[][] {{263}, {280}}, 50, 4);
	}
}
