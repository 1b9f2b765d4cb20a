/*
 * Base class for items painted on a CustomCanvas. It holds a position with an anchor copy, a
 * scale, speed fields and gravity. Subclasses override its empty create, step, draw and
 * setSelected hooks. It also has helpers to load images, rotate a Graphics2D about a pivot and
 * undo that rotation, and set paint alpha.
 */
package com.solvevia.menu;

import com.solvevia.Main;
import com.solvevia.gui.CustomCanvas;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public abstract class Drawable {
	protected int x,y,anchorx,anchory;
	protected double scale;
	protected CustomCanvas canvas;
	protected double gravity;
	protected double vspeed;
	protected double hspeed;
	
	public Drawable() {
		gravity = 0.2D;
	}
	
	public void setCanvas(CustomCanvas canvas) {
		this.canvas = canvas;
	}

	public void create() {
		
	}
	
	public void setPosition(int x,int y) {
		this.x = x;
		this.y = y;
		// The anchor is reset together with the position, so it records the last position passed
		// here.
		this.anchorx = x;
		this.anchory = y;
	}
	
	public void step() {
		
	}
	
	public void draw_set_rotation(Graphics2D g2d,int angle,int rotx,int roty) {
		g2d.rotate(Math.toRadians(angle),rotx,roty);
	}
	
	/**
	 * Both branches rotate by -rot (30 becomes -30, -45 becomes 45), undoing a draw_set_rotation
	 * with the same angle and pivot.
	 */
	public void draw_set_removerot(Graphics2D g2d,int rot,int rx,int ry){
		if (rot>0){
			draw_set_rotation(g2d,-rot,rx,ry);
		}else{
			draw_set_rotation(g2d,Math.abs(rot),rx,ry);
		}
	}
	
	public static void draw_set_alpha(Graphics2D g2d,double alpha){
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));
	}
	
	public BufferedImage getImage(String path){
		BufferedImage img = null;
		try{
			// Resolved relative to Main's class; a read failure returns null, which callers must
			// handle.
			img = ImageIO.read(Main.class.getResource(path));
		}catch(IOException e){
			return null;
		}		
		return img;
	}
	
	public Image getImageURL(URL url) {
		return Toolkit.getDefaultToolkit().createImage(url);
	}

	public void setScale(double sc) {
		scale = sc;
	}

	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public void draw(Graphics g) {
	}

	public void setSelected(boolean selected) {
		
	}

	public void draw(Graphics g, int offsetX, int offsetY) {
		
	}
}
