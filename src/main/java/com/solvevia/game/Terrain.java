/*
 * A side-scrolling world made of 256-pixel-wide chunks. RightChunks holds chunk i at startx +
 * i*256, and LeftChunks holds chunk -i at startx - i*256. Chunks are either generated or loaded by
 * world name. Pixel coordinates are turned into block cells by getBlock, and chunks are found by x
 * through getChunkAt. Each step advances time and the countdown timers, runs grass, water, leaf
 * and light updates on the chunks around the player, and recolours the sky. draw renders those
 * chunks and tries to spawn mobs.
 */
package com.solvevia.game;

import com.solvevia.Main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class Terrain extends Entity {

	private static final long serialVersionUID = 1L;
	private int sizex = 0;
	/**
	 * The world is 128 rows tall, and getBlock rejects any y outside it.
	 */
	private int sizey = 128;
	private int dx1 = 0;
	private int dy1 = 0;
	private boolean updated = false;

	private List<Chunk> LeftChunks;
	private List<Chunk> RightChunks;

	/**
	 * These counters drop by one each step. An update runs once its counter falls below zero, and
	 * then resets the counter.
	 */
	private int makeGrassTimer = 0;
	private int makeWaterTimer = 0;
	private int makeLavaTimer = 0;
	private int makeLightTimer = 0;
	private int makeLeavesTimer = 0;
	/**
	 * draw tries to spawn mobs once this reaches 0, then sets it back to 200.
	 */
	private int makeMobTimer = 200;
	
	private byte worldType;
	private Color bgcolor;
	@SuppressWarnings("unused")
	private String worldname;

	/**
	 * Spawns are capped at 16 in draw, and removeMob lowers the count.
	 */
	public int amtMobs = 0;
	public int blockSize = 16;

	public int basex;
	public int basey = 0;
	/**
	 * The x of chunk 0. A chunk spans blockSize*16 = 256 pixels, which matches the 256 hard-coded
	 * in getChunkAt and getChunksNearEntity.
	 */
	public int startx = 2097152;

	/**
	 * Rises by 0.075 per step and drives the daylight cycle and the selection pulse.
	 */
	public double time = 0.0;

	private int offsetX;
	private int offsetY;

	@SuppressWarnings("unused")
	private Thread updateTimer;

	/**
	 * Generates sizex chunks to the right, starting with chunk 0, and sizex-1 chunks to the left.
	 * For sizex 3, the right chunks are at startx, +256 and +512, and the left chunks are at -256
	 * and -512. Every chunk is reported to mg as modified.
	 */
	public Terrain(mainGame mg) {
		basex = 0;
		this.sizex = mg.getWorldWidth();
		LeftChunks = new ArrayList<Chunk>();
		RightChunks = new ArrayList<Chunk>();
		worldType = mg.getWorldId();

		for (int i = 0; i < this.sizex; i++){
			Chunk c = new Chunk(this, mg, worldType);
			c.setX(startx + i * blockSize * 16);
			c.chunknum = i;
			c.generate();
			RightChunks.add(c);
			mg.addModifyiedChunk(c);
		}

		for (int i = 1; i < this.sizex; i++){
			Chunk c = new Chunk(this, mg, worldType);
			c.setX(startx - i * blockSize * 16);
			c.chunknum = -i;
			c.generate();
			LeftChunks.add(c);
			mg.addModifyiedChunk(c);
		}

		this.mg = mg;
		// For any other world type, bgcolor stays null until step first calls changeSkyColor.
		if (worldType == 0)
			bgcolor = new Color(153,204,255);
		else if (worldType == 1)
			bgcolor = new Color(57,18,18);
		else if (worldType == 2)
			bgcolor = new Color(153,204,255);
		init();
	}

	/**
	 * Each chunk is built from its world name plus a key, CHUNK_R<i> or CHUNK_L-<i>. The chunks
	 * are not generated and are not reported as modified.
	 */
	public Terrain(mainGame mg, String worldname) {
		System.out.println("LOADING TERRAIN");
		basex = 0;
		this.sizex = mg.getWorldWidth();
		LeftChunks = new ArrayList<Chunk>();
		RightChunks = new ArrayList<Chunk>();
		worldType = mg.getWorldId();
		this.worldname = worldname;
		
		String dir = "Worlds/"+worldname;

		for (int i = 0; i < this.sizex; i++){
			int x = startx + i * blockSize * 16;
			String cchunk = "CHUNK_R"+Integer.toString(i);
			Chunk c = new Chunk(this, mg, worldname, cchunk);
			c.setX(x);
			c.chunknum = i;
			RightChunks.add(c);
		}

		for (int i = 1; i < this.sizex; i++){
			int x = startx - i * blockSize * 16;
			String cchunk = "CHUNK_L-"+Integer.toString(i);
			Chunk c = new Chunk(this, mg, worldname, cchunk);
			c.setX(x);
			c.chunknum = -i;
			LeftChunks.add(c);
		}

		this.mg = mg;
		if (worldType == 0)
			bgcolor = new Color(153,204,255);
		else if (worldType == 1)
			bgcolor = new Color(57,18,18);
		init();
	}

	public void init() {
	}

	public Color getBgColor() {
		return bgcolor;
	}

	/**
	 * Spawns only the dropped item at the cell's pixel origin plus (4,2). The block itself stays
	 * until the caller clears it, as createExplosion does with setBlockAt.
	 */
	public void breakBlock(boolean editForeground, int mx,int my) {
		int bid = getTypeIdAt(editForeground, mx,my);
		
		// Some blocks drop a different item when broken
		if (bid == 1)
			bid = 4;
		if (bid == 2)
			bid = 3;
		if (bid == 56)
			bid = 57;
		if (bid == 16)
			bid = 263;

		int ex = (int)(getBlock(true, mx,my).getX()*blockSize)+4;
		int ey = (int)(getBlock(true, mx,my).getY()*blockSize)+2;
		new EntityItem(mg, ex, ey, new ItemStack(bid));
	}

	public void dolight() {
		// The timer is reset to 30 and runs down by one per step, so lighting reruns at most once
		// every 31 steps. That holds even for the calls made from setBlockAt.
		if (makeLightTimer < 0){
			makeLightTimer = 30;

			MobPlayer pl = mg.getPlayer();
			if (pl != null){
				List<Chunk> plchunks = getChunksNearEntity(pl);
				for (int i = 0; i < plchunks.size(); i++){
					Chunk chunk = plchunks.get(i);
					if (chunk != null){
						chunk.dolight();
					}
				}
			}
		}
	}

	/**
	 * Returns the chunk holding the entity and one chunk on each side. Entries are null past the
	 * world edge, and every caller skips them.
	 */
	public List<Chunk> getChunksNearEntity(Entity e){
		List<Chunk> ret = new ArrayList<Chunk>();
		ret.add(getChunkAt(e.getX()));
		ret.add(getChunkAt(e.getX()-256));
		ret.add(getChunkAt(e.getX()+256));
		return ret;
	}
	
	public int getWidth() {
		return this.sizex;
	}

	public Point getBlock(boolean editForeground, int x, int y) {
		// Only y is range-checked, and the bounds are strict. With basey 0, y=40 gives row 2,
		// while y=0 or y=2048 gives null.
		int sx = (x-basex)/blockSize;
		int sy = (y-basey)/blockSize;
		if (y > basey && y < basey + sizey*blockSize)
			return new Point(sx,sy);
		else
			return null;
	}

	public void createExplosion(int x, int y, int radius) {
		// Blast radius is measured in blocks.
		playSound("sound/random/explode.wav");
		Point loc = this.getBlock(true, x, y);
		
		for (int cc = 0; cc < 16; cc++){
		int mdist = 16;
		int r1 = MathHelper.random(mdist)-MathHelper.random(mdist);
		int r2 = MathHelper.random(mdist)-MathHelper.random(mdist);
		new EntityParticleSmoke(mg, x+r1, y+r2);
		}

		List<Entity> entities = mg.getEntities();
		int xdist,ydist;
		for(int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (entity instanceof Mob) {
				int ex = entity.getX();
				int ey = entity.getY();
				// A mob hit takes 10 damage and is flung away. A mob 32 pixels to the right gets
				// xdist -64, so hspeed is 8 plus a random value from -1 to 1, and vspeed is -2.
				if (point_distance(x, y, ex, ey)/blockSize<radius) {
					((Mob) entity).damage(this, 10);
					xdist = (x-ex)*2;
					ydist = (y-ey)*2;
					entity.setSpeeds(-(xdist/8)+Main.rand.nextInt(2)-Main.rand.nextInt(2),-(ydist/blockSize)-2);
					// entity divided/multiplied by 2, and random speeds for diversity.
				}
			}
		}
		
		if (loc != null){
			// Scans a square of cells from loc-radius up to loc+radius-1. Cells outside the circle
			// of radius*blockSize pixels are filtered out by distance.
			for (int i = (int)loc.getX()-radius; i < (int)loc.getX()+radius; i++){
				for (int ii = (int)loc.getY()-radius; ii < (int)loc.getY()+radius; ii++){
					try{
						//foreground
						int type = getTypeIdAt(true, i*blockSize, ii*blockSize);
						double add = (Main.rand.nextInt(20)/20.0)-(Main.rand.nextInt(20)/20.0);
						double dist = point_distance(x,y,i*blockSize,ii*blockSize);
						if (dist<(radius*blockSize)){
							// TNT caught in the blast is primed with a fuse of 10 to 39 and thrown
							// outward. It is then cleared from the grid along with the other
							// blocks.
							if (type == 46){
								xdist = (x-(i*blockSize));
								ydist = (y-(ii*blockSize));
								EntityTNTPrimed tnt = new EntityTNTPrimed(mg, i*blockSize, ii*blockSize, 10 + Main.rand.nextInt(30));
								tnt.setSpeeds(-(xdist/8)+Main.rand.nextInt(2)-Main.rand.nextInt(2),-(ydist/blockSize)-2);
							}
							
							// Every nonzero block except type 7 is cleared. Blocks other than TNT
							// have a 1-in-3 chance of dropping an item first.
							if (type != 7 && type > 0){
								if (type != 46){
									int isBlockDestroyed = Main.rand.nextInt(3);
									if (isBlockDestroyed == 0)
										this.breakBlock(true, i*blockSize, ii*blockSize);
								}
								this.setBlockAt(true, i*blockSize, ii*blockSize, 0, 0);
							}
						}

						//background
						type = getTypeIdAt(false, i*blockSize, ii*blockSize);
						add = (Main.rand.nextInt(10)/10.0)-(Main.rand.nextInt(10)/10.0);
						dist = point_distance(x,y,i*blockSize,ii*blockSize);
						// add is a difference of two tenths, from -0.9 to 0.9. The background
						// reach is therefore up to 0.9 times half the radius, and a cell is never
						// cleared when add is 0 or below. Type 7 survives, and nothing drops.
						if (dist<((radius*blockSize)/2)*add){
							if (type == 46){
								xdist = (x-(i*blockSize));
								ydist = (y-(ii*blockSize));
								EntityTNTPrimed tnt = new EntityTNTPrimed(mg, i*blockSize, ii*blockSize, 10 + Main.rand.nextInt(30));
								tnt.setSpeeds(-(xdist/8)+Main.rand.nextInt(2)-Main.rand.nextInt(2),-(ydist/blockSize)-2);
							}
							if (type != 7){
								setBlockAt(false, i*blockSize, ii*blockSize, 0, 0);
							}
						}
					}catch(Exception e){}
				}
			}

		}
	}

	/**
	 * Out-of-range or chunkless positions read as 0, so they count as air everywhere.
	 */
	public int getTypeIdAt(boolean editForeground, int x, int y) {
		Block b = this.getBlockAt(editForeground, x, y);
		if (b == null)
			return 0;
		return b.getType();
	}

	public Block getBlockAt(boolean editForeground, int x, int y) {
		Point p = getBlock(editForeground, x, y);

		if (p != null){
			Chunk c = getChunkAt(x);
			if (c != null){
				// Passes the absolute cell coordinates from getBlock, whereas setBlockAt passes
				// raw pixel coordinates to its chunk.
				return c.getBlocksAt(editForeground, (int)p.getX(), (int)p.getY());
			}
		}
		return null;
	}

	public boolean isBlockAt(boolean editForeground, int x, int y) {
		int id = getTypeIdAt(editForeground, x, y);
		// Out-of-range positions read as 0, so they count as empty.
		if (id == 0||id == 8||id == 10||id == 37||id==38||id==39||id==40||id == 65||id==83||id==50)
			return false;
		return true;
	}

	public void setBlockAt(boolean editForeground, int x, int y, int type, int data) {
		Point p = getBlock(editForeground, x, y);
		if (p != null){
			Chunk c = getChunkAt(x);
			if (c != null){
				// The chunk is marked modified before the write. dolight only recomputes if its
				// timer has run out.
				mg.addModifyiedChunk(c);
				c.setBlockAt(editForeground, x, y, type, data);
				dolight();
			}
		}
	}

	public double getDayLight(){
		// Ranges from -1 to 9, and at time 0 it is about 1.8. A full cycle takes about 3217 time
		// units, or roughly 42,900 steps.
		return Math.sin(3.6+(time/512.0))*5.0+4.0;
	}

	public void drawSelection(Graphics g, int x, int y) {
		Point p = getBlock(true, x, y);
		if (p != null){
			// dx1 and dy1 are set in draw, so this must run after draw in the same frame.
			int dx = dx1+(p.x*blockSize)*Main.SCALE;
			int dy = dy1+(p.y*blockSize)*Main.SCALE;
			Graphics2D g2d = (Graphics2D) g;
			double alpha = Math.sin(time/4.0);
			if (alpha < 0)
				alpha = Math.abs(alpha);
			if (mg.getPlayer().hasLeftDown && mg.getPlayer().digamt > 0){
				//DIGGING
				int np = (int)Math.round(mg.getPlayer().percentageDug/160.0)*16;
				int percentDug = (int)(np/10.0);
				g.drawImage(mg.getPlayer().terraini,dx,dy,dx+blockSize*Main.SCALE,dy+blockSize*Main.SCALE,percentDug*16,240,percentDug*16+16,256,null);
			} else if (mg.getPlayer().getAdjacentBlocks(x,y) > 0){
				// The highlight pulses at |sin(time/4)|/3.5, so it peaks at about 0.29 opacity.
				draw_set_alpha(g2d, alpha/3.5);
				g2d.setColor(Color.white);
				g2d.fillRect(dx, dy, blockSize*Main.SCALE, blockSize*Main.SCALE);
				draw_set_alpha(g2d, 1);
			}
		}
	}

	public void makeGrass(){
		if (makeGrassTimer < 0){
			// The next grass pass comes 20 to 79 steps later.
			makeGrassTimer = 20+Main.rand.nextInt(60);

			MobPlayer pl = mg.getPlayer();
			if (pl != null){
				List<Chunk> plchunks = getChunksNearEntity(pl);
				for (int i = 0; i < plchunks.size(); i++){
					Chunk chunk = plchunks.get(i);
					if (chunk != null){
						chunk.makeGrass();
						mg.addModifyiedChunk(chunk);
					}
				}
			}
		}
	}

	public void leafDecay(){
		if (makeLeavesTimer < 0){
			// The next decay pass comes five times mg.fps steps later.
			makeLeavesTimer  = mg.fps*5;

			MobPlayer pl = mg.getPlayer();
			if (pl != null){
				List<Chunk> plchunks = getChunksNearEntity(pl);
				for (int i = 0; i < plchunks.size(); i++){
					Chunk chunk = plchunks.get(i);
					if (chunk != null){
						chunk.leafDecay();
						mg.addModifyiedChunk(chunk);
					}
				}
			}
		}
	}

	public void makeWater(){
		if (makeWaterTimer < 0){
			makeWaterTimer  = 25;

			MobPlayer pl = mg.getPlayer();
			if (pl != null){
				List<Chunk> plchunks = getChunksNearEntity(pl);
				for (int i = 0; i < plchunks.size(); i++){
					Chunk chunk = plchunks.get(i);
					if (chunk != null){
						chunk.makeWater();
						mg.addModifyiedChunk(chunk);
					}
				}
			}
		}
	}

	public int findFirstBlockBelow(int x, int y) {
		Chunk c = getChunkAt(x);

		if (c != null){
			return c.findFirstBlockBelow(x,y);
		}else
			return 0;
	}

	public boolean getTransparentTypes(int type) {
		// This set differs from the non-solid list in isBlockAt. It adds 20 and 52 and omits 10
		// and 83.
		if (type == 0||type == 8||type == 65||type==50||type==37||type==38||type==39||type==40||type==20||type==52)//air,water,etc
			return true;
		return false;
	}

	public ArrayList<Chunk> getChunks() {
		ArrayList<Chunk> chunks = new ArrayList<Chunk>();
		// Returns left chunks first, ordered -1, -2 and so on, then right chunks from 0 upward.
		// The result is not sorted by x.
		for (int i = 0; i < LeftChunks.size(); i++){
			chunks.add(LeftChunks.get(i));
		}
		for (int i = 0; i < RightChunks.size(); i++){
			chunks.add(RightChunks.get(i));
		}
		return chunks;
	}

	public Chunk getChunkAt(int x) {
		// Uses a linear search of one list, chosen by the side of startx. Returns null beyond
		// either edge.
		if (x >= startx){
			for (int i = 0; i < RightChunks.size(); i++){
				Chunk c = RightChunks.get(i);
				int chx = c.getX();
				if (x >= chx && x < chx + 256){
					return c;
				}
			}
		}else{
			for (int i = 0; i < LeftChunks.size(); i++){
				Chunk c = LeftChunks.get(i);
				int chx = c.getX();
				if (x >= chx && x < chx + 256){
					return c;
				}
			}
		}
		return null;
	}

	public void changeSkyColor(double lightValue){
		// Higher daylight values darken the sky. At the maximum of 9 the colour is (27,51,66), and
		// at 0 or below it stays at (153,204,255).
		if (lightValue < 0)
			lightValue = 0;
		int bRED = 153;
		int bGREEN = 204;
		int bBLUE = 255;
		int nRED = bRED-(int)(lightValue*14.0);
		int nGREEN = bGREEN-(int)(lightValue*17.0);
		int nBLUE = bBLUE-(int)(lightValue*21.0);
		if (nRED > 255)
			nRED = 255;
		if (nGREEN > 255)
			nGREEN = 255;
		if (nBLUE > 255)
			nBLUE = 255;
		bgcolor = new Color(nRED,nGREEN,nBLUE);
	}

	public void removeMob() {
		amtMobs--;
	}

	public void setTime(int i) {
		time = i;
	}
	
	/**
	 * Timers are decremented before the update calls so that each call sees the new count. World
	 * type 1 keeps its fixed sky colour.
	 */
	public void step() {
		time += 0.075;

		makeGrassTimer--;
		makeWaterTimer--;
		makeLavaTimer--;
		makeLightTimer--;
		makeMobTimer--;
		makeLeavesTimer--;

		makeGrass();
		makeWater();
		leafDecay();
		dolight();

		if (worldType != 1)
			changeSkyColor(getDayLight());
	}

	public void draw(Graphics g, int fx, int fy, boolean foreground, boolean drawLight) {
		offsetX = basex - fx;
		offsetY = 0 - fy;

		// The screen position of world pixel (basex, 0), which drawSelection reuses.
		dx1 = (mg.getCanvas().getWidth()/2)+offsetX*Main.SCALE;
		dy1 = (mg.getCanvas().getHeight()/2)+offsetY*Main.SCALE;

		MobPlayer pl = mg.getPlayer();
		if (pl != null){
			List<Chunk> plchunks = getChunksNearEntity(pl);
			synchronized (plchunks){
				for (int i = 0; i < plchunks.size(); i++){
					Chunk chunk = plchunks.get(i);
					if (chunk != null){
						// Each nearby chunk gets its own attempt while the timer is at or below
						// zero. The timer is reset only after the loop, so up to three mobs may
						// spawn in one frame, within the cap of 16.
						if (makeMobTimer <= 0 && amtMobs < 16){
							int num = Main.rand.nextInt(3);
							String str = "Zombie";
							switch (num) {
							case 0:
								str = "Zombie";
								break;
							case 1:
								str = "Creeper";
								break;
							case 2:
								str = "Pig";
								break;
							}
							if (chunk.madeMob(str)){
								amtMobs++;
							}
						}
						chunk.draw(g, fx, fy, foreground, drawLight);
					}
				}
			}
		}
		if (makeMobTimer <= 0)
			makeMobTimer = 200;
	}
	
	public double getHighestBlockAtX(int x){
		// Converts the block row returned by findFirstBlockBelow into a pixel y. It gives 0 where
		// no chunk exists.
		return findFirstBlockBelow(x, 0)*blockSize;
	}

}
