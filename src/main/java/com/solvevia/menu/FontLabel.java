/*
 * Draws text with an 8 by 8 bitmap font from gui/default.png, plus a shadow copy offset down and
 * right. The character grid read from font.txt tells where each glyph sits in the sheet.
 * changeColor builds the glyph and shadow images in the requested ChatColor. draw lays out glyphs
 * with per-character widths from getTextSize, which also gives the total width used for centering.
 */
package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;
import com.solvevia.gui.ColorChanger;
import com.solvevia.gui.ImageHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FontLabel extends Drawable {

	public String str;
	public Image font;
	public Image fontShade;
	public int fontsize = 8;
	/**
	 * Glyph grid: textf[column][row] is the character at sheet position column*8, 16 + row*8.
	 */
	public char[][] textf;

	public boolean centered;
	public int scale = 1;
	public double baseScale = 1;
	public double string_width;

	public FontLabel(String text, double posX, double posY,ChatColor color,boolean centered) {
		this.str = text;
		this.x = (int) posX;
		this.y = (int) posY;
		this.textf = new char[16][6];
		this.centered = false;
		this.changeColor(color);
		getFontFile();
		this.setisCenter(centered);
	}
	public FontLabel(String text, double posX, double posY,ChatColor color,boolean centered, double baseScale) {
		this(text, posX, posY, color, centered);
		this.baseScale = baseScale;
	}
	/**
	 * Reloads the sheet on every call; ColorChanger then derives the glyph image for color.color
	 * and the shadow image for color.bgcolor.
	 */
	public void changeColor(ChatColor color) {
		font = getImage("gui/default.png");
		Color bgColor = color.bgcolor;


		BufferedImage newFont = ImageHelper.toBufferedImage(font);
		ColorChanger colchanger = new ColorChanger();

		this.font = colchanger.getImage(newFont,Color.white,color.color);
		this.fontShade = colchanger.getImage(newFont,Color.white,bgColor);
	}
	public int getfontSize() {
		return fontsize;
	}
	/**
	 * Darkens each channel by 190, or by 96 when the brightest channel is under 132, clamping at
	 * 0: (255,255,85) gives (65,65,0) and (100,50,0) gives (4,0,0).
	 */
	public Color getShadeColor(Color color) {
		int cr = color.getRed();
		int cg = color.getGreen();
		int cb = color.getBlue();
		int maxColor = Math.max(cr, cg);
		maxColor = Math.max(maxColor, cb);
		int subt = 190;
		if (maxColor < 132) {
			subt = 96;
		}
		cr -= subt;
		cg -= subt;
		cb -= subt;
		if (cr < 0) {
			cr = 0;
		}
		if (cg < 0) {
			cg = 0;
		}
		if (cb < 0) {
			cb = 0;
		}
		return new Color(cr,cg,cb);
	}
	/**
	 * Each line of font.txt fills one grid row, its characters going to columns 0 onward; a line
	 * over 16 characters or a seventh line goes out of range, and the catch reports it and stops
	 * reading.
	 */
	public void getFontFile() {
		int line = 0;
		try {
			Main m = new Main();
			InputStream in = m.getClass().getResourceAsStream("font.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			//Read File Line By Line
			while ((strLine = br.readLine()) != null)   {
				char[] newstr = strLine.toCharArray();
				for (int i = 0; i < newstr.length; i++) {
					textf[i][line] = newstr[i];
				}
				line++;
			}
			br.close();
			in.close();
		}catch (Exception e){	
			System.err.println("Error: " + e.getMessage());
		}
	}

	public void setString(String s) {
		this.str = s;
	}
	public void setisCenter(boolean val) {
		this.centered = val;
	}
	public boolean isCentered() {
		return centered;
	}
	public String getString() {
		return this.str;
	}

	@Override
	public void draw(Graphics g) {
		string_width = 0;
		// With scale 1, Main.SCALE 2 and baseScale 1, fontsize is 16 and the default advance is
		// 12.
		fontsize = (int) ((8 * scale) * (Main.SCALE * baseScale));
		double textsize = ((fontsize - (fontsize/4)));
		int subt = 0;
		char[] newstr = str.toCharArray();

		if (centered)
			subt = (int) (getTextSize(newstr)/2);

		// Starting one advance to the left puts the first glyph at x; each later step uses the
		// width found for the previous character.
		int dx = x-(int)textsize;
		int dy = y;
		for (int i = 0; i < newstr.length; i++) {
			int sx = 0;
			int sy = 0;
			dx += textsize;
			for (int ii = 0; ii < 16; ii++) {
				for (int iii = 0; iii < 6; iii++) {
					char c = textf[ii][iii];
					// Characters absent from the grid keep sheet cell 0,0 and the previous
					// advance.
					if (c == newstr[i]) {
						sx = (ii * 8);
						sy = (16 + (iii * 8));
						textsize = getTextSize(c);
					}	
				}
			}

			// The shadow offset is fontsize/8, which is 2 pixels at fontsize 16.
			int add = fontsize/8;
			g.drawImage(fontShade, dx - subt + add, dy + add, dx - subt + fontsize + add, dy + fontsize + add, sx,sy, sx +8, sy + 8, null);
			g.drawImage(font, dx - subt, dy, dx - subt + fontsize, dy + fontsize, sx,sy, sx +8, sy + 8, null);

			string_width += textsize;
		}
	}
	/**
	 * Sums the widths of characters found in the grid; absent characters add nothing.
	 */
	public double getTextSize(char[] newstr) {
		double ret = 0;
		for (int i = 0; i < newstr.length; i++) {
			for (int ii = 0; ii < 16; ii++) {
				for (int iii = 0; iii < 6; iii++) {
					char c = textf[ii][iii];
					if (c == newstr[i]) {
						ret += getTextSize(c);	
					}	
				}
			}
		}
		return ret;
	}
	public double getTextSize(char c) {
		if (c == 'l' ||
				c == 'i' ||
				c == '!' ||
				c == ':' ||
				c == ';' ||
				c == "'".toCharArray()[0] ||
				c == '.' ||
				c == ',' ||
				c == '|') {
			return (fontsize + 0.0) /2.666666666666666666666666;

		}else if(c == 't' || c == 'I') {
			return (fontsize/2);
		}
		return fontsize - (fontsize / 4);
	}
}
