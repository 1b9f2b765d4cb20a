package com.solvevia.game;

public class Inventory {
	public ItemStack[] inventory;
	
	public int maxLength;
	
	/**
	 * The held-stack methods cast the owner to MobPlayer, so they need a player owner.
	 */
	public Mob owner;
	
	public BlockData blockdata;
	
	public Inventory(Mob owner, int size) {
		this.owner = owner;
		// Every slot starts as a type-0 stack, which means empty.
		this.inventory = new ItemStack[size];
		for (int i = 0; i < size; i++) 
			this.inventory[i] = new ItemStack(0);
		
		blockdata = new BlockData();
		blockdata.init();
		this.maxLength = size;
	}
	
	public ItemStack[] getInventory() {
		return inventory;
	}
	
	public void setItem(int slot, int id) {
		setItem(slot, id, 1);
	}
	
	public void setItem(int slot, ItemStack itemStack) {
		this.inventory[slot] = itemStack;
	}
	
	public void setItem(int slot, int id, int amount) {
		this.inventory[slot] = new ItemStack(id, amount);
	}
	
	public ItemStack getItem(int slot) {
		//Return the ItemStack requested
		return inventory[slot];
	}
	
	/**
	 * Only stacks with room left match; a full stack of that id is passed over.
	 */
	public int getFirstInventorySlotWithItem(int id) {
		//Iterate to find a slot with the materialtype needed
		for (int i = 0; i < maxLength; i++) {
			if (getItem(i).getType() == id) {
				if (getItem(i).getAmount() < blockdata.getMaxStack(id)) {
					return (i);
				}
			}
		}

		return (-1);
	}
	
	public int getFirstFreeSlot() {
		//Iterate to find an empty slot
		for (int i = 0; i < maxLength; i++) {
			if (getItem(i).getType() == 0) {
				return (i);
			}
		}
		return (-1);
	}
	
	/**
	 * Handles a click with the held stack (itemInUse). With nothing held, the slot is copied onto
	 * the cursor and the slot's own object is blanked in place.
	 */
	public void setItemInUse(ItemStack itm, int pointer) {
		ItemStack[] inv = inventory;
		//If our client is not holding anything, set his "in use" item to this
		if (((MobPlayer)owner).itemInUse == null) {
			((MobPlayer)owner).itemInUse = new ItemStack(itm.getType(), itm.getAmount());
			((MobPlayer)owner).itemInUse.setData(itm.getData());
			((MobPlayer)owner).itemInUse.setDurability((int)itm.getDurability());
			itm.setType(0);
			itm.setAmount(0);
			itm.setData((byte)0);
		}else{
			//DO STACKING SHIT
			int adding = ((MobPlayer)owner).itemInUse.getAmount();
			// Stacks with the same type and data merge. Past the max, the slot fills and the rest
			// stays held, e.g. max 64, holding 50 onto 30 leaves 64 in the slot and 16 held.
			int addingto = itm.getAmount();
			//If our items are the same items, LETS STACK IT
			if (((MobPlayer)owner).itemInUse.getType() == itm.getType() && ((MobPlayer)owner).itemInUse.getData() == itm.getData()) {
				//If the stacking of items isnt too big, lets stack it!
				if (adding + addingto <= blockdata.getMaxStack(itm.getType())) {
					//Set the "itm" to the stack
					itm.setAmount(adding + addingto);
					inv[pointer] = itm;
					((MobPlayer)owner).itemInUse = null;
				}else{
					//The stack got too big : (
					//Leave what fits, pick up whats left over.
					int leftOver = (adding+addingto)-blockdata.getMaxStack(itm.getType());
					((MobPlayer)owner).itemInUse.setAmount(leftOver);
					itm.setAmount(blockdata.getMaxStack(itm.getType()));
					inv[pointer] = itm;
				}
			}else{
				//Fill the empty slot with our item
				if (itm.getType() == 0) {
					// An empty slot takes a copy of the held stack; otherwise the two are swapped
					// through copies.
					itm = new ItemStack(((MobPlayer)owner).itemInUse.getType(), ((MobPlayer)owner).itemInUse.getAmount());
					itm.setData(((MobPlayer)owner).itemInUse.getData());
					itm.setDurability((int)((MobPlayer)owner).itemInUse.getDurability());
					inv[pointer] = itm;
					((MobPlayer)owner).itemInUse = null;
				}else{
					//Swap the held stack with the stack in the slot
					ItemStack tempStack;
					tempStack = new ItemStack(((MobPlayer)owner).itemInUse.getType(), ((MobPlayer)owner).itemInUse.getAmount());
					tempStack.setData(((MobPlayer)owner).itemInUse.getData());
					tempStack.setDurability((int)((MobPlayer)owner).itemInUse.getDurability());
					((MobPlayer)owner).itemInUse = new ItemStack(itm.getType(), itm.getAmount());
					((MobPlayer)owner).itemInUse.setData(itm.getData());
					((MobPlayer)owner).itemInUse.setDurability((int)itm.getDurability());
					itm = tempStack;
					inv[pointer] = itm;
				}
			}
		}
	}
	
	/**
	 * Puts one held item onto a slot that is empty or has the same type and data, if one more
	 * fits.
	 */
	public void setItemInUseRightClick(ItemStack itm, int slot) {
		//Check the "in use" ItemStack type, then our stack type
		if (((MobPlayer)owner).itemInUse != null) {
			int adding = 1;
			int addingto = itm.getAmount();
			// An empty slot's amount is zeroed so the count starts at the one item placed.
			if (itm.getType() == 0) { 
				itm.setAmount(0);
			}
			if ((((MobPlayer)owner).itemInUse.getType() == itm.getType() && ((MobPlayer)owner).itemInUse.getData() == itm.getData()) || itm.getType() == 0) {
				//Check that one more item still fits in the stack
				if (adding + addingto <= blockdata.getMaxStack(itm.getType())) {
					//Are we able to pick up the stack?
					if (((MobPlayer)owner).itemInUse.getAmount() >= 1) {
						itm.setType(((MobPlayer)owner).itemInUse.getType());
						itm.setData(((MobPlayer)owner).itemInUse.getData());
						itm.setAmount(adding + addingto);
	
						inventory[slot] = itm;
	
						((MobPlayer)owner).itemInUse.setAmount(((MobPlayer)owner).itemInUse.getAmount()-adding);
					}
					// The held stack is cleared once it runs out.
					if (((MobPlayer)owner).itemInUse.getAmount() <= 0) {
						((MobPlayer)owner).itemInUse = null;
					}
				}
			}
		}
	}
}
