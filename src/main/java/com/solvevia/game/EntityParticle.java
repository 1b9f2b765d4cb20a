/*
 * Base for short-lived, non-colliding particles that draw an 8-pixel cell of the shared particle
 * sheet. Subclasses set the velocity, the timer and the sheet offset dx/dy. Each step applies
 * gravity, moves the particle and counts the timer down, then despawns the particle once the timer
 * goes below zero.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.gui.CustomCanvas;

import java.awt.Graphics;
import java.awt.Image;

public abstract class EntityParticle extends Entity
{
	protected static final long serialVersionUID = 1L;
	protected Image image;
	protected int width;
	protected double time;
	protected double scale;
	protected int timer;
	protected int dx;
	protected int dy;
	
	public EntityParticle(mainGame mg, int x, int y)
	{
		scale = 1.0D;
		collidable = false;
		image = mg.getResources().particles;
		width = 8;
		this.x = x;
		this.y = y;
		gravity = 0.0125D;
		id = mg.getId(this);
	}

	@Override
	public void step()
	{
		vspeed = (vspeed + gravity);
		x += getHspeed();
		y += vspeed;
		timer--;
		if (timer < 0) {
			despawn();
		}
	}

	@Override
	public void draw(Graphics g,int fx,int fy)
	{
		time += 0.1D;
		
		CustomCanvas canvas = mg.getCanvas();
		// Screen position is the canvas centre plus the world offset from (fx, fy), multiplied by
		// Main.SCALE.
		int offsetX = ((int)x - fx) * Main.SCALE;
		int offsetY = ((int)y - fy) * Main.SCALE;
		
		int showx = canvas.getWidth()/2 + offsetX + (width * Main.SCALE)/2;
		int showy = canvas.getHeight()/2 + offsetY + (width * Main.SCALE);
		
		// scale is overwritten on every draw, so the constructor's 1.0 holds only until the first
		// frame.
		scale = Main.SCALE;
		g.drawImage(image, 
				showx - (int)(width*this.scale)/2,
				showy - (int)(width*this.scale)/2,
				showx + ((int)(width*this.scale)/2),
				showy + ((int)(width*this.scale)/2),
			dx,
			dy,
			dx + width,
			dy + width, 
			null);
	}
}
