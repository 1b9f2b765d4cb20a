package com.solvevia.game;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;
import java.util.Random;

public abstract class Mob extends LivingEntity {
	protected String Name;
	protected int aliveTimer;
	protected double light = 10;
	protected boolean editForeground = true;
	protected Mob target;
	protected BlockData block = new BlockData();
	
	public Mob() {
		Name = "Mob";
		this.x = 0;
		this.y = 0;
		this.id = 0;
	}
	
	public int getX() {
		return (int) this.x;
	}
	
	public int getY() {
		return (int) this.y;
	}
	
	public void determineS(int val) {
		//Pick a step sound from 1 to 3
		Random r = new Random();
		int picksound = (int) (r.nextInt(3)+1);
		determineS(val, picksound);
	}
	
	public void determineS(int val, int num) {
		String BlockTypePlace =  block.returnBlockSound(val);
		playSound("sound/step/step_"+BlockTypePlace+num+".wav");
	}
	
	public boolean getDead() {
		return dead;
	}
	
	public void doCollision(boolean editForeground, Terrain terrain) {
		int tx = (this.x < 0 ? (int)((this.x)-16) : (int)x);
		
		List<Entity> entities = mg.getEntities();
		Point p = terrain.getBlock(editForeground, (int)x, (int)y-1);
		
		//Check for entity collision
		try {
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				if (!entity.collidable || entity == this || entity instanceof EntityItem)
					continue;
				
				Point p1 = terrain.getBlock(editForeground, (int)entity.getX(), (int)entity.getY()-1);
				Point p2 = terrain.getBlock(editForeground, (int)entity.getX(), (int)entity.getY()-17);
				if (p1 == null || p2 == null)
					continue;
				
				if (p.equals(p1) || p.equals(p2)) {
					if (entity.getX() < getX()) {
						setHspeed(getHspeed() + .125);
					}else{
						setHspeed(getHspeed() - .125);
					}
				}
			}
		}catch(Exception e) {
			
		}
		
		//Check for collision on left/right sides of the mob
		if (this.getHspeed() < 0) {
			//Collision check above the foot level
			if (terrain.isBlockAt(editForeground, tx-width/2, (int)y-8)) {
				//hit something
				this.setHspeed(0);
			}
			
			//Collision check for top level
			if (terrain.isBlockAt(editForeground, tx-width/2, (int)y-24)) {
				//hit something
				this.setHspeed(0);
			}
		}else{
			if (this.getHspeed() > 0) {
				//Collision check above the foot level
				if (terrain.isBlockAt(editForeground, (tx+width/2), (int)y-8)) {
					//hit something
					this.setHspeed(0);
				}
				
				//Collision check for top level
				if (terrain.isBlockAt(editForeground, (tx+width/2), (int)y-24)) {
					//hit something
					this.setHspeed(0);
				}
			}
		}
		
		//Check for collision below the mob
		if (terrain.isBlockAt(editForeground, tx, (int) this.y + (int)vspeed)) {
			p = terrain.getBlock(editForeground, tx, (int) this.y + 1 + (int)vspeed);
					
			if (this.vspeed > 1.75) {
				int id = terrain.getTypeIdAt(editForeground, tx, (int) this.y + 1 + (int)vspeed);
				//Make sure it isn't air
				if (id > 0) {
					determineS(id);
				}
			}
					
			if (this.vspeed > 6.25) {
				System.out.println(vspeed);
				int dmg = (int)(vspeed*1.5);
				if (vspeed < 10) {
					dmg = (int)(vspeed/3)*2;
				}
				this.damage(this,dmg);
			}
			
			Chunk c = terrain.getChunkAt((int) this.x);
			if (c != null) {
				int cx = ((int) this.x-c.chunkx)/16;
				int cy = (int) this.y/16;
				light = c.getLightAt(cx, cy-1);
			}
			vspeed = 0;
			this.y = (double)p.getY()*terrain.blockSize + terrain.basey;
		}
		
		//Check for head bump
		if (terrain.isBlockAt(editForeground, tx, (int) this.y-31-(int)vspeed)) {
			vspeed = 0.5;
		}
		
		//Reset gravity
		gravity = 0.3;
		inLava = false;
		inLadder = false;
		
		//Check for fluids
		int blockat = terrain.getTypeIdAt(true, tx, (int)this.y-1);
		int blockat2 = terrain.getTypeIdAt(true, tx, (int)this.y-17);
		
		//Do water stuff
		if (blockat == 8 || blockat2 == 8) {
			if (!this.inWater) {
				playSound ("sound/random/splash.wav");
			}
			this.inWater = true;
			gravity = 0.05;
			if (vspeed > 1) {
				vspeed/=1.175;
			}else{
				if (vspeed < -1) {
					vspeed = -1;
				}
			}
			if (Math.abs(this.getHspeed()) > 1.5) {
				this.setHspeed(this.getHspeed()/2);
			}
		}else{
			this.inWater = false;
		}
		
		//Do lava stuff
		if (blockat == 10 || blockat2 == 10) {
			this.inLava = true;
			//Check if they can be damaged again
			if (this.getCanHurt()) {
				//Damage the mob
				this.damage(this, 4);
			}
			
			//Adjust gravity
			gravity = 0.05;
			
			//Mob is moving through lava
			if (vspeed > 1) {
				vspeed/=1.175;
			}else{
				if (vspeed < -0.5) {
					vspeed = -0.5;
				}
			}
			if (Math.abs(this.getHspeed()) > .75) {
				this.setHspeed(this.getHspeed()/2);
			}
		}
			
			//Do ladder stuff
		if (blockat == 65 || blockat2 == 65) {
			this.inLadder = true;
			gravity = 0.025;
			if (vspeed > 1) {
				vspeed/=1.175;
			}else{
				if (vspeed < -1) {
					vspeed = -1;
				}
			}
			if (Math.abs(this.getHspeed()) > 1.25) {
				this.setHspeed(this.getHspeed()/2);
			}
		}
	}
	
	public void movement() {
		if (terrain != null) {
			doCollision(true, terrain);
		}
		this.friction();
		
		if (this.getHspeed() < -1.4) {
			this.setHspeed(-1.4);
		}
		if (this.getHspeed() > 1.4) {
			this.setHspeed(1.4);
		}
	}
	
	public void step() {
		if (!this.dead)
			canHurt -= 1;
		
		xprevious = x;
		yprevious = y;

		//Simulate gravity
		this.vspeed += gravity;
		if (this.vspeed > 15) {
			this.vspeed = 15;
		}
		
		//Update entity position
		x += this.hspeed;
		y += this.vspeed;
		
		if (this.health <= 0) {
			this.health = 0;
			if (!this.dead) {
				this.dead = true;
				onDeath();
			}
		}else{
			this.dead = false;
		}
	}
	
	public void onDeath() {
		mg.score+=25;
		mg.removeEntity(this);
		terrain.removeMob();
	}
	
	public void draw(Graphics g) {
	}
	
	public int getAdjacentBlocks(int mx, int my) {
		//Check up
		int add = 0;
		try {
			int blockat = terrain.getTypeIdAt(editForeground, mx, my-16);
			if (blockat > 0 && blockat != 8) {
				add++;
			}
		}catch(Exception e) {
			
		}
		
		//Check down
		try {
			int blockat = terrain.getTypeIdAt(editForeground, mx, my+16);
			if (blockat > 0 && blockat != 8) {
				add++;
			}
		}catch(Exception e) {
			
		}
		
		//Check right
		try {
			int blockat = terrain.getTypeIdAt(editForeground, mx+16, my);
			if (blockat > 0 && blockat != 8) {
				add++;
			}
		}catch(Exception e) {
			
		}
		
		//Check left
		try {
			int blockat = terrain.getTypeIdAt(editForeground, mx-16, my);
			if (blockat > 0 && blockat != 8) {
				add++;
			}
		}catch(Exception e) {
			
		}
				
		return add;
	}
}
