package com.solvevia.game;

/**
 * A furnace block and its three slots, kept by mainGame so the same block opens the same furnace.
 */
public class BackgroundFurnace extends Background {
	public Block myfurnace;
	public Inventory inventory;

	public BackgroundFurnace(Block myfurnace) {
		this.myfurnace = myfurnace;
		this.inventory = new Inventory(null, 3);
	}
}
