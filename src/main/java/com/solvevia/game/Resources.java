/*
 * Loads the game's sprite sheets through Drawable.getImage in field initialisers, which run before
 * the constructor. The constructor then adds terrain_dark, a separate load of terrain.png darkened
 * by ColorChanger with factor 0.5.
 */
package com.solvevia.game;

import com.solvevia.gui.ColorChanger;
import com.solvevia.menu.Drawable;

import java.awt.image.BufferedImage;

public class Resources extends Drawable {
	public BufferedImage terrain = getImage("gui/terrain.png");
	public BufferedImage terrain_dark;
	public BufferedImage particles = getImage("gui/particles.png");
	public BufferedImage items = getImage("gui/items.png");
	public BufferedImage mob_creeper = getImage("gui/mob/creeper.png");
	public BufferedImage mob_pig = getImage("gui/mob/pig.png");
	public BufferedImage mob_player = getImage("gui/mob/char.png");
	public BufferedImage mob_zombie = getImage("gui/mob/zombie.png");
	
	public Resources(){
		terrain_dark = ColorChanger.darkenImage(getImage("gui/terrain.png"), 0.5d);
	}
}
