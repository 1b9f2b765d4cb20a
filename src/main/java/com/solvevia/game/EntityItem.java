/*
 * A dropped item stack that pops up from where it spawns, falls under gravity, and stops against
 * blocks below, above or beside it. After a 40-step delay it checks each step whether the game's
 * live player is close enough to take it. It hands the stack to the player and despawns once
 * nothing is left, or despawns anyway after a long timeout. draw renders the stack's 16x16 texture
 * cell, from the terrain sheet or the items sheet, with a slow up-and-down bob.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.gui.CustomCanvas;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class EntityItem extends Entity {

    private Image image;
    private Image itemsi;
    /**
     * Shadows Entity.width: this class's code sees 8, while code reading width through an Entity
     * reference still sees 6.
     */
    private int width;
    private double time;
    private double scale = 1.0D;
    private ItemStack itm;
    private int timer;

    public EntityItem(mainGame mg, int x, int y, ItemStack itm) {
        // Not collidable, so other entities do not push against a dropped item.
        collidable = false;
        this.vspeed = -1.5D;
        // A small random sideways drift: the difference of two MathHelper.random(10) draws divided
        // by 12.
        setHspeed((MathHelper.random(10) - MathHelper.random(10)) / 12.0D);
        this.image = mg.getResources().terrain;
        this.itemsi = mg.getResources().items;
        this.width = 8;
        this.x = x;
        this.y = y;
        id = mg.getId(this);
        this.itm = itm;
        timer = 40;
    }

    public void step() {
        vspeed += gravity;
        if (vspeed > 12) {
            vspeed = 12;
        }

        // Probes 16 units below the next y; on a hit the item stops falling and rests 16 units
        // above that block's top edge (block row times blockSize).
        if (terrain.isBlockAt(true, (int) x, (int) y + 16 + (int) vspeed)) {
            Point p = terrain.getBlock(true, (int) x, (int) y + 16 + (int) vspeed);
            this.vspeed = 0.0D;
            y = p.getY() * terrain.blockSize - 16.0D;
        }
        // A hit 4 units below the next y pushes the item to 16 units below that block's top edge
        // and stops vertical motion.
        if (terrain.isBlockAt(true, (int) x, (int) y + 4 + (int) vspeed)) {
            Point p = terrain.getBlock(true, (int) x, (int) y + 4 + (int) vspeed);
            this.vspeed = 0.0D;
            y = p.getY() * terrain.blockSize + 16.0D;
        }
        // Probes one step ahead horizontally at y+6 and snaps against the block face on the side
        // of travel: 16 past the block's left edge when moving left, 6 short of it when moving
        // right.
        if ((getHspeed() != 0.0D) && (terrain.isBlockAt(true, (int) x + (int) getHspeed(), (int) y + 6))) {
            Point p = terrain.getBlock(true, (int) x + (int) hspeed, (int) y + 6);
            if (getHspeed() < 0.0D) {
                x = p.getX() * terrain.blockSize + 16.0D;
            } else {
                x = p.getX() * terrain.blockSize - 6.0D;
            }
            setHspeed(0.0D);
        }

        friction();

        x += getHspeed();
        y += vspeed;

        timer--;
        // The timer starts at 40, so pickup is first tried on the 41st step.
        if (timer < 0) {
            MobPlayer pl = mg.getPlayer();
            if ((pl != null) && (!pl.getDead())) {
                // The pickup window is less than 14 units across, measured from the player's x
                // minus 4, and less than 8 units up or down, measured from the player's y minus
                // 16.
                int xdist = Math.abs(pl.getX() - 4 - getX());
                if (xdist < 14) {
                    int ydist = Math.abs(pl.getY() - 16 - getY());
                    if (ydist < 8) {
                        // giveItem returns what did not fit; null means the whole stack was taken.
                        itm = pl.giveItem(itm);
                        if (itm == null) {
                            despawn();
                        }
                    }
                }
            }
            // With the timer starting at 40, this timeout fires on step 2089.
            if (timer < -2048) {
                despawn();
            }
        }
    }

    public void draw(Graphics g, int fx, int fy) {
        // The bob offset alpha*4 swings between about plus and minus 3*SCALE pixels as time
        // advances 0.09 per frame.
        time += 0.09D;
        double val = Math.sin(time / 3.5D);
        double alpha = val * 1.5D / 2.0D;
        alpha *= Main.SCALE;
        CustomCanvas canvas = mg.getCanvas();

        // Offsets are taken from the camera point (fx, fy) and scaled, then added to the canvas
        // centre.
        int offsetX = ((int) x - fx) * Main.SCALE;
        int offsetY = ((int) y - fy + 2) * Main.SCALE;
        int showx = canvas.getWidth() / 2 + offsetX + width * Main.SCALE / 3;
        int showy = canvas.getHeight() / 2 + offsetY + width * Main.SCALE + (int) (alpha * 4.0D);

        Point drawto = itm.getTexPoint();

        Image dimage = image;
        // Type ids above 255 are drawn from the items sheet, the rest from the terrain sheet.
        if (itm.getType() > 255) {
            dimage = itemsi;
        }
        scale = Main.SCALE;

        // The destination square is centred on (showx, showy) with half-side (int)(width*scale)/3,
        // e.g. 5 pixels when SCALE is 2, and the source is the 16x16 cell at the stack's texture
        // point.
        g.drawImage(dimage, showx - (int) (width * scale) / 3, showy - (int) (width * scale) / 3, showx + (int) (width * scale) / 3, showy + (int) (width * scale) / 3, (int) drawto.getX() * 16, (int) drawto.getY() * 16, (int) drawto.getX() * 16 + 16, (int) drawto.getY() * 16 + 16, null);
    }
}
