/*
 * Primed explosive that is launched upward at 3 per step. It falls and collides sideways like
 * falling sand, but it stays in place after landing. Once its timer runs out it swells each step,
 * and when the swelling passes 2 it calls createExplosion at its position and despawns. While
 * unexploded it draws tile 46 scaled by the swelling, with a flashing white box over it.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

public class EntityTNTPrimed extends Entity
{
	private Image image;
	private int width;
	private double time;
	private BlockData blockdata;
	private double expand;
	private int timer;
	private boolean exploded;
	
	public EntityTNTPrimed(mainGame mg, int x, int y,int timer)
	{
		expand = 1.0D;
		exploded = false;
		vspeed = -3.0d;
		
		image = mg.getResources().terrain;
		width = 16;
		this.x = x;
		this.y = y;
		blockdata = new BlockData();
		blockdata.init();
		id = mg.getId(this);
		
		this.timer = timer;
	}

	@Override
	public void step()
	{
		vspeed = (vspeed + gravity);
		if (vspeed > 12.0D) {
			vspeed = 12.0D;
		}
		if (terrain.isBlockAt(true, (int)x, (int)y + 16 + (int)vspeed)) {
			Point p = terrain.getBlock(true, (int)x, (int)y + 16 + (int)vspeed);
			vspeed = 0.0D;
			y = (p.getY() * terrain.blockSize - 16.0D);
		}
		if (getHspeed() != 0.0D) {
			if (terrain.isBlockAt(true, (int)x - 8, (int)y)) {
				Point p = terrain.getBlock(true, (int)x - 8, (int)y);
				x = (p.getX() * terrain.blockSize + 16.0D);
				setHspeed(0.0D);
			}
			if (terrain.isBlockAt(true, (int)x + 8, (int)y)) {
				Point p = terrain.getBlock(true, (int)x + 8, (int)y);
				x = (p.getX() * terrain.blockSize - 16.0D);
				setHspeed(0.0D);
			}
		}

		friction();
		x += getHspeed();
		y += vspeed;
		
		// After the timer passes below zero, expand grows by 0.05 per step from 1.0, so it passes
		// 2.0 about 20 steps later.
		timer--;
		if (timer < 0)
			expand += 0.05d;
		if (expand > 2.0) {
			exploded = true;
			terrain.createExplosion((int)x, (int)y, 4);
			despawn();
		}
	}

	@Override
	public void draw(Graphics g,int fx,int fy)
	{
		// time advances on each draw call rather than each step, so the flash rate follows the
		// frame rate.
		time += 0.1D;
		if (!exploded) {
			int offsetX = ((int)x - fx) * Main.SCALE;
			int offsetY = ((int)y - fy) * Main.SCALE;
		
			int showx = mg.getCanvas().getWidth()/2 + offsetX + (width * Main.SCALE)/2;
			int showy = mg.getCanvas().getHeight()/2 + offsetY + (width * Main.SCALE)/2;
			// Multiplying by expand makes the drawn block swell before it explodes.
			scale = Main.SCALE * expand;
			Graphics2D g2d = (Graphics2D)g;
			// Because Math.round is applied later, |sin(time)| reaches draw_set_alpha only as 0 or
			// 1, so the white box switches between two levels instead of fading.
			double alpha = Math.sin(time);
			if (alpha < 0.0D) {
				alpha = Math.abs(alpha);
			}

			Point drawto = blockdata.getBlock(46);
			g.drawImage(image, 
					showx - (int)(width*scale)/2,
					showy - (int)(width*scale)/2,
					showx + ((int)(width*scale)/2),
					showy + ((int)(width*scale)/2),
				(int)drawto.getX()*16,
				(int)drawto.getY()*16,
				(int)drawto.getX()*16+16,
				((int)drawto.getY()*16)+16, 
				null);
			draw_set_alpha(g2d, Math.round(alpha));
			g2d.setColor(Color.white);
			g2d.fillRect(showx - (int)(width*scale)/2, showy - (int)(width*scale)/2, (int)(16.0D * scale), (int)(16.0D * scale));
			draw_set_alpha(g2d, 1.0D);
		}
	}
}
