/*
 * Runs the player each frame. step turns held keys into speeds and jumps, then hands over to
 * PlayerController's step. draw, drawInventory and drawInventoryInside paint the body, the
 * heads-up display and the open inventory screen. holding refreshes the item in hand and the
 * screen centre cx, cy, and step, clickLeft and clickRight call it first so PlayerController and
 * the facing test use current values. Slots 0 to 8 of the 41-slot inventory form the hotbar and 9
 * to 35 the pack.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.gui.ChatColor;
import com.solvevia.gui.TitleScreen;
import com.solvevia.menu.FontLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

/**
 * The player: walks by the keys, draws its body, its hotbar and its inventory screens, and picks items up.
 */
public class MobPlayer extends PlayerController {

	protected Image terraini;
	private Image itemsi;
	private Image guii;
	private Image craftingi;
	private Image furnacei;

	public MobPlayer(String name, mainGame mg, int x, int y) {
		this.x = x;
		this.y = y;
		this.Name = name;
		this.id = mg.getId(this);

		//Only the Flatlands world type is a creative world (TerrainGenerator's makeTerrainCreative)
		creative = mg.getWorldId() == 2;

		keysHeld = new ArrayList<String>();
		blockdata = new BlockData();
		blockdata.init();
		inventory = new Inventory(this, 41);
		CraftHelper = new CraftingManager();
		fontlabel = new FontLabel("", 2, 32 * Main.SCALE, ChatColor.white, false);

		inventoryi = getImage("gui/inventory.png");
		craftingi = getImage("gui/crafting.png");
		furnacei = getImage("gui/furnace.png");
		guii = getImage("gui/gui.png");
		terraini = mg.getResources().terrain;
		itemsi = mg.getResources().items;

		//Body parts, from back to front: far arm, far leg, body, near leg, head, near arm
		Image skin = mg.getResources().mob_player;
		// draw pairs these six parts by index with its angles array, so adding or reordering a
		// part means changing that array too; the head, index 4, has its source x switched there
		// by facing.
		parts.add(new Image2D(skin, 0, -22, 0, 0, 2, 2, 40, 20, 4, 12, 1));
		parts.add(new Image2D(skin, 0, -12, 0, 0, 2, 0, 0, 20, 4, 12, 1));
		parts.add(new Image2D(skin, 0, -24, 0, 0, 2, 0, 16, 20, 4, 12, 1));
		parts.add(new Image2D(skin, 0, -12, 0, 0, 2, 0, 0, 20, 4, 12, 1));
		parts.add(new Image2D(skin, 0, -24, 0, 0, 4, 8, 16, 8, 8, 8, 1));
		parts.add(new Image2D(skin, 0, -22, 0, 0, 2, 2, 40, 20, 4, 12, 1));
	}

	/**
	 * Keeps the held item and the player's place on screen current for PlayerController.
	 */
	private void holding() {
		weildingItem = getItemInHand();
		itemInHand = weildingItem.getType();
		// cx, cy is the canvas centre; step compares the mouse with it for facing, and
		// drawInventory turns mouse offsets into world positions from it.
		cx = mg.getCanvas().getWidth() / 2;
		cy = mg.getCanvas().getHeight() / 2;
	}

	@Override
	public void step() {
		holding();
		left = mouse_x < cx;

		if (!disabled && !dead) {
			if (haskeydown("A")) {
				// A held key adds 0.35 a step in its direction, so holding both A and D cancels
				// out.
				setHspeed(getHspeed() - 0.35);
			}
			if (haskeydown("D")) {
				setHspeed(getHspeed() + 0.35);
			}
			if (haskeydown("W") || haskeydown("Space")) {
				// In water, lava or on a ladder a held jump key gives a slow climb of -1.0 every
				// step; elsewhere the -3.6 jump needs a foreground block just below the feet, so
				// there is no jumping in mid-air.
				if (inWater || inLava || inLadder) {
					vspeed = -1.0;
				} else if (terrain.isBlockAt(true, (int) x, (int) y + 1)) {
					vspeed = -3.6;
				}
			}
		}

		super.step();
	}

	@Override
	public void clickLeft() {
		holding();
		super.clickLeft();
	}

	@Override
	public void clickRight() {
		holding();
		super.clickRight();
	}

	/**
	 * Puts an item into the hotbar and pack, onto stacks of it first; returns what did not fit, or null.
	 */
	public ItemStack giveItem(ItemStack itm) {
		// The first pass tops up stacks of the same type and data below the maximum, and the
		// second fills empty slots with up to one maximum stack each. With a maximum of 64, a slot
		// holding 60 and 10 given, the first pass adds 4 and the second puts 6 into the first
		// empty slot. The given stack is reduced in place, so a non-null return is that object
		// with the remainder.
		int max = blockdata.getMaxStack(itm.getType());
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < 36 && itm.getAmount() > 0; i++) {
				ItemStack slot = inventory.getItem(i);
				if (pass == 0 && slot.getType() == itm.getType() && slot.getData() == itm.getData() && slot.getAmount() < max) {
					int add = Math.min(max - slot.getAmount(), itm.getAmount());
					slot.setAmount(slot.getAmount() + add);
					itm.setAmount(itm.getAmount() - add);
				} else if (pass == 1 && slot.getType() == 0) {
					int add = Math.min(max, itm.getAmount());
					ItemStack nitm = new ItemStack(itm.getType(), add);
					nitm.setData(itm.getData());
					// Durability is carried only onto new stacks; stacks merged in the first pass
					// keep their own.
					nitm.setDurability(itm.getDurability());
					inventory.setItem(i, nitm);
					itm.setAmount(itm.getAmount() - add);
				}
			}
		}
		if (itm.getAmount() > 0) {
			return itm;
		}
		return null;
	}

	/**
	 * The player stays in the world when it dies: the death screen offers a respawn.
	 */
	@Override
	public void onDeath() {
		new TitleScreen(mg.getCanvas()).DeathScreen(this);
	}

	public void respawn() {
		// Only health, the dead flag and the speeds are reset; respawnLoc moves the position.
		health = 20;
		dead = false;
		setSpeeds(0, 0);
	}

	/**
	 * Back to the spawn, on top of the column where a new world puts its player.
	 */
	public void respawnLoc() {
		x = terrain.startx + 24;
		y = terrain.findFirstBlockBelow((int) x, 0) * 16;
	}

	@Override
	public void draw(Graphics g, int fx, int fy) {
		// The canvas centre plus the player's offset from the camera point fx, fy, scaled.
		int showx = mg.getCanvas().getWidth() / 2 + ((int) x - fx) * Main.SCALE;
		int showy = mg.getCanvas().getHeight() / 2 + ((int) y - fy) * Main.SCALE;

		// At a horizontal speed of 0.5 the legs swing up to 50 degrees either way; standing still
		// gives 0. A step sound plays once each time the legs come back within 20 degrees, and
		// playStepSound is only re-armed past 20, so a swing that never passes 20 makes no sound.
		legrot = Math.sin(time) * Math.abs(getHspeed() * 2.0) * 50.0;
		if (Math.abs(legrot) <= 20.0) {
			if (playStepSound) {
				playStepSound = false;
				int id = terrain.getTypeIdAt(true, (int) x, (int) y + 1);
				// The block under the feet picks the sound; id 0 is air and plays nothing.
				if (id > 0) {
					playBlockSound(id);
				}
			}
		} else {
			playStepSound = true;
		}

		int[] angles = {(int) -legrot / 2, (int) -legrot, 0, (int) legrot, (int) headrot + (left ? 270 : 90), (int) armrot};
		parts.get(4).image_xstart = left ? 0 : 16;
		for (int i = 0; i < parts.size(); i++) {
			Image2D part = parts.get(i);
			part.x = showx;
			part.y = showy;
			part.image_angle = angles[i];
			part.draw(g);
		}
	}

	/**
	 * The heads-up display: the block under the mouse, hotbar, health and the layer being edited.
	 */
	public void drawInventory(Graphics g) {
		int S = Main.SCALE;
		if (!disabled && !dead) {
			// The pointer's offset from the centre, divided by the scale and added to the player's
			// position, gives the world point that is outlined.
			terrain.drawSelection(g, (int) x + (mouse_x - cx) / S, (int) y + (mouse_y - cy) / S);
		}

		// The 182 by 22 hotbar image is centred at the bottom at SCALE times its size; slots are
		// 20 pixels apart, starting 3 in.
		int hx = mg.getCanvas().getWidth() / 2 - 91 * S;
		int hy = mg.getCanvas().getHeight() - 22 * S;
		g.drawImage(guii, hx, hy, hx + 182 * S, hy + 22 * S, 0, 0, 182, 22, null);
		for (int i = 0; i < 9; i++) {
			drawItem(g, inventory.getItem(i), hx + 3 * S + i * 20 * S, hy + 3 * S);
		}
		g.setColor(Color.white);
		g.drawRect(hx + placingwith * 20 * S, hy, 22 * S, 22 * S);

		//Ten hearts, two health each
		for (int i = 0; i < 10; i++) {
			int dx = hx + i * 8 * S;
			int dy = hy - 10 * S;
			g.setColor(Color.black);
			g.fillRect(dx, dy, 7 * S, 7 * S);
			// At health 7, hearts 0 to 2 are full, heart 3 is half (3 wide instead of 5) and the
			// rest stay black.
			if (health > i * 2) {
				g.setColor(Color.red);
				g.fillRect(dx + S, dy + S, (health > i * 2 + 1 ? 5 : 3) * S, 5 * S);
			}
		}

		fontlabel.setPosition(2, 32 * S);
		fontlabel.draw(g);
	}

	/**
	 * The inventory, workbench or furnace screen, with its slots where clickInventory looks for them.
	 */
	public void drawInventoryInside(Graphics g) {
		int S = Main.SCALE;
		int invwid = inventoryi.getWidth(null);
		int invheight = inventoryi.getHeight(null);
		// All three backgrounds are centred and sized by the inventory image's size.
		int dx = (mg.getCanvas().getWidth() / 2) - (invwid / 2) * S;
		int dy = (mg.getCanvas().getHeight() / 2) - (invheight / 2) * S;

		Image back = inventoryi;
		if (backgroundFurnce != null) {
			back = furnacei;
		} else if (Craftinventory != null) {
			back = craftingi;
		}
		g.drawImage(back, dx, dy, dx + invwid * S, dy + invheight * S, 0, 0, invwid, invheight, null);

		for (int i = 0; i < 9; i++) {
			drawItem(g, inventory.getItem(i), dx + (8 + i * 18) * S, dy + 142 * S);
		}
		for (int i = 9; i < 36; i++) {
			// Slot 20 is column 2 of row 1, at 44, 102 before scaling.
			drawItem(g, inventory.getItem(i), dx + (8 + (i - 9) % 9 * 18) * S, dy + (84 + (i - 9) / 9 * 18) * S);
		}

		if (backgroundFurnce != null) {
			drawItem(g, Craftinventory.getItem(35), dx + 56 * S, dy + 17 * S);
			drawItem(g, Craftinventory.getItem(36), dx + 56 * S, dy + 53 * S);
			drawItem(g, Craftinventory.getItem(37), dx + 116 * S, dy + 35 * S);
		} else if (Craftinventory != null) {
			for (int i = 36; i < 45; i++) {
				drawItem(g, Craftinventory.getItem(i), dx + (30 + (i - 36) % 3 * 18) * S, dy + (17 + (i - 36) / 3 * 18) * S);
			}
			drawItem(g, Craftinventory.getItem(45), dx + 124 * S, dy + 35 * S);
		} else {
			// Slots 36 to 39 form a two-by-two grid and slot 40 stands on its own.
			for (int i = 36; i < 40; i++) {
				drawItem(g, inventory.getItem(i), dx + (88 + (i - 36) % 2 * 18) * S, dy + (26 + (i - 36) / 2 * 18) * S);
			}
			drawItem(g, inventory.getItem(40), dx + 144 * S, dy + 36 * S);
		}

		// Drawn last so it lies over every slot, centred on the pointer.
		drawItem(g, itemInUse, mouse_x - 8 * S, mouse_y - 8 * S);
	}

	private void drawItem(Graphics g, ItemStack itm, int dx, int dy) {
		if (itm == null || itm.getType() <= 0) {
			return;
		}
		int S = Main.SCALE;
		Point p = itm.getTexPoint();
		Image image = terraini;
		// Type ids above 255 come from the items sheet; getTexPoint gives the 16-pixel cell in
		// that sheet.
		if (itm.getType() > 255) {
			image = itemsi;
		}
		g.drawImage(image, dx, dy, dx + 16 * S, dy + 16 * S, p.x * 16, p.y * 16, p.x * 16 + 16, p.y * 16 + 16, null);
		if (itm.getAmount() > 1) {
			itm.drawAmt(g, dx + 6 * S, dy + 9 * S);
		}
		itm.drawDurability(g, dx + 2 * S, dy + 13 * S);
	}
}
