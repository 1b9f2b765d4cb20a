/*
 * Single-line text input drawn as a black box with an outline, built on FontButton but with its
 * own hit testing and drawing. draw computes the box corner dx, dy that checkMouse tests against.
 * checkMouse sets selected on hover, and checkClick turns that into typing focus. While the box
 * has focus, pressKey maps key names to characters, keeps the real text and updates the FontLabel,
 * masking it with asterisks when hidden.
 */
package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class FontBox extends FontButton {

	public int BUTTONWIDTH = 200;
	public int BUTTONHEIGHT = 20;
	public boolean centered;
	public FontLabel fontlabel;
	public int dx;
	public int dy;
	public boolean selected;
	public boolean typing = false;
	/**
	 * Text passed to the label; equals showstring outside pressKey and briefly holds the asterisk
	 * mask inside it.
	 */
	public String string;
	/**
	 * The real entered text, which pressKey starts from and writes back, so masking never loses
	 * characters.
	 */
	public String showstring;
	/** Determines if we should display like a password */
	public boolean hidden = false;
	/**
	 * Set between a Shift press and its release; pressKey reads it to choose upper case and
	 * symbols.
	 */
	public boolean isShift;

	public FontBox(String text,int x, double posY, boolean centered) {
		super(text,posY,posY,centered);
		this.x = x;
		this.y = (int) posY;
		getImage("gui/gui.png");
		this.centered = false;
		selected = false;
		this.setisCenter(centered);
		this.string = new StringBuilder(String.valueOf(text)).toString();
		this.showstring = string;
		// The label is created uncentered and is moved into the box on every draw.
		fontlabel = new FontLabel(text,x,posY,ChatColor.white,false);
	}
	@Override
	public void create() {
		this.canvas.addDrawable(fontlabel);
	}
	@Override
	public FontLabel getFontLabel() {
		return fontlabel;
	}

	@Override
	public void setDisabled(boolean val) {

	}

	@Override
	public boolean checkSelected() {
		return selected;
	}

	/**
	 * Key names of one character are taken as typed, named keys such as Semicolon map to a plain
	 * or shifted character, and Backspace or Delete drop the last character; any other name adds
	 * nothing but still refreshes the label.
	 */
	public void pressKey(String key) {
		if (key.equals("Shift")) {
			isShift = true;
		}
		if (typing == true) {
			string = showstring;
			if (key.equals("Backspace") || key.equals("Delete")) {
				if (string.length() >= 1) {	
					string = string.substring(0, string.length() - 1);
				}
			}
			if (key.length() == 1) {
				if (isShift == false)
					key = key.toLowerCase();
				// With Shift held, key "1" parses as a number and is not appended here; the later
				// "1" check adds "!" instead, so 1 to 0 become their shifted symbols.
				boolean isNumber = false;
				try {
					if (Integer.parseInt(key) >= 0)
						isNumber = true;
				} catch (Exception e) {}
				if (isNumber == false) {
					string += key;
				}else {
					if (isShift == false) {
						string += key;				
					}
				}
			}
			if (key.equals("Space")) {
				string += " ";
			}
			if (key.equals("Semicolon")) {
				if (isShift == true)
					string += ":";
				else
					string += ";";
			}
			if (key.equals("Quote")) {
				if (isShift == true)
					string += "\"";
				else
					string += "'";
			}
			if (key.equals("Back Slash")) {
				if (isShift == true)
					string += "|";
				else
					string += "\\";
			}
			if (key.equals("Slash")) {
				if (isShift == true)
					string += "?";
				else
					string += "/";
			}
			if (key.equals("Close Bracket")) {
				if (isShift == true)
					string += "}";
				else
					string += "]";
			}
			if (key.equals("Open Bracket")) {
				if (isShift == true)
					string += "{";
				else
					string += "[";
			}
			if (key.equals("Back Quote")) {
				if (isShift == true)
					string += "~";
				else
					string += "`";
			}
			if (key.equals("Equals")) {
				if (isShift == true)
					string += "+";
				else
					string += "=";
			}
			if (key.equals("Minus")) {
				if (isShift == true)
					string += "_";
				else
					string += "-";
			}
			if (key.equals("Period")) {
				if (isShift == false)
					string += ".";
				else
					string += ">";
			}
			if (key.equals("Comma")) {
				if (isShift == false)
					string += ",";
				else
					string += "<";
			}
			if (key.equals("1") && isShift == true) {
				string += "!";
			}
			if (key.equals("2") && isShift == true) {
				string += "@";
			}
			if (key.equals("3") && isShift == true) {
				string += "#";
			}
			if (key.equals("4") && isShift == true) {
				string += "$";
			}
			if (key.equals("5") && isShift == true) {
				string += "%";
			}
			if (key.equals("6") && isShift == true) {
				string += "^";
			}
			if (key.equals("7") && isShift == true) {
				string += "&";
			}
			if (key.equals("8") && isShift == true) {
				string += "*";
			}
			if (key.equals("9") && isShift == true) {
				string += "(";
			}
			if (key.equals("0") && isShift == true) {
				string += ")";
			}
			// The unmasked result is saved before string may be overwritten with asterisks below.
			this.showstring = new String(string);

			// A hidden box shows one asterisk per character, so "abc" displays as "***"; string is
			// reset to showstring afterwards, so getString returns the real text.
			if (this.hidden) {
				this.string = "";
				for (int i = 0; i < showstring.length(); i++) {
					string += "*";
				}

				fontlabel.setString(string);
			}else {
				fontlabel.setString(string);
			}
			this.string = showstring;
		}
	}
	public void releaseKey(String key) {
		if (key.equals("Shift")) {
			isShift = false;
		}
	}
	@Override
	public void checkMouse(Point pos) {
		int mouse_x = (int)pos.getX();
		int mouse_y = (int)pos.getY();
		// Hits must fall strictly inside the box size times scale, measured from the dx and dy of
		// the last draw; before any draw both are 0.
		if (mouse_x > dx && mouse_x < dx + BUTTONWIDTH * scale) {
			if (mouse_y > dy && mouse_y < dy + BUTTONHEIGHT * scale) {
				selected = true;
			}else {
				selected = false;
			}
		}else {
			selected = false;
		}
	}

	/**
	 * Called on a click: focus goes to the box only if the pointer was over it at the last
	 * checkMouse, so clicking elsewhere ends typing.
	 */
	public void checkClick() {
		if (selected) {
			typing = true;
		}else {
			typing = false;
		}
	}
	/**
	 * Sets typing just long enough for pressKey("") to redraw the label masked or plain, then
	 * restores the previous focus.
	 */
	public void setHidden(boolean val) {
		this.hidden = val;
		boolean istyping = typing;
		typing = true;
		pressKey("");
		if (istyping == false)
			typing = false;
	}
	public String getString() {
		return string;
	}
	public boolean isSelected() {
		return typing;
	}
	/**
	 * The label shows s unmasked even when hidden, until the next pressKey or setHidden.
	 */
	@Override
	public void setString(String s) {
		this.string = s;
		this.showstring = s;
		fontlabel.setString(string);
	}
	@Override
	public void setisCenter(boolean val) {
		this.centered = val;
	}
	@Override
	public boolean isCentered() {
		return centered;
	}
	@Override
	public void setSelected(boolean val) {
		typing = val;
	}
	@Override
	public void draw(Graphics g) {
		try {
			scale = Main.SCALE;
			// With centered set and Main.SCALE 2, subt is 200, so the 400-wide box spans x minus
			// 200 to x plus 200.
			int subt = 4;
			if (centered)
				subt = ((BUTTONWIDTH/2) * Main.SCALE);

			dx = x - subt;
			dy = y;
			fontlabel.setPosition(dx + 4, dy + (6 * (int)scale));
			g.setColor(Color.black);
			g.fillRect(dx, dy, BUTTONWIDTH * (int)scale, BUTTONHEIGHT * (int)scale);
			// The outline turns yellow while the box has typing focus.
			if (typing)
				g.setColor(ChatColor.yellow.color);
			else
				g.setColor(Color.white);
			g.drawRect(dx, dy, BUTTONWIDTH * (int)scale, BUTTONHEIGHT * (int)scale);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
