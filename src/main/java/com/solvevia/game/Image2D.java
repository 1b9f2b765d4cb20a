package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.menu.Drawable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class Image2D extends Drawable
{
	public int relativeX, relativeY;
	public int offsetX, offsetY;
	public int originX, originY;
	public int image_width, image_height; //texture size
	public int draw_width, draw_height; //texture size to draw
	public int image_xstart, image_ystart; //location of sprite in texture
	public int image_angle;
	public double x,y;
	public double viewx,viewy;
	public double image_scale;
	public Image image;
	
	public Image2D(Image image, int rx, int ry, int ox, int oy, int originx, int originy, int t_x, int t_y, int w, int h, double scale) {
		this.image = image;
		relativeX = rx;
		relativeY = ry;
		offsetX = ox;
		offsetY = oy;
		originX = originx;
		originY = originy;
		draw_width = w; //raw image to draw's width
		draw_height = h; //raw image data's height
		image_xstart = t_x; //raw image texture top left x
		image_ystart = t_y; //raw image texture top left y
		// With no observer, these return -1 while the image is still loading.
		image_width = image.getWidth(null); //actual image width.
		image_height = image.getHeight(null); //actual image hieght
		image_scale = scale;
	}
	
	@Override
	public void draw(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		
		x += relativeX * Main.SCALE; //image's x reference
		y += relativeY * Main.SCALE; //image's y reference
		// The scale is multiplied by Main.SCALE only for this call and restored at the end, so it
		// does not compound across frames.
		double old_scale = image_scale;
		image_scale *= Main.SCALE;
		
		// The origin is a pivot inside the sprite: the box reaches originX*scale to the left and
		// the rest to the right. E.g. width 8, origin 2, scale 2 gives 4 pixels left and 12 right.
		double offscalex = originX * image_scale;
		double offscaley = originY * image_scale;
		double offscalex2 = (draw_width - originX) * image_scale;
		double offscaley2 = (draw_height - originY) * image_scale;
		
		int basex = (int)Math.floor(x);
		int basey = (int)Math.floor(y);
		// Near edges use floor and far edges use ceil, so rounding never shrinks the box.
		int xoff = (int)Math.floor(basex - offscalex);
		int yoff = (int)Math.floor(basey - offscaley);
		int xoff2 = (int)Math.ceil(basex + offscalex2);
		int yoff2 = (int)Math.ceil(basey + offscaley2);

		int rx = (int)x;
		int ry = (int)y;
		// The rotation about (x, y) is undone after drawing, so later drawing is not rotated.
		draw_set_rotation(g2d,image_angle,rx,ry);	
		g2d.drawImage(image, 
				xoff,
				yoff,
				xoff2,
				yoff2,
				image_xstart, 
				image_ystart, 
				image_xstart+draw_width,
				image_ystart+draw_height,
		null);
		draw_set_removerot(g2d,image_angle,rx,ry);
		image_scale = old_scale;
	}
}
