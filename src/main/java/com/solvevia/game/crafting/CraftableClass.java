package com.solvevia.game.crafting;

import com.solvevia.game.ItemStack;

public abstract class CraftableClass {
	//Item ids row by row, 0 = empty cell
	private final int[][] shape;
	private final int result;
	private final int amount;

	private ItemStack[] inventory;
	private int start;
	private int width;
	private int height;

	protected CraftableClass(int[][] shape, int result, int amount) {
		this.shape = shape;
		this.result = result;
		this.amount = amount;
	}

	public void setInventory(ItemStack[] inventory) {
		this.inventory = inventory;
	}

	public void setTableInfo(int start, int width, int height) {
		this.start = start;
		this.width = width;
		this.height = height;
	}

	public boolean canCraft() {
		//Try every offset where the shape fits, as is and mirrored
		for (int y = 0; y + shape.length <= height; y++) {
			for (int x = 0; x + shape[0].length <= width; x++) {
				if (matches(x, y, false) || matches(x, y, true)) {
					inventory[start + width * height].setType(result, amount);
					return true;
				}
			}
		}
		return false;
	}

	//True if the grid holds the shape at (x, y) and nothing outside it
	private boolean matches(int x, int y, boolean mirror) {
		int cols = shape[0].length;
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int want = 0;
				if (row >= y && row < y + shape.length && col >= x && col < x + cols) {
					int c = col - x;
					want = shape[row - y][mirror ? cols - 1 - c : c];
				}
				if (inventory[start + row * width + col].getType() != want) {
					return false;
				}
			}
		}
		return true;
	}
}
