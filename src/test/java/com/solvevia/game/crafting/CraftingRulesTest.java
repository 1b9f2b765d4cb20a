/*
 * Checks recipe matching and crafting results. craft fills a w-by-h grid of inventory slots from
 * 36. setCrafting then puts the matched output in the slot just after the grid, and crafted takes
 * away the ingredients. JUnit makes a new test instance for each test, so every test starts with a
 * new manager and inventory.
 */
package com.solvevia.game.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvevia.game.CraftingManager;
import com.solvevia.game.Inventory;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class CraftingRulesTest {
	private static final int P = 5, C = 4, S = 280;

	private final CraftingManager manager = new CraftingManager();
	private final Inventory inventory = new Inventory(null, 46);

	//Fills the w*h grid at slot 36 row by row, crafts, and returns the output type
	private int craft(int w, int h, int... ids) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != 0) {
				inventory.getItem(36 + i).setType(ids[i], 1);
			}
		}
		manager.setCrafting(inventory, 36, w, h);
		// The output slot follows the grid: 36 + 2*2 = 40 for a 2x2 grid and 36 + 3*3 = 45 for a
		// 3x3 grid, which is the last of the 46 slots.
		return inventory.getItem(36 + w * h).getType();
	}

	@Nested
	class Matching {
		@Test
		void shapeAwayFromTopLeftMatches() {
			// The pair sits in the right column, so matching must not depend on where the shape
			// lies in the grid.
			assertEquals(280, craft(2, 2,
					0, P,
					0, P));
		}

		@Test
		void mirroredAxeMatches() {
			assertEquals(275, craft(3, 3,
					0, C, C,
					0, S, C,
					0, S, 0));
		}
	}

	@Nested
	class NoMatch {
		@Test
		void extraItemOutsideShapeGivesNothing() {
			assertEquals(0, craft(3, 3,
					P, P, 0,
					P, S, 0,
					0, S, C));
		}

		@Test
		void wrongShapeGivesNothing() {
			assertEquals(0, craft(2, 2,
					P, 0,
					0, P));
		}

		@Test
		void threeByThreeRecipeNeedsTheTable() {
			assertEquals(0, craft(2, 2,
					C, C,
					C, C));
			assertEquals(61, craft(3, 3,
					C, C, C,
					C, 0, C,
					C, C, C));
		}
	}

	@Nested
	class Result {
		@Test
		void oneWoodGivesFourPlanks() {
			craft(2, 2, 17);
			assertEquals(5, inventory.getItem(40).getType());
			assertEquals(4, inventory.getItem(40).getAmount());
		}

		@Test
		void craftedTakesOneFromEachIngredient() {
			inventory.getItem(36).setType(263, 2);
			inventory.getItem(38).setType(S, 3);
			manager.setCrafting(inventory, 36, 2, 2);
			assertEquals(50, inventory.getItem(40).getType());
			// Each used slot loses one item, so 2 becomes 1 and 3 becomes 2.
			manager.crafted(inventory, 2, 2);
			assertEquals(1, inventory.getItem(36).getAmount());
			assertEquals(2, inventory.getItem(38).getAmount());
		}
	}
}
