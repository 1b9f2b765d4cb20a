/*
 * Holds an ordered list of recipe objects and, on each setCrafting call, clears the output slot
 * that sits right after the crafting grid. It then gives each recipe the inventory array and the
 * grid placement in turn, stopping at the first whose canCraft returns true. List order therefore
 * decides which recipe wins when several match. crafted consumes one item from each grid slot,
 * using a fixed start index of 36.
 */
package com.solvevia.game;

import com.solvevia.game.crafting.CraftChest;
import com.solvevia.game.crafting.CraftFurnace;
import com.solvevia.game.crafting.CraftLadder;
import com.solvevia.game.crafting.CraftPlanks;
import com.solvevia.game.crafting.CraftSticks;
import com.solvevia.game.crafting.CraftTorches;
import com.solvevia.game.crafting.CraftWorkbench;
import com.solvevia.game.crafting.CraftableClass;
import com.solvevia.game.crafting.Tools.CraftStoneAxe;
import com.solvevia.game.crafting.Tools.CraftStoneHoe;
import com.solvevia.game.crafting.Tools.CraftStonePickaxe;
import com.solvevia.game.crafting.Tools.CraftStoneSpade;
import com.solvevia.game.crafting.Tools.CraftStoneSword;
import com.solvevia.game.crafting.Tools.CraftWoodenAxe;
import com.solvevia.game.crafting.Tools.CraftWoodenHoe;
import com.solvevia.game.crafting.Tools.CraftWoodenPickaxe;
import com.solvevia.game.crafting.Tools.CraftWoodenSpade;
import com.solvevia.game.crafting.Tools.CraftWoodenSword;

import java.util.ArrayList;

public class CraftingManager {
	/**
	 * Recipes are tried in insertion order, so entries added earlier take priority over later
	 * ones.
	 */
	ArrayList<CraftableClass> recipies;

	public CraftingManager() {
		recipies = new ArrayList<CraftableClass>();
		
		//Basics
		recipies.add(new CraftPlanks());
		recipies.add(new CraftSticks());
		recipies.add(new CraftTorches());
		recipies.add(new CraftLadder());
		recipies.add(new CraftWorkbench());
		recipies.add(new CraftChest());
		recipies.add(new CraftFurnace());
		
		//Tools (Wooden)
		recipies.add(new CraftWoodenPickaxe());
		recipies.add(new CraftWoodenSword());
		recipies.add(new CraftWoodenSpade());
		recipies.add(new CraftWoodenAxe());
		recipies.add(new CraftWoodenHoe());
		
		//Tools (Stone)
		recipies.add(new CraftStonePickaxe());
		recipies.add(new CraftStoneSword());
		recipies.add(new CraftStoneSpade());
		recipies.add(new CraftStoneAxe());
		recipies.add(new CraftStoneHoe());
	}
	
	/**
	 * Type, amount and data are all cleared, so an empty grid or an unmatched pattern leaves no
	 * stale result in the output slot.
	 */
	public void resetOutput(int output, ItemStack[] inventory) {
		inventory[output].setType(0);
		inventory[output].setAmount(0);
		inventory[output].setData((byte)0);
	}
	
	public void crafted(Inventory inventory, int tableWid, int tableHeigh) {
		// Grid slots are a contiguous block starting at 36, not at a passed start index; a 2x2
		// table covers 36 to 39 and a 3x3 table covers 36 to 44.
		for (int i = 36; i < 36 + tableWid * tableHeigh; i++) {
			ItemStack itm = inventory.getItem(i);
			itm.setAmount(itm.getAmount() - 1);
			// A stack that drops to zero or below is turned back into an empty slot of type 0.
			if (itm.getAmount() <= 0) {
				itm.setType(0);
				itm.setAmount(0);
			}
		}
	}
	
	public void setCrafting(Inventory craftinventory, int startinv, int tableWid, int tableHeigh) {
		// The output slot follows the grid directly: startinv 36 with a 3x3 table gives 36 + 9 =
		// 45.
		resetOutput(startinv + tableWid * tableHeigh, craftinventory.getInventory());
		
		boolean found = false;
		
		for (int i = 0; i < recipies.size(); i++) {
			if (!found) {
				CraftableClass recipe = recipies.get(i);
				recipe.setInventory(craftinventory.getInventory());
				recipe.setTableInfo(startinv, tableWid, tableHeigh);
				
				// The first matching recipe ends the method immediately, and later recipes are
				// never given the inventory.
				if (recipe.canCraft()) {
					found = true;
					return;
				}
			}
		}
	}
}
