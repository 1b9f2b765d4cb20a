/*
 * Clickable menu button that draws one of three 200 by 20 sprite rows from gui/gui.png, with a
 * centered FontLabel on top. draw places the button and stores its corner in dx, dy. checkMouse
 * then hit tests against that corner, tracks hover in selected and recolors the label only when
 * the hover state changes. Disabled buttons use their own sprite row and a dark gray label.
 */
package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class FontButton extends Drawable {

	private Image image;
	private final int BUTTONWIDTH = 200;
	private final int BUTTONHEIGHT = 20;
	private boolean centered;
	private FontLabel fontlabel;
	private int dx;
	private int dy;
	private boolean selected;
	/**
	 * Remembers the current hover color so checkMouse calls changeColor only on a change, since
	 * each call rebuilds the font images.
	 */
	private boolean highlighted;
	private boolean disabled;

	public FontButton(String text, double posX, double posY, boolean centered) {
		this.x = (int) posX;
		this.y = (int) posY;
		image = getImage("gui/gui.png");
		this.centered = false;
		this.selected = false;
		this.disabled = false;
		this.setisCenter(centered);
		fontlabel = new FontLabel(text,posX,posY,ChatColor.white,true);
	}
	public FontLabel getFontLabel() {
		return fontlabel;
	}

	public void setDisabled(boolean val) {
		this.disabled = val;
		// Re-enabling restores the hover or plain color; disabling leaves the gray to the next
		// checkMouse.
		if (!val) {
			fontlabel.changeColor(highlighted ? ChatColor.light_yellow : ChatColor.white);
		}
	}

	public boolean checkSelected() {
		return this.selected;
	}

	public void checkMouse(Point pos) {	
		int mouse_x = (int) pos.getX();
		int mouse_y = (int) pos.getY();
		if (mouse_x > dx && mouse_x < dx + BUTTONWIDTH * scale) {
			if (mouse_y > dy && mouse_y < dy + BUTTONHEIGHT * scale) {
				selected = true;
				if (highlighted == false) {
					fontlabel.changeColor(ChatColor.light_yellow);
					highlighted = true;
				}
			}else {
				selected = false;
				if (highlighted == true) {
					fontlabel.changeColor(ChatColor.white);
					highlighted = false;
				}
			}
		}else {
			selected = false;
			if (highlighted == true) {
				fontlabel.changeColor(ChatColor.white);
				highlighted = false;
			}
		}

		// Applied after hover handling, so a disabled button shows dark gray wherever the pointer
		// is.
		if (disabled) {
			fontlabel.changeColor(ChatColor.dark_gray);
		}

	}
	public void setString(String s) {
		fontlabel.setString(s);
	}
	public void setisCenter(boolean val) {
		this.centered = val;
	}
	public boolean isCentered() {
		return centered;
	}
	@Override
	public void create() {
		this.canvas.addDrawable(fontlabel);
	}
	@Override
	public void draw(Graphics g) {
		try {
			scale = Main.SCALE;
			// Centered buttons shift left by half the scaled 200 width.
			int subt = 4;
			if (centered == true) {
				subt = (100 * Main.SCALE);
			}
			this.dx = x - subt;
			this.dy = y;
			// Sprite row offset is 0 when normal, 20 on hover and -20 when disabled, which wins
			// over hover; a hovered button reads source rows 86 to 106.
			int add = 0;
			if (selected == true)
				add = 1;
			if (disabled) { 
				add = -1;
			}
			add *= 20;
			// dx + subt equals x, the point where the centered label is drawn.
			fontlabel.setPosition(dx + subt, dy + (6 * (int)scale));
			g.drawImage(image,dx,dy,dx + BUTTONWIDTH * (int) scale, dy + BUTTONHEIGHT *(int)scale, 0,66 + add, 200, 86 +add, null);	
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
