/*
 * When run, adds a chat line to the canvas: every SentMessage already drawn moves up one line
 * before the new one is placed near the bottom.
 */
package com.solvevia.game.Events;

import com.solvevia.Main;
import com.solvevia.game.PlayerController;
import com.solvevia.game.mainGame;
import com.solvevia.gui.ChatColor;
import com.solvevia.gui.CustomCanvas;
import com.solvevia.menu.Drawable;
import com.solvevia.menu.SentMessage;

/**
 * A chat line: shown on screen above the chat bar, pushing older lines up.
 */
public class PlayerChatEvent extends Event {
	private mainGame mg;
	private String message;

	public PlayerChatEvent(mainGame mg, PlayerController player, String message) {
		this.mg = mg;
		this.message = message;
	}

	@Override
	public void execute() {
		CustomCanvas canvas = mg.getCanvas();
		for (Drawable d : canvas.getDrawables()) {
			if (d instanceof SentMessage) {
				// Twelve pixels per line at scale 1, so at scale 2 each older line rises 24.
				d.setPosition(d.getX(), d.getY() - 12 * Main.SCALE);
			}
		}
		// Eight pixels from the left edge, 80 scaled pixels above the canvas bottom.
		canvas.addDrawable(new SentMessage(message, 8, canvas.getHeight() - 80 * Main.SCALE, ChatColor.white, false));
	}
}
