/*
 * Creeper mob that walks toward its target, lights a fuse when it is close with an open path, and
 * explodes if the target is still near when the fuse runs out. step() handles despawning, the
 * fuse, the chase and the speed limit before HostileMob.step() runs. draw() builds the figure from
 * parts of one sprite sheet, and its leg swing is driven by the time value that step() advances.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class MobCreeper extends HostileMob {
	private Image image;
	private int fuse;
	private boolean pissedoff;
	
	public MobCreeper(mainGame mg, double x, double y)
	{
		this.x = x;
		this.y = y;
		this.Name = "Creeper";
		this.id = mg.getId(this);
		
		image = mg.getResources().mob_creeper;
		time = 0.0d;
		
		this.target = mg.getPlayer();
		// Decremented once per step, so the mob despawns once this drops below zero, about 4096
		// steps after spawning.
		this.aliveTimer = 4096;
	}
	
	@Override
	public void step()
	{
		time+=0.185d;
		this.aliveTimer--;
		this.headrot = 0.0d;
		
		if (this.aliveTimer < 0) {
			mg.removeEntity(this);
			terrain.removeMob();
		}
		
		
		if (this.pissedoff) {
			this.fuse--;
			// The fuse starts at 84, so this fires on the 85th step after ignition. The blast
			// happens only if the target is within 25 units horizontally; otherwise the creeper
			// disarms and may ignite again.
			if (this.fuse < 0) {
				
				if (Math.abs(this.target.getX()-getX()) <= 25) {
					terrain.createExplosion((int)x, (int)y, 4);
					this.mg.removeEntity(this);
				} else {
					this.pissedoff = false;
				}
			}
		}
		
		if (target != null) {
			boolean hit;
			if (Math.abs(this.target.getX()-this.getX()) < 64 && Math.abs(this.target.getY()-this.getY()) < 24) {
				if (!this.pissedoff) {
					hit = false;
					// Ignition needs the target within 64 by 24 units and no block at height y-12
					// at 12 units toward it. The spots at 28 and 42 units must also be clear once
					// the target lies beyond 26 or 40; for example, a target 30 to the right needs
					// x+12 and x+28 empty.
					if (this.getX() < this.target.getX()) {
						if (!terrain.isBlockAt(true, (int)x+12, (int)y-12)) hit = true;
						if (Math.abs(this.target.getX()-this.getX()) > 26 && terrain.isBlockAt(true, (int)x+28, (int)y-12)) hit = false;
						if (Math.abs(this.target.getX()-this.getX()) > 40 && terrain.isBlockAt(true, (int)x+42, (int)y-12)) hit = false;
					} else {
						if (!terrain.isBlockAt(true, (int)x-12, (int)y-12)) hit = true;
						if (Math.abs(this.target.getX()-this.getX()) > 26 && terrain.isBlockAt(true, (int)x-28, (int)y-12)) hit = false;
						if (Math.abs(this.target.getX()-this.getX()) > 40 && terrain.isBlockAt(true, (int)x-42, (int)y-12)) hit = false;
					}
					if (hit) {
						this.fuse = 84;
						playSound("sound/random/fuse.wav");
						this.pissedoff = true;
					}
				}
			}
			
			// Chasing starts beyond 32 units, adding 0.12 per step toward the target.
			if (Math.abs(this.target.getX()-this.getX()) > 32 && Math.abs(this.target.getY()-this.getY()) < 64) {
				this.headrot = 0.0d;
				if (this.target.getX() < this.getX()) {
					left = true;
					setHspeed(getHspeed() - 0.12d);
				} else {
					left = false;
					setHspeed(getHspeed() + 0.12d);
				}
			}
		}
		
		movement();
		
		// The clamp comes after movement(), so the speed carried into the next step stays within
		// ±0.75.
		if (getHspeed() > 0.75d) setHspeed(0.75d);
		if (getHspeed() < -0.75d) setHspeed(-0.75d);
		
		if (light < 0.5d && terrain.getTypeIdAt(true, (int)x, (int)y-1) == 0) {
			mg.removeEntity(this);
			terrain.removeMob();
		}
		
		super.step();
	}
	
	@Override
	public void draw(Graphics g, int fx, int fy)
	{
		int offsetX = (int)x - fx;
		int offsetY = (int)y - fy;
		// Canvas centre plus the world offset from the camera point (fx, fy), scaled by
		// Main.SCALE.
		int showx = mg.getCanvas().getWidth()/2 + ((offsetX+width) * Main.SCALE);
		int showy = mg.getCanvas().getHeight()/2 + ((offsetY-6) * Main.SCALE);
		
		Graphics2D g2d = (Graphics2D)g;
		
		int rot = (int)headrot;
		int headx = showx-((width/2)*Main.SCALE);
		int heady = showy-(12*Main.SCALE);
		int headsize = (8*Main.SCALE);
		int bodyx = headx;
		int bodyy = heady;
		int bodyheight = 12*Main.SCALE;
		int legx = headx;
		int legy = bodyy+bodyheight;
		int legheight = 6*Main.SCALE;
		
		// Swing amplitude grows with speed; at the 0.75 cap it is 0.75*2*50 = 75.
		legrot = Math.sin(time)*Math.abs((getHspeed()*2.0d))*50.0d;
		// One block step sound plays each time the swing re-enters ±20, and playStepSound
		// suppresses repeats until the swing leaves that band.
		if (Math.abs(legrot) <= 20.0d) {
			if (playStepSound == true) {
				playStepSound = false;
				int id = terrain.getTypeIdAt(true, (int)x, (int)y+1);
				if (id > 0) {
					playBlockSound(id);
				}
			}
		} else {
			playStepSound = true;
		}
		
		int rx = headx;
		int ry = heady;
		
		// Each rotation is undone with the same arguments before the next part is drawn.
		draw_set_rotation(g2d, rot, rx, ry);
		
		if (!left) {
			g.drawImage(image, headx-headsize/2, heady-headsize, headx+(headsize/2), heady, 4, 8, 12, 16, null);
		} else {
			g.drawImage(image, headx-headsize/2, heady-headsize, headx+(headsize/2), heady, 11, 8, 19, 16, null);
		}
		draw_set_removerot(g2d, rot, rx, ry);
	
		g.drawImage(image, bodyx-(2*Main.SCALE), bodyy, bodyx+(2*Main.SCALE), bodyy+bodyheight, 18, 20, 22, 32, null);

		rx = legx - (4*Main.SCALE);
		ry = legy;
		
		rot = (int)legrot;
		
		// Each leg is drawn twice with opposite rotations about one hip, so the pair swings apart.
		draw_set_rotation(g2d, rot, rx, ry);
		
		g.drawImage(image, legx-(6*Main.SCALE), legy, legx-(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, rot, rx, ry);
		
		draw_set_rotation(g2d, -rot, rx, ry);
		
		g.drawImage(image, legx-(6*Main.SCALE), legy, legx-(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, -rot, rx, ry);
		
		
		
		rx = legx + (4*Main.SCALE);
		ry = legy;

		rot = (int)-legrot;
		
		draw_set_rotation(g2d, rot, rx, ry);
		
		g.drawImage(image, legx+(2*Main.SCALE), legy, legx+(6*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, rot, rx, ry);
		
		
		
		draw_set_rotation(g2d, -rot, rx, ry);
		
		g.drawImage(image, legx+(2*Main.SCALE), legy, legx+(6*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, -rot, rx, ry);
	}
}
