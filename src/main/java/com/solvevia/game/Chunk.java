/*
 * Holds one 16-column by 128-row slice of terrain as foreground and background grids of block ids,
 * a shared per-cell data grid and a per-cell darkness grid, and draws them. A chunk is filled
 * either by TerrainGenerator or from a text file, and setupLighting then resets the data grid and
 * recomputes darkness. dolight seeds darkness from the top of each column and from light sources,
 * then smooths it over 14 passes, reading neighbouring chunks at the side edges. makeGrass,
 * leafDecay and makeWater rewrite the foreground grid in place, and draw is called in separate
 * passes for the background, the foreground and the darkness overlay.
 */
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

/**
 * Manages a 16x128 chunk of terrain.
 */
public class Chunk extends Entity{

	/**
	 * chunkx is the world pixel x of column 0, so column i starts at chunkx + i*blockSize; both
	 * constructors fix sizex at 16 and sizey at 128.
	 */
	public int chunkx, sizex, sizey;

	public int chunknum;

	/**
	 * Size of one cell in world pixels; screen positions multiply it by Main.SCALE as well.
	 */
	private int blockSize = 16;

	/**
	 * Screen position of the chunk's top-left cell, recomputed at the start of every draw call.
	 */
	private int dx1 = 0, dy1 = 0;

	/**
	 * Countdown shared by every type-52 cell in the chunk: each emitParticle call for such a cell
	 * lowers it, and once it drops below zero a zombie may spawn and it is reset to 32.
	 */
	private int lastSpawnedDungeonCreature;

	/**
	 * Indexed [column][row], with row 0 at the top; 0 means empty.
	 */
	private int[][] Blocks;

	/**
	 * Background ids, drawn only where the foreground cell is transparent.
	 */
	private int[][] BlocksBG;

	/**
	 * Holds one data value per cell for both layers, because setBlock writes it whichever layer is
	 * edited; setupLighting reallocates it to all zeros.
	 */
	private int[][] Blockdata;

	/**
	 * Upper clamp for lighting values: 9.75, or 7.0 for world type 1.
	 */
	private double maxdarkness;

	/**
	 * Darkness per cell: 0 is fully lit, and draw uses value/10 as the alpha of a black overlay.
	 */
	private double[][] lighting;

	private byte worldType;

	private TerrainGenerator terraingen;

	/**
	 * Terrain atlas and its darkened copy; the background pass draws from the darkened one.
	 */
	private Image image, imageShade;

	private BlockData blockdata;

	/**
	 * Scratch stack reused while drawing to turn a type and data value into a texture tile
	 * position.
	 */
	private ItemStack itemstack;

	private Terrain terrain;

	private mainGame mg;

	/**
	 * Leaves Blocks null; generate must run before any method that reads the grids.
	 */
	public Chunk(Terrain terrainParent, mainGame mg, byte world_type){
		this.setTerrain(terrainParent);
		this.sizex = 16;
		this.sizey = 128;
		this.mg = mg;
		this.worldType = world_type;
		this.setup();
	}

	/**
	 * File format: two header lines, then rows of comma-separated ids, where value i of a row goes
	 * to column i; rows 0 to 127 fill the foreground and later rows the background. The world type
	 * is forced to 0.
	 */
	public Chunk(Terrain terrainParent, mainGame mg, String worldName, String chunkName){
		this.setTerrain(terrainParent);
		this.sizex = 16;
		this.sizey = 128;
		this.mg = mg;
		this.worldType = 0;
		this.setup();

		try {
			FileInputStream fstream = new FileInputStream("Worlds/" + worldName+"/"+chunkName+".txt");
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader( new InputStreamReader(in) );
			String str, strArr[];

			//Skip the two header lines
			br.readLine();
			br.readLine();

			// Freshly allocated, so any row missing from the file stays all empty.
			Blocks = new int[sizex][sizey];
			BlocksBG = new int[sizex][sizey];
			int line = 0;

			while ((str = br.readLine()) != null)   {
				strArr = str.split(",");
				try{
					if (line < 128){
						for (int i = 0; i < strArr.length; i++){
							strArr[i] = strArr[i].replaceAll(" ","");
							Blocks[i][line] = Integer.parseInt(strArr[i]);
						}
					}else{
						for (int i = 0; i < strArr.length; i++){
							strArr[i] = strArr[i].replaceAll(" ","");
							BlocksBG[i][line-128] = Integer.parseInt(strArr[i]);
						}
					}
				}catch(Exception ex){
					System.out.println("ERROR LOADING A BLOCK");
				}
				line++;
			}

			br.close();
			in.close();
			fstream.close();
		}catch (Exception e){
			//If failed to load chunk, generate it.
			this.generate();
			System.out.println("Failed to load chunk "+chunkName+" at Worlds/" + worldName+"... Creating new chunk");
			// The freshly generated chunk is handed to mg as modified.
			mg.addModifyiedChunk(this);
		}

		// Runs on both paths, zeroing all data values, so on the fallback path lighting is
		// computed twice.
		this.setupLighting();

	}

	/**
	 * Initial setup. Called from constructor.
	 */
	public void setup(){
		this.setmainGame(mg);
		this.itemstack = new ItemStack();
		this.image = mg.getResources().terrain;
		this.imageShade = mg.getResources().terrain_dark;
		
        this.blockdata = new BlockData();
		this.blockdata.init();

		// Ceiling on darkness, lowered for world type 1.
		this.maxdarkness = 9.75;
		if (worldType == 1)
			this.maxdarkness = 7.0;

	}

	/**
	 * Generates a chunk of terrain. 
	 */
	public void generate(){

		// Lighting set up below reflects the raw terrain, before caves, lava, ores, dungeons,
		// water and trees are added.
		terraingen = new TerrainGenerator(this.getTerrain(), this, worldType, sizex, sizey);

		//Generate main array
		Blocks = terraingen.makeTerrain();

		//Build a lighting matrix
		this.setupLighting();

		synchronized (Blocks) {
			//Background matrix

			if (worldType == 1){
				// World type 1 gets a uniform background of id 87.
				BlocksBG = new int[sizex][sizey];
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						BlocksBG[i][ii] = 87;
					}
				}
			}

			// Other types copy the foreground before caves are cut, so cave cells keep their
			// original block behind them. Except in type 2, empty cells with row > 72 (sizey/2 +
			// 8) become id 1; for example row 80 is filled and row 72 stays empty.
			if (BlocksBG == null){
				BlocksBG = new int[sizex][sizey];
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int val = Blocks[i][ii];

						if (val == 0 && worldType != 2){
							//Fill empty background below the middle of the chunk with stone
							if (ii > (sizey/2) + 8)
								val = 1;
						}

						BlocksBG[i][ii] = val;
					}
				}
			}
		
			//No caves or lava for world type 2
			if (worldType != 2){
				// Called for their effect on Blocks; nothing they return is kept.
				terraingen.makeCaves(Blocks);
				terraingen.makeLava(Blocks);
			}

			//Ores/dungeons/water/trees only for world types other than 1 and 2
			if (worldType != 2){
				if (worldType != 1){
					Blocks = terraingen.makeOres(Blocks);
					Blocks = terraingen.makeDungeon(Blocks);
					terraingen.makeWater(Blocks);
					Blocks = terraingen.makeTrees(Blocks);
					// Every leaf cell (id 18) is copied into the background as well.
					for (int i = 0; i < sizex; i++){
						for (int ii = 0; ii < sizey; ii++){
							int val = Blocks[i][ii];
							if (val == 18){//Leaves
								BlocksBG[i][ii] = val;
							}
						}
					}
				}
			}
		}
	}

	public void setX(int val){
		this.chunkx = val;
	}

	@Override
	public int getX(){
		return this.chunkx;
	}

	/**
	 * Creature Hack. Spawns a Zombie or Creeper in a chunk
	 */
	public boolean madeMob(String mobType){
		for (int i = 0; i < this.sizex; i++){
			for (int ii = 2; ii < this.sizey; ii++){
				int type = Blocks[i][ii];
				if (type > 0){
					if (Main.rand.nextInt(90) == 0){
						int air = Blocks[i][ii-1];
						int air2 = Blocks[i][ii-2];
						
						if ((air == 0 && air2 == 0) && (this.lighting[i][ii-1] > 7.0)){
							if (mobType == "Zombie"){
								new MobZombie(mg, this.chunkx+(double)i*blockSize + 0.5, ii*blockSize-17);
								return true;
							}else if (mobType == "Creeper"){
								new MobCreeper(mg, this.chunkx+(double)i*blockSize + 0.5, ii*blockSize-17);
								return true;
							}else if (mobType == "Pig"){
								new MobPig(mg, this.chunkx+(double)i*blockSize + 0.5, ii*blockSize-17);
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the Block at given position
	 */
	public Block getBlocksAt(boolean editForeground, int xx, int yy){
		xx-=(this.getX()/blockSize);
		try{
			if (editForeground){
				return new Block(this, true, xx, yy);
			}else{
				return new Block(this, false, xx, yy);
			}
		}catch(Exception ex){
			return null;
		}
	}

	/**
	 * Takes local coordinates; any exception, such as an index outside the grid, returns 0 as if
	 * empty.
	 */
	public int getTypeIdAt(boolean editForeground, int xx, int yy){
		try{
			if (editForeground){
				return Blocks[xx][yy];
			}else{
				return BlocksBG[xx][yy];
			}
		}catch(Exception ex){
			return 0;
		}
	}

	/**
	 * Accepts a column one chunk out of range: getChunk picks the neighbour and the column is
	 * shifted by 16, so -1 becomes 15 and 16 becomes 0.
	 */
	public Block getBlockAt(boolean editForeground, int xx, int yy){
		Chunk chunk = this.getChunk(xx);

		if (chunk != null){
			int nx = xx;
			if (xx < 0){
				nx += 16;
			}
			if (xx > 15){
				nx -= 16;
			}

			return new Block(chunk, editForeground, nx, yy);
		}else{
			return null;
		}
	}

	/**
	 * Converts world pixels to local cells by integer division, which truncates toward zero; with
	 * chunkx 256, x 300 and y 70 give column 2, row 4.
	 */
	public Point getBlock(boolean editForeground, int x, int y){
		int sx = (x-this.chunkx)/this.blockSize;
		int sy = y/this.blockSize;
		return new Point(sx,sy);
	}

	/**
	 * For a column outside 0..15 it asks the terrain for the chunk holding the middle of that
	 * cell: with chunkx 256, column -1 looks up x 248.
	 */
	public Chunk getChunk(int x){
		if (x < 0 || x > 15){
			return this.getTerrain().getChunkAt(this.chunkx+(x*blockSize)+8);
		}else{
			return this;
		}
	}

	/**
	 * Takes world pixel coordinates and converts them with getBlock.
	 */
	public void setBlockAt(boolean editForeground, int x, int y, int type, int data){
		Point p = getBlock(editForeground, x, y);
		setBlock(editForeground, (int) p.getX(), (int) p.getY(), type, data);
	}

	/**
	 * Takes local coordinates with no bounds check; the data value is stored even when editing the
	 * background.
	 */
	public void setBlock(boolean editForeground, int x, int y, int type, int data){
		if (editForeground){
			Blocks[x][y] = type;
		}else{
			BlocksBG[x][y] = type;
		}
		Blockdata[x][y] = data;
	}

	public void setupLighting(){
		this.Blockdata = new int[sizex][sizey];
		this.lighting = new double[sizex][sizey];

		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				this.Blockdata[i][ii] = 0;
			}
		}

		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				this.lighting[i][ii] = 10.0;
			}
		}

		// Sunlight, light sources and smoothing are applied by dolight.
		this.dolight();
	}

	/**
	 * These ids let sunlight pass down a column and get no darkness overlay when drawn.
	 */
	public boolean getNonLightBlockingTypes(int type){
		if (type == 65 || type == 50 || type == 37 || type == 38 || type == 39 || type == 40 || type == 20 || type == 52){
			return true;
		}
		return false;
	}

	/**
	 * Only ids 50 and 52 emit; the fire particle starts at chunkx + i*16 + 4, ii*16 - 2. For 52
	 * the spot is jittered, and when the countdown has run out it moves 20 pixels up; a zombie
	 * then spawns there only if the terrain has fewer than 20 mobs and the player is within 196
	 * pixels.
	 */
	public void emitParticle(int type, int i, int ii){
		if (type == 50 || type == 52){
			int px = this.chunkx+i*blockSize+4;
			int py = ii*blockSize-2;

			if (type == 52){
				px+=(MathHelper.random(6)-MathHelper.random(6));
				py+=(MathHelper.random(12)-MathHelper.random(6));
				lastSpawnedDungeonCreature--;


				if (lastSpawnedDungeonCreature < 0){
					if (getTerrain().amtMobs < 20){
						px = this.chunkx+i*blockSize+4;
						py = ii*blockSize-20;
						if (mg.getPlayer() != null){
							if (this.point_distance(px, py, mg.getPlayer().getX(), mg.getPlayer().getY()) < 196){
								px+=(MathHelper.random(64)-MathHelper.random(64));
								getTerrain().amtMobs++;
								lastSpawnedDungeonCreature = 32;
								new MobZombie(mg, px, py);
							}
						}
					}
				}
			}

			new EntityParticleFire(mg, px, py);
		}
	}

	/**
	 * Besides recomputing darkness, each call emits particles and may spawn dungeon zombies,
	 * because every cell passes through emitParticle.
	 */
	public void dolight(){
		double smooth = 14;

		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				this.lighting[i][ii] = 10.0;
			}
		}

		// Each column takes the terrain's daylight value from the top down to and including the
		// first solid cell that blocks light; cells below keep 10.0.
		for (int i = 0; i < sizex; i++){
			boolean keep = true;
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (keep){
					this.lighting[i][ii] = getTerrain().getDayLight(); 
					if (type > 0 && !this.getNonLightBlockingTypes(type)){
						keep = false;
					}
				}
				emitParticle(type, i, ii);

				// (sin(time/4) + 1)/3 swings between 0 and about 0.67, so these sources flicker
				// while staying nearly fully lit.
				if (type == 10 || type == 11 || type == 50  || type == 89){//Flickering light sources
					this.lighting[i][ii] = (Math.sin(getTerrain().time/4.0)+1) / 3.0;
				}

				else if (type == 76){//Dim light source
					this.lighting[i][ii] = 3.0;
				}
			}
		}

		// A player holding item 50 lights the cell above their position with 0.25, but only when
		// that column lies in this chunk.
		MobPlayer pl = mg.getPlayer();
		if (pl != null){
			int item = pl.getItemInHand().getType();

			if (item == 50){
				Point p = getBlock(true, pl.getX(), pl.getY());

				if (p != null){
					int i = (int) p.getX();
					int ii = (int) p.getY();

					if (i >= 0 && i < sizex){
						lighting[i][ii-1] = 0.25;
					}
				}
			}
		}

		// Each pass updates cells in place, so light from the brightest neighbour also reaches
		// later cells in the same pass. A cell brighter neighbours overwrite becomes that
		// neighbour + 1.8 if solid, + 0.4 if empty or non-blocking, + 0.7 for water and + 0.5 for
		// leaves; for example a cell at 10.0 beside air at 2.0 becomes 2.4 if empty.
		for (int rep = 0; rep < smooth; rep++){
			for (int i = 0; i < sizex; i++){
				for (int ii = 0; ii < sizey; ii++){
					double light = lighting[i][ii];

					//Left, right, above, below
					double lightLeft = 10.0, lightRight = 10.0, lightAbove = 10.0, lightBelow = 10.0;
					if (i > 0 && i < sizex-1){
						try{
							lightLeft = lighting[i-1][ii];
						}catch(Exception ex){}
						try{
							lightRight = lighting[i+1][ii];
						}catch(Exception ex){}
					}else{
						// Edge columns read the adjacent chunk's facing column and add 1.0. If
						// that chunk is absent, both side values stay 10.0, so only the cells
						// above and below feed this cell.
						if (i == 0){
							Chunk cc = getTerrain().getChunkAt(this.chunkx-250);
							if (cc != null){
								lightLeft = cc.getLightAt(15, ii)+1.0;
								try{
									lightRight = lighting[i+1][ii];
								}catch(Exception ex){}
							}
						}else{
							Chunk cc = getTerrain().getChunkAt(this.chunkx+256+128);
							if (cc != null){
								try{
									lightLeft = lighting[i-1][ii];
								}catch(Exception ex){}
								lightRight = cc.getLightAt(0, ii)+1.0;
							}
						}
					}

					// Beyond the top or bottom row the index throws and the value stays 10.0.
					try{
						lightAbove = lighting[i][ii-1];
					}catch(Exception ex){}
					try{
						lightBelow = lighting[i][ii+1];
					}catch(Exception ex){}

					int type = Blocks[i][ii];

					double lowest = Math.min(Math.min(Math.min(lightLeft,lightRight),lightAbove),lightBelow);
					if (lowest < light){
						lighting[i][ii] = lowest+1.8;
						if (getNonLightBlockingTypes(type)||type==0)
							lighting[i][ii] = lowest+0.4;

						if (type == 8)//Water
							lighting[i][ii] = lowest+0.7;

						if (type == 18)//Leaves
							lighting[i][ii] = lowest+0.5;
					}

					// Clamps to [0, maxdarkness] on every pass.
					if (lighting[i][ii] > maxdarkness){
						lighting[i][ii] = maxdarkness;
					}
					if (lighting[i][ii] < 0){
						lighting[i][ii] = 0.0;
					}
				}
			}
		}
	}

	/**
	 * Local coordinates with no bounds check; neighbouring chunks call this for their edge
	 * smoothing.
	 */
	public double getLightAt(int x, int y){
		return this.lighting[x][y];
	}

	/**
	 * Each call, uncovered id 3 turns into 2 and covered id 2 turns back into 3, each with a
	 * 1-in-5 chance per cell.
	 */
	public void makeGrass(){
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];

				if (type == 3){
					if (Blocks[i][ii-1] == 0){
						if (Main.rand.nextInt(5) == 0){
							Blocks[i][ii] = 2;
						}
					}
				}else if (type == 2){
					if (Blocks[i][ii-1] != 0){
						if (Main.rand.nextInt(5) == 0){
							Blocks[i][ii] = 3;
						}
					}
				}//end grass
			}//end y
		}//end x
	}

	/**
	 * A leaf with no id 17 in the 9x9 box around it, clipped to this chunk, vanishes with a
	 * 1-in-30 chance per call.
	 */
	public void leafDecay(){
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 18){
					List<Integer> blocksNear = getListBlocksNear(i, ii, 4);
					if (!isBlockInList(blocksNear, 17)){
						if (Main.rand.nextInt(30) == 0){
							Blocks[i][ii] = 0;
						}
					}
				}
			}//end y
		}//end x
	}

	/**
	 * Check if a certain block is within a list
	 */
	public boolean isBlockInList(List<Integer> blocksNear, int i){
		// The int argument is boxed, so equals compares values.
		for (int a = 0; a < blocksNear.size(); a++){
			if (blocksNear.get(a).equals(i)){
				return true;
			}
		}

		return false;
	}

	/**
	 * Get block ids near a certain point
	 */
	public List<Integer> getListBlocksNear(int i, int ii, int j){
		List<Integer> ret = new ArrayList<Integer>();

		int min, max, miny, maxy;

		min = i-j;
		max = i+j;
		miny = ii-j;
		maxy = ii+j;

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
			maxy = sizey-1;
		}

		for (int a = min; a <= max; a++){
			for (int b = miny; b <= maxy; b++){
				ret.add(Blocks[a][b]);
			}
		}

		return ret;
	}

	/**
	 * Water moves at most one cell down per call: it is first marked as 9, so this top-down scan
	 * does not meet it again as 8 and carry it to the bottom at once. Id 50 below is broken first,
	 * and id 10 below becomes 49 with a fizz sound.
	 */
	public void makeWater(){
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 8){//Water
					type = Blocks[i][ii+1];
					if (type == 0 || type == 50){
						if (type == 50){
							getTerrain().breakBlock(true, (i*blockSize) + this.chunkx, (ii+1)*blockSize);
						}
						Blocks[i][ii+1] = 9;
					}else if (type == 10){
						Blocks[i][ii+1] = 49;
						playSound("sound/random/fizz.wav");
					}
				}
			}
		}
		// Turns the marked cells, and any other 9, into 8.
		for (int i = 0; i < sizex; i++){
			for (int ii = 0; ii < sizey; ii++){
				int type = Blocks[i][ii];
				if (type == 9){
					Blocks[i][ii] = 8;
				}
			}
		}
	}

	/**
	 * x is a world pixel and y a local row. It counts cells below y up to the first cell that is
	 * neither empty nor water, counting rows up to 28 whatever they hold; with y 40 and rows 41
	 * and 42 empty over stone it returns 2. It returns 0 if no such cell exists down to the
	 * bottom.
	 */
	public int findFirstBlockBelow(int x, int y){
		int i = (x-this.chunkx)/this.blockSize;

		int count = 0;
		for (int ii = y + 1; ii < sizey; ii++){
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

	/**
	 * Returns the row of the first cell from the top that is neither empty nor water, or 0 for a
	 * column with none, the same as a solid top row.
	 */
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

	/**
	 * Draws the chunk
	 */
	public void draw(Graphics g, int fx, int fy, boolean foreground, boolean drawLight){
		itemstack.setData((byte)0);

		int offsetX = this.chunkx-fx;
		int offsetY = -fy;
		dx1 = mg.getCanvas().getWidth()/2+(offsetX*Main.SCALE);
		dy1 = mg.getCanvas().getHeight()/2+(offsetY*Main.SCALE);

		if (!foreground){
			for (int i = 0; i < sizex; i++){
				for (int ii = 0; ii < sizey; ii++){
					int type = Blocks[i][ii];
					if (getTerrain().getTransparentTypes(type)){
						type = BlocksBG[i][ii];
						if (type > 0){
							itemstack.setType(type);
							int dat = Blockdata[i][ii];
							itemstack.setData((byte) dat);

							int dx = dx1+(i*blockSize*Main.SCALE);
							int dy = dy1+(ii*blockSize*Main.SCALE);

							if (dx > -blockSize*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -blockSize*Main.SCALE && dy < mg.getCanvas().getHeight()){
									Point drawto = itemstack.getTexPoint();
									g.drawImage(imageShade, dx, dy, (dx+(blockSize*Main.SCALE)), (dy+(blockSize*Main.SCALE)), (int)drawto.getX()*16, (int)drawto.getY()*16, (int)drawto.getX()*16+16, (int)drawto.getY()*16+16, null);
								}
							}

						}
					}
				}
			}
		}else{
			if (!drawLight){
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int type = Blocks[i][ii];

						if (type > 0){
							int dx = dx1+(i*blockSize*Main.SCALE);
							int dy = dy1+(ii*blockSize*Main.SCALE);

							if (dx > -blockSize*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -blockSize*Main.SCALE && dy < mg.getCanvas().getHeight()){
									itemstack.setType(type);
									int dat = Blockdata[i][ii];
									itemstack.setData((byte) dat);

									Point drawto = itemstack.getTexPoint();
									// For water the data value lowers the top edge of both the
									// screen rectangle and the source tile, so water with a larger
									// value draws as partly filled.
									if (type == 8){
										g.drawImage(image,dx, dy+dat, (dx+(blockSize*Main.SCALE)), (dy+(blockSize*Main.SCALE)),(int)drawto.getX()*16, (int)drawto.getY()*16+dat, (int)drawto.getX()*16+16, (int)drawto.getY()*16+16, null);
									}else{
										g.drawImage(image,dx, dy, (dx+(blockSize*Main.SCALE)), (dy+(blockSize*Main.SCALE)),(int)drawto.getX()*16, (int)drawto.getY()*16, (int)drawto.getX()*16+16, (int)drawto.getY()*16+16, null);
									}
								}
							}

							// Ids 12 and 13 with a gap below become falling entities and their
							// cell is cleared; this runs during drawing and for every cell,
							// whether on screen or not.
							if (type == 12 || type == 13){
								try{
									int ydist = this.findFirstBlockBelow(i*blockSize+this.chunkx, ii);

									if (ydist > 0){
										Blocks[i][ii] = 0;
										new EntitySand(mg, i*blockSize+this.chunkx, ii*blockSize, type);
									}

								}catch(Exception ex){}
							}

						}//endtype
					}//end for
				}//end for
			}else{
				for (int i = 0; i < sizex; i++){
					for (int ii = 0; ii < sizey; ii++){
						int type = Blocks[i][ii];
						if (type > 0){
							int dx = dx1+(i*blockSize*Main.SCALE);
							int dy = dy1+(ii*blockSize*Main.SCALE);

							if (dx > -blockSize*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -blockSize*Main.SCALE && dy < mg.getCanvas().getHeight()){
									itemstack.setType(type);
									int dat = Blockdata[i][ii];
									itemstack.setData((byte) dat);

									// Overlay alpha is darkness/10, so a light-blocking solid
									// block at 5.0 gets a 50% black square.
									if (!this.getNonLightBlockingTypes(type)){
										Graphics2D g2d = (Graphics2D)g;
										double light = lighting[i][ii]/10.0;

										if (light < 0.0){
											light = 0.0;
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
						
						//Draw light on background
						if (type == 0 || getTerrain().getTransparentTypes(type)){
							type = BlocksBG[i][ii];

							int dx = dx1+(i*blockSize*Main.SCALE);
							int dy = dy1+(ii*blockSize*Main.SCALE);

							if (dx > -blockSize*Main.SCALE && dx < mg.getCanvas().getWidth()){
								if (dy > -blockSize*Main.SCALE && dy < mg.getCanvas().getHeight()){
									Graphics2D g2d = (Graphics2D)g;
									double light = 0;
									if (type > 0)
										light = lighting[i][ii]/10.0+0.1;
									else
										light = lighting[i][ii]/10.0;

									if (light < 0){
										light = 0;
									}

									if (light > maxdarkness/10.0){
										light = maxdarkness/10.0;
									}

									if (light > 0.0){
										Drawable.draw_set_alpha(g2d, light);
										g2d.setColor(Color.black);
										g2d.fillRect(dx, dy, blockSize*Main.SCALE, blockSize*Main.SCALE);
										Drawable.draw_set_alpha(g2d, 1.0);
									}
								}
							}
						}

					}//end y
				}//end x
			}//end drawlight
		}
	}

	public Terrain getTerrain() {
		return terrain;
	}

	/**
	 * Both constructors set this first, because setup, generate and lighting all reach the parent
	 * through getTerrain.
	 */
	@Override
	public void setTerrain(Terrain terrain) {
		this.terrain = terrain;
	}
}
