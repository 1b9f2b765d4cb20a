package com.solvevia.menu;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

public class ImageLabel extends Drawable{
	private Image image;
	private boolean repeat = false;
	private boolean center = false;
	private double scale = 1;
	private double baseScale;
	public ImageLabel(String path,int x, int y) {
		this.x = x;
		this.y = y;
		image = getImage(path);
		this.scale = 1;
		this.baseScale = scale;
	}

	public ImageLabel(String path,int x, int y, boolean repeat, boolean center) {
		this.x = x;
		this.y = y;
		this.repeat = repeat;
		image = getImage(path);
		this.scale = 1;
		this.baseScale = scale;
	}
	public ImageLabel(String path,int x, double posY, boolean repeat, boolean center, double scale) {
		this.x = x;
		this.y = (int) posY;
		this.repeat = repeat;
		image = getImage(path);
		this.center = center;
		this.scale = scale;
		this.baseScale = scale;
	}
	@Override
	public Image getImage(String string) {
		return Toolkit.getDefaultToolkit().getImage(Main.class.getResource(string));
	}
	@Override
	public void draw(Graphics g) {
		int dx = x;
		int dy = y;
		scale = (Main.SCALE * baseScale);
		if (repeat == true) {
			for (int i = 0; i < 64; i++) {
				for (int ii = 0; ii < 64; ii++) {
					g.drawImage(image, dx + (i * (int)(image.getWidth(null) * scale)) ,dy + (ii * (int)(image.getHeight(null) * scale)),(int)(image.getWidth(null) * scale), (int)(image.getHeight(null) * scale), null);
				}
			}
		}else {
			if (center) {
				int scalex = (int) (image.getWidth(null)*scale);
				int scaley = (int) (image.getHeight(null)*scale);
				int subtx = (scalex/2);
				int subty = (scaley/2);
				if (scale == 1) {
					g.drawImage(image,dx - subtx,dy - subty,null);
				}else {
					g.drawImage(image,dx - subtx,dy - subty, scalex, scaley, null);
				}
			}else {
				g.drawImage(image,dx,dy,null);
			}

		}
	}
}
