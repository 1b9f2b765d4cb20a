package com.solvevia.game;

import static com.solvevia.GameDriver.onEdt;
import static com.solvevia.GameDriver.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvevia.GameDriver;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * Move, dig, place, items, inventory and its 2x2 grid, the workbench's 3x3 grid (world slot 3).
 */
public class PlayerTest {
	static final int LEFT = InputEvent.BUTTON1_DOWN_MASK, RIGHT = InputEvent.BUTTON3_DOWN_MASK;
	/** The player's column (the world's start) and the ground's row. */
	static final int C = 131072, G = 123;
	static GameDriver g;
	static MobPlayer p;
	static Terrain t;
	static double t0;

	@BeforeAll
	static void start() throws Exception {
		GameDriver.delete(new File("Worlds/World 3"));
		g = GameDriver.get();
	}


	/** Plays World 3 as Flatlands or Grass (made anew for another type), the player on a flat pad: grass at row G, stone walls at C-9 and C+9, open sky. */
	static void play(String type) throws Exception {
		// World id 0 is Grass, 2 Flatlands; a world of the other type is deleted and made anew.
		int id = type.equals("Grass") ? 0 : 2;
		if (g.player() == null || g.mg().getWorldId() != id) {
			GameDriver.delete(new File("Worlds/World 3"));
			g.playWorld(3, type);
		}
		onEdt(() -> {
			p = g.player();
			t = g.mg().getTerrain();
			p.itemInUse = null;
			g.mg().setInInventory(0);
			for (int c = C - 9; c <= C + 9; c++) {
				// Rows 1 to 126 only; rows 0 and 127 are left as they are.
				for (int r = 1; r < 127; r++) {
					// Stone (1) for the walls at nine columns off and below row G+1, grass (2) at
					// G, dirt (3) at G+1, air above; both layers alike.
					int b = Math.abs(c - C) == 9 || r > G + 1 ? 1 : r == G ? 2 : r == G + 1 ? 3 : 0;
					t.setBlockAt(true, c * 16, r * 16, b, 0);
					t.setBlockAt(false, c * 16, r * 16, b, 0);
				}
			}
			// Copied so entities can be removed while walking the list.
			for (Entity e : new ArrayList<>(g.mg().getEntities())) {
				if (e != p) {
					g.mg().removeEntity(e);
				}
			}
			// Slots 0-35 are hotbar and pack, 36-39 the 2x2 grid, 40 its result.
			for (int i = 0; i < 41; i++) {
				p.setInventory(i, 0, 0, (byte) 0, 0);
			}
			// The middle of column C, feet on top of the grass row G.
			p.x = C * 16 + 8;
			p.y = G * 16;
			p.setSpeeds(0, 0);
			p.health = 20;
			p.placingwith = 0;
			p.editForeground = true;
		});
		waitFor("the player on the pad", PlayerTest::grounded);
	}

	static boolean grounded() {
		// A near-zero vertical speed rules out passing row G in mid-fall or mid-bounce.
		return p.getY() == G * 16 && Math.abs(p.getVspeed()) < 0.5;
	}

	/** The canvas point of a block's middle, the view being centred on the player's feet. */
	static Point at(int col, int row) throws Exception {
		// E.g. column C, row G-1 lands at the canvas middle across and 8 pixels above it.
		return onEdt(() -> new Point(g.canvas.getWidth() / 2 + col * 16 + 8 - p.getX(), g.canvas.getHeight() / 2 + row * 16 + 8 - p.getY()));
	}

	static int fg(int col, int row) throws Exception {
		return onEdt(() -> t.getTypeIdAt(true, col * 16, row * 16));
	}

	static String layers(int col, int row) throws Exception {
		return onEdt(() -> t.getTypeIdAt(true, col * 16, row * 16) + " " + t.getTypeIdAt(false, col * 16, row * 16));
	}

	/** Waits until the player may click again (its dig timer has run out). */
	static void ready() throws Exception {
		waitFor("the player ready to click", () -> p.digtimer < 0);
	}

	static void clickBlock(int col, int row, int button) throws Exception {
		ready();
		Point q = at(col, row);
		g.click(q.x, q.y, button);
	}

	static int ticks() {
		// The player's time grows 0.185 per step, so a difference of 1.85 is 10 steps.
		return (int) Math.round((p.time - t0) / 0.185);
	}

	/** Holds the left mouse on a block until cond holds, then lets go; returns the player's steps it took. */
	static int dig(int col, int row, BooleanSupplier until) throws Exception {
		ready();
		Point q = at(col, row);
		g.move(q.x, q.y);
		onEdt(() -> {
			t0 = p.time;
		});
		g.robot.mousePress(LEFT);
		try {
			waitFor("the digging", until);
		} finally {
			g.robot.mouseRelease(LEFT);
			g.robot.waitForIdle();
		}
		return onEdt(() -> ticks());
	}

	static void holdKeyUntil(int key, String what, BooleanSupplier cond) throws Exception {
		g.robot.keyPress(key);
		try {
			waitFor(what, cond);
		} finally {
			g.robot.keyRelease(key);
			g.robot.waitForIdle();
		}
	}

	static long drops() {
		return g.mg().getEntities().stream().filter(e -> e instanceof EntityItem).count();
	}

	static Color pixel(Point q) throws Exception {
		Point o = onEdt(() -> g.canvas.getLocationOnScreen());
		return g.robot.getPixelColor(o.x + q.x, o.y + q.y);
	}

	static boolean near(Color a, Color b) {
		// Colours count as alike when their channel differences add up to under 12.
		return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen()) + Math.abs(a.getBlue() - b.getBlue()) < 12;
	}

	static int bright(Color c) {
		return c.getRed() + c.getGreen() + c.getBlue();
	}

	/** Clicks the middle of the inventory screen's slot whose corner is at (x, y) of the 176x166 image. */
	static void slot(int x, int y, int button) throws Exception {
		ready();
		// The 176x166 image is centred (88 and 83 are half of it); +8 reaches the middle of a
		// 16-pixel item, e.g. slot corner (8, 142) is 72 left of the canvas middle.
		g.click(g.canvas.getWidth() / 2 - 88 + x + 8, g.canvas.getHeight() / 2 - 83 + y + 8, button);
	}

	/** Hotbar 0-8, pack 9-35. */
	static void pack(int i, int button) throws Exception {
		// Hotbar row at y 142; pack rows from y 84, 18 pixels apart, e.g. slot 20 has its corner
		// at (44, 102).
		slot(i < 9 ? 8 + i * 18 : 8 + (i - 9) % 9 * 18, i < 9 ? 142 : 84 + (i - 9) / 9 * 18, button);
	}

	static String show(ItemStack s) {
		// "-" for an empty slot, else type x amount, with ":data" when the data is not 0.
		return s == null || s.getType() == 0 ? "-" : s.getType() + "x" + s.getAmount() + (s.getData() != 0 ? ":" + s.getData() : "");
	}

	/** The slots (100 + i: the workbench's slot i), then "/" and the stack held by the mouse. */
	static String inv(int... slots) throws Exception {
		return onEdt(() -> {
			StringBuilder b = new StringBuilder();
			for (int i : slots) {
				b.append(show(i < 100 ? p.inventory.getItem(i) : p.Craftinventory.getItem(i - 100))).append(' ');
			}
			return b.append("/ ").append(show(p.itemInUse)).toString();
		});
	}

	static void give(int slot, int type, int amount) throws Exception {
		onEdt(() -> p.setInventory(slot, type, amount, (byte) 0, 100));
	}

	// D and A walk, Space jumps and gravity brings the player back to the ground
	@Test
	void walkAndJump() throws Exception {
		play("Flatlands");
		holdKeyUntil(KeyEvent.VK_D, "a walk right", () -> p.getX() > C * 16 + 40);
		holdKeyUntil(KeyEvent.VK_A, "a walk left", () -> p.getX() < C * 16 - 24);
		holdKeyUntil(KeyEvent.VK_SPACE, "a jump", () -> p.getY() < G * 16 - 12);
		waitFor("the landing", PlayerTest::grounded);
	}

	// W swims up a water column (8) and climbs a ladder (65), higher than a jump reaches; out of them the player falls back
	@Test
	void swimAndClimb() throws Exception {
		play("Flatlands");
		for (int id : new int[] {8, 65}) {
			onEdt(() -> {
				for (int r = G - 6; r < G; r++) {
					t.setBlockAt(true, C * 16, r * 16, id, 0);
				}
			});
			// A column from G-6 to G-1; going above row G-4 is higher than a jump reaches.
			holdKeyUntil(KeyEvent.VK_W, "going up through " + id, () -> p.getY() < (G - 4) * 16);
			onEdt(() -> {
				for (int r = G - 6; r < G; r++) {
					t.setBlockAt(true, C * 16, r * 16, 0, 0);
				}
			});
			waitFor("the fall back", PlayerTest::grounded);
		}
	}

	// The view follows the player (a block is drawn where the player-centred view puts it); L toggles the lighting (deep stone is drawn dark, then bright)
	@Test
	void viewFollowsAndLTogglesLighting() throws Exception {
		play("Flatlands");
		onEdt(() -> t.setBlockAt(true, (C - 3) * 16, (G - 1) * 16, 1, 0));
		Point before = at(C - 3, G - 1);
		holdKeyUntil(KeyEvent.VK_D, "a walk right", () -> p.getX() > C * 16 + 48);
		waitFor("the stop", () -> Math.abs(p.getHspeed()) < 0.01);
		Point now = at(C - 3, G - 1);
		// Sky sampled 64 pixels above the old spot: the old spot must now look like sky and the
		// new one must not.
		Color sky = pixel(new Point(before.x, before.y - 64));
		assertTrue(near(sky, pixel(before)) && !near(sky, pixel(now)), "the block is drawn at " + now + ", only sky at " + before);

		// Stone three rows under the dirt, where lighting darkens it most.
		Point deep = at(C + 7, G + 3);
		int lit = bright(pixel(deep));
		g.type(KeyEvent.VK_L);
		int unlit = bright(pixel(deep));
		g.type(KeyEvent.VK_L);
		assertTrue(unlit > lit + 60 && bright(pixel(deep)) < unlit - 60, lit + " then " + unlit);
	}

	// In Flatlands holding the left mouse digs at once; the block drops its item (stone: cobblestone 4), picked up by walking over it onto the same stack
	@Test
	void digDropAndPickUp() throws Exception {
		play("Flatlands");
		onEdt(() -> t.setBlockAt(true, (C + 2) * 16, (G - 1) * 16, 1, 0));
		give(5, 4, 3);
		int ticks = dig(C + 2, G - 1, () -> t.getTypeIdAt(true, (C + 2) * 16, (G - 1) * 16) == 0);
		// Creative digging must be well under the 60 steps the bare hand fails to break stone in.
		assertTrue(ticks < 30, "creative digging took " + ticks + " steps");
		waitFor("the drop", () -> drops() == 1);
		onEdt(() -> {
			t0 = p.time;
		});
		// A drop can be taken only after 40 steps; 45 leaves a margin.
		waitFor("the drop to be takeable (40 steps)", () -> ticks() > 45);
		holdKeyUntil(KeyEvent.VK_D, "the pick up", () -> p.inventory.getItem(5).getAmount() == 4);
		assertEquals("4x4 - / -", inv(5, 6));
		assertEquals(0, (long) onEdt(PlayerTest::drops));
	}

	// Near the top of the world the mouse held above the sky digs nothing, and the game goes on
	@Test
	void holdingTheMouseAboveTheWorld() throws Exception {
		play("Flatlands");
		onEdt(() -> {
			t.setBlockAt(true, C * 16, 4 * 16, 1, 0);
			p.y = 4 * 16;
		});
		ready();
		// With the feet (row 4's top, y 64) at the canvas middle, 4 pixels from the canvas top is
		// above row 0.
		g.move(g.canvas.getWidth() / 2, 4);
		double time = onEdt(() -> t.time);
		g.robot.mousePress(LEFT);
		try {
			Thread.sleep(1000);
			assertTrue(onEdt(() -> t.time) > time + 1, "the world's time goes on");
		} finally {
			g.robot.mouseRelease(LEFT);
			g.robot.waitForIdle();
		}
		// The block under the player is still there: nothing was dug.
		assertEquals(1, fg(C, 4));
	}

	// E switches the layer being edited: a background block is placed without neighbours, one behind a foreground block is not dug, a free one is
	@Test
	void eSwitchesTheEditedLayer() throws Exception {
		play("Flatlands");
		give(0, 3, 5);
		g.type(KeyEvent.VK_E);
		waitFor("editing the background", () -> p.fontlabel.getString().endsWith("Background"));
		clickBlock(C + 2, G - 3, RIGHT);
		// Foreground air, background dirt: placed in mid-air without a neighbour.
		assertEquals("0 3", layers(C + 2, G - 3));
		assertEquals("3x4 / -", inv(0));
		// 25 steps on grass with a foreground block in front leave both layers as grass.
		dig(C + 2, G, () -> ticks() >= 25);
		assertEquals("2 2", layers(C + 2, G));
		dig(C + 2, G - 3, () -> t.getTypeIdAt(false, (C + 2) * 16, (G - 3) * 16) == 0);
		g.type(KeyEvent.VK_E);
		waitFor("editing the foreground", () -> p.fontlabel.getString().endsWith("Foreground") && p.editForeground);
	}

	// Key 3 chooses hotbar slot 3; right click places its block beside a block, not in the air, not on the player
	@Test
	void placeBesideBlocks() throws Exception {
		play("Flatlands");
		give(0, 3, 5);
		give(2, 1, 3);
		// Key 3 picks slot index 2.
		g.type(KeyEvent.VK_3);
		clickBlock(C + 2, G - 1, RIGHT);
		clickBlock(C + 2, G - 4, RIGHT);
		clickBlock(C, G - 1, RIGHT);
		// Beside the ground it is placed; in mid-air and in the player's own square it is not, and
		// only one stone is used.
		assertEquals("1 0 0", fg(C + 2, G - 1) + " " + fg(C + 2, G - 4) + " " + fg(C, G - 1));
		assertEquals("3x5 1x2 / -", inv(0, 2));
	}

	// Q throws one of the held item; it lands at the player's feet and is picked up again onto the held stack
	@Test
	void qThrowsOneOfTheHeldItem() throws Exception {
		play("Flatlands");
		give(0, 3, 5);
		g.move(g.canvas.getWidth() / 2 + 3, g.canvas.getHeight() / 2 + 60);
		g.type(KeyEvent.VK_Q);
		assertEquals("3x4 / -", inv(0));
		assertEquals(1, (long) onEdt(PlayerTest::drops));
		waitFor("the pick up", () -> p.inventory.getItem(0).getAmount() == 5 && drops() == 0);
	}

	// I opens the inventory; left click picks up, puts down, swaps, stacks; right click puts one; I closes it
	@Test
	void inventoryClicks() throws Exception {
		play("Flatlands");
		give(9, 3, 10);
		give(10, 1, 5);
		give(0, 3, 20);
		g.type(KeyEvent.VK_I);
		waitFor("the inventory", () -> p.disabled);
		pack(9, LEFT);
		assertEquals("- / 3x10", inv(9));
		pack(11, LEFT);
		pack(10, LEFT);
		// Clicking a full slot with a held stack swaps the two.
		pack(11, LEFT);
		assertEquals("- 1x5 / 3x10", inv(10, 11));
		pack(0, LEFT);
		assertEquals("3x30 / -", inv(0));
		pack(11, LEFT);
		// Each right click puts one of the held stack.
		pack(12, RIGHT);
		pack(12, RIGHT);
		pack(1, RIGHT);
		assertEquals("1x1 1x2 / 1x2", inv(1, 12));
		pack(1, LEFT);

		// wool of two colours (data 14 and 0): right click puts one with its colour, left click swaps instead of stacking
		onEdt(() -> {
			p.setInventory(13, 35, 4, (byte) 14, 0);
			p.setInventory(14, 35, 2, (byte) 0, 0);
		});
		pack(13, LEFT);
		pack(15, RIGHT);
		// Same type but different data: a swap, not a stack.
		pack(14, LEFT);
		assertEquals("- 35x3:14 35x1:14 / 35x2", inv(13, 14, 15));
		pack(13, LEFT);
		g.type(KeyEvent.VK_I);
		waitFor("the inventory closed", () -> !p.disabled);
	}

	// The 2x2 grid: wood gives 4 planks and taking them uses one wood; four planks give a workbench
	@Test
	void twoByTwoGridCrafts() throws Exception {
		play("Flatlands");
		give(9, 17, 2);
		g.type(KeyEvent.VK_I);
		waitFor("the inventory", () -> p.disabled);
		pack(9, LEFT);
		// Corner (88, 26) is the grid's first cell (slot 36); (144, 36) is its result (slot 40).
		slot(88, 26, LEFT);
		assertEquals("17x2 5x4 / -", inv(36, 40));
		slot(144, 36, LEFT);
		// Taking the result uses one wood; the second take uses the last and stacks onto the held
		// planks.
		assertEquals("17x1 5x4 / 5x4", inv(36, 40));
		slot(144, 36, LEFT);
		assertEquals("- - / 5x8", inv(36, 40));
		for (int i = 0; i < 4; i++) {
			// The four grid cells at x 88 and 106, y 26 and 44.
			slot(88 + i % 2 * 18, 26 + i / 2 * 18, RIGHT);
		}
		assertEquals("5x1 5x1 5x1 5x1 58x1 / 5x4", inv(36, 37, 38, 39, 40));
		pack(10, LEFT);
		slot(144, 36, LEFT);
		assertEquals("- - - - - 5x4 / 58x1", inv(36, 37, 38, 39, 40, 10));
		pack(0, LEFT);
		assertEquals("58x1 / -", inv(0));
	}

	// Right click on a workbench (58) opens the 3x3 grid: a wrong shape gives nothing, three cobblestone over two sticks a stone pickaxe
	@Test
	void workbenchGridCrafts() throws Exception {
		play("Flatlands");
		onEdt(() -> t.setBlockAt(true, (C + 1) * 16, (G - 1) * 16, 58, 0));
		give(9, 4, 3);
		give(10, 280, 2);
		clickBlock(C + 1, G - 1, RIGHT);
		waitFor("the workbench", () -> p.disabled && p.Craftinventory != null);
		pack(9, LEFT);
		for (int c = 0; c < 3; c++) {
			// Top row of the 3x3 grid at x 30, 48 and 66, y 17; rows below at y 35 and 53. Slots
			// 136-144 are its cells row by row, 145 its result.
			slot(30 + c * 18, 17, RIGHT);
		}
		pack(10, LEFT);
		slot(48, 35, RIGHT);
		// A stick at bottom left is the wrong shape; it is picked back up and put at bottom
		// centre.
		slot(30, 53, RIGHT);
		assertEquals("4x1 4x1 4x1 280x1 280x1 - / -", inv(136, 137, 138, 140, 142, 145));
		slot(30, 53, LEFT);
		slot(48, 53, RIGHT);
		assertEquals("274x1 / -", inv(145));
		// Corner (124, 35) is the workbench's result slot.
		slot(124, 35, LEFT);
		pack(0, LEFT);
		assertEquals("274x1 - - - - - / -", inv(0, 136, 137, 140, 143, 145));
		g.type(KeyEvent.VK_ESCAPE);
		waitFor("the workbench closed", () -> !p.disabled && p.Craftinventory == null);
	}

	@Nested
	class Survival {
		@BeforeEach
		void grass() throws Exception {
			play("Grass");
		}

		// In a survival world a fall of 8 blocks hurts, one of 2 does not
		@Test
		void fallDamage() throws Exception {
			for (int h : new int[] {2, 8}) {
				onEdt(() -> {
					// The player is dropped from h blocks above the ground.
					p.y = (G - h) * 16;
				});
				waitFor("the landing", PlayerTest::grounded);
				// A fall of 2 leaves health at 20; one of 8 lowers it.
				assertEquals(h == 2, (int) onEdt(() -> p.health) == 20, "health after a fall of " + h);
			}
		}

		// The time follows hardness and tool: stone outlasts the bare hand (cracking meanwhile) and breaks under a stone pickaxe
		@Test
		void digTimeByHardnessAndTool() throws Exception {
			onEdt(() -> t.setBlockAt(true, (C + 1) * 16, (G - 1) * 16, 1, 0));
			boolean[] cracked = {false};
			dig(C + 1, G - 1, () -> {
				cracked[0] = p.hasLeftDown && p.digamt > 0 && p.percentageDug > 0;
				// 60 steps are not enough for the bare hand on stone; the crack state is read
				// while the button is held.
				return ticks() >= 60;
			});
			assertEquals(1, fg(C + 1, G - 1));
			assertTrue(cracked[0], "the crack overlay's state while digging");
			give(0, 274, 1);
			int ticks = dig(C + 1, G - 1, () -> t.getTypeIdAt(true, (C + 1) * 16, (G - 1) * 16) == 0);
			assertTrue(ticks < 60, "the pickaxe took " + ticks + " steps");
		}
	}
}
