/*
 * A hostile mob that walks toward its target, knocks it back and damages it at close range, and
 * removes itself once a lifetime counter runs out. step advances the animation phase and the
 * lifetime, changes horizontal speed toward the target, calls movement(), clamps the speed, then
 * defers to super.step(). draw derives limb angles from that phase and the speed, plays a footstep
 * sound mid-stride, and draws each body part from fixed sprite-sheet rectangles inside a rotation
 * set/remove pair.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class MobZombie extends HostileMob {

	private Image image;

	public MobZombie(mainGame mg, double x, double y) {
		this.x = x;
		this.y = y;
		this.Name = "Player";
		this.id = mg.getId(this);
		this.image = mg.getResources().mob_zombie;
		this.time = 0;
		this.target = mg.getPlayer();
		// Lifetime in steps: after 4096 calls of step the counter goes negative and the mob
		// removes itself.
		this.aliveTimer = 1024 * 4;
	}

	@Override
	public void step() {
		// Phase of the leg-swing sine in draw; it grows every step even when standing still.
		time+=0.185;
		aliveTimer--;
		if (aliveTimer < 0) {
			mg.removeEntity(this);
			terrain.removeMob();
		}

		if (target != null) {
			// Chases only when more than 32 pixels away horizontally and less than 64 vertically,
			// e.g. dx 40, dy 10 adds 0.12 toward the target.
			if (Math.abs(target.getX()-getX()) > 32) {
				if (Math.abs(target.getY() - getY()) < 64) {
					headrot = 0;
					if (target.getX() < getX()) {
						left = true;
						setHspeed(getHspeed()-0.12);
					} else {
						left = false;
						setHspeed(getHspeed()+0.12);
					}
				}
			} else {
				if (Math.abs(target.getY() - getY()) < 24) {
					if (target.getCanHurt()) {
						boolean hit = false;
						// A hit needs open space 12 pixels ahead at head height, and a target
						// beyond 26 pixels is shielded by a block 28 pixels ahead.
						if (getX() < target.getX()) {
							if (!terrain.isBlockAt(true,(int)x+12,(int)y-12)) {
								hit = true;
							}
							if (Math.abs(target.getX()-getX())>26) {
								if (terrain.isBlockAt(true,(int)x+28,(int)y-12)) {
									hit = false;
								}
							}
						} else {
							if (!terrain.isBlockAt(true,(int)x-12,(int)y-12)) {
								hit = true;
							}
							if (Math.abs(target.getX()-getX())>26) {
								if (terrain.isBlockAt(true,(int)x-28,(int)y-12)) {
									hit = false;
								}
							}
						}


						if (hit) {
							// Knockback pushes away from the zombie, 4 horizontally and 3 upward,
							// before 3 damage.
							target.setSpeeds(getX() < target.getX() ? 4 : -4, -3);
							target.damage(this,3);
						}
					}
				}
			}
		}

		movement();

		// Clamped after movement, so 0.12 per step of acceleration tops out at 0.75 either way.
		if (getHspeed() > 0.75) {
			setHspeed(0.75);
		}
		if (getHspeed() < -0.75) {
			setHspeed(-0.75);
		}

		if (light < 0.5) {
			terrain.getTypeIdAt(true, (int)x, (int)y - 1);
		}

		super.step();
	}

	@Override
	public void draw(Graphics g,int fx, int fy) {
		int offsetX = (int)x-fx;
		int offsetY = (int)y-fy;
		// Canvas centre plus the offset from the view point (fx, fy), scaled by Main.SCALE.
		int showx = (mg.getCanvas().getWidth()/2) + ((offsetX + width) * Main.SCALE);
		int showy = (mg.getCanvas().getHeight()/2)+ ((offsetY-12) * Main.SCALE);

		Graphics2D g2d = (Graphics2D)g;

		int rot = 0, rot2;
		int headx = showx-(width/2)*Main.SCALE, heady = showy - (12*Main.SCALE), headsize = 8*Main.SCALE;
		int bodyx = headx, bodyy = heady, bodyheight = 12*Main.SCALE;
		int armx = headx, army = bodyy, armheight = bodyheight;
		int legx = headx, legy = bodyy + bodyheight, legheight = bodyheight;

		// Amplitude is 100 times the speed, so 0.75 gives ±75 degrees and zero speed gives 0.
		legrot = Math.sin(time)*Math.abs(getHspeed()*2) * 50;

		if (left) {
			armrot = 90;
			rot = (int)headrot;
		} else {
			armrot = -90;
			rot = (int)headrot;
		}

		int rx = headx;
		int ry = heady;


		// Sound is armed past 35 degrees and fires once back within 20, only on a solid block, out
		// of fluid, within 128 by 64 of the target.
		if (Math.abs(legrot) <= 20) {
			if (playStepSound) {
				playStepSound = false;
				int id = terrain.getTypeIdAt(true, (int)x, (int)y+1);
				if (id > 0) {
					if (!inWater && !inLava) {
						if (Math.abs(target.getX()-getX()) < 128 && Math
								.abs(target.getY() - getY()) < 64) {
							playBlockSound(id);
						}
					}
				}
			}
		} else
			if (Math.abs(legrot) > 35) {
				playStepSound = true;
			}

		draw_set_rotation(g2d,rot,rx,ry);

		if (!left) {
			g.drawImage(image,headx-headsize/2,heady-headsize,headx+headsize/2,heady,4,8,12,16,null);
		} else {
			g.drawImage(image,headx-headsize/2,heady-headsize,headx+headsize/2,heady,11,8,19,16,null);
		}
		draw_set_removerot(g2d,rot,rx,ry);
		
		// Integer division: legrot 60 puts the back arm at -105 and the front arm at -85 when
		// facing right.
		rx = armx; ry = army;rot2 = (int)armrot-10-(int)(legrot)/12;
		draw_set_rotation(g2d,rot2,rx,ry);
		g.drawImage(image,armx-2*Main.SCALE,army,armx+2*Main.SCALE,army+legheight,41,20,45,32,null);
		draw_set_removerot(g2d,rot2,rx,ry);

		g.drawImage(image,bodyx-2*Main.SCALE,bodyy,bodyx+2*Main.SCALE,bodyy+bodyheight,18,20,22,32,null);

		rx = armx; ry = army;rot2 = (int)armrot+((int)legrot)/12;
		draw_set_rotation(g2d,rot2,rx,ry);
		g2d.drawImage(image,armx-2*Main.SCALE,army,armx+2*Main.SCALE,army+armheight,41,20,45,32,null);
		draw_set_removerot(g2d,rot2,rx,ry);

		rx = legx; ry = legy;rot = (int)legrot;
		// Both legs share the hip pivot but swing in opposite directions.
		draw_set_rotation(g2d,-rot,rx,ry);
		g.drawImage(image,legx-2*Main.SCALE,legy,legx+2*Main.SCALE,legy+legheight,2,20,6,32,null);
		draw_set_removerot(g2d,-rot,rx,ry);

		draw_set_rotation(g2d,rot,rx,ry);
		g.drawImage(image,legx-2*Main.SCALE,legy,legx+2*Main.SCALE,legy+legheight,2,20,6,32,null);
		draw_set_removerot(g2d,rot,rx,ry);
	}
}
