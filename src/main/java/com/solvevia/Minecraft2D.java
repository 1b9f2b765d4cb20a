package com.solvevia;

import com.solvevia.gui.CustomCanvas;
import com.solvevia.gui.TitleScreen;
import com.solvevia.game.mainGame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFrame;

/**
 * The game window: one canvas and one game, with the keys and the mouse handed to them.
 */
public class Minecraft2D {

	private CustomCanvas canvas;
	private mainGame mg;
	private JFrame frame;

	/**
	 * Opens the game in its own window, or inside the applet when one is given.
	 */
	public Minecraft2D(WebLauncher applet) {
		canvas = new CustomCanvas(Main.SCALE);
		mg = new mainGame(canvas);
		canvas.setGame(mg);
		canvas.setParent(this);
		canvas.setPreferredSize(new Dimension(Main.GAMEWIDTH * Main.SCALE, Main.GAMEHEIGHT * Main.SCALE));
		canvas.setFocusable(true);
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				mg.pressKey(KeyEvent.getKeyText(e.getKeyCode()));
			}

			@Override
			public void keyReleased(KeyEvent e) {
				mg.releaseKey(KeyEvent.getKeyText(e.getKeyCode()));
			}
		});
		canvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				canvas.requestFocusInWindow();
				if (e.getButton() == MouseEvent.BUTTON1) {
					canvas.checkClick();
					mg.checkClick();
				} else if (e.getButton() == MouseEvent.BUTTON3) {
					mg.checkClickRight();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					mg.checkClickRelease();
				} else if (e.getButton() == MouseEvent.BUTTON3) {
					mg.checkClickReleaseRight();
				}
			}
		});

		if (applet == null) {
			JFrame frame = new JFrame("Mineblock 2D");
			frame.setResizable(false);
			frame.setLayout(new BorderLayout(0, 0));
			frame.getContentPane().add(canvas, BorderLayout.CENTER);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setFrame(frame);
		} else {
			applet.setLayout(new BorderLayout(0, 0));
			applet.add(canvas, BorderLayout.CENTER);
			applet.validate();
			canvas.setWebLauncher(applet);
		}

		//No sign-in yet: ask for it first
		if (new File("Logged").exists()) {
			new TitleScreen(canvas).TitleGui();
		} else {
			new TitleScreen(canvas).LoginScreen();
		}
	}

	/**
	 * Takes over the window the canvas now sits in (Options rebuilds it at each resolution).
	 */
	public void setFrame(JFrame frame) {
		if (this.frame != null && this.frame != frame) {
			this.frame.dispose();
		}
		this.frame = frame;
		canvas.setFrame(frame);
		canvas.requestFocusInWindow();
	}
}
