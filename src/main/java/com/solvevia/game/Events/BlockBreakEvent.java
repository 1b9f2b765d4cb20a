package com.solvevia.game.Events;

import com.solvevia.game.PlayerController;
import com.solvevia.game.Terrain;
import com.solvevia.game.mainGame;

/**
 * A block dug out by a player: it drops its item and leaves air.
 */
public class BlockBreakEvent extends Event {
	private mainGame mg;
	private boolean editForeground;
	private int x, y;
	private int id;

	public BlockBreakEvent(mainGame mg, PlayerController player, boolean editForeground, int x, int y, int id) {
		this.mg = mg;
		this.editForeground = editForeground;
		this.x = x;
		this.y = y;
		this.id = id;
	}

	@Override
	public void execute() {
		Terrain terrain = mg.getTerrain();
		//Only if the block is still the one that was dug
		if (terrain.getTypeIdAt(editForeground, x, y) == id) {
			terrain.breakBlock(editForeground, x, y);
			terrain.setBlockAt(editForeground, x, y, 0, 0);
		}
	}
}
