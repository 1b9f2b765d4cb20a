package com.solvevia.gui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Image conversions.
 */
public class ImageHelper {

	/** The image as a BufferedImage with an alpha channel, so its pixels can be read and changed. */
	public static BufferedImage toBufferedImage(Image img) {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		BufferedImage ret = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = ret.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return ret;
	}
}
