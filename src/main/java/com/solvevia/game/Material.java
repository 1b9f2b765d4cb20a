/*
 * Gives names to the integer block ids. Each public constant wraps one id, and getId returns that
 * id. The ids are not continuous: some values, such as 27, 28 and 31 to 34, have no constant.
 */
package com.solvevia.game;

public class Material {

	/**
	 * This is the numeric id that ItemStack, Inventory and BlockData work with as a plain int.
	 */
	private int id;
	
	//CORE BLOCKS FROM MINECRAFT
	public static Material STONE = new Material(1);
	public static Material GRASS = new Material(2);
	public static Material DIRT = new Material(3);
	public static Material COBBLESTONE = new Material(4);
	public static Material WOODEN_PLANK = new Material(5);
	public static Material SAPLING = new Material(6);
	public static Material BEDROCK = new Material(7);
	public static Material WATER = new Material(8);
	public static Material STATIONARY_WATER = new Material(9);
	public static Material LAVA = new Material(10);
	public static Material STATIONARY_LAVA = new Material(11);
	public static Material SAND = new Material(12);
	public static Material GRAVEL = new Material(13);
	public static Material GOLD_ORE = new Material(14);
	public static Material IRON_ORE = new Material(15);
	public static Material COAL_ORE = new Material(16);
	public static Material WOOD = new Material(17);
	public static Material LEAVES = new Material(18);
	public static Material SPONGE = new Material(19);
	public static Material GLASS = new Material(20);
	public static Material LAPIS_LAZULI_ORE = new Material(21);
	public static Material LAPIS_LAZULI = new Material(22);
	public static Material DISPENSER = new Material(23);
	public static Material SANDSTONE = new Material(24);
	public static Material NOTE_BLOCK = new Material(25);
	public static Material BED = new Material(26);
	public static Material STICKY_PISTON = new Material(29);
	public static Material COBWEB = new Material(30);
	public static Material WOOL = new Material(35);
	public static Material YELLOW_FLOWER = new Material(37);
	public static Material RED_FLOWER = new Material(38);
	public static Material BROWN_MUSHROOM = new Material(39);
	public static Material RED_MUSHROOM = new Material(40);
	public static Material GOLD_BLOCK = new Material(41);
	public static Material IRON_BLOCK = new Material(42);
	public static Material DOUBLE_STONE_SLAB = new Material(43);
	public static Material STONE_SLAB = new Material(44);
	public static Material BRICK_BLOCK = new Material(45);
	
	
	/**
	 * The id is not checked, so any int makes a Material, including ids that have no named
	 * constant.
	 */
	public Material(int id) {
		this.id = id;
	}
	
	/**
	 * The returned value can be passed to ItemStack.setType or BlockData lookups, which take the
	 * plain int and not a Material.
	 */
	public int getId() {
		return id;
	}
}
