/*
 * Holds fixed lookup tables keyed by numeric id: Point pairs, durability, stack limits, resistance
 * and hardness. init() builds every table, so it must run before the getters read them; until then
 * the arrays are null. The getters differ in how they treat an id with no entry. returnBlockSound
 * maps an id to a one-letter code. usingTool scores an id against such a code or "k", and isTool
 * builds on usingTool; these three methods use no arrays and work without init().
 */
package com.solvevia.game;

import java.awt.Point;

public class BlockData {

	/**
	 * Indexed by id with 383 slots; ids never assigned (0, 26 to 29, 33, 34, 36, 44 and others)
	 * stay null, and several ids share the same Point, such as 8 and 9 both at (13,12).
	 */
	public Point[] pointarray;
	/**
	 * Sized 255 and zero-filled in init(), so any id from 0 to 254 without an explicit value reads
	 * 0.0 rather than null.
	 */
	public Float[] resistance;
	/**
	 * Sized 255 but never prefilled, so ids with no assignment (44, 55, 60, 86 and others) stay
	 * null and getHardness returns null for them.
	 */
	public Float[] hardness;
	/**
	 * Sized 400 with only listed ids set; every other slot stays null, which getDurability passes
	 * straight through.
	 */
	public Float[] durability;
	/**
	 * A primitive int array, so after init() every id from 0 to 399 has a value, 0 never being
	 * left as a gap.
	 */
	public int[] maxStack;
	
	//False tools = 1
	
	public void init(){
		
		// The size allows ids 0 to 382; the highest id assigned below is 344, and writing any
		// index above 382 would throw during init().
		pointarray = new Point[383];
		
		pointarray[1] = new Point(1,0);
		pointarray[2] = new Point(3,0);
		pointarray[3] = new Point(2,0);
		pointarray[4] = new Point(0,1);
		pointarray[5] = new Point(4,0);
		pointarray[6] = new Point(15,0);
		pointarray[7] = new Point(1,1);
		pointarray[8] = new Point(13,12);
		pointarray[9] = new Point(13,12);
		pointarray[10] = new Point(13,14);
		pointarray[11] = new Point(13,14);
		pointarray[12] = new Point(2,1);
		pointarray[13] = new Point(3,1);
		pointarray[14] = new Point(0,2);
		pointarray[15] = new Point(1,2);
		pointarray[16] = new Point(2,2);
		pointarray[17] = new Point(4,1);
		pointarray[18] = new Point(5,3);
		pointarray[19] = new Point(0,3);
		pointarray[20] = new Point(1,3);
		pointarray[21] = new Point(0,10);
		pointarray[22] = new Point(0,9);
		pointarray[23] = new Point(14,2);
		pointarray[24] = new Point(0,12);
		pointarray[25] = new Point(10,4);
		pointarray[30] = new Point(11,0);
		pointarray[31] = new Point(15,3);
		pointarray[32] = new Point(15,4);
		pointarray[35] = new Point(0,4);
		pointarray[37] = new Point(13,0);
		pointarray[38] = new Point(12,0);
		pointarray[39] = new Point(13,1);
		pointarray[40] = new Point(12,1);
		pointarray[41] = new Point(7,1);
		pointarray[42] = new Point(6,1);
		pointarray[43] = new Point(5,0);
		pointarray[45] = new Point(7,0);
		pointarray[46] = new Point(8,0);
		pointarray[47] = new Point(3,2);
		pointarray[48] = new Point(4,2);
		pointarray[49] = new Point(5,2);
		pointarray[50] = new Point(0,5);
		pointarray[52] = new Point(1,4);
		pointarray[54] = new Point(11,1);
		pointarray[56] = new Point(2,3);
		pointarray[57] = new Point(8,1);
		pointarray[58] = new Point(11,3);
		pointarray[60] = new Point(2,0);
		pointarray[61] = new Point(12,2);
		pointarray[62] = new Point(13,3);
		pointarray[65] = new Point(3,5);
		pointarray[69] = new Point(0,6);
		pointarray[70] = new Point(1,0);
		pointarray[72] = new Point(4,0);
		pointarray[73] = new Point(3,3);
		pointarray[74] = new Point(3,3);
		pointarray[75] = new Point(3,7);
		pointarray[76] = new Point(3,6);
		pointarray[77] = new Point(1,0);
		pointarray[78] = new Point(2,4);
		pointarray[79] = new Point(3,4);	
		pointarray[80] = new Point(2,4);
		pointarray[81] = new Point(6,4);	
		pointarray[82] = new Point(8,4);
		pointarray[83] = new Point(9,4);
		pointarray[84] = new Point(10,4);
		pointarray[85] = new Point(4,0);
		
		pointarray[86] = new Point(7,7);
		pointarray[87] = new Point(7,6);
		pointarray[88] = new Point(8,6);
		pointarray[89] = new Point(9,6);
		pointarray[90] = new Point(1,0);
		pointarray[91] = new Point(8,7);
		pointarray[92] = new Point(10,7);
	
		pointarray[95] = new Point(11,1);
		pointarray[96] = new Point(4,5);
		
		// Ids from 256 up are assigned out of numeric order, but each index is written once, so
		// reordering these lines changes nothing.
		pointarray[256] = new Point(2,5);
		pointarray[257] = new Point(2,6);
		pointarray[258] = new Point(2,7);
		pointarray[259] = new Point(2,8);
		pointarray[267] = new Point(2,4);
		pointarray[268] = new Point(0,4);
		pointarray[269] = new Point(0,5);
		pointarray[270] = new Point(0,6);
		pointarray[271] = new Point(0,7);
		pointarray[290] = new Point(0,8);
		pointarray[272] = new Point(1,4);
		pointarray[273] = new Point(1,5);
		pointarray[274] = new Point(1,6);
		pointarray[275] = new Point(1,7);
		pointarray[291] = new Point(1,8);
		pointarray[276] = new Point(3,4);
		pointarray[277] = new Point(3,5);
		pointarray[278] = new Point(3,6);
		pointarray[279] = new Point(3,7);
		pointarray[293] = new Point(3,8);
		pointarray[285] = new Point(4,6);
		pointarray[280] = new Point(5,3);
		pointarray[263] = new Point(7,0);
		pointarray[332] = new Point(14,0);
		pointarray[344] = new Point(12,0);
		pointarray[265] = new Point(7,1);
		pointarray[261] = new Point(5,1);
		pointarray[262] = new Point(5,2);
		pointarray[335] = new Point(13,4);
		pointarray[260] = new Point(10,0);
		pointarray[322] = new Point(11,0);
		pointarray[281] = new Point(7,4);
		pointarray[282] = new Point(8,4);
		pointarray[319] = new Point(7,5);
		pointarray[320] = new Point(8,5);
		pointarray[297] = new Point(9,2);
		
		//id,max uses
		durability = new Float[400];
		durability[270] = 66.0F;
		durability[269] = 66.0F;
		durability[271] = 66.0F;
		durability[268] = 66.0F;
		durability[290] = 66.0F;
		
		durability[274] = 132.0F;
		durability[273] = 132.0F;
		durability[275] = 132.0F;
		durability[291] = 132.0F;
		durability[272] = 132.0F;
		
		durability[257] = 251.0F;
		durability[256] = 251.0F;
		durability[258] = 251.0F;
		durability[267] = 251.0F;
		durability[292] = 251.0F;
		
		durability[285] = 33.0F;
		durability[284] = 33.0F;
		durability[286] = 33.0F;
		durability[283] = 33.0F;
		durability[294] = 33.0F;
		
		durability[278] = 1562.0F;
		durability[277] = 1562.0F;
		durability[279] = 1562.0F;
		durability[276] = 1562.0F;
		durability[293] = 1562.0F;

		durability[314] = 16.0F;
		durability[315] = 16.0F;
		durability[316] = 16.0F;
		durability[317] = 16.0F;
		
		durability[298] = 32.0F;
		durability[299] = 32.0F;
		durability[300] = 32.0F;
		durability[301] = 32.0F;
		
		durability[302] = 64.0F;
		durability[303] = 64.0F;
		durability[304] = 64.0F;
		durability[305] = 64.0F;
		
		durability[306] = 128.0F;
		durability[307] = 128.0F;
		durability[308] = 128.0F;
		durability[309] = 128.0F;
		
		durability[310] = 256.0F;
		durability[311] = 256.0F;
		durability[312] = 256.0F;
		durability[313] = 256.0F;
		
		

		
		
		// Two range loops set the defaults before any override: ids 0 to 254 get 64 and 255 to 399
		// get 1, so an id such as 330 with no later override ends at 1.
		maxStack = new int[400];
		for (int i = 0; i<255; i++){
			maxStack[i] = 64;
		}	
		for (int i = 255; i<400; i++){
			maxStack[i] = 1;
		}	
		
		// These overrides only work because they come after both loops; for example 264 is first
		// set to 1 by the second loop and raised to 64 here.
		maxStack[262] = 64;
		maxStack[263] = 64;
		maxStack[264] = 64;
		maxStack[265] = 64;
		maxStack[266] = 64;
		
		maxStack[280] = 64;
		maxStack[281] = 64;
		
		// This value does not last, because a later line in init() sets 287 to 64, and the later
		// write wins.
		maxStack[287] = 1;
		
		//Hardcoded ITEMS from here on down
		
		maxStack[260] = 1;
		
		maxStack[319] = 1;
		maxStack[320] = 1;
		maxStack[322] = 1;
		
		// Runs after the assignment of 1 above, so 287 finishes at 64 together with 288 and 289.
		maxStack[287] = 64;
		maxStack[288] = 64;
		maxStack[289] = 64;
		
		
		maxStack[295] = 64;
		maxStack[296] = 64;
		maxStack[318] = 64;
		// Most overrides restore 64, but 332 and 344 are capped at 16 and 357 at 8, which are the
		// only limits other than 1 and 64.
		maxStack[332] = 16;
		
		maxStack[334] = 64;
		maxStack[336] = 64;
		maxStack[337] = 64;
		maxStack[338] = 64;
		maxStack[339] = 64;
		maxStack[340] = 64;
		maxStack[341] = 64;
		maxStack[342] = 64;
		maxStack[343] = 64;
		maxStack[344] = 16;
		maxStack[345] = 64;
		maxStack[348] = 64;
		maxStack[351] = 64;
		
		maxStack[352] = 64;
		maxStack[353] = 64;
		maxStack[354] = 64;
		maxStack[355] = 64;
		maxStack[356] = 64;
		
		maxStack[357] = 8;
		
		
		
		//Resistance
		
		resistance = new Float[255];
		// Filling every slot first means the explicit values below are the only nonzero entries;
		// ids 255 and up are outside this array.
		for (int i = 0; i<resistance.length; i++){
			resistance[i] = 0.0F;
		}
		
		resistance[1] = 10.0f;
		resistance[4]= 12.0f;
		resistance[5] = 5.0f;
		// This is the largest resistance entry, matching the hardness given to the same id further
		// down.
		resistance[7] = 6000000.0F;
		resistance[14] = 5.0f;
		resistance[15] = 5.0f;
		resistance[16] = 5.0f;
		resistance[17] = 5.0f;
		resistance[21] = 5.0f;
		resistance[22] = 5.0f;
		resistance[23] = 5.0f;
		resistance[24] = 3.0f;
		
		resistance[41] = 5.0f;
		resistance[42] = 5.0f;
		resistance[43] = 10.0f;
		resistance[45] = 10.0f;
		resistance[47] = 5.0f;
		resistance[48] = 10.0f;
		resistance[49] = 2000.0f;
		resistance[52] = 5.0f;
		resistance[54] = 5.0f;
		
		resistance[56] = 5.0f;
		resistance[57] = 5.0f;
		resistance[58] = 5.0f;
		resistance[61] = 10.0f;
		resistance[62] = 10.0f;
		
		
		// Unlike resistance, no fill loop runs here, so an unlisted id reads null, not 0.0.
		hardness = new Float[255];
		hardness[1] = 2.0F;	//custom
		hardness[2] = 0.6F;	//16/60 with shovels
		hardness[3] = 0.5F;	//16/60 with shovels
		hardness[4] = 2.0F;	//cobblestone custom
		hardness[5] = 2.0F;	//wood custom
		hardness[6] = 0.0F;
		hardness[7] = 6000000.0F;	//bedrock - unbreakable
		hardness[8] = 100.0F;
		hardness[9] = 100.0F;
		hardness[10] = 100.0F;
		hardness[11] = 100.0F;
		hardness[12] = 0.5F;	//16/125 - shovels
		hardness[13] = 0.5F;	//16/125 - shovels
		hardness[14] = 3.0F;	//25/105 pickaxes
		hardness[15] = 3.0F;	//25/105 pickaxes
		hardness[16] = 3.0F;	//25/105 pickaxes
		hardness[17] = 1.5F;	//40 - axes
		hardness[18] = 0.2F;	//p at +25%
		hardness[19] = 0.6F;	//sponge
		hardness[20] = 0.3F;	//16/200
		hardness[21] = 3.0F;	//lapis
		hardness[22] = 3.0F;	//lapis
		hardness[23] = 3.5F;	//wrench - devider and dropper
		hardness[24] = 0.8F;	//sandstone
		hardness[25] = 0.8F;	//p at 1.15
		hardness[26] = 0.2F;	//bed
		hardness[27] = 0.7F;	//track
		hardness[28] = 0.7F;	//track
		hardness[29] = 0.5F;	
		hardness[30] = 4.0F;	//probably not accurate
		hardness[31] = 0.0F;	//Ignore
		hardness[32] = 0.0F;	//ignore
		hardness[33] = 0.5F;	//piston
		hardness[34] = 0.5F;	//piston
		hardness[35] = 0.8F;	//cloth
		hardness[36] = 0.0F;	//piston extension
		hardness[37] = 0.0F;	//Ignore, for mods
		hardness[38] = 0.0F;	//Ignore, for mods
		hardness[39] = 0.0F;	//Ignore, for mods
		hardness[40] = 0.0F;	//Ignore, for mods
		hardness[41] = 3.0F;	//gold/5
		hardness[42] = 3.0F;	//iron/5
		hardness[43] = 2.0F;	//smooth stone slab
		hardness[45] = 2.0F;	//bricks
		hardness[46] = 0.0F;	//tnt
		hardness[47] = 1.5F;	//bookshelf
		hardness[48] = 2.0F;	//moss stone
		hardness[49] = 20.0F;	//obsidian /50
		hardness[50] = 0.0F;	//invalid
		hardness[51] = 0.0F;	//invalid
		hardness[52] = 40F;		//ignore, spawners too strong now: 5x current(8)
		hardness[53] = 3.0F;	//mapCrafter, wood result
		hardness[54] = 2.5F;	//chest
		hardness[56] = 3.0F;	//diamond
		hardness[57] = 5.0F;	//diamond block
		hardness[58] = 2.5F;	//workbench
		hardness[59] = 0.0F;	//crops, /1.5
		hardness[61] = 3.5F;	//furnace block
		hardness[62] = 3.5F;	//furnace block
		hardness[63] = 1.0F;	//signs
		hardness[64] = 3.0F;	//door
		hardness[65] = 0.4F;	//ladder
		hardness[66] = 0.7F;	//rails
		hardness[67] = 4.0F;	//cobble stairs
		hardness[68] = 1.0F;	//wall sign
		hardness[69] = 0.5F;	//lever
		hardness[70] = 1.5F;	//pressure plate
		hardness[71] = 5.0F;	//iron door
		hardness[72] = 0.8F;	//wood plate
		hardness[73] = 0.0F;	//redstone ore
		hardness[74] = 3.0F;	//redstone ore lit
		hardness[75] = 0.0F;	//redstone torch
		hardness[76] = 0.0F;	//redstone torch
		hardness[77] = 0.5F;	//button
		hardness[78] = 0.1F;	//snow
		hardness[79] = 0.5F;	//ice
		hardness[80] = 0.2F;	//snow block
		hardness[81] = 0.4F;	//cactus
		hardness[82] = 0.6F;	//clay lump
		hardness[83] = 0.0F;	//sugar cane
		hardness[84] = 2.0F;	//jukebox
		hardness[85] = 2.0F;	//fence
		hardness[87] = 0.4F;	//block
		hardness[88] = 0.5F;	//soul sand	
		hardness[89] = 0.3F;	//light of glowstone	
		// The only negative value in the table; any caller that compares hardness values will see
		// -1.0 for this id.
		hardness[90] = -1.0F;	//portal, unbreakable
		hardness[91] = 1.0F;	//pumpkin
		hardness[92] = 0.5F;	//pumpkin
		hardness[93] = 0.0F;	//stationary
		hardness[94] = 0.0F;	//stationary
		hardness[95] = 0.0F;	//stationary
		hardness[96] = 3.0F;	//trap door
		
		
		
		
	}
	
	/**
	 * Any exception is caught, so a negative id, an id of 400 or more, or a call made before
	 * init() returns 64; for example getMaxStack(500) gives 64, while getMaxStack(300) gives 1
	 * from the table.
	 */
	public int getMaxStack(int id){
		try{
		return maxStack[id];
		}
		catch (Exception ex){}
		return 64;
	}
	
	/**
	 * Falls back to 0.0 only when the lookup throws, that is for an id outside 0 to 399 or before
	 * init(); an in-range id with no entry returns null. For example 278 gives 1562.0, 999 gives
	 * 0.0 and 1 gives null.
	 */
	public Float getDurability(int id){
		try {
			return durability[id];		
		}catch (Exception e){}
		return 0.0F;
	}
	
	/**
	 * Has no guard, so an id outside 0 to 382 throws ArrayIndexOutOfBoundsException, and an id
	 * with no entry returns null.
	 */
	public Point getBlock(int val){
		return pointarray[val];
	}
	
	/**
	 * Has no guard either: ids outside 0 to 254 throw, and unassigned ids in range return null.
	 */
	public Float getHardness(int id){
		return hardness[id];
	}
	
	/**
	 * Starts from "g" and runs every test in turn with no else. Each test checks a different
	 * value, so at most one of them changes the result. Ids not listed, such as 0, 27, 28 or any
	 * id above 96, keep "g"; for example returnBlockSound(17) gives "w".
	 */
	public String returnBlockSound(int val){
		String BlockTypePlace = "g";
		if ( val == 1 ) BlockTypePlace = "s";
		if ( val == 2 ) BlockTypePlace = "g";
		if ( val == 3 ) BlockTypePlace = "d";
		if ( val == 4 ) BlockTypePlace = "s";
		if ( val == 5 ) BlockTypePlace = "w";
		if ( val == 6 ) BlockTypePlace = "g";
		if ( val == 7 ) BlockTypePlace = "s";
		if ( val == 8 ) BlockTypePlace = "s";
		if ( val == 9 ) BlockTypePlace = "s";
		if ( val == 10) BlockTypePlace = "s";
		if ( val == 11) BlockTypePlace = "s";
		if ( val == 12) BlockTypePlace = "d";
		if ( val == 13) BlockTypePlace = "d";
		if ( val == 14) BlockTypePlace = "s";
		if ( val == 15) BlockTypePlace = "s";
		if ( val == 16) BlockTypePlace = "s";
		if ( val == 17) BlockTypePlace = "w";
		if ( val == 18) BlockTypePlace = "g";
		if ( val == 19) BlockTypePlace = "d";
		if ( val == 20) BlockTypePlace = "d";
		if ( val == 21) BlockTypePlace = "s";
		if ( val == 22) BlockTypePlace = "s";
		if ( val == 23) BlockTypePlace = "s";
		if ( val == 24) BlockTypePlace = "s";
		if ( val == 25) BlockTypePlace = "w";
		if ( val == 26) BlockTypePlace = "w";
		if ( val == 29) BlockTypePlace = "s";
		if ( val == 30) BlockTypePlace = "s";
		if ( val == 31) BlockTypePlace = "g";
		if ( val == 32) BlockTypePlace = "g";
		if ( val == 33) BlockTypePlace = "s";
		if ( val == 35) BlockTypePlace = "d";
		if ( val == 37) BlockTypePlace = "g";
		if ( val == 38) BlockTypePlace = "g";
		if ( val == 39) BlockTypePlace = "g";
		if ( val == 40) BlockTypePlace = "g";
		if ( val == 41) BlockTypePlace = "s";
		if ( val == 42) BlockTypePlace = "s";
		if ( val == 43) BlockTypePlace = "s";
		if ( val == 44) BlockTypePlace = "s";
		if ( val == 45) BlockTypePlace = "s";
		if ( val == 46) BlockTypePlace = "g";
		if ( val == 47) BlockTypePlace = "w";
		if ( val == 48) BlockTypePlace = "s";
		if ( val == 49) BlockTypePlace = "s";
		if ( val == 50) BlockTypePlace = "w";
		if ( val == 51) BlockTypePlace = "s";
		if ( val == 52) BlockTypePlace = "s";
		if ( val == 53) BlockTypePlace = "w";
		if ( val == 54) BlockTypePlace = "w";
		if ( val == 55) BlockTypePlace = "s";
		if ( val == 56) BlockTypePlace = "s";
		if ( val == 57) BlockTypePlace = "s";
		if ( val == 58) BlockTypePlace = "w";
		if ( val == 59) BlockTypePlace = "d";
		if ( val == 60) BlockTypePlace = "d";
		if ( val == 61) BlockTypePlace = "s";
		if ( val == 62) BlockTypePlace = "s";
		if ( val == 64) BlockTypePlace = "w";
		if ( val == 65) BlockTypePlace = "w";
		if ( val == 67) BlockTypePlace = "s";
		if ( val == 69) BlockTypePlace = "s";
		if ( val == 70) BlockTypePlace = "s";
		if ( val == 71) BlockTypePlace = "s";
		if ( val == 72) BlockTypePlace = "w";
		if ( val == 73) BlockTypePlace = "s";
		if ( val == 74) BlockTypePlace = "s";
		if ( val == 75) BlockTypePlace = "w";
		if ( val == 76) BlockTypePlace = "w";
		if ( val == 77) BlockTypePlace = "s";
		if ( val == 78) BlockTypePlace = "g";
		if ( val == 79) BlockTypePlace = "s";
		if ( val == 80) BlockTypePlace = "d";
		if ( val == 81) BlockTypePlace = "d";
		if ( val == 82) BlockTypePlace = "d";
		if ( val == 83) BlockTypePlace = "d";
		if ( val == 84) BlockTypePlace = "w";
		if ( val == 86) BlockTypePlace = "w";
		if ( val == 87) BlockTypePlace = "s";
		if ( val == 88) BlockTypePlace = "d";
		if ( val == 89) BlockTypePlace = "s";
		if ( val == 91) BlockTypePlace = "w";
		if ( val == 92) BlockTypePlace = "s";
		if ( val == 95) BlockTypePlace = "w";
		if ( val == 96) BlockTypePlace = "w";
		return BlockTypePlace;
					
	}
	
	/**
	 * The "k" test needs a score above 1 because usingTool returns 1 for any id it does not list
	 * under "k". The other codes return 0 for unlisted ids, so any positive score counts. For
	 * example isTool(1) scores 1, 0, 0, 0 and 0 and is false, while isTool(283) scores 13 under
	 * "k" and is true.
	 */
	public boolean isTool(int id){
		if (usingTool(id, "k") > 1)
			return true;	
		if (usingTool(id, "s") > 0)
			return true;
		if (usingTool(id, "w") > 0)
			return true;
		if (usingTool(id, "d") > 0)
			return true;
		if (usingTool(id, "g") > 0)
			return true;
		
		return false;
	}
	
	/**
	 * The string branches are tested in order. An unmatched id under "s", "w" or "d" falls through
	 * to the later tests, which fail on the string and reach the final 0. Only "k" returns early
	 * with its own default. A null blockNeeds throws NullPointerException at the first equals
	 * call, and any other string scores 0. For example usingTool(278, "s") gives 9 and
	 * usingTool(278, "w") gives 0.
	 */
	public int usingTool(int id, String blockNeeds){
		if ( blockNeeds.equals( "k" )){
			if ( id == 256 ) return 3;
			if ( id == 257 ) return 4;
			if ( id == 258 ) return 4;
			if ( id == 267 ) return 8;
			if ( id == 268 ) return 4;
			
			if ( id == 269 ) return 2;
			if ( id == 270 ) return 3;
			if ( id == 271 ) return 3;
			if ( id == 272 ) return 6;
			if ( id == 273 ) return 3;
			if ( id == 274 ) return 4;
			if ( id == 275 ) return 4;
			if ( id == 276 ) return 11;
			if ( id == 277 ) return 4;
			if ( id == 278 ) return 7;
			if ( id == 279 ) return 7;
			
			if ( id == 283 ) return 13;
			if ( id == 284 ) return 6;
			if ( id == 285 ) return 9;
			if ( id == 286 ) return 9;
			// Every id not matched under "k" scores 1 here, which is why isTool requires more than
			// 1 for this code.
			return 1;
		}
		
		if ( blockNeeds.equals( "s" )){
			if ( id == 257 ) return 6;
			if ( id == 270 ) return 2;
			if ( id == 274 ) return 4;
			if ( id == 278 ) return 9;
			if ( id == 285 ) return 19;
			
		}
		if ( blockNeeds.equals( "w" )){
			if ( id == 258 ) return 3;
			if ( id == 271 ) return 1;
			if ( id == 275 ) return 2;
			if ( id == 279 ) return 5;
			if ( id == 286 ) return 10;
		}
		// "d" and "g" share one branch, so the same id always scores the same for both;
		// usingTool(277, "g") and usingTool(277, "d") both give 4.
		if ( blockNeeds.equals( "d" ) || blockNeeds.equals( "g" )){
			if ( id == 256 ) return 3;
			if ( id == 269 ) return 1;
			if ( id == 273 ) return 2;
			if ( id == 277 ) return 4;
			if ( id == 284 ) return 5;
		}
		
		// Reached by any id a branch does not list and by any code string other than "k", "s",
		// "w", "d" or "g".
		return 0;
	}
}
