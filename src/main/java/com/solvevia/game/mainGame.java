/*
 * Runs one game session: it owns the entities, terrain, modified-chunk queue and held keys, turns
 * key and mouse input into player, pause and inventory actions, draws frames and writes the world
 * to disk. update is the per-frame entry: it steps entities, draws terrain, entities, light and
 * overlays, then runs and empties the event queue. Player lookups go through getPlayer, which
 * returns the first MobPlayer in entities or null. saveGame writes each chunk queued by
 * addModifyiedChunk, plus world and player files, under Worlds/ and the world name.
 */
package com.solvevia.game;

import com.solvevia.Listener.GameButtonListener;
import com.solvevia.Main;
import com.solvevia.game.Events.Event;
import com.solvevia.gui.ChatColor;
import com.solvevia.gui.CustomCanvas;
import com.solvevia.gui.TitleScreen;
import com.solvevia.menu.ChatBar;
import com.solvevia.menu.Drawable;
import com.solvevia.menu.FontButton;
import com.solvevia.menu.FontLabel;
import com.solvevia.menu.ImageLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class mainGame {

	private CustomCanvas canvas;
	private List<Entity> entities;
	private List<Background> BackgroundProcesses;
	private List<Event> events;
	private List<Sound> sounds;
	/**
	 * Names of keys currently down. addKey keeps one copy of each, and removeKey drops every copy.
	 */
	private List<String> keysHeld = new ArrayList();
	/**
	 * drawLight is toggled by the L key and decides whether update draws the light pass.
	 */
	private boolean paused, drawLight = true;
	private FontButton quit;
	private GameButtonListener gameButtonListener;
	private Terrain terrain;
	/**
	 * Focus offset passed to every terrain and entity draw call; setFocus sets it.
	 */
	private int fx;
	private int fy;
	/**
	 * 0 while the inventory is closed and nonzero while open. pressKey switches it between 0 and
	 * 1.
	 */
	private int viewInventory;
	private int worldWidth = 16;
	private byte worldId = 1;
	private String username="",password="";
	private String worldname;
	private Resources resources;
	public Graphics g;
	public ChatBar chatbar;
	
	/**
	 * Chunks changed since the last save. saveGame writes each one and then empties the list.
	 */
	public List<Chunk> modifiedChunks;

	public int fps = 0; 
	public int score = 0;

	public mainGame(CustomCanvas canvas) {
		this.canvas = canvas;
		fx = 0;
		fy = 0;
		entities = new ArrayList();

		sounds = new ArrayList();

		modifiedChunks = new ArrayList<Chunk>();
		
		BackgroundProcesses = new ArrayList();
		
		events = new ArrayList();
		viewInventory = 0;
		paused = false;

		resources = new Resources();
		
		// Placed 8 px from the left and 64*Main.SCALE above the bottom. update re-applies this
		// position every frame while chatting.
		chatbar = new ChatBar("", 8, canvas.getHeight()-64*Main.SCALE, false);
		chatbar.setCanvas(canvas);

		quit = new FontButton("Quit to Menu",canvas.getWidth()/2, canvas.getHeight()/2+10,true);
		gameButtonListener = new GameButtonListener(canvas, quit) {
			@Override
			public void onClick() {
				// Quitting saves the world before switching to the title screen.
				this.canvas.getmainGame().saveGame();
				new TitleScreen(this.canvas).TitleGui();
			}
		};
	}

	public MobPlayer getPlayer() {
		for (int i = 0; i < entities.size(); i++) {
			Drawable entity = entities.get(i);
			if (entity instanceof MobPlayer) {
				return (MobPlayer) entity;
			}
		}
		return null;
	}
	
	public void saveGame() {
		// File.mkdir creates only the last directory, so the Worlds folder must already exist.
		String path = "Worlds/"+getWorldName();
		File f = new File(path);
		if ( !f.exists() ) {
			f.mkdir();
		}
		
		System.out.println("SAVING");
		
		// Every queued chunk is written before the list is cleared, so a chunk marked again
		// afterwards is saved on the next call.
		for ( int i = 0 ; i < modifiedChunks.size() ; i++ ) {
			Chunk chunk = modifiedChunks.get(i);
			saveChunk(chunk);
		}
		modifiedChunks.clear();
		
		try {
			FileWriter outFile = new FileWriter(path+"/WORLDINFO.txt");
			PrintWriter out = new PrintWriter(outFile);
			// WORLDINFO has two lines, terrain.time and worldId. A null terrain throws here, and
			// the catch reports it.
			out.println(terrain.time);
			out.println(worldId);
			out.close();
			outFile.close();
			// PrintWriter does not throw on write errors, so checkError is turned into an
			// IOException that the catch prints.
			if (out.checkError()) {
				throw new IOException(path+"/WORLDINFO.txt");
			}
		} catch (Exception e) {
			System.err.println("[Error] Could not save " + e.getMessage());
		}
		
		try {
			FileWriter outFile = new FileWriter(path+"/PLAYERINFO.txt");
			PrintWriter out = new PrintWriter(outFile);
			out.println(getPlayer().getX());
			out.println(getPlayer().getY());
			
			// PLAYERINFO holds x and y, then the count of slots with type above 0, then five lines
			// per such slot: index, type, amount, data, durability. Two filled slots give a count
			// of 2 followed by ten lines.
			int count = 0;
			ItemStack[] inventory = getPlayer().getInventory().getInventory();
			for ( int i = 0 ; i < inventory.length ; i++ ) {
				ItemStack item = inventory[i];
				if ( item.getType() > 0 ) {
					count++;
				}
			}
			
			out.println(count);
			for ( int i = 0 ; i < inventory.length ; i++ ) {
				ItemStack item = inventory[i];
				if ( item.getType() > 0 ) {
					out.println(i);
					out.println(item.getType());
					out.println(item.getAmount());
					out.println(item.getData());
					out.println(item.getDurability());
				}
			}
			out.close();
			outFile.close();
			if (out.checkError()) {
				throw new IOException(path+"/PLAYERINFO.txt");
			}
		} catch (Exception e) {
			System.err.println("[Error] Could not save " + e.getMessage());
		}
	}
	
	public void saveChunk(Chunk chunk) {
		String path = "Worlds/"+getWorldName();
		File f = new File(path);
		if ( !f.exists() ) {
			f.mkdir();
		}
		
		try {
			System.out.println(chunk.chunknum);
			// Negative chunk numbers use the L prefix and keep their minus sign, so chunk -3 is
			// CHUNK_L-3.txt and chunk 3 is CHUNK_R3.txt.
			String chunkname = "/CHUNK_R" + chunk.chunknum + ".txt";
			if ( chunk.chunknum < 0 ) {
				chunkname = "/CHUNK_L" + chunk.chunknum + ".txt";
			}
			FileWriter outFile = new FileWriter(path+chunkname);
			PrintWriter out = new PrintWriter(outFile);
			
			out.println(chunk.sizex);
			out.println(chunk.sizey);
			
			// After the sizex and sizey lines come two grids, row by row: first getTypeIdAt(true,
			// …), then getTypeIdAt(false, …).
			for ( int yy = 0 ; yy < chunk.sizey ; yy++ ) {
				for ( int xx = 0 ; xx < chunk.sizex ; xx++ ) {
					int block = chunk.getTypeIdAt(true,xx,yy);
					String str = Integer.toString(block);
					// Ids below 10 get a trailing space, and each cell with xx below 15 gets a
					// comma. So ids 5 then 12 print as "5 ,12,", and a 16-wide row ends without a
					// comma.
					if ( block < 10 ) {
						str += " ";
					}
					if ( xx < 15 ) {
						str+=",";
					}
					out.print(str);
				}
				out.println();
			}
			
			for ( int yy = 0 ; yy < chunk.sizey ; yy++ ) {
				for ( int xx = 0 ; xx < chunk.sizex ; xx++ ) {
					int block = chunk.getTypeIdAt(false,xx,yy);
					String str = Integer.toString(block);
					if ( block < 10 ) {
						str += " ";
					}
					if ( xx < 15 ) {
						str+=",";
					}
					out.print(str);
				}
				out.println();
			}
			out.close();
			outFile.close();
			if (out.checkError()) {
				throw new IOException(path+chunkname);
			}
		} catch ( Exception e ) {
			System.err.println("[Error] Could not save " + e.getMessage());
		}
	}

	public void setTerrain(Terrain terrain) {
		this.terrain = terrain;
	}

	public Terrain getTerrain() {
		return terrain;
	}

	public void setPassword( String val ) {
		password = val;
	}

	public void setUsername( String val ) {
		username = val;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
	
	public void setWorldname(String worldname) {
		this.worldname = worldname;
	}
	
	public String getWorldName() {
		return worldname;
	}

	public byte getWorldId() {
		return worldId;
	}

	public void setWorldId(byte val) {
		worldId = val;
	}

	public int getId(Entity entity) {
		// Adds the entity to the list and to canvas layer 1, links it to the current terrain and
		// this game, and returns the list size after the add.
		this.entities.add(entity);
		this.canvas.addLayer1(entity);
		entity.setTerrain(this.terrain);
		entity.setmainGame(this);
		return this.entities.size();
	}

	public void removeEntity(Entity entity) {
		this.entities.remove(entity);
		this.canvas.removeLayer1(entity);
	}

	public void setFocus(int fx, int fy) {
		this.fx = fx;
		this.fy = fy;
	}

	public int getWorldWidth() {
		return worldWidth;
	}

	public void setWorldWidth(int val) {
		worldWidth = val;
	}

	public boolean getpaused() {
		return paused;
	}
	
	public CustomCanvas getCanvas() {
		return canvas;
	}

	public void setpaused(boolean val) {
		paused = val;
	}

	public void clearEntity() {
		this.entities.clear();
	}

	public void addDrawable(Drawable entity) {
		this.canvas.addDrawable(entity);
	}

	public BackgroundFurnace getBF(Block b) {
		BackgroundFurnace ret = null;
		
		// Processes that are not furnaces fail the cast and are skipped. When several match, the
		// last one wins. With no match, a new furnace for b is created and registered.
		for (int i = 0; i < BackgroundProcesses.size(); i++) {
			try {
				BackgroundFurnace bf = (BackgroundFurnace) BackgroundProcesses.get(i);
				if ( bf.myfurnace.equals(b) ) {
					ret = bf;
				}
			} catch (Exception e) {
				
			}
		}
		
		if ( ret == null ) {
			ret = new BackgroundFurnace( b );
			BackgroundProcesses.add(ret);
		}
		
		return ret;
	}
	
	public void addModifyiedChunk( Chunk chunk ) {
		boolean found = false;
		
		// Duplicates are found with equals, so each chunk is queued only once.
		for ( int i = 0 ; i < modifiedChunks.size() ; i++ ) {
			Chunk nchunk = modifiedChunks.get(i);
			if ( nchunk.equals(chunk) ) {
				found = true;
			}
		}
		
		if ( !found ) {
			modifiedChunks.add(chunk);
		}
	}
	
	public void addKey( String key ) {
		if ( !keysHeld.contains(key) ) {
			keysHeld.add(key);
		}
	}
	
	public void removeKey( String key ) {
		// Walks backward so that removing an entry does not shift an unchecked entry into the
		// current index.
		for ( int i = keysHeld.size()-1 ; i >= 0 ; i-- ) {
			String tmp = keysHeld.get(i);
			if ( tmp.equals(key) ) {
				keysHeld.remove(i);
			}
		}
	}
	
	public void pressKey(String key) {
		// The key is recorded and passed to the canvas before any player handling, even while
		// paused or with no player.
		addKey(key);
		this.canvas.pressKey(key);
		if (this.getPlayer() != null) {
			// While chatting, Enter runs the chat bar's text as a command and other keys go to the
			// chat bar. Otherwise the player gets the key, and L toggles the light pass.
			if ( getPlayer().isTalking ) {
				if ( key.equalsIgnoreCase("enter") ) {
					getPlayer().executeCommand(chatbar.getString());
				}else{
					chatbar.pressKey(key);
				}
			} else {
				this.getPlayer().keyPress(key);
				if ( key.equals("L") ) {
					drawLight = !drawLight;
				}
			}
			// Escape first ends chatting and returns. Otherwise it closes an open inventory.
			// Otherwise, if the player is alive, it flips pause, disables the player to match, and
			// adds or removes the quit button and its listener.
			if (key.equals("Escape")) {
				if ( getPlayer().isTalking ) {
					getPlayer().isTalking = false;
					getPlayer().setDisabled(false);
					return;
				}
				if (viewInventory > 0) {
					viewInventory = 0;
					getPlayer().setDisabled(false);
				} else if ( !getPlayer().dead ) {
					this.paused = !this.paused;
					viewInventory = 0;
					getPlayer().setDisabled(paused);

					if (this.paused) {
						quit.setPosition(canvas.getWidth()/2, canvas.getHeight()/2+10);
						this.canvas.addDrawable(quit);
						this.canvas.addButtonListener(gameButtonListener);
					} else {
						this.canvas.removeDrawable(quit);
						this.canvas.removeButton(gameButtonListener);
					}
				}
			} else if (key.equals("I")) {
				if ( !getPlayer().isTalking ) {
					if ( !paused ) {
						if (this.viewInventory == 1) {
							this.setInInventory(0);
						} else {
							this.setInInventory(1);
						}
					}
				}
			}
		}
	}

	public void releaseKey(String key) {
		// Any exception, including the null player when none exists, is caught after the key has
		// already been removed and released.
		try {
			removeKey(key);
			this.canvas.releaseKey(key);
			for (int i = 0; i < entities.size(); i++) {
				Drawable entity = entities.get(i);
				if (entity instanceof MobPlayer) {
					((MobPlayer) entity).keyRelease(key);
				}
			}
			if ( getPlayer().isTalking ) {
				chatbar.releaseKey(key);
			}
		} catch (Exception e) {

		}
	}

	public void setInInventory( int val ) {
		this.viewInventory = val;
		// Needs a player. An open inventory disables player input, and closing it re-enables
		// input.
		if ( viewInventory == 0 ) {
			getPlayer().setDisabled(false);
		}else{
			getPlayer().setDisabled(true);
		}
	}

	public Resources getResources() {
		return this.resources;
	}
	
	public void checkClick() {
		MobPlayer player = this.getPlayer();
		if (player != null) {
			player.clickLeft();
		}
	}

	public void checkClickRight() {
		for (int i = 0; i < entities.size(); i++) {
			Drawable entity = entities.get(i);
			if (entity instanceof MobPlayer) {
				((MobPlayer) entity).clickRight();
			}
		}
	}

	public void checkClickReleaseRight() {
		for (int i = 0; i < entities.size(); i++) {
			Drawable entity = entities.get(i);
			if (entity instanceof MobPlayer) {
				((MobPlayer) entity).releaseRight();
			}
		}
	}

	public void checkClickRelease() {
		for (int i = 0; i < entities.size(); i++) {
			Drawable entity = entities.get(i);
			if (entity instanceof MobPlayer) {
				((MobPlayer) entity).releaseLeft();
			}
		}
	}

	public void background() {
		this.canvas.addDrawable(new ImageLabel("gui/background.png", 0, 0, true, false));
	}

	public void loadGame() {
		this.canvas.clear();
		background();
		this.canvas.addDrawable(new FontLabel("Loading...", 0.0, 164.0, ChatColor.white, false));
		this.canvas.repaint();
	}

	public List<Entity> getEntities() {
		return this.entities;
	}
	
	public void addEvent( Event e ) {
		events.add(e);
	}
	
	public void update(Graphics g) {
		this.g = g;
		
		// Entities step before the terrain check, so they advance even when no terrain is set.
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.step();
		}

		if ( terrain != null ) {
			g.setColor(terrain.getBgColor());
			g.fillRect(0,0,canvas.getWidth(), canvas.getHeight());
			
			terrain.step();
			// Terrain draws in two passes, with the third flag false and then true, before the
			// entities. The light pass runs after them only when drawLight is set, and players'
			// drawInventory is drawn last.
			terrain.draw(g, fx, fy, false, false);
			terrain.draw(g, fx, fy, true,  false);
			
			for ( int i = 0 ; i < entities.size(); i++ ) {
				entities.get(i).draw(g, fx, fy);
			}
			
			if ( drawLight ) {
				terrain.draw(g, fx, fy, true,  true);
			}
			
			for ( int i = 0 ; i < entities.size(); i++ ) {
				Drawable d = entities.get(i);
				if ( d instanceof MobPlayer ) {
					((MobPlayer)d).drawInventory(g);
				}
			}
		}
		if (this.getPlayer() != null) {
			// Pause or the inventory view darkens the whole frame with 50% black. Alpha is then
			// set back to 1 before the inventory contents are drawn.
			if ( viewInventory > 0 || paused ) {
				Graphics2D g2d = (Graphics2D) g;
				Drawable.draw_set_alpha(g2d, 0.5);
				g2d.setColor(Color.black);
				g2d.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
				Drawable.draw_set_alpha(g2d, 1.0);
				if ( viewInventory > 0 ) {
					getPlayer().drawInventoryInside(g);
				}
			}
			if ( getPlayer().isTalking ) {
				chatbar.setPosition(8,canvas.getHeight()-64*Main.SCALE);
				chatbar.draw(g);
			}
		}

		// Queued events run once, after drawing. Events added during this loop also run because
		// the size is read again, and the list is cleared afterwards.
		for (int i = 0; i < events.size(); i++) {
			events.get(i).execute();
		}
		events.clear();
	}
	
	public Sound getSound( URL path ) {
		// Linear search by URL equality. Returns null when no sound with that path was added.
		for ( int i = 0 ; i < sounds.size() ; i++ ) {
			if ( sounds.get(i).path.equals(path) ) {
				return sounds.get(i);
			}
		}
		return null;
	}
	
	public List<String> getKeysHeld() {
		return keysHeld;
	}
	
	public void addSound( Sound s ) {
		sounds.add(s);
	}
}
