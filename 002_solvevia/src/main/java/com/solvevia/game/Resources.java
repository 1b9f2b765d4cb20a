package com.solvevia.game;

import com.solvevia.menu.Drawable;

import java.awt.Image;

public class Resources extends Drawable {

	public Image terrain = getImage("gui/terrain.png");
	public Image terrain_dark = getImage("gui/terrainDARK.png");
	public Image particles = getImage("gui/particles.png");
	public Image items = getImage("gui/items.png");
	
	public Image mob_creeper = getImage("gui/mob/creeper.png");
	public Image mob_player = getImage("gui/mob/char.png");
	public Image mob_zombie = getImage("gui/mob/zombie.png");
	
}
