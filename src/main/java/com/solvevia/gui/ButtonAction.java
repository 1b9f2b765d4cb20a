/*
 * Keeps the registered button listeners and, on each click check, fires those whose button reports
 * itself selected, playing the click sound through the canvas's game first. Unselected text boxes
 * are deselected, so clicking elsewhere takes focus off them.
 */
package com.solvevia.gui;

import com.solvevia.Listener.GameButtonListener;
import com.solvevia.Main;
import com.solvevia.menu.FontBox;
import com.solvevia.menu.FontButton;
import com.solvevia.sound.AePlayWave;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ButtonAction {

	private CustomCanvas canvas;
	private List<GameButtonListener> buttons;
	
	public ButtonAction(CustomCanvas canvas) {
		this.canvas = canvas;
		buttons = new ArrayList<GameButtonListener>();
	}
	
	public void addButtonListener(GameButtonListener gameButtonListener) {
		buttons.add(gameButtonListener);
	}
	
	public void removeButton(GameButtonListener gameButtonListener) {
		buttons.remove(gameButtonListener);
	}

	public void clear() {
		buttons.clear();		
	}

	public void checkClick() {
		
		// Indexing rereads the size on each pass, so an onClick that changes this list causes no
		// concurrent-modification error.
		for (int i = 0; i < buttons.size(); i++) {
			GameButtonListener buttonListener = buttons.get(i);
			FontButton button = buttonListener.getButton();
			if (button.checkSelected()) {
				Main main = new Main();	
				URL path = main.getClass().getResource("sound/random/click.wav");
				AePlayWave.playSound(canvas.getmainGame(), path);
				buttonListener.onClick();
			}else{
				if (button instanceof FontBox) {
					((FontBox)button).setSelected(false);
				}
			}
		}

	}
}
