/*
 * Keeps a list of typing listeners and, on each checkType call, forwards the typing event only to
 * those whose FontBox reports itself selected; listeners can be added, removed one at a time, or
 * cleared.
 */
package com.solvevia.gui;

import com.solvevia.Listener.GameTypableListener;
import com.solvevia.menu.FontBox;

import java.util.ArrayList;
import java.util.List;

public class TypableAction {
	private CustomCanvas canvas;
	private List<GameTypableListener> typables;

	
	public TypableAction(CustomCanvas canvas) {
		this.canvas = canvas;
		this.typables = new ArrayList<GameTypableListener>();
	}
	
	public void addTypableListener(final GameTypableListener gameTypableListener) {
		typables.add(gameTypableListener);
	}
	
	public void removeTypable(final GameTypableListener gameTypableListener) {
		typables.remove(gameTypableListener);
	}
	
	public void clear() {
		typables.clear();
	}
	
	public void checkType() {
		for (int i = 0; i < typables.size(); i++) {
			GameTypableListener typableListener = typables.get(i);
			FontBox box = typableListener.getBox();
			// Unselected boxes are skipped, so the typing reaches only the focused field or
			// fields.
			if (box.isSelected()) {
				typableListener.onType();
			}
		}
	}
	
}
