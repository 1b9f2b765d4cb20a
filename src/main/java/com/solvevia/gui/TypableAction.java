package com.solvevia.gui;

import com.solvevia.Listener.GameTypableListener;
import com.solvevia.menu.FontBox;

import java.util.ArrayList;
import java.util.List;

public class TypableAction {
	private CustomCanvas canvas;
	private List<GameTypableListener> buttons;

	
	public TypableAction(CustomCanvas canvas) {
		this.canvas = canvas;
		this.buttons = new ArrayList<GameTypableListener>();
	}
	
	public void addTypableListener(final GameTypableListener gameButtonListener) {
		buttons.add(gameButtonListener);
	}
	
	public void removeTypable(final GameTypableListener gameButtonListener) {
		buttons.remove(gameButtonListener);
	}
	
	public void clear() {
		buttons.clear();
	}
	
	public void checkType() {
		for (int i = 0; i < buttons.size(); i++) {
			GameTypableListener buttonListener = buttons.get(i);
			FontBox button = buttonListener.getBox();
			if (button.isSelected()) {
				buttonListener.onType();
			}
		}
	}
	
}
