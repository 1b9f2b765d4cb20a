/*
 * A thrown item that falls under gravity and is drawn with its item's icon. Each step it moves,
 * and it despawns when it reaches a solid foreground block. If it first overlaps a collidable
 * living entity other than its shooter, it despawns and damages that entity. Subclasses set the
 * damage and the item.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.gui.CustomCanvas;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.List;

public abstract class Projectile extends Entity {

	protected Image itemsi;
	protected int width;
	protected double time;
	protected double scale = 1;
	protected int damage;
	protected ItemStack itm;
	protected LivingEntity Shooter;
	
	public Projectile(mainGame mg, int x, int y, LivingEntity Shooter, ItemStack itm) {
		this.collidable = false;
		this.itemsi = getImage("gui/items.png");
		
		width = 16;
		this.x = x;
		this.y = y;
		id = mg.getId(this);
		this.itm = itm;
		this.Shooter = Shooter;
		gravity = 0.075;
	}
	
	@Override
	public void step() {
		// Gravity is added every step, and falling speed is capped at 12 pixels per step.
		vspeed += gravity;
		if (vspeed > 12)
			vspeed = 12;
		
		x+=hspeed;
		y+=vspeed;
		
		// The block test probes ahead by half the velocity, at offset 5 in x and 16 in y. Blocks
		// that isBlockAt counts as non-solid, such as air and water, do not stop the projectile.
		if (terrain.isBlockAt(true, (int)x+5+((int)hspeed)/2, (int)y+((int)vspeed)/2+16)) {
			despawn();
			return;
		}
		
		List<Entity> entities = mg.getEntities();
		try{
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				if (entity.collidable) {
					if (entity instanceof LivingEntity) {
						if (!entity.equals(getShooter())) {
							LivingEntity mob = (LivingEntity)entity;
							// This is the hit box. For a mob at (100,200) with width 8, a hit
							// needs 90 < x < 110 and 152 < y < 192.
							if (x + 2 > mob.getX() - mob.width) {
								if (x - 2< mob.getX() + mob.width) {
									if (y < mob.getY() - 8) {
										if (y > mob.getY() - 48) {
											// The return means at most one mob is hit per step.
											despawn();
											mob.damage(this, damage);
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}catch(Exception e){}
	}

	public LivingEntity getShooter() {
		return Shooter;
	}

	@Override
	public void draw(Graphics g, int fx, int fy) {
		time+=.09;
		// Time rises by 0.09 per frame, so alpha swings between -1.5 and 1.5. Multiplied by 4, it
		// bobs the sprite up to 6 pixels up or down.
		double alpha = Math.sin(time/3.5)*1.5;
		CustomCanvas canvas = mg.getCanvas();
		
		int offsetX = ((int)x-fx) * Main.SCALE;
		int offsetY = ((int)y-fy) * Main.SCALE;
		int showx = canvas.getWidth()/2+offsetX+((width*Main.SCALE)/3);
		int showy = canvas.getHeight()/2+offsetY+((width*Main.SCALE))+((int)(alpha*4));
		
		Point drawto = itm.getTexPoint();
		scale = Main.SCALE;
		// The source is the item's 16-pixel tile in the items sheet. The drawn square has a side
		// of twice (width*scale)/3 pixels.
		g.drawImage(itemsi,showx-((int)(width*scale)/3),showy-((int)(width*scale)/3),showx+((int)(width*scale)/3),showy+((int)(width*scale)/3),(int)drawto.getX()*16,(int)drawto.getY()*16,(int)drawto.getX()*16+16,(int)drawto.getY()*16+16,null);
	}

}
