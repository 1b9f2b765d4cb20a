/*
 * Pig mob that acts on no target: each step it only ages, moves under the inherited movement()
 * with speed clamped to ±0.75, and despawns when its alive timer runs out. draw() uses the same
 * sprite-part and paired-rotation scheme as the creeper, but with a wide horizontal body and four
 * legs.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class MobPig extends Mob {
	private Image image;

	public MobPig(mainGame mg, double x, double y)
	{
		this.x = x;
		this.y = y;
		this.Name = "Pig";
		this.id = mg.getId(this);
		
		image = mg.getResources().mob_pig;
		time = 0.0d;
		
		this.target = mg.getPlayer();
		this.aliveTimer = 4096;
		height = 16;
		width = 20;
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
		
		movement();
		
		if (getHspeed() > 0.75d) setHspeed(0.75d);
		if (getHspeed() < -0.75d) setHspeed(-0.75d);
		
		super.step();
	}
	
	@Override
	public void draw(Graphics g, int fx, int fy)
	{
		int offsetX = (int)x - fx;
		int offsetY = (int)y - fy;
		int showx = mg.getCanvas().getWidth()/2 + ((offsetX) * Main.SCALE);
		int showy = mg.getCanvas().getHeight()/2 + ((offsetY) * Main.SCALE);
		
		Graphics2D g2d = (Graphics2D)g;
		
		int rot = (int)headrot;
		int headx = showx;
		int heady = showy - (7*Main.SCALE);
		int headsize = (8*Main.SCALE);
		int bodyx = headx;
		int bodyy = heady-(8*Main.SCALE);
		int bodyheight = 9*Main.SCALE;
		int legx = headx;
		int legy = bodyy+bodyheight;
		int legheight = 6*Main.SCALE;
		
		
		legrot = Math.sin(time)*Math.abs((getHspeed()*2.0d))*50.0d;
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
		
		// The head's rotation pivot is taken before headx shifts 12*SCALE toward the facing side,
		// so the head turns about the body centre rather than about itself.
		int rx = headx;
		int ry = heady;
		
		draw_set_rotation(g2d, rot, rx, ry);
		
		if (!left) {
			headx += (12*Main.SCALE);
			g.drawImage(image, headx-headsize/2, heady-headsize, headx+(headsize/2), heady, 4, 8, 12, 16, null);
		} else {
			headx -= (12*Main.SCALE);
			g.drawImage(image, headx-headsize/2, heady-headsize, headx+(headsize/2), heady, 11, 8, 19, 16, null);
		}
		draw_set_removerot(g2d, rot, rx, ry);
	
		// The body's 16x9 texel region is stretched to 16*SCALE by 9*SCALE and centred on bodyx.
		g.drawImage(image, bodyx-(8*Main.SCALE), bodyy, bodyx+(8*Main.SCALE), bodyy+bodyheight, 32, 0, 48, 9, null);

		rx = legx - (6*Main.SCALE);
		ry = legy;
		
		rot = (int)legrot;
		
		draw_set_rotation(g2d, rot, rx, ry);
		
		// The destination x runs from rx+2*SCALE down to rx-2*SCALE, so drawImage mirrors this
		// copy horizontally, while the next copy of the same leg uses the normal order.
		g.drawImage(image, rx+(2*Main.SCALE), legy, rx-(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, rot, rx, ry);
		
		draw_set_rotation(g2d, -rot, rx, ry);
		
		g.drawImage(image, rx-(2*Main.SCALE), legy, rx+(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, -rot, rx, ry);
		
		
		
		// Legs pivot 6*SCALE either side of the centre, and the rear pair swings opposite to the
		// front pair.
		rx = legx + (6*Main.SCALE);
		ry = legy;

		rot = (int)-legrot;
		
		draw_set_rotation(g2d, rot, rx, ry);
		
		g.drawImage(image, rx+(2*Main.SCALE), legy, rx-(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, rot, rx, ry);
		
		
		
		draw_set_rotation(g2d, -rot, rx, ry);
		
		g.drawImage(image, rx-(2*Main.SCALE), legy, rx+(2*Main.SCALE), legy+legheight, 2, 20, 6, 26, null);
		
		draw_set_removerot(g2d, -rot, rx, ry);
	}
}
