/*
 * Falling block entity that speeds up under gravity, capped at 12 per step. When a solid block
 * lies just below, it snaps on top of it, places block type at its own position and despawns.
 * Moving sideways into a block snaps it against that block's edge and stops horizontal motion. It
 * draws the terrain-sheet tile that BlockData gives for type.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class EntitySand extends Entity
{
	private Image image;
	private int width;
	private BlockData blockdata;
	private int type;
	private int scale;
	
	public EntitySand(mainGame mg, int x, int y, int type)
	{
		this.type = type;
		scale = 1;
		vspeed = 0.0D;
		
		image = mg.getResources().terrain;
		width = 16;
		this.x = x;
		this.y = y;
		blockdata = new BlockData();
		blockdata.init();
		id = mg.getId(this);
	}

	@Override
	public void step()
	{
		vspeed = (vspeed + gravity);
		if (vspeed > 12.0D) {
			vspeed = 12.0D;
		}
		// The probe looks 16 pixels below the entity's top plus this step's fall, so it lands
		// before it can pass into the block; with blockSize 16 and a block in row 10, y becomes
		// 144.
		if (terrain.isBlockAt(true, (int)x, (int)y + 16 + (int)vspeed)) {
			Point p = terrain.getBlock(true, (int)x, (int)y + 16 + (int)vspeed);
			vspeed = 0.0D;
			y = (p.getY() * terrain.blockSize - 16.0D);
			terrain.setBlockAt(true, (int)x, (int)y, type, 0);
			despawn();
		}
		// The side checks probe 8 pixels left and right, and only run while there is horizontal
		// speed.
		if (getHspeed() != 0.0D) {
			if (terrain.isBlockAt(true, (int)x - 8, (int)y)) {
				Point p = terrain.getBlock(true, (int)x - 8, (int)y);
				x = (p.getX() * terrain.blockSize + 16.0D);
				setHspeed(0.0D);
			}
			if (terrain.isBlockAt(true, (int)x + 8, (int)y)) {
				Point p = terrain.getBlock(true, (int)x + 8, (int)y);
				x = (p.getX() * terrain.blockSize - 16.0D);
				setHspeed(0.0D);
			}
		}

		friction();
		x += getHspeed();
		y += vspeed;
	}

	@Override
	public void draw(Graphics g,int fx,int fy)
	{
		int offsetX = ((int)x - fx) * Main.SCALE;
		int offsetY = ((int)y - fy) * Main.SCALE;
		
		int showx = mg.getCanvas().getWidth()/2 + offsetX + (width * Main.SCALE)/2;
		int showy = mg.getCanvas().getHeight()/2 + offsetY + (width * Main.SCALE)/2;
		scale = Main.SCALE;
		// The source rectangle is the 16x16 tile whose column and row BlockData returns for type,
		// multiplied by 16.
		Point drawto = blockdata.getBlock(type);
		g.drawImage(image, 
				showx - (width*scale)/2,
				showy - (width*scale)/2,
				showx + ((width*scale)/2),
				showy + ((width*scale)/2),
			(int)drawto.getX()*16,
			(int)drawto.getY()*16,
			(int)drawto.getX()*16+16,
			((int)drawto.getY()*16)+16, 
			null);
	}
}
