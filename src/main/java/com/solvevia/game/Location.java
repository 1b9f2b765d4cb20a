/*
 * A mutable position in the same world-pixel units as Entity, optionally tied to the entity and
 * game it was taken from. The constructor from an entity also fixes the chunk at that moment.
 * getBlock always uses that stored chunk's terrain, even after the position is moved with add or
 * subtract. The add and subtract methods change this object in place and return it, so chained
 * calls and later reads see the moved values.
 */
package com.solvevia.game;

public class Location {

    public double x, y;
    public Chunk chunk;
    public Entity e;
    public mainGame game;

    /**
     * The entity's mg must already be set, since the chunk is looked up through its terrain here.
     */
    public Location(Entity e) {
        this.game = e.mg;
        this.e = e;
        this.x = e.getX();
        this.y = e.getY();
        this.chunk = getChunk();
    }

    public Chunk getChunk() {
        return game.getTerrain().getChunkAt((int) x);
    }

    /**
     * Leaves game and chunk null, so getChunk and getBlock need them assigned first.
     */
    public Location() {
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Block getBlock() {
        return chunk.getTerrain().getBlockAt(true, getBlockX(), getBlockY());
    }

    public int getBlockX() {
        // Truncates the raw coordinate; it is not divided by any block size.
        return (int) x;
    }

    public int getBlockY() {
        return (int) y;
    }

    public void setX(double i) {
        this.x = i;
    }

    public void setY(double i) {
        this.y = i;
    }

    @Override
    public Location clone() {
        // The entity reference is not carried over; game and chunk are shared, not copied.
        Location ret = new Location();
        ret.setX(x);
        ret.setY(y);
        ret.game = this.game;
        ret.chunk = this.chunk;
        return ret;
    }

    public Location add(Location l) {
        x += l.getX();
        y += l.getY();
        return this;
    }

    /**
     * Arguments are in 16-unit steps, while add(Location) adds raw units.
     */
    public Location add(int xx, int yy) {
        x += xx * 16;
        y += yy * 16;
        return this;
    }

    public Location subtract(Location l) {
        x -= l.getX();
        y -= l.getY();
        return this;
    }
}
