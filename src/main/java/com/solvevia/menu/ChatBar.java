/*
 * Draws a full-width chat input bar as a half-transparent dark strip sized from the canvas, with
 * the label text shown as a prompt.
 */
package com.solvevia.menu;

import com.solvevia.Main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class ChatBar  extends FontBox{

	public ChatBar(String text, int x, double y, boolean centered) {
		super(text, x, y, centered);
	}
	@Override
	public void draw(Graphics g) {
		try{
			BUTTONHEIGHT=14;
			BUTTONWIDTH=canvas.getWidth() - 8;
			typing = true;
			scale = Main.SCALE;
			int subt = 4;
			if (centered) {
				// Centering shifts left by half the width times SCALE; for example, a canvas width
				// of 208 gives a width of 200, and with SCALE 2 subt becomes 200.
				subt = ((BUTTONWIDTH / 2)*Main.SCALE);
			}
			dx =(x - subt);
			dy = y;

			fontlabel.setPosition(dx + 4, dy + 2*(int)scale);

			Graphics2D g2d = (Graphics2D) g;
			Drawable.draw_set_alpha(g2d, .5f);
			g2d.setColor(Color.DARK_GRAY);
			g2d.fillRect((dx),dy,(int)(BUTTONWIDTH*scale),(int)(BUTTONHEIGHT*scale));
			
			Drawable.draw_set_alpha(g2d, 1f);
			String oldstr = fontlabel.getString();
			// The prompt and cursor are added only for drawing, and the stored text is restored
			// right after.
			fontlabel.setString(">"+oldstr+"_");
			fontlabel.draw(g);
			fontlabel.setString(oldstr);
			
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
