/*
 * Builds one chunk's block grid, indexed [x][y], as an int array of type ids. makeTerrain runs
 * first and chooses one of three layouts by type. That layout sets sealevel, lavalevel, amtCaves
 * and generateOres, which the later passes (makeOres, makeCaves, makeWater, makeLava, makeDungeon)
 * read, so those passes must follow it. makeOres and makeCaves change blocks through setBlocksAt
 * on the chunk, while the other passes write the array directly.
 */
package com.solvevia.game;

import com.solvevia.Main;

public class TerrainGenerator {
	private int sizex, sizey;
	private int sealevel;
	private int lavalevel;
	private int amtCaves;
	private boolean generateOres = true;
	private byte type;
	private Terrain terrain;
	private Chunk chunk;
	
	public TerrainGenerator( Terrain terrain, Chunk chunk, byte type, int sizex, int sizey ) {
		this.type = type;
		this.sizex = sizex;
		this.sizey = sizey;
		this.terrain = terrain;
		this.chunk = chunk;
	}
	
	public int[][] makeTerrain() {
		int[][] ret = new int[sizex][sizey];
		for ( int i = 0 ; i < sizex ; i++ ) {
			for ( int ii = 0 ; ii < sizey ; ii++ ) {
				ret[i][ii] = 0;
			}
		}
		
		// Types 0, 1 and 2 select the grassy, hell and creative layouts. Any other value returns
		// the grid with every cell 0.
		if ( type == 0 ) {
			ret = makeTerrainGrassy(ret);
		}

		if ( type == 1 ) {
			ret = makeTerrainHell(ret);
		}
		
		if ( type == 2 ) {
			ret = makeTerrainCreative(ret);
		}
		
		return ret;
	}
	
	public int[][] makeTerrainGrassy(int[][] ret) {
		lavalevel = sizey - 9;
		
		amtCaves = 1 + MathHelper.random(5);
		
		PerlinNoise pln = new PerlinNoise(1.5, 2.75);
		
		sealevel = 64;
		
		for ( int i = 0 ; i < sizex ; i ++ ) {
			// Noise is sampled at the column's world x (chunk number times 16 plus i), scaled by
			// 1/12. For chunk 2, column 3 that is 35/12, about 2.92.
			double valto = (i + chunk.chunknum * 16)/12.0;
			int addy = pln.getValue(valto);
			// The surface row is 58 plus the rounded noise. With addy 2, sety is 60: rows 61 to 64
			// get id 3, rows 65 to sizey-2 get id 1, and sizey-1 gets id 7.
			int sety = sealevel - 6 + Math.round(addy);
			int stoney = sety + 5;
			
			ret[i][sety] = 2;
			ret[i][sizey-1] = 7;
			
			for ( int ii = sety+1 ; ii < stoney ; ii++ ) {
				ret[i][ii] = 3;
			}
			
			for ( int ii = stoney ; ii < sizey-1 ; ii++ ) {
				ret[i][ii] = 1;
			}
		}
		
		return ret;
	}
	
	public int[][] makeTerrainCreative(int[][] ret) {
		// A lavalevel equal to sizey leaves makeLava's row range empty.
		lavalevel = sizey;
		generateOres = false;
		
		for ( int i = 0 ; i < sizex ; i ++ ) {
			int grassy = 5;
			
			sealevel = grassy;
			
			// With grassy 5 and stoney 1, id 2 goes at sizey-5 and id 3 at sizey-4 through
			// sizey-2. The id 1 loop starts at sizey-1, so it writes nothing.
			int stoney = grassy-4;
			
			ret[i][sizey - grassy] = 2;
			ret[i][sizey-1] = 7;
			
			for ( int ii = sizey - (grassy-1) ; ii < sizey - stoney ; ii++ ) {
				ret[i][ii] = 3;
			}
			
			for ( int ii = sizey - stoney ; ii < sizey-1 ; ii++ ) {
				ret[i][ii] = 1;
			}
		}
		
		return ret;
	}
	
	public int[][] makeTerrainHell(int[][] ret) {
		sealevel = 80;
		// Lava rows start at 100.
		lavalevel = sealevel + 20;
		amtCaves = 4 + MathHelper.random(2);
		generateOres = false;
		
		PerlinNoise pln = new PerlinNoise(1.75, 2.25);
		
		for ( int i = 0 ; i < sizex ; i ++ ) {
			double valto = (i + chunk.chunknum * 16)/18.0;
			int addy = pln.getValue(valto);
			int sety = sealevel - 6 + Math.round(addy);
			
			// Each column gets id 2 at row 1, id 87 on rows 2 to 15 and from sety+1 to sizey-2,
			// and id 7 at sizey-1. Row 0 and rows 16 through sety stay 0.
			ret[i][1] = 2;
			ret[i][sizey-1] = 7;
			
			for ( int ii = sety+1 ; ii < sizey-1 ; ii++ ) {
				ret[i][ii] = 87;
			}
			
			for ( int ii = 2 ; ii < 16 ; ii++ ) {
				ret[i][ii] = 87;
			}
		}
		
		return ret;
	}
	
	public int[][] makeTrees( int[][] ret ) {
		for ( int i = 0 ; i < sizex ; i++ ) {
			int r = MathHelper.random(10);
			// A tree is tried only where MathHelper.random(10) returns 0. Its base is one row
			// above chunk.getHighestBlock(i), so that highest block is the cell createTree checks.
			if ( r == 0 ) {
				ret = createTree(ret, i, chunk.getHighestBlock(i)-1, 0);
			}
		}
		
		return ret;
	}

	public int[][] makeDungeon( int[][] ret ) {
		// The loop count is random(4) minus 1, so a result of zero or less places no dungeon.
		int dAmt = MathHelper.random(4)-1;
		for ( int i = 0 ; i < dAmt ; i++ ) {
			// makeDungeon(ret, dx, dy) writes up to dx+8 and dy+6, so both must fall inside the
			// array.
			int dy = sealevel + MathHelper.random(sizey-sealevel-12);
			int dx = MathHelper.random(4);
			
			ret = makeDungeon( ret, dx, dy);
			// This cell lies inside the cleared room, in its last open row just above the bottom
			// wall at dy+6.
			ret[dx+4][dy+5] = 52;
		}
		
		return ret;
	}
	
	public int[][] makeOres( int[][] ret ) {
		if ( !generateOres ) {
			return ret;
		}
		
		int amtCoal = 2 + MathHelper.random(2);
		for ( int c = 0 ; c < amtCoal ; c++ ) {
			int orex = MathHelper.random(sizex);
			// Ore rows begin six past sealevel. In the grassy layout that is 70 plus random(58).
			int orey = sealevel + 6+MathHelper.random(sealevel-6);
			ret = setBlocksAt(ret, orex, orey, 4L, 16);
		}
		
		int amtIron = 4 + MathHelper.random(2);
		for ( int c = 0 ; c < amtIron ; c++ ) {
			int orex = MathHelper.random(sizex);
			int orey = sealevel + 6+MathHelper.random(sealevel-6);
			ret = setBlocksAt(ret, orex, orey, 2L, 15);
		}
		
		int amtDiamond = 1 + MathHelper.random(2);
		for ( int c = 0 ; c < amtDiamond ; c++ ) {
			int orex = MathHelper.random(sizex);
			// These rows are placed from sizey-16 using sizey alone, whatever the layout's
			// sealevel.
			int orey = sizey - 16 + MathHelper.random(12);
			ret = setBlocksAt(ret, orex, orey, (1+MathHelper.random(2)), 56);
		}
		
		return ret;
	}

	public void makeCaves( int[][] ret ) {
		for ( int c = 0 ; c < amtCaves ; c++ ) {
			int cavex = MathHelper.random(sizex);
			int cavey = sizey - sealevel + 2 + MathHelper.random(sealevel);
			makeCave(ret,cavex,cavey);
		}
	}
	
	public int[][] makeCave( int[][] ret, int xx, int yy ) {
		// The x step is the difference of two randoms clamped to -2..2, and the y step is the
		// difference of two more. The cave then runs in a straight line.
		int caveDir = MathHelper.random(4) - MathHelper.random(4);
		int caveYaw = MathHelper.random(2) - MathHelper.random(2);
		
		int xx2 = xx;
		int yy2 = yy;
		
		if ( caveDir > 2 ) {
			caveDir = 2;
		}
		if ( caveDir < -2 ) {
			caveDir = -2;
		}
		
		// The bound 16+random(16) is evaluated again on each pass. The first three steps move
		// without carving; after that, each step clears radius 3 to id 0.
		for ( int i = 1 ; i < 16+MathHelper.random(16) ; i++ ) {
			if ( i > 3 ) {
				ret = setBlocksAt(ret, xx2, yy2, 3L, 0);
			}
			
			xx2 += caveDir;
			yy2 += caveYaw;
		}
		
		return ret;
	}
	
	public int[][] setBlocksAt(int[][] ret, int xx, int yy, long radius, int id) {
		// Scans the square from xx-radius to xx+radius-1 in both axes. It changes only cells
		// strictly closer than radius whose type is above 0 and not 7. For radius 2 at (10,20),
		// cell (9,19) at distance about 1.41 changes, but (8,20) at exactly 2 does not.
		for ( int i = (int)(xx-radius) ; i < xx+radius ; i++ ) {
			for ( int ii = (int)(yy-radius) ; ii < yy+radius ; ii++ ) {
				// Any exception for a cell is caught, and only that cell is skipped.
				try {
					Block b = chunk.getBlockAt(true, i, ii);
					int type = b.getType();
					
					double dist = MathHelper.point_distance(xx, yy, i, ii);
					if ( dist < radius ) {
						if ( type != 7 && type > 0 ) {
							b.setType(id);
						}
					}
				} catch (Exception e) {
					
				}
			}
		}
		
		// ret comes back as it was passed; the changes are made on the chunk's blocks.
		return ret;
	}
	
	public void makeLava( int[][] ret ) {
		for ( int i = 0 ; i < sizex ; i++ ) {
			// Only id 0 cells from lavalevel to sizey-2 become 10. In the grassy layout these are
			// the eight rows sizey-9 to sizey-2.
			for ( int ii = lavalevel ; ii < sizey-1 ; ii++ ) {
				int type = ret[i][ii];
				if ( type == 0 ) {
					ret[i][ii] = 10;
				}
			}
		}
	}

	public void makeWater( int[][] ret ) {
		for ( int i = 0 ; i < sizex ; i++ ) {
			// Only id 0 cells in the four rows starting at sealevel become 8.
			for ( int ii = sealevel ; ii < sealevel + 4 ; ii++ ) {
				int type = ret[i][ii];
				if ( type == 0 ) {
					ret[i][ii] = 8;
				}
			}
		}
	}

	public int[][] makeDungeon( int[][] ret, int xx, int yy ) {
		int dhei = 6;
		int dwid = 8;
		
		// Clears 8 by 6 cells from (xx,yy), then outlines a 9 by 7 frame on columns xx and xx+8
		// and rows yy and yy+6.
		for ( int i = 0 ; i < dwid ; i++ ) {
			for ( int ii = 0 ; ii < dhei ; ii++ ) {
				ret[xx+i][yy+ii] = 0;
			}
		}
		
		for ( int i = 0 ; i <= dhei ; i++ ) {
			// 4 + nextInt(2)*44 gives each wall cell either 4 or 48.
			ret[xx][yy+i] = (4+Main.rand.nextInt(2)*44);
			ret[xx+dwid][yy+i] = (4+Main.rand.nextInt(2)*44);
		}
		
		for ( int i = 0 ; i <= dwid ; i++ ) {
			ret[xx+i][yy] = (4+Main.rand.nextInt(2)*44);
			ret[xx+i][yy+dhei] = (4+Main.rand.nextInt(2)*44);
		}
		
		return ret;
	}

	public int[][] createTree(int[][] ret, int xx, int yy, int treetype) {
		// The tree is built only when the cell at yy+1 has Material.GRASS's id and treetype is 0.
		// Otherwise ret is returned unchanged.
		int typeon = ret[xx][yy+1];
		
		if ( typeon == Material.GRASS.getId() && treetype == 0 ) {
			//Leaf layer 5 length
			for ( int i = -2 ; i < 3 ; i++ ) {
				try {
					// Each leaf write is caught on its own, so a tree near the array edge keeps
					// its in-range cells.
					ret[xx+i][yy-2] = 18;
				} catch (Exception e) {
					
				}
			}
			
			//Leaf layer 5 length
			for ( int i = -2 ; i < 3 ; i++ ) {
				try {
					ret[xx+i][yy-3] = 18;
				} catch (Exception e) {
					
				}
			}
			
			//Leaf layer 3 length
			for ( int i = -1 ; i < 2 ; i++ ) {
				try {
					ret[xx+i][yy-4] = 18;
				} catch (Exception e) {
					
				}
			}
			
			//Leaf layer 2 length
			for ( int i = 0 ; i < 2 ; i++ ) {
				try {
					ret[xx+i][yy-5] = 18;
				} catch (Exception e) {
					
				}
			}
			
			//Trunk
			try {
				for ( int i = 0 ; i < 3 ; i++ ) {
					// The trunk fills yy, yy-1 and yy-2 with 17, replacing the leaf at (xx, yy-2).
					// An exception stops the rest of the trunk, but ret is still returned.
					ret[xx][yy-i] = 17;
				}
				
				return ret;
			} catch ( Exception e ) {
				return ret;
			}
		}
		
		return ret;
	}
	
}
