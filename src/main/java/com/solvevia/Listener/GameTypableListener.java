package com.solvevia.Listener;

import com.solvevia.gui.CustomCanvas;
import com.solvevia.menu.FontBox;

/**
 * What a text box does when a key is typed into it.
 */
public abstract class GameTypableListener {
	protected CustomCanvas canvas;
	protected FontBox btn;

	public GameTypableListener(CustomCanvas canvas, FontBox btn) {
		this.canvas = canvas;
		this.btn = btn;
	}

	public FontBox getBox() {
		return btn;
	}

	public abstract void onType();
}
