/*
 * End-to-end checks of start-up, the title menu, the options screen and the applet launcher, run
 * through GameDriver's real window, mouse and keyboard. The Logged file in the working directory
 * decides whether the login or the title screen shows, and the tests create it or remove it with
 * GameDriver.clean. One test starts the game as a separate process to see that Quit Game ends it.
 */
package com.solvevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import com.solvevia.menu.ImageLabel;

import org.junit.jupiter.api.Test;

/**
 * Start, title menu, options, web launcher.
 */
public class StartTest {

	@Test
	public void startShowsLoginUntilLoggedThenTitle() throws Exception {
		GameDriver.clean();
		GameDriver g = GameDriver.robotOnly();
		// open disposes any earlier window and starts a new game, so each check sees a fresh
		// start-up with the files as they are now.
		g.open();
		assertTrue(g.shows("Username:"), "login screen without a Logged file");

		new File("Logged").createNewFile();
		g.open();
		assertTrue(g.shows("Single Player") && g.shows("Options") && g.shows("Quit Game"));

		g.clickButton("Single Player");
		assertTrue(g.shows("World 1") && g.shows("World 5"), "world select");
		g.clickButton("Back");
		assertTrue(g.shows("Single Player"));
	}

	@Test
	public void resolutionCyclesAndRebuildsTheWindow() throws Exception {
		GameDriver g = GameDriver.get();
		GameDriver.onEdt(() -> new com.solvevia.gui.TitleScreen(g.canvas).TitleGui());
		g.clickButton("Options");
		// Each Resolution press moves the scale one step and rebuilds the window; the presses
		// expect 2, 3, then back to 1.
		int[] expected = {2, 3, 1};
		for (int scale : expected) {
			JFrame old = g.canvas.frame;
			g.clickButton("Resolution");
			GameDriver.waitFor("the rebuilt window", () -> g.canvas.frame != old && g.canvas.isShowing());
			// The rebuilt window is a new frame, so it is placed again before the mouse is used.
			g.place();
			assertEquals(scale, Main.SCALE);
			assertTrue(g.shows("Resolution: " + scale + "x"));
			Dimension size = g.canvas.getSize();
			assertEquals(new Dimension(Main.GAMEWIDTH * scale, Main.GAMEHEIGHT * scale), size);
			assertTrue(!old.isDisplayable(), "the old window is gone");
		}
		g.clickButton("Done");
		assertTrue(g.shows("Single Player"));
	}

	// An image label is drawn at its scale also where it is not centred (the title's logo is drawn at half its size)
	@Test
	public void imageLabelIsDrawnAtItsScale() {
		// At scale 1 the label is drawn at its own scale alone; the checks at 260 and 50 lie just
		// past half of the 512 by 96 image.
		Main.SCALE = 1;
		BufferedImage img = new BufferedImage(512, 96, BufferedImage.TYPE_INT_RGB);
		new ImageLabel("gui/mineblock.png", 0, 0, false, false, 0.5).draw(img.getGraphics());
		assertEquals(new Color(150, 150, 150), new Color(img.getRGB(250, 40)));
		assertEquals(Color.black, new Color(img.getRGB(260, 40)), "nothing past half the image's width");
		assertEquals(Color.black, new Color(img.getRGB(100, 50)), "nothing past half its height");
	}

	@Test
	public void webLauncherRunsTheGameInsideTheApplet() throws Exception {
		GameDriver.clean();
		WebLauncher applet = GameDriver.onEdt(() -> {
			JFrame host = new JFrame("applet host");
			WebLauncher a = new WebLauncher();
			a.setPreferredSize(new Dimension(Main.GAMEWIDTH, Main.GAMEHEIGHT));
			host.add(a);
			host.pack();
			host.setVisible(true);
			a.init();
			a.start();
			return a;
		});
		// Minecraft2D adds its canvas to the applet first, so index 0 is the game canvas.
		com.solvevia.gui.CustomCanvas canvas = (com.solvevia.gui.CustomCanvas) applet.getComponent(0);
		assertTrue(canvas.getmainGame() != null);
		// More than five drawables on the canvas is taken as the login screen being shown.
		GameDriver.waitFor("the login screen in the applet", () -> canvas.getDrawables().size() > 5);
	}

	@Test
	public void quitGameEndsTheProgram() throws Exception {
		File dir = new File("quit");
		dir.mkdirs();
		// The child game runs in its own folder with a Logged file, so it opens on the title
		// screen and writes its files there.
		new File(dir, "Logged").createNewFile();
		String java = System.getProperty("java.home") + "/bin/java";
		GameDriver g = GameDriver.robotOnly();
		//The window opens centred on the screen
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screen.width - Main.GAMEWIDTH) / 2;
		int y = (screen.height - Main.GAMEHEIGHT) / 2;
		Process p = null;
		try {
			//A click counts once a frame has seen the mouse over the button: click until the game ends. Without a window
			//manager a new window now and then misplaces itself and takes no click at all: then start it once more.
			for (int start = 0; start < 3 && (p == null || p.isAlive()); start++) {
				if (p != null) {
					p.destroy();
					p.waitFor();
				}
				p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.solvevia.Main")
						.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "game.log")).start();
				long end = System.currentTimeMillis() + 20000;
				// Waits up to 20 seconds for that point of the window to stop being black, that
				// is, for the game to draw.
				while (g.robot.getPixelColor(x + 10, y + 200).equals(Color.black) && System.currentTimeMillis() < end) {
					Thread.sleep(200);
				}
				for (int click = 0; click < 8 && !p.waitFor(2, TimeUnit.SECONDS); click++) {
					// Moving the y by one pixel each time makes every click follow a real mouse
					// move, so a frame sees the mouse over the button again.
					g.robot.mouseMove(x + Main.GAMEWIDTH / 2, y + 150 + click % 2);
					Thread.sleep(500);
					g.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					g.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				}
			}
			assertTrue(p.waitFor(5, TimeUnit.SECONDS), "the game ended");
			// Exit code 0 shows that the game ended by itself and was not destroyed.
			assertEquals(0, p.exitValue());
		} finally {
			// Ends the child if it still runs, so a failed check leaves no game window behind.
			p.destroyForcibly();
		}
	}
}
