/*
 * Base for mobs. step applies gravity and speed each tick, counts down the hurt cooldown, and
 * turns zero health into a one-time death. movement calls doCollision and then applies friction
 * and a horizontal speed cap. doCollision pushes apart overlapping entities, stops the mob at
 * walls, floors and ceilings, deals fall damage, and switches gravity and damping for water, lava
 * and ladders. The physics state shared across these calls lives on the instance: the speeds,
 * gravity, the liquid and ladder flags, canHurt, health and dead.
 */
package com.solvevia.game;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;
import java.util.Random;

public abstract class Mob extends LivingEntity {

    protected String Name;
    protected int aliveTimer;
    protected double light = 10.0D;
    protected boolean editForeground = true;
    protected Mob target;
    protected BlockData block = new BlockData();

    public Mob() {
        Name = "Mob";
        this.x = 0.0D;
        this.y = 0.0D;
        this.id = 0;
    }

    @Override
    public int getX() {
        return (int) x;
    }

    @Override
    public int getY() {
        return (int) y;
    }

    public void playBlockSound(int val) {
        Random r = new Random();
        // Picks one of three sound variants, 1 to 3.
        int picksound = 1 + r.nextInt(3);
        playBlockSound(val, picksound);
    }

    public void playBlockSound(int val, int num) {
        String BlockTypePlace = block.returnBlockSound(val);
        // Builds a path of the form sound/step/step_<name><n>.wav from the name BlockData gives
        // for the block id.
        playSound("sound/step/step_" + BlockTypePlace + num + ".wav");
    }

    public boolean getDead() {
        return dead;
    }

    public void doCollision(boolean editForeground, Terrain terrain) {
        int tx = (int) x;
        // Truncation moves negative x toward zero, so 16 is subtracted to probe the column on the
        // left side instead.
        if (x < 0) {
            tx -= 16;
        }

        List<Entity> entities = mg.getEntities();
        Point p = terrain.getBlock(editForeground, (int) x, (int) y - 1);
        try {
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);
                // Dropped items, non-collidable entities and the mob itself are skipped.
                if ((entity.collidable) && (entity != this) && (!(entity instanceof EntityItem))) {
                    int mL = (int) (x - width / 2);
                    int mR = (int) (x + width / 2);
                    int ecwL = entity.getX() - entity.width / 2;
                    int ecwR = entity.getX() + entity.width / 2;
                    int mT = (int) (y + height);
                    int mB = (int) y;
                    int ecwT = entity.getY() + entity.height;
                    int ecwB = entity.getY();
                    // Checks whether the two boxes overlap, each spanning width centred on x and
                    // height below y. On overlap, the mob gets a nudge of 0.125 away from the
                    // other entity.
                    if ((((mL <= ecwR) && (mR >= ecwR)) || ((mR >= ecwL) && (mL <= ecwL)) || ((mR <= ecwR) && (mL >= ecwL))) && (((mB <= ecwT) && (mT >= ecwT)) || ((mT >= ecwB) && (mB <= ecwT)) || ((mT <= ecwT) && (mB >= ecwB)))) {
                        if (entity.getX() < getX()) {
                            setHspeed(getHspeed() + 0.125D);
                        } else {
                            setHspeed(getHspeed() - 0.125D);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        // Only the side the mob is moving toward is probed, at 8 and 24 units above the feet.
        if (getHspeed() < 0.0D) {
            if (terrain.isBlockAt(editForeground, tx - width / 2, (int) y - 8)) {
                setHspeed(0.0D);
            }
            if (terrain.isBlockAt(editForeground, tx - width / 2, (int) y - 24)) {
                setHspeed(0.0D);
            }
        } else if (getHspeed() > 0.0D) {
            if (terrain.isBlockAt(editForeground, tx + width / 2, (int) y - 8)) {
                setHspeed(0.0D);
            }
            if (terrain.isBlockAt(editForeground, tx + width / 2, (int) y - 24)) {
                setHspeed(0.0D);
            }
        }
        // A block at the next y counts as landing: a fall sound plays above vspeed 1.75, and
        // damage is dealt above 6.25.
        if (terrain.isBlockAt(editForeground, tx, (int) y + (int) vspeed)) {
            p = terrain.getBlock(editForeground, tx, (int) y + 1 + (int) vspeed);
            if (vspeed > 1.75D) {
                int id = terrain.getTypeIdAt(editForeground, tx, (int) y + 1 + (int) vspeed);
                if (id > 0) {
                    playBlockSound(id);
                }
            }
            if (vspeed > 6.25D) {
                System.out.println(vspeed);
                // Falls below 10 deal (int)(vspeed/3)*2, so vspeed 8 gives 4; from 10 up it is
                // (int)(vspeed*1.5), so 12 gives 18.
                int dmg = (int) (vspeed * 1.5D);
                if (vspeed < 10.0D) {
                    dmg = (int) (vspeed / 3.0D) * 2;
                }
                // The mob passes itself as attacker, so damage's sound-range check passes.
                damage(this, dmg);
            }

            Chunk c = terrain.getChunkAt((int) x);
            if (c != null) {
                // Light is sampled from the chunk cell just above the feet, in 16-unit cells
                // relative to the chunk's x origin.
                int cx = ((int) x - c.chunkx) / 16;
                int cy = (int) y / 16;
                light = c.getLightAt(cx, cy - 1);
            }
            vspeed = 0.0D;
            y = (p.getY() * terrain.blockSize + terrain.basey);
        }
        if (terrain.isBlockAt(editForeground, tx, (int) y - 31 - (int) vspeed)) {
            // A block above the head sets vspeed to a small downward value so the mob starts
            // falling.
            vspeed = 0.5D;
        }

        // Gravity and the lava and ladder flags are reset every call, so they stay set only while
        // the blocks at the feet or 16 units above still match.
        gravity = 0.3D;
        inLava = false;
        inLadder = false;
        int blockat = terrain.getTypeIdAt(true, tx, (int) y - 1);
        int blockat2 = terrain.getTypeIdAt(true, tx, (int) y - 17);

        if ((blockat == 8) || (blockat2 == 8)) {
            // The splash plays only when inWater changes from false to true.
            if (!inWater) {
                playSound("sound/random/splash.wav");
            }
            inWater = true;
            gravity = 0.05D;
            if (vspeed > 1.0D) {
                vspeed /= 1.175D;
            } else if (vspeed < -1.0D) {
                vspeed = -1.0D;
            }
            if (Math.abs(getHspeed()) > 1.5D) {
                setHspeed(getHspeed() / 2.0D);
            }
        } else {
            inWater = false;
        }

        if ((blockat == 10) || (blockat2 == 10)) {
            inLava = true;
            // Lava damage waits for the hurt cooldown, so at most 4 points are lost per cooldown
            // period.
            if (getCanHurt()) {
                damage(this, 4);
            }

            gravity = 0.05D;
            if (vspeed > 1.0D) {
                vspeed /= 1.175D;
            } else if (vspeed < -0.5D) {
                vspeed = -0.5D;
            }
            if (Math.abs(getHspeed()) > 0.75D) {
                setHspeed(getHspeed() / 2.0D);
            }
        }

        if ((blockat == 65) || (blockat2 == 65)) {
            inLadder = true;
            gravity = 0.025D;
            if (vspeed > 1.0D) {
                vspeed /= 1.175D;
            } else if (vspeed < -1.0D) {
                vspeed = -1.0D;
            }
            if (Math.abs(getHspeed()) > 1.25D) {
                setHspeed(getHspeed() / 2.0D);
            }
        }
    }

    public void movement() {

        if (terrain != null) {
            doCollision(true, terrain);
        }

        friction();

        // Horizontal speed is capped at ±1.4 after collision and friction.
        if (getHspeed() < -1.4D) {
            setHspeed(-1.4D);
        }
        if (getHspeed() > 1.4D) {
            setHspeed(1.4D);
        }
    }

    @Override
    public void step() {
        // The cooldown counts down only while alive.
        if (!dead) {
            canHurt -= 1;
        }
        // The position before this tick's move is kept as xprevious and yprevious.
        xprevious = x;
        yprevious = y;

        vspeed += gravity;
        if (vspeed > 15) {
            vspeed = 15;
        }

        x += getHspeed();
        y += vspeed;

        // onDeath runs only on the step where dead changes from false to true; health rising above
        // 0 clears dead again.
        if (health <= 0) {
            health = 0;
            if (!dead) {
                dead = true;
                onDeath();
            }
        } else {
            dead = false;
        }
    }

    public void onDeath() {
        mg.score += 25;
        mg.removeEntity(this);
        terrain.removeMob();
    }

    /**
     * Counts how many of the four neighbours 16 units away hold a block other than id 0 or 8, from
     * 0 to 4; a lookup that throws counts as empty.
     */
    public int getAdjacentBlocks(int mx, int my) {
        int add = 0;
        try {
            int blockat = terrain.getTypeIdAt(editForeground, mx, my - 16);
            if ((blockat > 0) && (blockat != 8)) {
                add++;
            }
        } catch (Exception e) {
        }
        try {
            int blockat = terrain.getTypeIdAt(editForeground, mx, my + 16);
            if ((blockat > 0) && (blockat != 8)) {
                add++;
            }
        } catch (Exception e) {
        }
        try {
            int blockat = terrain.getTypeIdAt(editForeground, mx + 16, my);
            if ((blockat > 0) && (blockat != 8)) {
                add++;
            }
        } catch (Exception e) {
        }
        try {
            int blockat = terrain.getTypeIdAt(editForeground, mx - 16, my);
            if ((blockat > 0) && (blockat != 8)) {
                add++;
            }
        } catch (Exception e) {
        }

        return add;
    }

    @Override
    public void draw(Graphics g) {
    }
}
