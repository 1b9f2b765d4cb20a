/*
 * Holds one inventory slot's contents: a block or item type id, a count, a data byte and a
 * durability value read from BlockData. The setters keep the stack consistent. Type 0 means empty
 * and zeroes the count and data, and a count of zero or less resets the type to 0. The stack also
 * draws its own count label and durability bar with AWT Graphics.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;
import com.solvevia.menu.FontLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class ItemStack {
	private int amount;
	private int type;
	private byte data = 0;
	private FontLabel fntlabel;
	private BlockData block;
	private Float durability = 0f;
	private boolean hasDurability = false;
	
	public ItemStack(int type) {
		this.amount = 1;
		this.data = 0;
		setType(type);
		init();
	}
	
	public ItemStack() {
		setType(0);
		this.amount = 1;
		this.data = 0;
		init();
	}
	
	public ItemStack(int type, byte data) {
		this.setType(type);
		this.amount = 1;
		this.data = data;
		init();
	}
	
	/**
	 * The amount is assigned directly after setType, so it is not checked. A non-empty type with
	 * amount 0 keeps its type.
	 */
	public ItemStack(int type, int amount) {
		this.setType(type);
		this.amount = amount;
		this.data = 0;
		init();
	}
	
	/**
	 * A value of zero or less is clamped to 0. For a type that has durability, this also empties
	 * the stack through setAmount(0), which then calls setType(0).
	 */
	public void setDurability(float value) {
		this.durability = value;
		if (durability <= 0) {
			durability = 0f;
			if (hasDurability) {
				setAmount(0);
			}
		}
	}
	
	public float getDurability() {
		return (durability);
	}
	
	public void setupBlockData() {
		//Make sure this isn't null!
		if (block == null) {
			block = new BlockData();
			block.init();
		}
	}
	
	public void init() {
		fntlabel = new FontLabel(Integer.toString(amount), 0, 0, ChatColor.white, false);
		setupBlockData();
	}

	/**
	 * Block data must exist before the durability lookup, because constructors call setType before
	 * init.
	 */
	public void setType(int type) {
		//Make sure this isn't null!
		setupBlockData();
		
		this.type = type;
		
		if (type == 0) {
			setAmount(0);
			setData((byte)0);
		}
		
		if (block != null) {
			// Every type change reloads durability from block data. A null entry becomes 0, and
			// the item only counts as durable when this value is above 0.
			durability = block.getDurability(type);
			if (durability == null) {
				durability = 0f;
			}
			if (durability > 0) {
				hasDurability = true;
			}
		}else{
			System.out.println("No block data for ItemStack");
		}
		
		
	}
	
	public void setType(int type, int amt) {
		setType(type);
		setAmount(amt);
	}
	
	public void setType(int type, byte data) {
		setType(type);
		setAmount(1);
		setData(data);
	}
	
	public void setType(int type, int amt, byte data) {
		setType(type);
		setAmount(amt);
		setData(data);
	}
	
	public void setData(byte data) {
		this.data = data;
	}
	
	public int getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public byte getData() {
		return data;
	}
	
	/**
	 * setAmount and setType call each other, but the cycle ends: setType(0) sets the type before
	 * calling setAmount(0), so the getType() check fails on the second pass.
	 */
	public void setAmount(int i) {
		this.amount = i;
		if (i <= 0)
			if (getType() != 0)
				setType(0);
	}
	
	public Point getTexPoint() {
		if (type > 0) {
			if (data == 0) {
				return block.getBlock(type);
			}else{
				// Type 35 with non-zero data picks its texture by data value. Data 1 to 7 gives
				// (2, 14-data), and 8 to 15 gives (1, 22-data); for example, data 9 gives (1, 13).
				// Any other type with non-zero data falls through to (0,0).
				if (type == 35) {
					int subt = 0;
					int inc = data;
					if (data > 7) {
						subt = 1;
						inc = data - 8;
					}
					return (new Point(2-subt, 14-inc));
				}
			}
		}
		return new Point(0,0);
	}
	
	public void drawDurability(Graphics g, int x, int y) {
		try {
			float maxdur = block.getDurability(this.getType());
			// The bar is only drawn while the item is partly worn. Example: at half durability,
			// mult is 0.5, so green and red are both 127 and the bar is 6*SCALE wide. A null
			// maximum throws when unboxed, and the empty catch then draws nothing.
			if (durability > 0 && durability < maxdur) {
				g.setColor(Color.black);
				g.fillRect((x), y+(1*Main.SCALE), 12*Main.SCALE, 1);
				
				//Calculate the bar color
				double mult = (durability/maxdur);
				int green = (int) (255d*mult);
				int red = (int) (255d*(1d-mult));
				
				//Draw the remaining durability
				g.setColor(new Color(red, green, 0));
				g.fillRect((x), y+(1*Main.SCALE), (int)(12*Main.SCALE*mult), 1);
			}
		}catch(Exception e) {
			
		}
	}
	
	public void drawAmt(Graphics g, int x, int y) {
		fntlabel.setPosition(x, y);
		fntlabel.setString(Integer.toString(amount));
		fntlabel.draw(g);
	}
}
