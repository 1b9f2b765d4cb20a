package com.solvevia.game;

import static com.solvevia.GameDriver.onEdt;
import static com.solvevia.GameDriver.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.solvevia.GameDriver;
import com.solvevia.gui.TitleScreen;
import com.solvevia.menu.FontButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * New world, load world, pause, mobs, world upkeep (world slots 1 and 2).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class WorldTest {
	static GameDriver g;
	/** The spawn column (Terrain.startx + 24); a Flatlands ground is row 123. */
	static final int PC = (2097152 + 24) / 16, GROUND = 123;

	@BeforeAll
	static void open() throws Exception {
		g = GameDriver.get();
	}

	static Terrain t() {
		return g.mg().getTerrain();
	}

	static MobPlayer p() {
		return g.mg().getPlayer();
	}

	static int get(int col, int row) {
		// Aims at the centre pixel of the cell so the point lies inside it, e.g. col 2, row 5
		// gives (40, 88).
		return t().getTypeIdAt(true, col * 16 + 8, row * 16 + 8);
	}

	static void set(int col, int row, int type) {
		t().setBlockAt(true, col * 16 + 8, row * 16 + 8, type, 0);
	}

	static boolean onGround() {
		MobPlayer p = p();
		// False while there is no player, so waitFor can poll during a load. The player's y must
		// be a multiple of 16 with a block one pixel under the feet.
		return p != null && p.getY() % 16 == 0 && t().isBlockAt(true, p.getX(), p.getY() + 1);
	}

	/** Empties the slot and plays a new world of that type in it, up to the player standing. */
	static void newWorld(int slot, String type) throws Exception {
		GameDriver.delete(new File("Worlds/World " + slot));
		g.playWorld(slot, type);
		waitFor("the player on the ground", WorldTest::onGround);
	}


	/** The texts of the buttons on screen. */
	static List<String> texts() throws Exception {
		// The drawables are copied and read on the Swing thread.
		return onEdt(() -> new ArrayList<>(g.canvas.getDrawables()).stream().filter(d -> d instanceof FontButton)
				.map(d -> ((FontButton) d).getFontLabel().getString()).toList());
	}

	static void quitToMenu() throws Exception {
		g.type(KeyEvent.VK_ESCAPE);
		g.clickButton("Quit to Menu");
	}

	/** Runs r on the Swing thread until cond holds, at most max times; tells whether it held. */
	static boolean repeat(int max, Runnable r, BooleanSupplier cond) throws Exception {
		return onEdt(() -> {
			// The condition is checked before each run, so r may not run at all, and it stops as
			// soon as the condition holds.
			for (int i = 0; i < max && !cond.getAsBoolean(); i++) {
				r.run();
			}
			return cond.getAsBoolean();
		});
	}

	static long count(Class<?> c) {
		return g.mg().getEntities().stream().filter(c::isInstance).count();
	}

	/** How many blocks of that type are in the rectangle. */
	static int count(int col, int cols, int row, int rows, int type) {
		int n = 0;
		for (int i = 0; i < cols * rows; i++) {
			// Walks the rectangle row by row: with cols 5, i = 7 is col + 2, row + 1.
			n += get(col + i % cols, row + i / cols) == type ? 1 : 0;
		}
		return n;
	}

	// An empty slot asks the type; each type has its own terrain, the player stands on top, the world is saved
	@Test
	@Order(1)
	void newWorldAsksTheTypeAndMakesItsTerrain() throws Exception {
		for (String type : new String[] {"Grass", "Nether", "Flatlands"}) {
			// Each type reuses slot 2, so it is emptied first and asks the type again.
			GameDriver.delete(new File("Worlds/World 2"));
			onEdt(() -> new TitleScreen(g.canvas).TitleGui());
			g.clickButton("Single Player");
			assertTrue(texts().contains("World 2     0.0 kb"), texts().toString());
			g.clickButton("World 2");
			assertTrue(g.shows("What world type?") && texts().containsAll(List.of("Grass", "Nether", "Flatlands")));
			g.clickButton(type);
			waitFor("the player on the ground", WorldTest::onGround);
			for (String f : new String[] {"WORLDINFO", "PLAYERINFO", "CHUNK_R0", "CHUNK_R15", "CHUNK_L-1", "CHUNK_L-15"}) {
				assertTrue(new File("Worlds/World 2/" + f + ".txt").isFile(), type + " saved " + f);
			}
			onEdt(() -> {
				int row = 16;
				// Scans down from row 16 to the first solid cell under the player; the player's y
				// must equal that cell's top pixel.
				while (!t().isBlockAt(true, p().getX(), row * 16 + 8)) {
					row++;
				}
				assertEquals(row * 16, p().getY(), type + ": the player stands on top");
				assertEquals(type.equals("Flatlands"), p().creative, type + ": only Flatlands is creative");
				int cols = 0, hits = 0;
				for (Chunk c : t().getChunks()) {
					for (int i = 0; i < 16; i++, cols++) {
						int r = type.equals("Nether") ? 16 : 0, id;
						// Skips air (0), water (8), wood (17) and leaves (18), so trees and water
						// don't count as the surface.
						while ((id = c.getTypeIdAt(true, i, r)) == 0 || id == 8 || id == 17 || id == 18) {
							r++;
						}
						boolean flat = id == 2 && r == GROUND && c.getTypeIdAt(true, i, 124) == 3 && c.getTypeIdAt(true, i, 127) == 7;
						hits += (type.equals("Grass") ? id == 2 : type.equals("Nether") ? id == 87 : flat) ? 1 : 0;
					}
				}
				// Flatlands must match every column; the others need more than 80%, e.g. over 256
				// of 320 columns.
				assertTrue(type.equals("Flatlands") ? hits == cols : hits > cols * 8 / 10, type + ": " + hits + " of " + cols);
			});
		}
	}

	// Quit to Menu writes the slot and goes to the title; the slot shows its kb and loads the same world back
	@Test
	@Order(2)
	void quitToMenuSavesAndTheSlotLoadsTheSameWorld() throws Exception {
		newWorld(1, "Nether");
		onEdt(() -> {
			p().setInventory(4, 272, 1, (byte) 0, 50);
			p().setInventory(20, 87, 33, (byte) 0, 0);
			// The fractional time is checked after the load to lie in [1000.5, 1100), allowing for
			// the ticks before the save.
			t().time = 1000.5;
		});
		// Walks the player away from the spawn so the restored place proves the save.
		g.holdKey(KeyEvent.VK_D, 400);
		waitFor("the player on the ground", WorldTest::onGround);
		assertEquals(new Color(57, 18, 18), t().getBgColor(), "the Nether keeps its red sky");
		g.type(KeyEvent.VK_ESCAPE);
		assertTrue(g.mg().getpaused() && texts().contains("Quit to Menu"));
		int[] place = onEdt(() -> new int[] {p().getX(), p().getY()});
		g.clickButton("Quit to Menu");
		assertTrue(texts().contains("Single Player"), "the title");
		// Taken after quitting, from the terrain still in memory, to compare with the loaded one.
		Map<Integer, int[]> saved = onEdt(() -> blocks(t()));
		long bytes = Files.walk(new File("Worlds/World 1").toPath()).filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
		g.clickButton("Single Player");
		// The label is bytes / 1000 rounded to two decimals, e.g. 2500 bytes shows "2.5 kb".
		assertTrue(texts().contains("World 1     " + Math.round(100 * (bytes / 1000d)) / 100d + " kb"), texts().toString());
		g.clickButton("World 1");
		waitFor("the loaded player", () -> p() != null);
		assertFalse(g.shows("What world type?"));
		onEdt(() -> {
			assertEquals(saved.keySet(), blocks(t()).keySet());
			blocks(t()).forEach((n, b) -> assertArrayEquals(saved.get(n), b, "chunk " + n));
			assertArrayEquals(place, new int[] {p().getX(), p().getY()}, "player place");
			assertTrue(t().time >= 1000.5 && t().time < 1100, "time " + t().time);
			ItemStack sword = p().getInventory().getItem(4), rack = p().getInventory().getItem(20);
			assertEquals(List.of(272, 1, 50f, 87, 33), List.of(sword.getType(), sword.getAmount(), sword.getDurability(), rack.getType(), rack.getAmount()));
		});
	}

	static Map<Integer, int[]> blocks(Terrain t) {
		Map<Integer, int[]> ret = new HashMap<>();
		for (Chunk c : t.getChunks()) {
			// 4096 entries: the first 2048 are the true layer, the rest the false one; i = 2065 is
			// the false layer, col 1, row 1.
			int[] b = new int[2 * 16 * 128];
			for (int i = 0; i < b.length; i++) {
				b[i] = c.getTypeIdAt(i < 2048, i % 16, i / 16 % 128);
			}
			ret.put(c.chunknum, b);
		}
		return ret;
	}

	// Escape closes the inventory, then the chat, and only then pauses; it unpauses again
	@Test
	@Order(3)
	void escapeClosesInventoryAndChatBeforePausing() throws Exception {
		newWorld(2, "Flatlands");
		g.type(KeyEvent.VK_I);
		assertTrue(p().disabled, "inventory open");
		g.type(KeyEvent.VK_ESCAPE);
		assertFalse(p().disabled || g.mg().getpaused() || texts().contains("Quit to Menu"), "inventory closed, not paused");
		g.type(KeyEvent.VK_T);
		assertTrue(p().isTalking);
		g.type(KeyEvent.VK_ESCAPE);
		assertFalse(p().isTalking || g.mg().getpaused(), "chat closed, not paused");
		g.type(KeyEvent.VK_ESCAPE, KeyEvent.VK_I);
		assertTrue(g.mg().getpaused() && p().disabled && texts().contains("Quit to Menu"), "paused; I does not open the inventory");
		g.type(KeyEvent.VK_ESCAPE);
		assertFalse(p().disabled || g.mg().getpaused() || texts().contains("Quit to Menu"), "unpaused");
	}

	// The spawner makes zombies, creepers and pigs in the dark and nothing by day
	@Test
	@Order(4)
	void spawnerMakesZombiesCreepersAndPigsOnlyInTheDark() throws Exception {
		newWorld(2, "Flatlands");
		// An offscreen Graphics only for the direct draw calls.
		Graphics gr = new BufferedImage(427, 256, BufferedImage.TYPE_INT_RGB).getGraphics();
		// The spawner runs every 200 frames: its timer (Terrain.step) and Terrain.draw are called directly here
		BooleanSupplier all = () -> count(MobZombie.class) > 0 && count(MobCreeper.class) > 0 && count(MobPig.class) > 0;
		for (double time : new double[] {0, 2178}) {
			boolean night = time > 0;
			// By day the condition never holds, so all 10 rounds run; at night it stops once all
			// three kinds exist, after at most 150.
			repeat(night ? 150 : 10, () -> {
				t().time = time;
				t().amtMobs = 0;
				for (int i = 0; i < 200; i++) {
					t().step();
				}
				t().draw(gr, p().getX(), p().getY(), false, false);
			}, night ? all : () -> false);
			assertEquals(night, onEdt(() -> all.getAsBoolean()), "all three kinds at night");
			assertEquals(night, onEdt(() -> count(Mob.class) > 1), "mobs only at night");
		}
	}

	// N spawns a zombie that hits the player; left click hurts by the held tool, wears it out, a kill scores 25
	@Test
	@Order(5)
	void zombieHitsThePlayerAndClicksHurtMobsByTool() throws Exception {
		newWorld(1, "Nether");
		int sx = p().getX();
		onEdt(() -> {
			int c = sx / 16, gr = p().getY() / 16;
			for (int dc = -3; dc <= 3; dc++) {
				// A 7-wide pen: a floor of 87 on the player's ground row, walls at ±3 rising three
				// cells above it, and air elsewhere up to 10 rows over the ground.
				for (int r = gr - 10; r <= gr; r++) {
					set(c + dc, r, r == gr || (Math.abs(dc) == 3 && r >= gr - 3) ? 87 : 0);
				}
			}
		});
		g.type(KeyEvent.VK_N);
		assertEquals(1L, onEdt(() -> count(MobZombie.class)));
		waitFor("the zombie hits the player", () -> p().health < 20);
		// The zombie is removed so it stops hitting the player during the clicks.
		onEdt(() -> g.mg().getEntities().stream().filter(e -> e instanceof MobZombie).toList().forEach(g.mg()::removeEntity));
		// back in the middle of the pen, which the zombie's hit knocked the player away from
		onEdt(() -> {
			p().x = sx;
			p().setSpeeds(0, 0);
		});
		waitFor("the player at rest", () -> onGround() && Math.abs(p().getHspeed()) < 0.01);
		MobPig pig = onEdt(() -> {
			// Durability 2 lets the sword take two hits: the first leaves 1, the second breaks it.
			// The pig's health then goes 14, 8 by the sword, 7 by the bare hand, and 0 with 276.
			p().setInventory(0, 272, 1, (byte) 0, 2);
			return new MobPig(g.mg(), p().getX() + 20, p().getY());
		});
		int x0 = pig.getX();
		hit(pig, 14);
		waitFor("the pig knocked away from the player", () -> pig.getX() > x0 + 4);
		assertEquals(1f, p().getInventory().getItem(0).getDurability(), "the stone sword wears");
		hit(pig, 8);
		assertEquals(0, p().getInventory().getItem(0).getType(), "the worn out sword breaks");
		hit(pig, 7);
		int score = onEdt(() -> {
			p().setInventory(0, 276, 1, (byte) 0, 1562);
			return g.mg().score;
		});
		hit(pig, 0);
		waitFor("the dead pig gone", () -> !g.mg().getEntities().contains(pig));
		assertEquals(score + 25, g.mg().score);
	}

	/** Clicks the mob with the left mouse once it can be hurt and stands, then waits for its health. */
	static void hit(Mob mob, int health) throws Exception {
		// Waits until the mob can be hurt again and both stand still, so the computed click point
		// is where the mob is.
		waitFor("the mob and player at rest", () -> mob.getCanHurt() && mob.getY() % 16 == 0 && Math.abs(mob.getHspeed()) < 0.01
				&& onGround() && Math.abs(p().getHspeed()) < 0.01);
		// The player is drawn at the canvas centre. With a width of 800, player x 1000 and mob x
		// 1020, the mob's cell centre 1016 gives x 416. Aims 8 px above the mob's feet.
		int[] at = onEdt(() -> new int[] {g.canvas.getWidth() / 2 + mob.getX() / 16 * 16 + 8 - p().getX(), g.canvas.getHeight() / 2 + mob.getY() - 8 - p().getY()});
		g.click(at[0], at[1], InputEvent.BUTTON1_DOWN_MASK);
		waitFor("the mob's health " + health, () -> mob.health == health);
	}

	// A creeper near the player explodes and breaks the blocks around it
	@Test
	@Order(6)
	void creeperNearThePlayerExplodes() throws Exception {
		newWorld(2, "Flatlands");
		MobCreeper creeper = onEdt(() -> new MobCreeper(g.mg(), p().getX() + 20, p().getY()));
		waitFor("the explosion", () -> !g.mg().getEntities().contains(creeper));
		// The ground cell under the creeper and the one below it must both be air.
		assertEquals(2, count(creeper.getX() / 16, 1, GROUND, 2, 0), "the blocks under the creeper are broken");
	}

	// Grass spreads to dirt under air and dies under a block; leaves decay once no wood is near (also by Terrain.step)
	@Test
	@Order(7)
	void grassSpreadsAndDiesAndLeavesDecayWithoutWood() throws Exception {
		newWorld(2, "Flatlands");
		Chunk ch = t().getChunkAt(p().getX());
		// Dirt under air must turn to grass.
		onEdt(() -> set(PC + 4, GROUND, 3));
		// A block over the grass at PC + 8 must turn it to dirt.
		onEdt(() -> set(PC + 8, GROUND - 1, 1));
		// Chunk.makeGrass runs on a random timer with a 1 in 5 chance a block: called directly
		assertTrue(repeat(500, ch::makeGrass, () -> get(PC + 4, GROUND) == 2 && get(PC + 8, GROUND) == 3));
		assertEquals(List.of(3, 2), List.of(get(PC + 4, GROUND + 1), get(PC + 6, GROUND)), "dirt under grass and grass under air stay");

		// Leaf decay runs every 5 seconds with a 1 in 30 chance a leaf: Chunk.leafDecay and Terrain.step are called directly
		onEdt(() -> {
			for (int r = GROUND - 8; r < GROUND; r++) {
				// A tree: 5×3 leaves (15) on rows GROUND - 8 to GROUND - 6, and wood under their
				// middle column down to the ground.
				for (int dc = 2; dc <= 6; dc++) {
					set(PC + dc, r, r < GROUND - 5 ? 18 : dc == 4 ? 17 : 0);
				}
			}
		});
		BooleanSupplier noLeaves = () -> count(PC + 2, 5, GROUND - 8, 3, 18) == 0;
		// The condition is always false, so all 300 runs happen; no leaf may go while the wood
		// stands.
		repeat(300, ch::leafDecay, () -> false);
		assertEquals(15, onEdt(() -> count(PC + 2, 5, GROUND - 8, 3, 18)), "leaves near wood stay");
		// Removing the wood lets the leaves decay.
		onEdt(() -> IntStream.range(GROUND - 5, GROUND).forEach(r -> set(PC + 4, r, 0)));
		assertTrue(repeat(5000, ch::leafDecay, noLeaves), "leaves without wood decay");
		// A 16×16 block of leaves on rows 90 to 105, far from any wood, for Terrain.step.
		onEdt(() -> IntStream.range(0, 256).forEach(i -> set(PC + 15 + i % 16, 90 + i / 16, 18)));
		assertTrue(repeat(1000, t()::step, () -> count(PC + 15, 16, 90, 16, 18) < 256), "Terrain.step decays leaves");
	}

	// Water flows down, turning lava under it to obsidian; sand and gravel fall as themselves
	@Test
	@Order(8)
	void waterFlowsAndSandAndGravelFall() throws Exception {
		newWorld(2, "Flatlands");
		onEdt(() -> {
			set(PC + 5, GROUND - 4, 8);
			set(PC + 7, GROUND - 2, 8);
			set(PC + 7, GROUND - 1, 10);
			set(PC + 3, GROUND - 4, 12);
			set(PC + 9, GROUND - 5, 13);
		});
		waitFor("water down to the ground", () -> get(PC + 5, GROUND - 3) == 8 && get(PC + 5, GROUND - 1) == 8);
		waitFor("obsidian", () -> get(PC + 7, GROUND - 1) == 49);
		// EntitySand count 0 means the falling blocks have landed and been placed again.
		waitFor("sand and gravel landed", () -> get(PC + 3, GROUND - 4) == 0 && get(PC + 9, GROUND - 5) == 0 && count(EntitySand.class) == 0);
		assertEquals(List.of(12, 13), List.of(get(PC + 3, GROUND - 1), get(PC + 9, GROUND - 1)));
	}

	// After a restart a Flatlands world loads creative, and the upkeep's changes are saved (last: it opens a new window)
	@Test
	@Order(9)
	void loadedWorldKeepsItsTypeAndItsUpkeep() throws Exception {
		newWorld(2, "Flatlands");
		// 16 dirt cells starting 80 columns right of PC - 1, out of the upkeep's reach from the
		// spawn.
		int far = PC - 1 + 16 * 5;
		onEdt(() -> IntStream.range(far, far + 16).forEach(c -> set(c, GROUND, 3)));
		quitToMenu();
		g.open();
		g.playWorld(2, null);
		boolean creative = onEdt(() -> p().creative);
		Thread.sleep(200);
		Color sky = onEdt(() -> t().getBgColor());
		onEdt(() -> {
			// Moves the player so the far cells come within the upkeep's reach.
			p().x = far * 16 + 8;
		});
		waitFor("dirt in reach of the player turns to grass", () -> count(far, 16, GROUND, 1, 2) > 0);
		// back to the spawn, so that these cells are out of the upkeep's reach after the load too
		onEdt(() -> {
			p().x = PC * 16 + 8;
		});
		quitToMenu();
		// Counted after the save and compared with the count after the load.
		int grown = onEdt(() -> count(far, 16, GROUND, 1, 2));
		g.playWorld(2, null);
		int loaded = onEdt(() -> count(far, 16, GROUND, 1, 2));
		assertAll(() -> assertTrue(creative, "a Flatlands world loaded after a restart is creative"),
				() -> assertNotEquals(new Color(57, 18, 18), sky, "a Flatlands world loaded after a restart has no Nether sky"),
				() -> assertEquals(grown, loaded, "grass grown by the upkeep is saved"));
	}
}
