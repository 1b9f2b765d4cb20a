package com.solvevia;

import java.applet.Applet;

/**
 * The applet start: a web page that hosts this applet runs the game inside it.
 */
@SuppressWarnings("removal")
public class WebLauncher extends Applet {
	private static final long serialVersionUID = 1L;

	@Override
	public void init() {
		new Minecraft2D(this);
	}
}
