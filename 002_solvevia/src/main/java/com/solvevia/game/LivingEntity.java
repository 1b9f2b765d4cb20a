package com.solvevia.game;

import java.util.ArrayList;

public abstract class LivingEntity extends Entity {
	protected int height = 32;
	protected int width = 6;
	protected int health = 20;
	protected int canHurt;
	protected double headrot;
	protected double armrot;
	protected double legrot;
	protected double time;
	protected boolean left = false;
	protected boolean dead = false;
	protected boolean playStepSound = false;
	
	protected ArrayList<Image2D> parts = new ArrayList<Image2D>();
	
	public LivingEntity() {
		
	}
	
	public void damage(int dmg) {
		damage(null,dmg);
	}
	
	public void damage(Entity e, int dmg) {
		if (e != null)
			if (Math.abs(getX()-e.getX()) < 256)
				if (Math.abs(getY()-e.getY()) < 128) {
					if (this instanceof MobPlayer) {
						playSound ("sound/random/hurt.wav");
					}
					if (this instanceof MobZombie) {
						playSound ("sound/mob/zombiehurt1.wav");
					}
				}
		
		hspeed/=2;
		vspeed/=2;
		
		this.health -= dmg;
		if (health < 0) {
			this.health = 0;
		}
		if (health > 20) {
			this.health = 20;
		}
		
		setCanHurt(20);
		
		//Make this entity hop depending on which side the attacker is on
		if (e != null) {
			if (this.x < e.getX()) {
				setSpeeds(2, -3);
			}else{
				if (this.x > e.getX()) {
					setSpeeds(-2,-3);
				}
			}
		}
	}
	
	//Return if the entity can be hurt yet
	public boolean getCanHurt() {
		if (canHurt < 0) {
			return true;
		}else{
			return false;
		}
	}
	
	public void setCanHurt(int val) {
		this.canHurt = val;
	}
}
