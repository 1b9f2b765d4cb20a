package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.CustomCanvas;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * An abstract implementation of a drawable object. This allows simple GUI and
 * World drawing.
 */
public abstract class Drawable {
	protected int x;
	protected int y;
	protected int anchorx;
	protected int anchory;

	protected double scale;

	protected CustomCanvas canvas;
	

	protected double gravity = 0.2;
	protected double vspeed;
	protected double hspeed;
	public void setCanvas(CustomCanvas canvas) {
		this.canvas = canvas;
	}
	
	public void create() {}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		anchorx = x;
		anchory = y;
	}

	public void step() {

	}

	public void draw_set_rotation(Graphics2D g2d, int angle, int rotx, int roty) {
		g2d.rotate(Math.toRadians(angle), rotx, roty);
	}

	public void draw_set_removerot(Graphics2D g2d, int rot, int rx, int ry) {
		if (rot > 0) {
			draw_set_rotation(g2d, -rot, rx, ry);
		} else {
			draw_set_rotation(g2d, Math.abs(rot), rx, ry);
		}
	}

	public static void draw_set_alpha(Graphics2D g2d, double a) {
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) a));
	}

	/**
	 * Simple method for loading images into memory.
	 * 
	 * @param s
	 *            the resource path of the image, relative to the Main class
	 * @return the loaded image
	 */
	public Image getImage(final String s) {
		URL url = Main.class.getResource(s);
		Image image = Toolkit.getDefaultToolkit().getImage(url);

		return image;
	}
	public Image getImageURL(final URL s) {
		Image image = Toolkit.getDefaultToolkit().createImage(s);

		return image;
	}

	public void setScale(double s) {
		scale = s;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void draw(Graphics g) {

	}

	public void setSelected(boolean b) {

	}

	public void draw(Graphics g, int fx, int fy) {
		
	}

}
