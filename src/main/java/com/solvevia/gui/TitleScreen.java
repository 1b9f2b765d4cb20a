/*
 * Builds the title-menu screens on one shared CustomCanvas. Most screen methods clear the canvas,
 * add the header and footer, then add buttons whose anonymous GameButtonListener callbacks move to
 * another screen by calling a method on a new TitleScreen over the same canvas. The main path runs
 * from TitleGui to WorldSelect, then to ChooseWorldType or straight into a loaded world. Options
 * changes Main.SCALE and rebuilds the window, and LoginScreen leads to TitleGui or LoginFailed.
 * DeathScreen draws over the current view without clearing it. All positions are unscaled units
 * multiplied by Main.SCALE, so layouts must be rebuilt after the scale changes.
 */
package com.solvevia.gui;

import com.solvevia.Listener.GameButtonListener;
import com.solvevia.Listener.GameTypableListener;
import com.solvevia.Main;
import com.solvevia.game.GetFolderSize;
import com.solvevia.game.MobPlayer;
import com.solvevia.game.httphelper;
import com.solvevia.menu.FontBox;
import com.solvevia.menu.FontButton;
import com.solvevia.menu.FontLabel;
import com.solvevia.menu.ImageLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JFrame;

public class TitleScreen {
	/**
	 * The only state; because of this, a fresh TitleScreen over the same canvas behaves exactly
	 * like this one.
	 */
	private CustomCanvas canvas;

	public TitleScreen(CustomCanvas c) {
		canvas = c;
	}

	public void background() {
		canvas.addDrawable(new ImageLabel("gui/background.png", 0, 0, true, false));
	}

	/**
	 * Adds the background before the version label, logo and splash text; x positions use
	 * canvas.getWidth()/2 as the horizontal centre.
	 */
	public void Header() {
		background();
		canvas.addDrawable(new FontLabel("Mineblock 2D Survival test v0.8.2", 2, 2*Main.SCALE, ChatColor.dark_gray, false));
		canvas.addDrawable(new ImageLabel("gui/mineblock.png", canvas.getWidth()/2, 48*Main.SCALE, false, true, 0.5d));
		canvas.addDrawable(new FontLabel(Main.getSplash(), canvas.getWidth()/2, 71*Main.SCALE, ChatColor.yellow, false));
	}

	public void Footer() {
		canvas.addDrawable(new FontLabel("Mineblock 2D is a freeware game written in Java", canvas.getWidth()/2, canvas.getHeight()-14*Main.SCALE, ChatColor.gray, true));
	}

	/**
	 * Buttons sit 22 units apart from y=96, so at SCALE 2 they land at 192, 236 and 280 pixels.
	 */
	public void TitleGui() {
		canvas.clear();
		Header();
		Footer();

		FontButton button = new FontButton("Single Player", canvas.getWidth()/2, 96*Main.SCALE, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).WorldSelect();
			}
		});

		button = new FontButton("Options", canvas.getWidth()/2, 96*Main.SCALE+22*Main.SCALE, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).Options();
			}
		});

		button = new FontButton("Quit Game", canvas.getWidth()/2, 96*Main.SCALE+22*Main.SCALE+22*Main.SCALE, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// Ends the JVM at once; nothing is saved from here.
				System.exit(0);
			}
		});
	}

	public void Options() {
		canvas.clear();
		Header();
		Footer();
		// Running vertical offset below the 96-unit baseline, already multiplied by SCALE.
		int add = 0;
		FontButton button = new FontButton("Difficulty: Easy", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
			}
		});

		add += 22*Main.SCALE;
		button = new FontButton("Resolution: " + Integer.toString(Main.SCALE) + "x", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// Cycles the scale 1, 2, 3, 1; the label shows the value in force when the screen
				// was built.
				if (Main.SCALE == 3) {
					Main.SCALE = 1;
				} else
					Main.SCALE++;
				// Hides the old window and moves the canvas into a new one; setPreferredSize must
				// come before pack, since pack sizes the frame from it, and centring needs the
				// packed size.
				canvas.frame.setVisible(false);
				JFrame frame = new JFrame(canvas.frame.getTitle());
				frame.setResizable(false);
				frame.setLayout(new BorderLayout(0, 0));
				frame.getContentPane().add(canvas, "Center");
				canvas.setPreferredSize(new Dimension(Main.GAMEWIDTH * Main.SCALE, Main.GAMEHEIGHT * Main.SCALE));
				frame.pack();
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				// Hands the new frame to mc2d so later code uses it rather than the hidden one.
				canvas.mc2d.setFrame(frame);
				// Rebuilds this screen so the label and every position use the new SCALE and the
				// resized canvas width.
				TitleScreen.this.Options();
			}
		});

		// Leaves a 66-unit gap, so Done ends up at 96+88 = 184 units.
		add += 44*Main.SCALE;
		add += 22*Main.SCALE;
		button = new FontButton("Done", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).TitleGui();
			}
		});
	}

	public void LoginScreen() {
		canvas.clear();
		Header();
		Footer();
		int add = 0;

		canvas.addDrawable(new FontLabel("Username:", canvas.getWidth()/2, 96*Main.SCALE + add, ChatColor.gray, true));
		add += 10*Main.SCALE;

		// Starts from the stored username, so typed text survives leaving and returning to this
		// screen.
		FontBox typable = new FontBox(canvas.getmainGame().getUsername(), canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(typable);
		// Forwards clicks to the box; btn is the widget given to the listener, cast back to
		// FontBox.
		canvas.addButtonListener(new GameButtonListener(canvas, typable) {
			@Override
			public void onClick() {
				((FontBox) btn).checkClick();
			}
		});
		// Each typed change is written back to mainGame, which is where the Login button reads the
		// credentials from.
		canvas.addTypableListener(new GameTypableListener(canvas, typable) {
			@Override
			public void onType() {
				canvas.getmainGame().setUsername(btn.getString());
			}
		});

		add += 33*Main.SCALE;
		canvas.addDrawable(new FontLabel("Password:", canvas.getWidth()/2, 96*Main.SCALE + add, ChatColor.gray, true));

		add += 10*Main.SCALE;
		typable = new FontBox(canvas.getmainGame().getPassword(), canvas.getWidth()/2, 96*Main.SCALE + add, true);
		typable.setHidden(true);
		canvas.addDrawable(typable);
		canvas.addButtonListener(new GameButtonListener(canvas, typable) {
			@Override
			public void onClick() {
				((FontBox) btn).checkClick();
			}
		});
		canvas.addTypableListener(new GameTypableListener(canvas, typable) {
			@Override
			public void onType() {
				canvas.getmainGame().setPassword(btn.getString());
			}
		});

		add += 45*Main.SCALE;
		FontButton button = new FontButton("Login", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				System.out.println("Logging in!");
				// On success an empty file named "Logged" is created in the working directory; any
				// error while writing it is swallowed and the title screen still opens.
				if (httphelper.check_login(canvas.getmainGame().getUsername(), canvas.getmainGame().getPassword()) == true) {
					try {
						FileWriter outFile = new FileWriter("Logged");
						PrintWriter out = new PrintWriter(outFile);
						out.close();
						outFile.close();
					} catch (Exception e) {
					}
					new TitleScreen(canvas).TitleGui();
				} else {
					// Any false result from check_login leads to the failure screen.
					new TitleScreen(canvas).LoginFailed();
				}
			}
		});
	}

	public void LoginFailed() {
		canvas.clear();
		Header();
		Footer();
		int add = 0;

		canvas.addDrawable(new FontLabel("Log in failed!", canvas.getWidth()/2, 96*Main.SCALE + add, ChatColor.light_yellow, true));
		add += 72*Main.SCALE;

		FontButton button = new FontButton("Okay", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).LoginScreen();
			}
		});

		add += 24*Main.SCALE;

		button = new FontButton("Play offline", canvas.getWidth()/2, 96*Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// Offline play replaces the username with "Player" and skips any login check.
				canvas.getmainGame().setUsername("Player");
				new TitleScreen(canvas).TitleGui();
			}
		});
	}

	/**
	 * Does not clear the canvas, so these labels and buttons are layered over whatever is already
	 * drawn.
	 */
	public void DeathScreen(MobPlayer player) {
		canvas.addDrawable(new FontLabel("Game over!", canvas.getWidth() / 2, 96 * Main.SCALE, ChatColor.red, true, 2.0D));
		canvas.addDrawable(new FontLabel("Score  ", canvas.getWidth() / 2, 128 * Main.SCALE, ChatColor.white, true, 2.0D));
		// Drawn 24 units right of centre so the number follows the centred "Score" label.
		canvas.addDrawable(new FontLabel(Integer.toString(canvas.getmainGame().score), canvas.getWidth() / 2 + 24 * Main.SCALE, 128 * Main.SCALE, ChatColor.yellow, false, 2.0D));
		FontButton button = new FontButton("Respawn", canvas.getWidth() / 2, 164 * Main.SCALE, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// Passes -20 to damage, then clears the overlay and calls respawn and respawnLoc
				// in that order.
				player.damage(player, -20);
				canvas.clearGui();
				player.respawn();
				player.respawnLoc();
			}
		});
		button = new FontButton("Quit to title menu", canvas.getWidth() / 2, 166 * Main.SCALE + 24 * Main.SCALE, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// Saves before leaving, so the world is written to disk before the title screen
				// replaces it.
				canvas.getmainGame().saveGame();
				new TitleScreen(canvas).TitleGui();
			}
		});

	}

	/**
	 * worldname is captured by each listener below and passed to setUpWorld.
	 */
	public void ChooseWorldType(final String worldname) {
		canvas.clear();
		Header();
		Footer();
		int add = 0;

		canvas.addDrawable(new FontLabel("What world type?", canvas.getWidth() / 2, 80 * Main.SCALE + add, ChatColor.light_yellow, true));
		add += 1 * Main.SCALE;
		FontButton button = new FontButton("Grass", canvas.getWidth() / 2, 96 * Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				// The id is set before loadGame, so loading sees the chosen type: 0 Grass, 1
				// Nether, 2 Flatlands.
				canvas.getmainGame().setWorldId((byte) 0);
				// this is the listener itself, so only this button's listener is removed before
				// the world is set up.
				canvas.removeButton(this);
				canvas.getmainGame().loadGame();
				canvas.setUpWorld(worldname);
			}
		});
		add += 21 * Main.SCALE;
		button = new FontButton("Nether", canvas.getWidth() / 2, 96 * Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				canvas.getmainGame().setWorldId((byte) 1);
				canvas.removeButton(this);
				canvas.getmainGame().loadGame();
				canvas.setUpWorld(worldname);
			}
		});
		add += 21 * Main.SCALE;
		button = new FontButton("Flatlands", canvas.getWidth() / 2, 96 * Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				canvas.getmainGame().setWorldId((byte) 2);
				canvas.removeButton(this);
				canvas.getmainGame().loadGame();
				canvas.setUpWorld(worldname);
			}
		});

		add += 21 * Main.SCALE;
		// Overwrites the running offset, so Back is pinned 32 units above the canvas bottom no
		// matter how many rows are above it.
		add = this.canvas.getHeight() - 32 * Main.SCALE;
		button = new FontButton("Back", this.canvas.getWidth() / 2, add, true);
		this.canvas.addDrawable(button);
		this.canvas.addButtonListener(new GameButtonListener(this.canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).TitleGui();
			}
		});
	}

	public void WorldSelect() {
		canvas.clear();
		Header();
		Footer();
		int add = 0;

		canvas.addDrawable(new FontLabel("Choose a world!", canvas.getWidth() / 2, 80 * Main.SCALE + add, ChatColor.light_yellow, true));
		add += 1 * Main.SCALE;
		FontButton button;
		// Five fixed slots, "World 1" to "World 5", each read from the folder Worlds/World i.
		for (int i = 1; i <= 5; i++) {
			double filesize = 0;
			File f = new File("Worlds/World " + i);
			if (f.exists()) {
				filesize = new GetFolderSize().getFileSize(f);
			}
			// Converts bytes to kilobytes and rounds to two places: 123456 bytes gives 123.456,
			// then round(12345.6)=12346, then 123.46 kb; a missing folder shows 0.0 kb.
			filesize /= 1000;
			filesize = Math.round(100 * filesize) / 100d;
			final String text = "World " + i;
			button = new FontButton(text + "     " + filesize + " kb", canvas.getWidth() / 2, 96 * Main.SCALE + add, true);
			canvas.addDrawable(button);
			canvas.addButtonListener(new GameButtonListener(canvas, button) {
				@Override
				public void onClick() {
					// Existence is decided by the canvas, not by the folder check above; an
					// existing world loads directly, otherwise the world-type chooser opens for
					// this slot name.
					if (canvas.doesWorldExist(text)) {
						canvas.removeButton(this);
						canvas.getmainGame().loadGame();
						canvas.setUpWorld(text);
					} else {
						new TitleScreen(canvas).ChooseWorldType(text);
					}
				}	
			});	
			add += 21 * Main.SCALE;
		}
		// After five 21-unit rows the offset is 1+105 = 106; adding 4 puts Back at 96+110 = 206
		// units.
		add += 4 * Main.SCALE;
		
		button = new FontButton("Back", canvas.getWidth() / 2, 96 * Main.SCALE + add, true);
		canvas.addDrawable(button);
		canvas.addButtonListener(new GameButtonListener(canvas, button) {
			@Override
			public void onClick() {
				new TitleScreen(canvas).TitleGui();
			}
		});
	}
}
