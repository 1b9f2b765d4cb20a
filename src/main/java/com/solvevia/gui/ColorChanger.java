package com.solvevia.gui;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Recolours images: the font in each text colour, and the darker terrain of the background layer.
 */
public class ColorChanger {

	/** A copy of the image with every pixel of one colour changed to another, keeping its alpha. */
	public Image getImage(BufferedImage img, Color from, Color to) {
		BufferedImage ret = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		int fromRGB = from.getRGB() & 0xFFFFFF;
		int toRGB = to.getRGB() & 0xFFFFFF;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				int argb = img.getRGB(x, y);
				if ((argb & 0xFFFFFF) == fromRGB) {
					argb = (argb & 0xFF000000) | toRGB;
				}
				ret.setRGB(x, y, argb);
			}
		}
		return ret;
	}

	/** A copy of the image with each colour channel multiplied by factor, keeping its alpha. */
	public static BufferedImage darkenImage(BufferedImage img, double factor) {
		BufferedImage ret = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				Color c = new Color(img.getRGB(x, y), true);
				ret.setRGB(x, y, new Color((int) (c.getRed() * factor), (int) (c.getGreen() * factor), (int) (c.getBlue() * factor), c.getAlpha()).getRGB());
			}
		}
		return ret;
	}
}
