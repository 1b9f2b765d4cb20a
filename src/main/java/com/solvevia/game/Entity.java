/*
 * Abstract base for every moving object in the world, holding a position as doubles and speeds
 * inherited from Drawable. Code outside sees the position only through integer getters and
 * Location snapshots. Several methods reach the shared game through mg, so setmainGame must be
 * called before despawn, playSound, haskeydown or getLocation are used. Subclasses build their
 * per-step physics on friction, setSpeeds and the lengthdir helpers.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.menu.Drawable;
import com.solvevia.sound.AePlayWave;

import java.net.URL;
import java.util.List;

public abstract class Entity extends Drawable {

    /**
     * Positions are kept in world pixels, and y grows downward, so negative vspeed moves up.
     */
    protected double x, y, xprevious, yprevious;
    protected int id;
    protected int width = 6;
    protected int height = 32;
    protected mainGame mg;
    protected boolean inWater = false;
    protected boolean inLava = false;
    protected boolean inLadder = false;
    public Terrain terrain;
    protected boolean collidable = true;

    public void setmainGame(mainGame mg) {
        this.mg = mg;
    }

    public double point_distance(int x1, int y1, int x2, int y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public void despawn() {
        mg.removeEntity(this);
    }

    /**
     * A zero vspeed is treated as standing on the ground, which slows much harder: hspeed 1.4
     * becomes about 1.14 on the ground but about 1.38 in the air.
     */
    public void friction() {
        if (vspeed == 0) {
            setHspeed(getHspeed() / 1.225);
        } else {
            setHspeed(getHspeed() / 1.0125);
        }
    }

    @Override
    public int getX() {
        return (int) x;
    }

    @Override
    public int getY() {
        return (int) y;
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
        // The resource path is resolved against Main's class, so a name without a leading slash is
        // looked up relative to Main's package.
        Main main = new Main();
        URL path = main.getClass().getResource(str);
        AePlayWave.playSound(mg, path);
    }

    public void setSpeeds(int x, int y) {
        setHspeed(x);
        vspeed = y;
    }

    public double lengthdir_x(double length, double dir) {
        return length * Math.cos(Math.toRadians(dir));
    }

    public double lengthdir_y(double length, double dir) {
        // The sign is flipped because y grows downward, so 90 degrees gives a negative y, which is
        // upward on screen.
        return -length * Math.sin(Math.toRadians(dir));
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

    /**
     * Linear scan of the keys the game reports as held, matched by string equality.
     */
    public boolean haskeydown(String key) {
        List<String> keysHeld = mg.getKeysHeld();

        for (int i = 0; i < keysHeld.size(); i++) {
            if (keysHeld.get(i).equals(key)) {
                return true;
            }
        }
        return false;
    }
}
