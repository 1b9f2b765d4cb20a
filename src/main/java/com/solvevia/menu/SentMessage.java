/*
 * Chat line that draws itself over a half-transparent dark gray bar and removes itself from its
 * canvas once its frame timer runs out.
 */
package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class SentMessage extends FontLabel {

	/** Frames left before the message removes itself */
	public int timer = 600;
	
	public SentMessage(String text, double posX, double posY,
			ChatColor color, boolean centered) {
		super(text, posX, posY, color, centered);
	}
	
	public SentMessage(String text, double posX, double posY,
			ChatColor color, boolean centered, double baseScale) {
		super(text, posX, posY, color, centered, baseScale);
	}
	
	@Override
	public void draw(Graphics g) {
		// Counts down before the check, so the message is drawn 601 times and removed on the last
		// draw, when timer reaches -1.
		timer--;
		int subt = 4;
		int dx = x - subt;
		int dy = y - (1*scale);
		Graphics2D g2d = (Graphics2D) g;
		draw_set_alpha(g2d, 0.5);
		g2d.setColor(ChatColor.dark_gray.color);
		// The bar spans the canvas width less 96 * Main.SCALE, with a height set by the label's
		// scale and Main.SCALE.
		g2d.fillRect(dx, dy, this.canvas.getWidth() - (96 * Main.SCALE),(6 * (scale + Main.SCALE)));
		draw_set_alpha(g2d, 1.0);
		super.draw(g);
		if (timer < 0) {
			this.canvas.removeDrawable(this);
		}
	}
}
