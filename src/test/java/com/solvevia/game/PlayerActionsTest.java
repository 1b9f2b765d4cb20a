/*
 * Drives the running game end to end through one shared GameDriver, sending real key presses and
 * mouse clicks and then reading game state on the Swing thread. World slots 4 and 5 are deleted
 * once before any test, so the first play() of each slot builds it anew. play() loads a slot and
 * returns only once the player stands on a block, and clickWorld() needs that settled position to
 * turn world points into canvas points. Chat checks collect the SentMessage drawables on screen
 * and poll until a wanted text appears; private game fields are read by reflection.
 */
package com.solvevia.game;

import static com.solvevia.GameDriver.onEdt;
import static com.solvevia.GameDriver.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvevia.GameDriver;
import com.solvevia.Main;
import com.solvevia.menu.Drawable;
import com.solvevia.menu.FontLabel;
import com.solvevia.menu.SentMessage;
import com.solvevia.sound.AePlayWave;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Furnace, chat and commands, throw and eat, death, sounds (world slots 4 and 5).
 */
public class PlayerActionsTest {
	static final int RIGHT = InputEvent.BUTTON3_DOWN_MASK;
	static GameDriver g;

	@BeforeAll
	static void start() throws Exception {
		// With both slots gone, a first play(slot, false) still finds no world and passes a type,
		// so it creates one.
		GameDriver.delete(new File("Worlds/World 4"));
		GameDriver.delete(new File("Worlds/World 5"));
		g = GameDriver.get();
		// Chat lines are expected as "<Steve> text", so the name must be set before any chat test.
		onEdt(() -> g.mg().setUsername("Steve"));
	}


	/** Plays slot 4 (Grass, survival) or 5 (Flatlands, creative), made anew when fresh. */
	static MobPlayer play(int slot, boolean fresh) throws Exception {
		if (fresh) {
			GameDriver.delete(new File("Worlds/World " + slot));
		}
		// Passing null loads the existing world; otherwise slot 4 is created as Grass and any
		// other slot as Flatlands.
		g.playWorld(slot, g.canvas.doesWorldExist("World " + slot) ? null : slot == 4 ? "Grass" : "Flatlands");
		// Waiting until the player stands lets the spawn fall finish, so later coordinates taken
		// from the player stay valid.
		waitFor("the player on the ground", () -> g.player() != null && standing(g.player()));
		return g.player();
	}

	/** Whether the player stands on a block (its feet on the block's top). */
	static boolean standing(MobPlayer p) {
		// For example, feet at y = 1968 give 1968 % 16 == 0, and the block tested is at y 1969,
		// the first pixel of the row under the feet.
		return p.getY() % 16 == 0 && p.terrain.isBlockAt(true, p.getX(), p.getY() + 1);
	}

	/** Clicks the world point (px, py) on the canvas, the view being centred on the player's feet. */
	static void clickWorld(int px, int py, int button) throws Exception {
		MobPlayer p = g.player();
		// The canvas centre shows the player's feet, so a world point maps to centre plus its
		// offset from the player: on an 800-wide canvas, px = x + 32 clicks at 432.
		g.click(g.canvas.getWidth() / 2 + px - p.getX(), g.canvas.getHeight() / 2 + py - p.getY(), button);
	}

	static void chat(String text) throws Exception {
		g.type(KeyEvent.VK_T);
		// Typing before the bar is open would send the letters as game keys instead of chat text.
		waitFor("the chat bar", () -> g.player().isTalking);
		g.typeText(text);
		g.type(KeyEvent.VK_ENTER);
	}

	static List<SentMessage> messages() throws Exception {
		return onEdt(() -> {
			List<SentMessage> ret = new ArrayList<>();
			// A copy of the drawable list is iterated, not the live list itself.
			for (Drawable d : new ArrayList<>(g.canvas.getDrawables())) {
				if (d instanceof SentMessage) {
					ret.add((SentMessage) d);
				}
			}
			return ret;
		});
	}

	static long count(String text) throws Exception {
		return messages().stream().filter(m -> m.getString().equals(text)).count();
	}

	/** Waits for the n-th message with this text on screen. */
	static void waitMessage(String text, long n) throws Exception {
		// The deadline is 10 seconds with a 50 ms poll; on timeout the error lists every message
		// text on screen.
		long end = System.currentTimeMillis() + 10000;
		// Only exact matches count, so n = 2 waits for a second copy of the same text.
		while (count(text) < n) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the message " + text + ", on screen: " + messages().stream().map(m -> m.getString()).toList());
			}
			Thread.sleep(50);
		}
	}

	static void waitMessage(String text) throws Exception {
		waitMessage(text, 1);
	}

	/** Whether a label with this text is on screen (on the Swing thread). */
	static boolean onScreen(String text) {
		for (Drawable d : new ArrayList<>(g.canvas.getDrawables())) {
			if (d instanceof FontLabel && ((FontLabel) d).getString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on the exact runtime class, and the
		// unchecked cast fails only where the caller uses the value.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	// Right click on a furnace opens its screen; the same block gives the same furnace, another block another
	@Test
	public void furnaceBlockKeepsItsFurnace() throws Exception {
		MobPlayer p = play(5, false);
		// y is 8 pixels above the feet, the middle of the block row just above them.
		int x = p.getX(), y = p.getY() - 8;
		onEdt(() -> {
			// Ids 61 and 62 are placed two blocks (32 pixels) to either side of the player.
			p.terrain.setBlockAt(true, x + 32, y, 61, 0);
			p.terrain.setBlockAt(true, x - 32, y, 62, 0);
		});
		clickWorld(x + 32, y, RIGHT);
		waitFor("the furnace screen", () -> p.backgroundFurnce != null);
		BackgroundFurnace first = p.backgroundFurnce;
		assertEquals(3, (int) field(g.mg(), "viewInventory"));
		assertEquals(38, p.Craftinventory.maxLength);
		// Furnace slot 0 is expected to appear as slot 35 of the screen's crafting inventory.
		onEdt(() -> first.inventory.setItem(0, 263, 3));

		g.type(KeyEvent.VK_ESCAPE);
		waitFor("the screen closed", () -> p.backgroundFurnce == null && !p.disabled);
		clickWorld(x + 32, y, RIGHT);
		waitFor("the furnace screen again", () -> p.backgroundFurnce != null);
		// The same instance on reopening shows that the furnace stays tied to its block.
		assertSame(first, p.backgroundFurnce);
		assertEquals(263, p.Craftinventory.getItem(35).getType());
		assertEquals(3, p.Craftinventory.getItem(35).getAmount());

		g.type(KeyEvent.VK_ESCAPE);
		waitFor("the screen closed", () -> p.backgroundFurnce == null);
		clickWorld(x - 32, y, RIGHT);
		waitFor("the other furnace's screen", () -> p.backgroundFurnce != null);
		assertNotSame(first, p.backgroundFurnce);
		// The other block's furnace shows an empty slot 35, so contents are not shared.
		assertEquals(0, p.Craftinventory.getItem(35).getType());
		g.type(KeyEvent.VK_ESCAPE);
	}

	// T opens the chat bar; typed text and Enter show "<name> text", older messages pushed up; /help lists
	@Test
	public void chatShowsMessagesAndHelp() throws Exception {
		play(5, false);
		chat("hello");
		waitMessage("<Steve> hello");
		assertFalse(g.player().isTalking, "Enter closes the chat bar");
		chat("hi there");
		waitMessage("<Steve> hi there");
		int older = 0, newer = 0;
		for (SentMessage m : messages()) {
			if (m.getString().equals("<Steve> hello")) {
				older = m.getY();
			} else if (m.getString().equals("<Steve> hi there")) {
				newer = m.getY();
			}
		}
		// A smaller y is higher on screen, so the older message sits above the newer one.
		assertTrue(older < newer, "the older message is pushed up");

		chat("/help");
		// The /give line is awaited first; the loop then only checks that the other help lines are
		// present.
		waitMessage(" - /give  [id] [amt]  give you an item");
		for (String c : new String[] {"kill", "ci", "day", "top", "up"}) {
			assertTrue(messages().stream().anyMatch(m -> m.getString().startsWith(" - /" + c + " ")), c);
		}
	}

	// /give, /day, /top, /up N and /ci change the game as /help says
	@Test
	public void commandsChangeTheGame() throws Exception {
		// A fresh world has an empty slot 0, which is where /give is expected to put the stack.
		MobPlayer p = play(5, true);
		chat("/give 4 10");
		waitMessage("Here you go!");
		ItemStack given = p.inventory.getItem(0);
		assertEquals(4, given.getType());
		assertEquals(10, given.getAmount());

		// From time 900, /day must bring the time below 100.
		onEdt(() -> p.terrain.time = 900);
		chat("/day");
		waitMessage("Setting time to day!");
		waitFor("day", () -> p.terrain.time < 100);

		int x = p.getX(), y0 = p.getY();
		// Stone at row 100 (y 1600) in the player's column is the top block /top should move the
		// player onto; removing it afterwards drops the player back to y0.
		onEdt(() -> p.terrain.setBlockAt(true, x, 100 * 16, 1, 0));
		chat("/top");
		waitFor("the player on the top block", () -> p.getY() == 100 * 16 && standing(p));
		onEdt(() -> p.terrain.setBlockAt(true, x, 100 * 16, 0, 0));
		waitFor("the player back on the ground", () -> p.getY() == y0 && standing(p));

		chat("/up 3");
		// Three blocks are 48 pixels, and the block under the new feet must be glass (20).
		waitFor("the player 3 blocks up", () -> p.getY() == y0 - 48);
		assertEquals(20, p.terrain.getTypeIdAt(true, x, y0 - 48 + 1), "standing on glass");
		// After 300 ms the player must not have fallen.
		Thread.sleep(300);
		assertEquals(y0 - 48, p.getY(), "the glass holds the player");

		chat("/ci");
		waitMessage("Inventory Cleared!");
		for (ItemStack itm : p.inventory.getInventory()) {
			assertEquals(0, itm.getType());
		}
	}

	// An unknown id, no room and a malformed command answer with the code's errors
	@Test
	public void badCommandsAnswerErrors() throws Exception {
		MobPlayer p = play(5, false);
		// The same error text answers both an unknown id and a full inventory.
		String error = "[ERROR] Either there is no room in the inventory, or item not yet supported";
		chat("/give 200");
		waitMessage(error);
		chat("/up high");
		waitMessage("Internal Server Error");
		onEdt(() -> {
			// Slots 0 to 35 are filled with 64 of id 3, leaving no room; slot 36 is then checked
			// to be still empty.
			for (int i = 0; i < 36; i++) {
				p.setInventory(i, 3, 64, (byte) 0, 0);
			}
		});
		chat("/give 4 1");
		waitMessage(error, 2);
		assertEquals(0, p.inventory.getItem(36).getType(), "nothing given into the crafting grid");
	}

	// /kill in a survival world shows Game over with the score; Respawn; Quit to title menu saves
	@Test
	public void deathRespawnAndQuit() throws Exception {
		MobPlayer p = play(4, true);
		Terrain t = p.terrain;
		// A score of 75 must appear among the death screen's texts.
		onEdt(() -> g.mg().score = 75);
		chat("/kill");
		waitFor("Game over", () -> p.dead);
		waitFor("the death screen", () -> onScreen("Game over!"));
		assertTrue(g.texts().contains("75"), "the score");

		int sx = t.startx + 24;
		// The player is moved 64 pixels from the spawn column onto the ground, so a respawn back
		// to sx is visible.
		onEdt(() -> {
			p.x = sx + 64;
			p.y = t.findFirstBlockBelow(sx + 64, 0) * 16;
		});
		g.clickButton("Respawn");
		waitFor("respawned", () -> !p.dead && p.health == 20);
		assertEquals(sx, p.getX());
		assertFalse(g.shows("Game over!"));
		waitFor("on the spawn's top block", () -> standing(p) && p.getY() == t.findFirstBlockBelow(sx, 0) * 16 + 16);

		chat("/kill");
		waitFor("the death screen", () -> onScreen("Game over!"));
		File info = new File("Worlds/World 4/PLAYERINFO.txt");
		// The file is removed first, so its existence afterwards proves that quitting wrote it.
		info.delete();
		g.clickButton("Quit to title menu");
		assertTrue(g.shows("Single Player"), "the title");
		assertTrue(info.exists(), "the world was saved");
	}

	// Flatlands worlds are creative, also when loaded again: /kill does not kill there
	@Test
	public void killDoesNotKillInFlatlands() throws Exception {
		survivesKill(play(5, true), "a new Flatlands world");
		// Creating a Grass world in between checks that reloading slot 5 keeps it creative.
		play(4, true);
		survivesKill(play(5, false), "a Flatlands world loaded after a Grass world was made");
	}

	static void survivesKill(MobPlayer p, String world) throws Exception {
		chat("/kill");
		waitMessage("You have died!");
		// The 300 ms pause leaves time for a delayed death to show.
		Thread.sleep(300);
		assertFalse(p.dead, world);
		assertEquals(20, p.health, world);
		assertFalse(g.shows("Game over!"), world);
	}

	// Right click throws snowballs (they hurt the mob they hit) and eggs
	@Test
	public void snowballsAndEggsAreThrown() throws Exception {
		MobPlayer p = play(5, false);
		int x = p.getX(), y = p.getY();
		MobPig pig = onEdt(() -> new MobPig(g.mg(), x + 40, y));
		onEdt(() -> p.setInventory(0, 332, 5, (byte) 0, 0));
		// The click is above the pig, 40 pixels right; one snowball leaves the stack at once, 5 to
		// 4.
		clickWorld(x + 40, y - 30, RIGHT);
		assertEquals(4, p.inventory.getItem(0).getAmount());
		waitFor("the snowball to hit the pig", () -> pig.health < 20);
		// One hit takes the pig from 20 to 18.
		assertEquals(18, pig.health);

		onEdt(() -> p.setInventory(0, 344, 2, (byte) 0, 0));
		clickWorld(x - 40, y - 30, RIGHT);
		assertTrue(onEdt(() -> p.mg.getEntities().stream().anyMatch(e -> e instanceof Egg)), "an egg flies");
		assertEquals(1, p.inventory.getItem(0).getAmount());
	}

	// Right click with food heals: 320 by 8; 282 mushroom stew by 4 and leaves a bowl 281
	@Test
	public void foodHeals() throws Exception {
		MobPlayer p = play(4, true);
		int x = p.getX(), y = p.getY();
		onEdt(() -> {
			// Health 4 plus 8 gives 12; the stew then adds 4 to give 16 and turns the stack into
			// one bowl.
			p.health = 4;
			p.setInventory(0, 320, 2, (byte) 0, 0);
		});
		clickWorld(x + 40, y - 40, RIGHT);
		assertEquals(12, p.health);
		assertEquals(1, p.inventory.getItem(0).getAmount());

		onEdt(() -> p.setInventory(0, 282, 1, (byte) 0, 0));
		clickWorld(x + 40, y - 40, RIGHT);
		assertEquals(16, p.health);
		assertEquals(281, p.inventory.getItem(0).getType());
		assertEquals(1, p.inventory.getItem(0).getAmount());
	}

	// Button clicks and placing a block play their sounds, each kept once; a missing sound changes nothing else
	@Test
	public void soundsAreKeptOnceAndMissingOnesAreSilent() throws Exception {
		// The private sound list is read by reflection to count entries per path.
		List<Sound> sounds = field(g.mg(), "sounds");
		URL click = new Main().getClass().getResource("sound/random/click.wav");
		MobPlayer p = play(5, false);
		// Button clicks made while play() reached the world already played click.wav.
		assertTrue(g.mg().getSound(click) != null, "the button clicks played click.wav");
		assertEquals(1L, (long) onEdt(() -> sounds.stream().filter(s -> s.path.equals(click)).count()), "click.wav kept once");

		// This URL points to no file; two plays and a null play must leave one entry for it.
		URL missing = new File("no/such/sound.wav").toURI().toURL();
		onEdt(() -> {
			AePlayWave.playSound(g.mg(), missing);
			AePlayWave.playSound(g.mg(), missing);
			AePlayWave.playSound(g.mg(), null);
		});
		assertEquals(1L, (long) onEdt(() -> sounds.stream().filter(s -> s.path.equals(missing)).count()));

		// The target is two blocks right, in the row above the feet.
		int x = p.getX() + 32, y = p.getY() - 8;
		onEdt(() -> p.setInventory(0, 3, 5, (byte) 0, 0));
		clickWorld(x, y, RIGHT);
		waitFor("the dirt placed", () -> p.terrain.getTypeIdAt(true, x, y) == 3);
		URL place = new Main().getClass().getResource("sound/step/step_d4.wav");
		assertTrue(g.mg().getSound(place) != null, "placing played its sound");
	}
}
