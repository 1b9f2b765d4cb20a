/*
 * Draws an image loaded from the class path in one of three ways: tiled, centred on its position,
 * or with its top-left corner there. On each draw the constructor's scale is multiplied by the
 * global Main.SCALE, so changing Main.SCALE resizes the label on the next frame.
 */
package com.solvevia.menu;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Image;

public class ImageLabel extends Drawable {
	private Image image;
	private boolean repeat = false;
	private boolean center = false;
	/**
	 * Draw overwrites this each frame, while baseScale keeps the constructor value.
	 */
	private double scale = 1.0;
	private double baseScale;

	public ImageLabel(String path, int x, int y) {
		this.x = x;
		this.y = y;
		image = getImage(path);
		this.scale = 1.0D;
		baseScale = scale;
	}
	
	public ImageLabel(String path, int x, int y, boolean repeat, boolean center) {
		this.x = x;
		this.y = y;
		this.repeat = repeat;
		image = getImage(path);
		this.center = center;
		this.scale = 1.0D;
		baseScale = scale;
	}
	
	public ImageLabel(String path, int x, double y, boolean repeat, boolean center, double scale) {
		this.x = x;
		this.y = (int) y;
		this.repeat = repeat;
		image = getImage(path);
		this.center = center;
		this.scale = scale;
		baseScale = scale;
	}

	@Override
	public void draw(Graphics g) {
		int dx = x;
		int dy = y;
		this.scale = Main.SCALE * baseScale;
		
		// Tile the image in a 64x64 grid starting at the label's position
		if (repeat) {
			// The tile step is the scaled size truncated to int, so a 32-pixel-wide image at scale
			// 1.5 steps 48 pixels and 64 columns span 3072 pixels.
			for (int i = 0; i < 64; i++) {
				for (int j = 0; j < 64; j++) {
					g.drawImage(image, (dx + i * (int) (image.getWidth(null) * scale)),dy + j * (int) (image.getHeight(null) * scale),(int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale),null);
				}
			}

			return;
		}
		
		if (center) {
			int scalex = (int) (image.getWidth(null) * scale);
			int scaley = (int) (image.getHeight(null) * scale);
			// Subtracting half the scaled size centres the image, so 100x60 at scale 1 is drawn
			// from (x-50, y-30).
			int subtx = scalex / 2;
			int subty = scaley / 2;
			if (scale == 1.0) {
				g.drawImage(image, dx - subtx, dy - subty, null);
			} else {
				g.drawImage(image, dx - subtx, dy - subty, scalex, scaley, null);
			}
		} else {
			g.drawImage(image, dx, dy, (int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale), null);
		}
	}
}
