package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.menu.Drawable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Chunk extends Entity {
	public int chunkx;
	public int sizex, sizey;
	public int chunknum;
	private int blockSize = 16;
	private int dx1 = 0;
	private int dy1 = 0;
	private int lastSpawnedDungeonCreature;
	
	private int[][] Blocks;
	private int[][] BlocksBG;
	private int[][] Blockdata;
	private double maxdarkness;
	private double[][] lighting;
	private byte worldType;
	private TerrainGenerator terraingen;
	private Image image;
	private Image imageShade;
	private BlockData blockdata;
	private ItemStack itemstack;
	private Terrain terrain;
	private mainGame mg;

	public Chunk(Terrain terrain, mainGame mg, byte worldType) { //Generate a new chunk
		this.terrain = terrain;
		sizex = 16;
		sizey= 128;
		
		this.mg = mg;
		this.worldType = worldType;
		setup();
	}
	
	public Chunk(Terrain terrain, mainGame mg, String worldname, String chunkname) { // Load a chunk from a file
		this.terrain = terrain;
		sizex = 16;
		sizey= 128;
		
		this.mg = mg;
		worldType = 0;
		setup();
		try{
			FileInputStream fstream = new FileInputStream("Worlds/" + worldname + "/" + chunkname + ".txt");
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String str;
			
			br.readLine();
			br.readLine();
			Blocks = new int[sizex][sizey];
			BlocksBG = new int[sizex][sizey];
			int line = 0;
			while ((str = br.readLine()) != null)   {
				String strArr[] = str.split(",");
				//Load block
				try{
					if (line < 128){
						for (int i = 0; i < strArr.length; i++){
							strArr[i] = strArr[i].replaceAll(" ", "");
							Blocks[i][line] = Integer.parseInt(strArr[i]);
						}
					}else{
						for (int i = 0; i < strArr.length; i++){
							strArr[i] = strArr[i].replaceAll(" ", "");
							BlocksBG[i][line-128] = Integer.parseInt(strArr[i]);
						}
					}
				}catch (Exception e){
					System.out.println("ERROR LOADING A BLOCK");
				}
				line++;
			}
			br.close();
			in.close();
			fstream.close();
		}catch (Exception e){
			generate();
			System.out.println("Failed to load chunk " + chunkname + " at Worlds/" + worldname + "... Creating new chunk");
			mg.addModifyiedChunk(this);
		}
		setupLighting();
	}
	
	public void setup(){
		itemstack = new ItemStack();
		image = mg.getResources().terrain;
		imageShade = mg.getResources().terrain_dark;
		blockdata = new BlockData();
		blockdata.init();
		maxdarkness = 9.5;
		if (worldType == 1){
			maxdarkness = 7.0;
		}
	}
	
	public void generate(){
		terraingen = new TerrainGenerator(terrain, this, worldType, sizex, sizey);
		Blocks = terraingen.makeTerrain();
		setupLighting();
		synchronized (Blocks){
			if (worldType == 1){
				BlocksBG = new int[sizex][sizey];
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						BlocksBG[i][ii] = 87;
					}
				}
			}
			if (BlocksBG == null){
				BlocksBG = new int[sizex][sizey];
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int val = new Integer(Blocks[i][ii]);
						if (val == 0){
							if (ii > (sizey/2+8)){
								val = 1;
							}
						}
						BlocksBG[i][ii] = val;
					}
				}
			}
			if (worldType != 3){
				//Ores
				Blocks = terraingen.makeOres(Blocks);
				
				//Caves
				terraingen.makeCaves(Blocks);
				
				//Lava Pools
				terraingen.makeLava(Blocks);
				
				if (worldType != 1){
					//Dungeon
					Blocks = terraingen.makeDungeon(Blocks);
					
					//Water Pools
					terraingen.makeWater(Blocks);
					
					//Trees
					BlocksBG = terraingen.makeTrees(BlocksBG);
					
					for (int i = 0; i < sizex; i++){
						for (int ii = 0; ii < sizey; ii++){
							int val = BlocksBG[i][ii];
							if (val == 18){
								Blocks[i][ii] = val;
							}
						}
					}
				}
			}
		}
	}
	
	public void setX(int val){
		chunkx = val;
	}
	
	@Override
	public int getX(){
		return chunkx;
	}
	// Tries to spawn a mob of the given type on a dark, open spot in this chunk
	public boolean madeMob(String mobType){
		for (int i = 0; i < sizex; i++){
			for (int ii = 2; ii < sizey; ii++){
				int type = Blocks[i][ii];
				
				if (type > 0){
					if (Main.rand.nextInt(90) == 0){
						int air = Blocks[i][ii-1];
						int air2 = Blocks[i][ii-2];
						if (air == 0 && air2 == 0 && lighting[i][ii-1] > 7.0){
							if (mobType == "Zombie"){
								new MobZombie(mg, chunkx + (i * blockSize) + 0.5, (ii * blockSize) - 17 );
								return true;
							}
							if(mobType == "Creeper"){
								new MobCreeper(mg, chunkx + (i * blockSize)+0.5, (ii * blockSize) - 17);
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	
	/* BLOCK PLACEMENT */
	
	// Returns the block at array location
	public Block getBlocksAt(boolean editForeground, int xx, int yy){
		xx -= getX() / 16;
		try{
			if (editForeground){
				return new Block(this, true, xx, yy);
			}else{
				return new Block(this, false, xx, yy);
			}
		}catch (Exception ex){
			return null;
		}
	}
	
	// Returns id in array location
	public int getTypeIdAt(boolean editForeground, int xx, int yy){
		try{
			if (editForeground){
				return Blocks[xx][yy];
			}else{
				return BlocksBG[xx][yy];
			}
		}catch (Exception ex){
			return 0;
		}
	}
	
	// Returns the block at x and y, looking into the neighbouring chunk if needed
	public Block getBlockAt(boolean editForeground, int xx, int yy){
		Chunk modify = getChunk(xx);
		
		if (modify != null){
			int nx = xx;
			if (xx < 0){
				nx += 16;
			}
			if (xx > 15){
				nx -= 16;
			}
			Block b = new Block(modify, editForeground, nx, yy);
			return b;
		}
		return null;
	}
	
	// Get location of block at
	public Point getBlock(boolean editForeground, int x, int y){
		int sx = (int) ((x - chunkx) / blockSize);
		int sy = (int) (y / blockSize);
		
		return new Point(sx, sy);
	}
	
	// Returns this chunk, or the neighbouring chunk when the array x lies outside of it
	public Chunk getChunk(int x){
		if (x < 0 || x > 15){
			return terrain.getChunkAt((int)(chunkx + ((x*16) + 8)));
		}
		return this;
	}
	
	// Sets a new block at a give world location (X,Y)
	public void setBlockAt(boolean editForeground, int x, int y, int type, int data){
		Point p = getBlock(editForeground, x, y);
		
		setBlock(editForeground, (int)p.getX(), (int)p.getY(), type, data);
	}
	
	// Sets a new block at x,y in the array of tiles
	public void setBlock(boolean editForeground, int x, int y, int type, int data){
		if (editForeground){
			Blocks[x][y] = type;
		}else{
			BlocksBG[x][y] = type;
		}
		Blockdata[x][y] = data;
	}
	
	/* BLOCK PLACEMENT END */	
	/* LIGHTING METHODS */
	
	// Sets up array defaults for lighting
	public void setupLighting(){
		//Lighting
		Blockdata = new int[sizex][sizey];
		lighting = new double[sizex][sizey];
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				Blockdata[i][ii] = 0;
			}
		}
		
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				lighting[i][ii] = 10;
			}
		}
		dolight();
	}
	
	// Creates a lighting array with flooded lighting and tunnel lighting
	public void dolight(){
		double smooth = 14;
		
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				lighting[i][ii] = 10;
			}
		}
		
		// Smooth normal shading
		for (int i = 0; i < sizex; i++){
			boolean keep = true;
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				
				if (keep){
					lighting[i][ii] = terrain.getDayLight();
					if (type > 0){
						if (type != 65 && type != 50)
						keep = false;
					}
				}
				
				if (type == 50 || type == 52){ //Torch or the Dungeon
					int px = (int) (chunkx + ((i * blockSize)+4));
					int py = (int) ((ii * blockSize)-2);
					
					if (type == 52){
						px += MathHelper.random(6) - MathHelper.random(6);
						py += MathHelper .random(12) - MathHelper .random(6);
						
						
						// MOB SPAWNING
						
						lastSpawnedDungeonCreature--;
						if (lastSpawnedDungeonCreature < 0 && terrain.amtMobs < 20){
							px = (int) (chunkx + ((i * blockSize)+4));
							py = (int) (((ii * blockSize)-20));
							if (mg.getPlayer() != null){
								if (point_distance(px, py,mg.getPlayer().getX(), mg.getPlayer().getY()) < 14*14){
									px += MathHelper.random(64) - MathHelper.random(64);
									terrain.amtMobs++;
									lastSpawnedDungeonCreature = 32;
									new MobZombie(mg, px, py);
								}
							}
						}
					}
					
					// PARTICLE FIRE
					new EntityParticleFire(mg, px, py);
				}
				
				if (type == 10 || type == 11 || type == 50 || type == 89){
					lighting[i][ii] = ((Math.sin(terrain.time/4.0)+1)/3.0);
				}else if (type == 76){
					lighting[i][ii] = 3;
				}
			}
		}
		
		MobPlayer pl = mg.getPlayer();
		if (pl != null){
			int item = pl.getItemInHand().getType();
			if (item == 50){
				Point p = getBlock(true, pl.getX(), pl.getY());
				if (p != null){
					int i = (int) p.getX();
					int ii = (int) p.getY();
					if (i >= 0 && i < sizex){
						lighting[i][ii-1] = 0;
					}
				}
			}
		}
		
		for (int rep = 0; rep < smooth; rep++){
			for (int i = 0; i < sizex; i++){
				for (int ii = 0; ii < sizey; ii++){
					double light = lighting[i][ii];
					double light1 = 10;
					double light2 = 10;
					double light3 = 10;
					double light4 = 10;
					
					if (i > 0 && i < sizex-1){
						try{
							light1 = lighting[i-1][ii];
						}catch (Exception e){
							
						}
						try{
							light2 = lighting[i+1][ii];
						}catch (Exception e){
							
						}
					}else{ // Edge columns read from the neighbouring chunks
						if (i == 0){
							Chunk cc = terrain.getChunkAt(chunkx - (10*25));
							if (cc != null){
								light1 = cc.getLightAt(15, ii) + 1;
								try{
									light2 = lighting[i+1][ii];
								}catch (Exception e){
									
								}
							}
						}else{
							Chunk cc = terrain.getChunkAt(chunkx + (16*16)+(128));
							if (cc != null){
								try{
									light1 = lighting[i-1][ii];
								}catch (Exception e){
									
								}
								light2 = cc.getLightAt(0, ii) + 1;
							}
						}
					}
					
					try{
						light3 = lighting[i][ii-1];
					}catch (Exception e){
						
					}
					try{
						light4 = lighting[i][ii+1];
					}catch (Exception e){
						
					}
						
						int type = Blocks[i][ii];
						
						double lowest = Math.min( Math.min( Math.min(light1, light2), light3), light4);
						if (lowest < light){
							if (type != 8){
								if (type == 0){
									lighting[i][ii] = lowest + 0.5;
								}else{
									lighting[i][ii] = lowest + 1.8;
								}
							}else{
								lighting[i][ii] = lowest + 0.7;
							}
							if (type == 65){
								lighting[i][ii] = lowest + 0.5;
							}else{
								if (type == 18){
									lighting[i][ii] = lowest + 0.5;
								}
							}
						}
					
					if (lighting[i][ii] > maxdarkness){
						lighting[i][ii] = maxdarkness;
					}
					if (lighting[i][ii] < 0){
						lighting[i][ii] = 0;
					}
					
				}
			}
		}
	}

	// Returns lighting ammount
	public double getLightAt(int x, int y) {
		return lighting[x][y];
	}
	
	/* LIGHTING END*/
	/* GRASS AND TREE METHODS */
	
	public void makeGrass(){
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 3){
					if (Blocks[i][ii-1] == 0){
						int can = Main.rand.nextInt(5);
						if (can == 0){
							Blocks[i][ii] = 2;
						}
					}
				}else{
					if (type == 2){
						if (Blocks[i][ii-1] != 0){
							int can = Main.rand.nextInt(5);
							if (can == 0){
								Blocks[i][ii] = 3;
							}
						}
					}
				}
			}
		}
	}
	
	public void leafDecay(){
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 18){
					List<Integer> blocksNear = getListBlocksNear(i,ii,4);
					if (!isBlockInList(blocksNear, 17)){
						if (Main.rand.nextInt(30) == 0){
							Blocks[i][ii] = 0;
						}
					}
				}
			}
		}
	}
	
	public boolean isBlockInList(List<Integer> blocksNear, int i) {
		for (int a = 0; a < blocksNear.size(); a++){
			if (blocksNear.get(a).equals(i)){
				return true;
			}
		}
		return false;
	}

	public List<Integer> getListBlocksNear(int i, int ii, int j) {
		List<Integer> ret = new ArrayList<Integer>();
		
		int min = i - j;
		int max = i + j;
		
		int miny = ii - j;
		int maxy = ii + j;
		
		if (min < 0){
			min = 0;
		}
		if (max > 15){
			max = 15;
		}
		
		if (miny < 0){
			miny = 0;
		}
		if (maxy >= sizey){
			maxy = sizey - 1;
		}
	
		for (int a = min; a < max; a++){
			for (int b = miny; b < maxy; b++){
				ret.add(Blocks[a][b]);
			}
		}
		return ret;
	}

	
	/* GRASS AND TREE METHOD ENDS */
	
	/* WATER METHODS */
	
	public void makeWater() {
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 8){
					type = Blocks[i][ii+1];
					if (type == 0 || type == 50){
						if (type == 50){
							terrain.breakBlock(true, (i*16)+chunkx, ((ii+1)*16));
						}
						Blocks[i][ii+1] = 9;
					}else{
						if (type == 10){
							Blocks[i][ii+1] = 49;
							playSound("sound/random/fizz.wav");
						}
					}
				}
			}
		}
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 9){
					Blocks[i][ii] = 8;
				}
			}
		}
	}
	
	// END WATER METHODS
	
	public int findFirstBlockBelow(int x, int y){
		int i = (int) ((x - chunkx) / blockSize);
		int count = 0;
		for (int ii = y+1; ii < sizey; ii++){
			int type = Blocks[i][ii];
			if (ii > 28){
				if (type == 0 || type == 8){
					count++;
				}else{
					return count;
				}
			}else{
				count++;
			}
			
		}
		return 0;
	}
	
	public int getHighestBlock(int x){
		int count = 0;
		for (int ii = 0; ii < sizey; ii++){
			int type = Blocks[x][ii];
			if (type == 0 || type == 8){
				count++;
			}else{
				return count;
			}
		}
		return 0;
	}
	
	public void draw(Graphics g, int fx, int fy, boolean foreground, boolean drawLight){
		itemstack.setData((byte)0);
			
		int offsetX = chunkx - fx;
		int offsetY = -fy;
		
		dx1 = (mg.getCanvas().getWidth()/2) + offsetX * Main.SCALE;
		dy1 = (mg.getCanvas().getHeight()/2) + offsetY * Main.SCALE;
		if (foreground == false){
			for (int i = 0; i < sizex; i++){
				for (int ii = 0; ii < sizey; ii++){
					int type = Blocks[i][ii];
					
					boolean getit = false;
					if (terrain.getTransparentTypes(type)){
						getit = true;
					}
					
					if (getit){
						type = BlocksBG[i][ii];
						if (type > 0){
							itemstack.setType(type);
							int dat = Blockdata[i][ii];
							itemstack.setData((byte)dat);
							
							int dx = dx1 + (i * blockSize)*Main.SCALE;
							int dy = dy1 + (ii * blockSize)*Main.SCALE;
							if (dx > -16*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -16*Main.SCALE && dy < mg.getCanvas().getHeight()){
									Point drawto = itemstack.getTexPoint();
									g.drawImage(imageShade, dx, dy, dx+(blockSize*Main.SCALE), dy+(blockSize*Main.SCALE),(int)drawto.getX()*16, (int)drawto.getY()*16, ((int)drawto.getX()*16) + 16, ((int)drawto.getY()*16) + 16, null);
								}
							}
						}
					}
				}
			}
		}else{
			if (drawLight == false){
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int type = Blocks[i][ii];
						
						if (type > 0){
							int dx = dx1 + (i * blockSize)*Main.SCALE;
							int dy = dy1 + (ii * blockSize)*Main.SCALE;
							if (dx > -16*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -16*Main.SCALE && dy < mg.getCanvas().getHeight()){
									itemstack.setType(type);
									int dat = Blockdata[i][ii];
									itemstack.setData((byte)dat);
									Point drawto = itemstack.getTexPoint();
									if (type == 8){
										int add = dat;
										g.drawImage(image, dx, dy+add, dx+(blockSize*Main.SCALE), dy+(blockSize*Main.SCALE),(int)drawto.getX()*16, ((int)drawto.getY()*16)+add, ((int)drawto.getX()*16) + 16, ((int)drawto.getY()*16) + 16, null);
									}else{
										g.drawImage(image, dx, dy, dx+(blockSize*Main.SCALE), dy+(blockSize*Main.SCALE),(int)drawto.getX()*16, (int)drawto.getY()*16, ((int)drawto.getX()*16) + 16, ((int)drawto.getY()*16) + 16, null);
									}
								}
							}
							// Falling blocks turn into entities when there is room below
							if (type == 12 || type == 13){
								try{
									int ydist = findFirstBlockBelow((i*blockSize)+chunkx, ii);
									if (ydist > 0){
										Blocks[i][ii] = 0;
										new EntitySand(mg, (i*blockSize)+chunkx, (ii*blockSize));
									}
								}catch (Exception e){
									//nothing
								}
							}
						}
					}
				}
			}else{
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int type = Blocks[i][ii];
						
						if (type > 0){
							int dx = dx1 + (i * blockSize)*Main.SCALE;
							int dy = dy1 + (ii * blockSize)*Main.SCALE;
							if (dx > -16*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -16*Main.SCALE && dy < mg.getCanvas().getHeight()){
									itemstack.setType(type);

									int dat = Blockdata[i][ii];
									itemstack.setData((byte)dat);
									
									if (!(id == 37 || id == 38 || id == 39 || id == 40 || id == 83)){
										Graphics2D g2d = (Graphics2D) g;
										double light = lighting[i][ii] / 10.0;
										if (light < 0){
											light = 0;
										}
										if (light > maxdarkness){
											light = maxdarkness;
										}
										if (light > 0){
											Drawable.draw_set_alpha(g2d, light);
											g2d.setColor(Color.black);
											g2d.fillRect(dx, dy, blockSize*Main.SCALE, blockSize*Main.SCALE);
											Drawable.draw_set_alpha(g2d, 1.0);
										}
									}
								}
							}
						}
						
						if (type == 0 || terrain.getTransparentTypes(type)){
							type = BlocksBG[i][ii];
							
							int dx = dx1 + (i * blockSize)*Main.SCALE;
							int dy = dy1 + (ii * blockSize)*Main.SCALE;
							if (dx > -16*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -16*Main.SCALE && dy < mg.getCanvas().getHeight()){
									Graphics2D g2d = (Graphics2D) g;
									double light;
									if (type > 0){
										light = (lighting[i][ii] / 10.0) + 0.1;
									}else{
										light = lighting[i][ii] / 10.0;
									}
									if (light < 0){
										light = 0;
									}
									if (light > maxdarkness/10.0){
										light = maxdarkness/10.0;
									}
									if (light > 0){
										Drawable.draw_set_alpha(g2d, light);
										g2d.setColor(Color.black);
										g2d.fillRect(dx, dy, blockSize*Main.SCALE, blockSize*Main.SCALE);
										Drawable.draw_set_alpha(g2d, 1.0);
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
