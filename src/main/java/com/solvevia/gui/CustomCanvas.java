/*
 * Hosts the game screen: it keeps two draw lists, hands clicks and typing to a ButtonAction and a
 * TypableAction, and creates or reloads worlds under the Worlds folder. A thread started by the
 * constructor ticks 60 times a second. It calls update to sample the pointer and request repaints,
 * and it stores the frames counted per second in the game's fps field. paintComponent draws
 * Layer1, then the game, then the GUI objects, then the labels, so later ones appear on top.
 * setGame must come before any world is started or loaded.
 */
package com.solvevia.gui;

import com.solvevia.Listener.GameButtonListener;
import com.solvevia.Listener.GameTypableListener;
import com.solvevia.Main;
import com.solvevia.Minecraft2D;
import com.solvevia.WebLauncher;
import com.solvevia.game.GetFolderSize;
import com.solvevia.game.MobPlayer;
import com.solvevia.game.Terrain;
import com.solvevia.game.mainGame;
import com.solvevia.menu.Drawable;
import com.solvevia.menu.FontBox;
import com.solvevia.menu.FontButton;
import com.solvevia.menu.FontLabel;

import java.awt.Graphics;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CustomCanvas extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * GUI elements drawn above the game; Layer1 holds those drawn beneath it.
	 */
	private List<Drawable> objects;
	private List<Drawable> Layer1;
	
	private Thread repaintTimer;
	
	/**
	 * Pointer position within this panel, set by update and read by paintComponent for hover
	 * checks.
	 */
	private int mouse_x, mouse_y;
	private FontLabel fntlabel;
	private FontLabel fpslabel;
	
	private ButtonAction ba;
	private TypableAction ta;
	
	public int scale;
	
	private mainGame mg;
	private WebLauncher webLauncher;
	public JFrame frame;
	public Minecraft2D mc2d;
	
	public CustomCanvas(int scale){
		this.scale = scale;
		objects = new ArrayList<Drawable>();
		Layer1 = new ArrayList<Drawable>();
		
		ba = new ButtonAction(this);
		ta = new TypableAction(this);
		
		// The timer starts before the labels exist; the catch in update absorbs any null label hit
		// by an early tick.
		repaintTimer = new Thread( new repaintTimer(this) );
		repaintTimer.start();						
		
		fntlabel = new FontLabel("(0,0)", 2, 32, ChatColor.bright_green, false);
		fpslabel = new FontLabel("60 fps", 2, 48, ChatColor.white, false);
	}
			
	public mainGame getmainGame() {
		return mg;
	}

	public void create() {
		
	}		
	/**
	 * Clears all draw lists, listeners and entities so no menu carries over into play.
	 */
	public void prepareGame(){
		mg.clearEntity();
		mg.setpaused(false);
		clear();
	}
	public void startGame(String worldname)
	{
		prepareGame();
		
		mg.setWorldname(worldname);
		Terrain t = new Terrain(mg);  
		mg.setTerrain(t);
		
		// The value from findFirstBlockBelow is multiplied by 16, so 40 gives ny = 640; x is 24
		// past the terrain start.
		int nx = t.startx + 24;
		int ny = t.findFirstBlockBelow(nx, 0) * 16;
		
		MobPlayer pl = new MobPlayer(mg.getUsername(), mg, nx, ny);
		pl.respawnLoc();
		
		mg.saveGame();
	}
	
	public void loadGame(String worldname) {	
				
		prepareGame();
		
		mg.setWorldname(worldname);
		// WORLDINFO.txt holds the time, then a byte world id; if reading fails early, time keeps 0
		// or its parsed value and the id is left unchanged.
		double time = 0;
		System.out.println("LOADING WORLD DATA");
		try (FileInputStream fstream = new FileInputStream("Worlds/"+worldname+"/WORLDINFO.txt")) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			time = Double.parseDouble(br.readLine());
			mg.setWorldId(Byte.parseByte(br.readLine()));
			br.close();
			in.close();
			fstream.close();
		} catch (Exception e) {
			
		}
		//The world type read above decides the terrain's sky
		Terrain t = new Terrain(mg, worldname);
		mg.setTerrain(t);
		t.time = time;

		// Fallback spawn, kept whenever PLAYERINFO.txt cannot supply the coordinates.
		int nx = t.startx + 24;
		int ny = t.findFirstBlockBelow(nx, 0) * 16;
		System.out.println("LOADING PLAYER DATA FROM    Worlds/"+worldname);
		try (FileInputStream fstream = new FileInputStream("Worlds/"+worldname+"/PLAYERINFO.txt")) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			nx = Integer.parseInt(br.readLine());
			ny = Integer.parseInt(br.readLine());
			br.close();
			in.close();
			fstream.close();
		} catch (Exception e) {
			
		}
	

		MobPlayer pl = new MobPlayer(mg.getUsername(), mg, nx, ny);
		pl.respawn();
		// The file is read again for the inventory: after the two coordinate lines come an item
		// count, then five lines per item giving slot, type, amount, data and durability.
		try (FileInputStream fstream = new FileInputStream("Worlds/"+worldname+"/PLAYERINFO.txt")) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			br.readLine();
			int count = Integer.parseInt(br.readLine());
			System.out.println("LOADING "+count+" ITEMS!");
			for (int i = 0; i < count; i++) {
				try {
					String slt = br.readLine();
					String typ = br.readLine();
					String amt = br.readLine();
					String dat = br.readLine();
					String dura = br.readLine();
					// Parsing as double and then casting lets 3.0 serve as slot 3; fractions are
					// truncated.
					double slot = Double.parseDouble(slt);
					double type = Double.parseDouble(typ);
					double amount = Double.parseDouble(amt);
					double data = Double.parseDouble(dat);
					double durability = Double.parseDouble(dura);
					pl.setInventory((int)slot, (int)type, (int)amount, (byte)data, (int)durability);
				} catch (Exception e) {
					System.out.println("ERROR Reading Player inventory");
					System.err.println(e.getLocalizedMessage());
					System.err.println(e.getMessage());
					System.err.println(e.getCause());
				}
			}
			br.close();
			in.close();
			fstream.close();
		} catch (Exception e) {
			
		}
	}


	/**
	 * mkdir makes one level only, so Worlds is made first; a new or empty world folder starts a
	 * fresh world, and one with content is loaded, the same test doesWorldExist uses.
	 */
	public void setUpWorld(String worldname) {
		File f = new File("Worlds");
		if (!f.exists()) {
			f.mkdir();
		}
		
		f = new File("Worlds/"+worldname);
		if (!f.exists()) {
			f.mkdir();
			startGame(worldname);
		}else{
			if (new GetFolderSize().getFileSize(f) > 0) {
				loadGame(worldname);
				System.out.println("Loading game");
			}else{
				startGame(worldname);
				System.out.println("New game");
			}
		}
	}

	public boolean doesWorldExist(String worldname) {
		File f = new File("Worlds/"+worldname);
		return f.exists() && new GetFolderSize().getFileSize(f) > 0;
	}

	public void setGame(mainGame mg) {
		this.mg = mg;
	}
	
	public void setFrame(JFrame frame){
		this.frame = frame;
	}
	
	public void setWebLauncher( WebLauncher webLauncher ) {
		this.webLauncher = webLauncher;
	}

	public void setParent(Minecraft2D parent) {
		this.mc2d = parent;
	}

	public void addDrawable(Drawable obj) {
		objects.add(obj);
		obj.setCanvas(this);
		obj.create();
		repaint();
	}

	public void addButtonListener(GameButtonListener gameButtonListener) {
		ba.addButtonListener(gameButtonListener);
	}

	public void addTypableListener(GameTypableListener gameTypableListener) {
		ta.addTypableListener(gameTypableListener);
	}
	
	public void removeTypable(GameTypableListener gameTypableListener){
		ta.removeTypable(gameTypableListener);
		objects.remove(gameTypableListener.getBox());
		objects.remove(gameTypableListener.getBox().getFontLabel());
	}

	/**
	 * Only stops click handling; the button and its label stay drawn, unlike removeButton.
	 */
	public void removeButtonFunctional(GameButtonListener gameButtonListener) {
		ba.removeButton(gameButtonListener);
	}
	
	public void removeButton(GameButtonListener gameButtonListener) {
		ba.removeButton(gameButtonListener);
		objects.remove(gameButtonListener.getButton());
		objects.remove(gameButtonListener.getButton().getFontLabel());
	}
	
	public void removeDrawable(Drawable entity) {
		objects.remove(entity);
	}
	
	public void addLayer1(Drawable entity){
		Layer1.add(entity);
	}
	
	public void removeLayer1(Drawable entity){
		Layer1.remove(entity);
	}

	public void checkClick() {
		ba.checkClick();
	}

	/**
	 * Each box's error is caught so the rest still get the key; typable listeners are checked
	 * after all boxes.
	 */
	public void pressKey(String key) {
		for (int i = 0; i < objects.size(); i++) {
			Drawable entity = objects.get(i);
			try{
				if (entity instanceof FontBox) {
					((FontBox)entity).pressKey(key);
				}
			}catch(Exception ex){
				System.err.println("[Error] "+ex.getMessage());
			}
		}
		ta.checkType();
	}

	public void releaseKey(String key) {
		for (int i = 0; i < objects.size(); i++) {
			Drawable entity = objects.get(i);
			try{
				if (entity instanceof FontBox) {
					((FontBox)entity).releaseKey(key);
				}
			}catch(Exception ex){
				System.err.println("[Error] "+ex.getMessage());
			}
		}
	}
	
	/**
	 * The repaint timer calls this on its own thread, and the argument is not used. Local position
	 * is pointer minus panel origin: a pointer at (500, 300) with the panel at (100, 50) gives
	 * (400, 250).
	 */
	public void update(Graphics g) {


	    if ( webLauncher != null ) {
		    java.awt.Point location = java.awt.MouseInfo.getPointerInfo().getLocation();
		    java.awt.Point FrameLocation = webLauncher.getLocationOnScreen();
				 
		    mouse_x = (int) location.getX() - (int) FrameLocation.getX();
		    mouse_y = (int) location.getY() - (int) FrameLocation.getY();
	    }
	    
		// This overwrites the web launcher result; getLocationOnScreen throws while the panel is
		// not showing, and the catch then skips the repaint.
		try{
	    java.awt.Point location = java.awt.MouseInfo.getPointerInfo().getLocation();
	    java.awt.Point FrameLocation = this.getLocationOnScreen();
			 
	    mouse_x = (int) location.getX() - (int) FrameLocation.getX();
	    mouse_y = (int) location.getY() - (int) FrameLocation.getY();
	    
		fntlabel.setString("("+mouse_x+","+mouse_y+")");
        repaint();
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * Unlike clearGui, this also empties Layer1 and the game's entities.
	 */
	public void clear() {
		objects.clear();
		Layer1.clear();
		if (mg != null) {
			mg.clearEntity();
		}
		ba.clear();
		ta.clear();
	}
	
	public void clearGui() {
		objects.clear();
        ba.clear();
        ta.clear();
	}

    public void paintComponent(Graphics g) {
        try
        {
   
        g.fillRect(0, 0, this.getWidth(), this.getHeight()); 
        
        for (int i = 0; i < Layer1.size(); i++) {
        	Drawable entity = Layer1.get(i);
        	entity.draw(g);
        }
        
        if (mg != null) {
        	mg.update(g);
        }

        for (int i = 0; i < objects.size(); i++) {
        	Drawable entity = objects.get(i);
        	try{
    	    	if (entity instanceof FontBox) {
    	    		((FontBox)entity).checkMouse(new Point(mouse_x, mouse_y));
    	    	}
    	    	if (entity instanceof FontButton) {
    	    		((FontButton)entity).checkMouse(new Point(mouse_x, mouse_y));
    	    	}
    	    	// A panel of at least 512 by 340 draws at scale 2: 600 by 400 gives 2, and 500 by
    	    	// 400 gives 1.
    	    	if (this.getWidth() >= 512 && this.getHeight() >= 340) {
    	    		entity.setScale(2);
    	    	}else{
    	    		entity.setScale(1);
    	    	}
            	entity.draw(g);
        	}catch(Exception ex){}
        }       

        // With no game set this throws, and the outer catch skips the labels.
        fpslabel.setString(Integer.toString(mg.fps)+" fps");

        fntlabel.setPosition(fntlabel.getX(), 16*Main.SCALE);
		fpslabel.setPosition(fpslabel.getX(), 24*Main.SCALE);
		fntlabel.draw(g);
		fpslabel.draw(g);
		
        g.dispose();
        
        } catch(Exception e)
        {
        }
    }

	
	class repaintTimer implements Runnable{
		private CustomCanvas container;
		
		public repaintTimer(CustomCanvas container) {
			this.container = container;
		}
		@Override
		public void run() {
			
			int fps = 60;
			int frames = 0;
			double unprocessedSeconds = 0;
			long lastTime = System.nanoTime();
			double secondsPerTick = 1 / (double)fps;
			int tickCount = 0;

			while (true) {
				try{
				long now = System.nanoTime();
				long passedTime = now - lastTime;
				lastTime = now;
				// Clamping to 0..100 ms limits catch-up after a stall to about six ticks.
				if (passedTime < 0) passedTime = 0;
				if (passedTime > 100000000) passedTime = 100000000;
		
		
				unprocessedSeconds += passedTime / 1000000000.0;
		
				boolean ticked = false;
				// Owed time becomes ticks of 1/60 s, but a pass draws once however many ticks it
				// ran: 20 ms gives one tick and leaves about 3.3 ms.
				while (unprocessedSeconds > secondsPerTick) {
				  unprocessedSeconds -= secondsPerTick;
				  ticked = true;
				  tickCount++;
				  // Every 60 ticks, about one second, the frame count becomes the game's fps and
				  // restarts.
				  if (tickCount % fps == 0) {
					mg.fps = frames;
					lastTime += 1000;
					frames = 0;
				  }
				}
				if (ticked) {
					frames++;
					// getGraphics is null while the panel is not displayable, so the dispose call
					// is guarded.
					Graphics g = container.getGraphics();
					update(g);
					if (g != null) {
						g.dispose();
					}
				}
				}catch(Exception ex){}
			}
		}
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller alter what is drawn.
	 */
	public List<Drawable> getDrawables() {
		return objects;
	}

}
