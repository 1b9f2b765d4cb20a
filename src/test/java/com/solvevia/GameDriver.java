package com.solvevia;

import com.solvevia.game.MobPlayer;
import com.solvevia.game.mainGame;
import com.solvevia.gui.CustomCanvas;
import com.solvevia.menu.Drawable;
import com.solvevia.menu.FontButton;
import com.solvevia.menu.FontLabel;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays the game for the tests as a player does: one game window started through Minecraft2D,
 * driven with the real mouse and keyboard (java.awt.Robot) on the display the tests run on.
 */
public class GameDriver {
	/**
	 * One driver per JVM, shared by every test of the class.
	 */
	private static GameDriver game;

	public final Robot robot;
	public CustomCanvas canvas;

	/**
	 * Robot without a game window, for tests that open none.
	 */
	public static GameDriver robotOnly() throws Exception {
		if (game == null) {
			game = new GameDriver();
		}
		return game;
	}

	private GameDriver() throws Exception {
		robot = new Robot();
		// Pauses 20 ms after each robot event so the game's event handling keeps up.
		robot.setAutoDelay(20);
	}

	/**
	 * The game window of this test class (each class runs in its own JVM: a window's repaint thread never stops),
	 * opened on first use.
	 */
	public static GameDriver get() throws Exception {
		if (game == null) {
			game = new GameDriver();
		}
		if (game.canvas == null) {
			game.open();
		}
		return game;
	}

	/** Opens a new game window, as Main does, and takes its canvas. */
	public void open() throws Exception {
		// The old window is disposed first so only one game window takes input.
		if (canvas != null) {
			canvas.frame.dispose();
		}
		// The new window is the visible frame not present before. The canvas is the first
		// component of its content pane.
		List<Frame> before = List.of(Frame.getFrames());
		onEdt(() -> new Minecraft2D(null));
		for (Frame f : Frame.getFrames()) {
			if (!before.contains(f) && f.isVisible()) {
				canvas = (CustomCanvas) ((JFrame) f).getContentPane().getComponent(0);
			}
		}
		place();
	}

	/**
	 * Places the game window at a known point of the screen and checks that the mouse lands where the window says it is:
	 * without a window manager a new window sometimes believes it is elsewhere than it is drawn.
	 */
	public void place() throws Exception {
		// Array so the listener lambda can write the seen point.
		Point[] seen = new Point[1];
		AWTEventListener l = e -> {
			if (e.getSource() == canvas) {
				seen[0] = ((MouseEvent) e).getPoint();
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(l, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		try {
			// Up to five tries, each moving the window one pixel further right. The mouse goes to
			// 20,20 then 30,30, so a motion event always follows even if the pointer was already
			// at 30,30.
			for (int i = 0; i < 5 && !new Point(30, 30).equals(seen[0]); i++) {
				int x = 100 + i;
				onEdt(() -> canvas.frame.setLocation(x, 100));
				robot.waitForIdle();
				Thread.sleep(300);
				move(20, 20);
				move(30, 30);
			}
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(l);
		}
		if (!new Point(30, 30).equals(seen[0])) {
			throw new AssertionError("the mouse does not land where the game window says it is");
		}
	}

	/** Removes the game's files in the working directory (target/test-run under Maven). */
	public static void clean() {
		// Paths are relative to the working directory.
		delete(new File("Worlds"));
		new File("Logged").delete();
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void delete(File f) {
		// listFiles gives null for a plain file, which ends the recursion.
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				delete(c);
			}
		}
		f.delete();
	}

	public mainGame mg() {
		return canvas.getmainGame();
	}

	public MobPlayer player() {
		return mg().getPlayer();
	}

	/**
	 * Runs c on the event thread and waits. An Exception it throws is thrown again on the calling
	 * thread.
	 */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] ret = new Object[1];
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				ret[0] = c.call();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null) {
			throw err[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) ret[0];
		return t;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits up to ten seconds for a condition, checked on the event thread. */
	public static void waitFor(String what, BooleanSupplier cond) throws Exception {
		// Wall-clock deadline, polled every 50 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (GameDriver.<Boolean>onEdt(() -> cond.getAsBoolean())) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The texts on screen: labels and buttons. */
	public List<String> texts() throws Exception {
		return onEdt(() -> {
			List<String> ret = new ArrayList<>();
			// Walks a copy, so drawables added or removed meanwhile cannot break the loop.
			for (Drawable d : new ArrayList<>(canvas.getDrawables())) {
				if (d instanceof FontLabel) {
					ret.add(((FontLabel) d).getString());
				}
			}
			return ret;
		});
	}

	public boolean shows(String text) throws Exception {
		for (String s : texts()) {
			// Prefix match, so labels with changing endings can still be found.
			if (s.startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the button whose text starts with text, with the mouse, once a frame has seen the mouse over it. */
	public void clickButton(String text) throws Exception {
		FontButton button = onEdt(() -> {
			for (Drawable d : new ArrayList<>(canvas.getDrawables())) {
				if (d instanceof FontButton && ((FontButton) d).getFontLabel().getString().startsWith(text)) {
					return (FontButton) d;
				}
			}
			return null;
		});
		if (button == null) {
			throw new AssertionError("no button " + text + " on screen: " + texts());
		}
		// Aims at the button's middle. Uncentered buttons are drawn from x - 4 and are 200 * SCALE
		// wide, so at SCALE 2 the target is x + 192, y + 20.
		move(button.isCentered() ? button.getX() : button.getX() + 96 * Main.SCALE, button.getY() + 10 * Main.SCALE);
		// The click only counts once checkMouse has marked the button hovered during a frame.
		waitFor("the mouse over " + text, button::checkSelected);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		Thread.sleep(150);
	}

	/** Moves the mouse to a point of the canvas. */
	public void move(int x, int y) throws Exception {
		Point o = onEdt(() -> canvas.getLocationOnScreen());
		robot.mouseMove(o.x + x, o.y + y);
		robot.waitForIdle();
		Thread.sleep(120);
	}

	public void click(int x, int y, int button) throws Exception {
		move(x, y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
		Thread.sleep(150);
	}

	/** Holds a mouse button at a point of the canvas for some milliseconds. */
	public void hold(int x, int y, int button, int ms) throws Exception {
		move(x, y);
		robot.mousePress(button);
		Thread.sleep(ms);
		robot.mouseRelease(button);
		robot.waitForIdle();
		Thread.sleep(150);
	}

	/** Presses and releases keys, one after the other (KeyEvent.VK_ codes). */
	public void type(int... keys) throws Exception {
		for (int k : keys) {
			robot.keyPress(k);
			robot.keyRelease(k);
		}
		robot.waitForIdle();
		Thread.sleep(150);
	}

	/** Types text into the focused box or the chat bar. */
	public void typeText(String text) throws Exception {
		for (char c : text.toCharArray()) {
			// No Shift is pressed, so FontBox receives letters in lowercase. '/' is set to
			// VK_SLASH explicitly.
			int k = KeyEvent.getExtendedKeyCodeForChar(c);
			if (c == '/') {
				k = KeyEvent.VK_SLASH;
			}
			robot.keyPress(k);
			robot.keyRelease(k);
		}
		robot.waitForIdle();
		Thread.sleep(150);
	}

	/** Holds a key for some milliseconds. */
	public void holdKey(int key, int ms) throws Exception {
		robot.keyPress(key);
		Thread.sleep(ms);
		robot.keyRelease(key);
		robot.waitForIdle();
		Thread.sleep(100);
	}

	/** From the title menu: Single Player, the world slot, and the world type if the slot is empty. */
	public void playWorld(int slot, String type) throws Exception {
		// The title screen is rebuilt first, so a test can start from any screen.
		onEdt(() -> new com.solvevia.gui.TitleScreen(canvas).TitleGui());
		clickButton("Single Player");
		clickButton("World " + slot);
		if (type != null) {
			clickButton(type);
		}
		waitFor("the player", () -> mg().getPlayer() != null);
		Thread.sleep(500);
	}
}
