/*
 * Base for what a button does when clicked: each subclass gets the canvas and its button when
 * built, and implements onClick to act on them.
 */
package com.solvevia.Listener;

import com.solvevia.gui.CustomCanvas;
import com.solvevia.menu.FontButton;

/**
 * What a button does when it is clicked.
 */
public abstract class GameButtonListener {
	protected CustomCanvas canvas;
	protected FontButton btn;

	public GameButtonListener(CustomCanvas canvas, FontButton btn) {
		this.canvas = canvas;
		this.btn = btn;
	}

	public FontButton getButton() {
		return btn;
	}

	public abstract void onClick();
}
