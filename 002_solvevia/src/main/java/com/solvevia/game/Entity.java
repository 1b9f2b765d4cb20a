package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.menu.Drawable;
import com.solvevia.sound.AePlayWave;

import java.net.URL;

public abstract class Entity extends Drawable {
	protected double x, y;
	protected double xprevious, yprevious;
	protected int id;
	protected mainGame mg;
	protected boolean inWater=false;
	protected boolean inLava=false;
	protected boolean inLadder=false;
	public Terrain terrain;
	protected boolean collidable = true;
	
	public void setmainGame(mainGame mg) {
		this.mg = mg;
	}
	
	public double point_distance(int x1, int y1, int x2, int y2) {
		return Math.sqrt((x1 - x2)*(x1-x2) + (y1-y2)*(y1-y2));
	}
	
	public void despawn() {
		mg.removeEntity(this);
	}
	
	public void friction() {
		if (vspeed == 0) {
			setHspeed(getHspeed() / 1.225d);
		} else {
			setHspeed(getHspeed() / 1.0125d);
		}
	}
	
	@Override
	public int getX() {
		return (int)x;
	}
	
	@Override
	public int getY() {
		return (int)y;
	}
	
	public int getId() {
		return id;
	}
	
	public Location getLocation() {
		return new Location(this);
	}
	
	public void setLocation(Location l) {
		x = l.getX();
		y = l.getY();
	}
	
	public void playSound(String str) {
		Main main = new Main();
		URL path = main.getClass().getResource(str);
		AePlayWave.playSound(mg, path);
	}
	
	public void setSpeeds(int xx, int yy) {
		setHspeed(xx);
		vspeed = yy;
	}
	
	public double lengthdir_x (double d, double dir) {
		return d * Math.cos(Math.toRadians(dir));
	}
	
	public double lengthdir_y (double d, double dir) {
		return -d * Math.sin(Math.toRadians(dir));
	}
	public void setTerrain(Terrain terrain) {
		this.terrain = terrain;
	}

	public double getHspeed() {
		return hspeed;
	}

	public void setHspeed(double hspeed) {
		this.hspeed = hspeed;
	}

	public double getVspeed() {
		return vspeed;
	}

	public void setVspeed(double vspeed) {
		this.vspeed = vspeed;
	}
}
