/*
 * Turns the player's key presses, mouse clicks and per-tick updates into actions on the terrain,
 * other entities and the inventory. step runs each tick: it counts down the digtimer and swing
 * timers, reads the pointer relative to the canvas, aims the head and arm, and repeats a held
 * mouse button once digtimer drops below zero. A left click hits a living entity or builds up dig
 * progress on a block; a right click throws, eats, opens a workbench or furnace, or places a
 * block. While the player is disabled, clicks go to clickInventory, which hit-tests the slot grids
 * drawn over the inventory image. setDisabled(false) drops the carried and crafting-grid items
 * into the world and discards the crafting inventory.
 */
package com.solvevia.game;

import com.solvevia.Main;
import com.solvevia.game.Events.BlockBreakEvent;
import com.solvevia.game.Events.PlayerChatEvent;
import com.solvevia.menu.FontLabel;

import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.util.List;

/**
 * Subclasses must set keysHeld, inventory, blockdata, fontlabel, inventoryi and CraftHelper before
 * input arrives, because the methods here use them without null checks.
 */
public abstract class PlayerController extends Mob {
	
	protected static final long serialVersionUID = 1L;
	
	
	
	/**
	 * Each non-digit key appears here at most once: keyPress adds it and keyRelease removes it.
	 */
	protected List<String> keysHeld;
	/**
	 * Arm swing offset in degrees, added to armrot; step lowers it by 5 each tick down to 0, and a
	 * hit sets it to (15 + 0..17) * 2, i.e. 30 to 100.
	 */
	protected double swing;
	protected int mouse_x;
	protected int mouse_y;
	/**
	 * Cooldown that step lowers by one each tick; clicks act only while it is negative, and each
	 * action sets a new delay (9 for a dig hit, 4 for a right click, 10 for a throw, 5 in the
	 * inventory).
	 */
	protected int digtimer = 0;
	/**
	 * Dig progress on lastDug; it is reset on button release, when the target cell changes, after
	 * a break, or when digtimer has fallen below -4.
	 */
	protected int digamt = 0;
	/**
	 * Selected hotbar slot, 0 to 8, set by digit keys 1 to 9.
	 */
	protected int placingwith = 0;
	protected int showx = 0;
	protected int showy = 0;
	/**
	 * Screen offset subtracted from the mouse position before the division by Main.SCALE that
	 * gives world coordinates.
	 */
	protected int cx = 0;
	protected int cy = 0;
	
	protected int itemInHand = 0;
	/**
	 * digamt divided by block hardness, times 100 and truncated.
	 */
	protected int percentageDug;
	/**
	 * True while chat or an inventory screen is open; world clicks are then ignored and
	 * clickInventory handles them instead.
	 */
	protected boolean disabled;
	protected boolean hasLeftDown;
	protected boolean hasRightDown;
	protected boolean canPlace = true;
	
	protected boolean isTalking = false;
	
	//Player properties
	protected boolean creative = true;
	
	
	protected FontLabel fontlabel;
	protected FontLabel buildlabel;
	protected ItemStack weildingItem;
	
	protected BlockData blockdata;
	
	/**
	 * Cell dug last, used to tell whether a new hit continues the same block.
	 */
	protected Point lastDug = null;
	
	protected BackgroundFurnace backgroundFurnce = null;
	
	/**
	 * Player slots: 0-8 hotbar, 9-35 main grid, 36-39 the 2x2 crafting grid, 40 its output.
	 */
	protected Inventory inventory;
	/**
	 * Non-null only while a workbench (46 slots, 3x3 grid at 36-44, output 45) or a furnace (38
	 * slots, furnace slots at 35-37) is open; clickInventory uses the large grid only when this is
	 * set.
	 */
	protected Inventory Craftinventory;
	protected CraftingManager CraftHelper;
	
	/**
	 * Inventory background image; its size centres the slot layout on the canvas.
	 */
	protected Image inventoryi;
	

	/**
	 * Called when player clicks a key on their keyboard
	 */
	public void keyPress(String key) {
		// Dead players ignore all keys.
		if (dead) {
			return;
		}
		
		// N and E act on every press event, including repeats, because they are checked before the
		// held-key test.
		if (key.equals("N")) {
			new MobZombie(mg, x, y - 128);
		}
		
		if (key.equals("E")) {
			editForeground = !editForeground;
		}
		
		// A digit selects a hotbar slot instead of being tracked as held, so "5" sets placingwith
		// to 4.
		if (!(key.equals("1")||key.equals("2")||key.equals("3")||key.equals("4")||key.equals("5")||key.equals("6")||key.equals("7")||key.equals("8")||key.equals("9"))) {
			boolean found = false;
			// The duplicate check lets Q and T act only on the first press, not on key repeat,
			// until the key is released.
			for (int i = 0; i < keysHeld.size(); i++) {
				if (keysHeld.get(i).equals(key)) {
					found = true;
				}
			}
			
			if (found == false) {
				keysHeld.add(key);
				
				// Q drops one item from the selected slot as a new one-item stack with the same
				// data and durability.
				if (key.equals("Q")) {
					ItemStack holding = inventory.getItem(placingwith);
					if (holding.getType() > 0) {
						ItemStack throwing = new ItemStack(holding.getType(), 1);
						throwing.setData(holding.getData());
						throwing.setDurability(holding.getDurability());
						holding.setAmount(holding.getAmount() - 1);
						
						EntityItem e = new EntityItem(mg, (int) x - 4, (int) y - 32, throwing);
						
						// Each offset is (0..29 minus 0..29) / 3, about ±9.7 degrees, drawn
						// separately for the x and y parts so the toss direction varies.
						double r1 = (Main.rand.nextInt(30)-(Main.rand.nextInt(30)))/3.0;
						double r2 = (Main.rand.nextInt(30)-(Main.rand.nextInt(30)))/3.0;
						
						// At headrot 0 this gives xd 0 and yd 1, so the item moves at speed 3
						// along the y axis.
						double yd = Math.cos(Math.toRadians(headrot + r1));
						double xd = -Math.sin(Math.toRadians(headrot + r2));
						e.setHspeed(xd*3);
						e.setVspeed(yd*3);
					}
				}
				
				// T opens the chat bar: the player is disabled, the bar is cleared, and the method
				// returns.
				if (key.equals("T")) {
					if (!isTalking) {
						this.setDisabled(true);
						isTalking = true;
						this.mg.chatbar.setString("");
						return;
					}
				}
			}
		} else {
			placingwith = Integer.parseInt(key)-1;
		}
	}
	
	/**
	 * Called when player stops clicking their keyboard.
	 */
	public void keyRelease(String key) {
		// remove(Object) drops the key's single entry, so the next press of it counts as new.
		keysHeld.remove(key);
	}
	
	/**
	 * Called when the player clicks their mouse LEFT button
	 */
	public void clickLeft() {
		// After more than about four idle ticks since the last dig hit, progress restarts.
		if (digtimer < -4) {
			digamt = 0;
		}
		if (digtimer < 0) {
			if (!hasRightDown && !disabled) {
				if (!dead) {
					hasLeftDown = true;
					
					boolean hitEntity = false;
					
					// Converts screen to world: with SCALE 2 and mouse_x - cx = 40, mx is x + 20;
					// integer division truncates toward zero.
					int mx = (int)x + ((mouse_x - cx)/Main.SCALE);
					int my = (int)y + ((mouse_y - cy)/Main.SCALE);
					
					List<Entity> entities = mg.getEntities();
					
					Point p = terrain.getBlock(editForeground, mx, my);
					
					// A living entity takes up the cells at y-1 and y-17; clicking either one
					// counts as a hit, and the method returns even when the target is too far away
					// or cannot be hurt, so such a click never digs.
					for (int i = 0; i < entities.size(); i++) {
						Entity entity = entities.get(i);
						if (entity instanceof LivingEntity && entity != this) {
							Point p1 = terrain.getBlock(editForeground, entity.getX(), entity.getY() - 1);
							Point p2 = terrain.getBlock(editForeground, entity.getX(), entity.getY() - 17);
							if (p1 != null && p2 != null && p != null) {
								if (p.equals(p1) || p.equals(p2)) {
									swing = (15+Main.rand.nextInt(18))*2;
									hitEntity = true;
									
									if (((Mob)entity).getCanHurt()) {
										// Damage needs the two positions to be less than 54 pixels
										// apart; the tool's "k" value sets the damage, and the
										// held item loses one durability.
										if (point_distance((int)x, (int)y, entity.getX(), entity.getY()) < 32 + 22) {
											((LivingEntity)entity).damage(this, blockdata.usingTool(this.itemInHand,"k"));
											inventory.getItem(placingwith).setDurability((int) inventory.getItem(placingwith).getDurability() - 1);
										}
									}
									
									return;
								}
							}
						}
					}
					
					
					if (canPlace) {
						if (!hitEntity) {
							int id = terrain.getTypeIdAt(editForeground, mx, my);
							// Empty cells (0) and type 7 cannot be dug.
							if (id != 0 && id != 7) {
								//A background block cannot be dug while a foreground block covers it
								if (!editForeground && terrain.getTypeIdAt(true, mx, my) > 0) {
									return;
								}
								// With step lowering digtimer each tick, a held button lands a dig
								// hit every 10 ticks.
								digtimer = 9;
								digamt++;
								
								// Each hit adds 1 plus the tool bonus for the block's sound type;
								// creative mode adds 99999 so one hit breaks the block.
								digamt += blockdata.usingTool(this.itemInHand,blockdata.returnBlockSound(id));
								if (creative) {
									digamt += 99999;
								}
								
								// This check runs after the hit's progress is added, so the first
								// hit on a new cell counts for nothing.
								Point newdig = terrain.getBlock(true, mx, my);
								if (!newdig.equals(this.lastDug)) {
									digamt = 0;
								}
								this.lastDug = terrain.getBlock(editForeground, mx, my);
								
								double fractionDug = (double) digamt / blockdata.getHardness(id);
								percentageDug = (int) ((fractionDug*10)*10);
								
								// A block breaks once digamt + 1 reaches ten times its hardness;
								// with hardness 2 that needs digamt 19.
								if (digamt + 1 >= blockdata.getHardness(id) * 10) {
									//Dig block
									playBlockSound(terrain.getTypeIdAt(editForeground, mx, my), 4);
									digamt = 0;

									// Foreground types 8 and 10 play the break sound and reset
									// progress but are never removed.
									if (editForeground && id == 8) {
										return;
									}
									if (editForeground && id == 10) {
										return;
									}
									
									// The block is not removed here; the queued BlockBreakEvent
									// does it.
									mg.addEvent(new BlockBreakEvent(mg, this, editForeground, mx, my, id));
								} else {
									//Swing at block
									swing = (15+Main.rand.nextInt(18))*2;
									playBlockSound(terrain.getTypeIdAt(editForeground, mx, my), 3);
								}
							}
						}
					}
				}
			}
			
			// Runs for every click that passed the digtimer gate unless an earlier return fired;
			// it does nothing unless the player is disabled.
			this.clickInventory("Left");
		}
	}

	/**
	 * Called when the player clicks their mouse RIGHT button
	 */
	public void clickRight() {
		if (digtimer < 0) {
			// Set before any checks, so a held right button repeats every 5 ticks.
			digtimer = 4;
			
			if (!dead) {
				if (!disabled) {
					hasRightDown = true;
					
					int mx = (int)x + ((mouse_x - cx)/Main.SCALE);
					int my = (int)y + ((mouse_y - cy)/Main.SCALE);
					
					// The clicked block and its type always come from the foreground layer,
					// whatever editForeground is.
					Block clicked = terrain.getBlockAt(true, mx, my);
					int type = terrain.getTypeIdAt(true, mx, my);
					
					//Holding an item, or clicking a workbench or furnace
					if (inventory.getItem(placingwith).getType() > 0 || type == 58 || type == 61 || type == 62) {
						int id = inventory.getItem(placingwith).getType();
						Point p = terrain.getBlock(editForeground, mx, my);
						
						// Throwing and eating take priority; if either uses the item, nothing else
						// happens on this click.
						if (this.throw_projectile()) return;
						if (this.eat_food()) return;
						
						if (canPlace) {
							// Opening a workbench or furnace does not return, so a block may still
							// be placed on the same click.
							if (type == 58) {
								this.rightClick_workbench();
							}
							if (type == 61 || type == 62) {
								this.rightClick_furnace(clicked);
							}
							
							//Place block
							
							int add = 0;
							// Only item ids below 255 are placed as blocks.
							if (inventory.getItem(placingwith).getType() < 255) {
								if (editForeground) {
									// Foreground placement needs getAdjacentBlocks to report a
									// positive count.
									add = this.getAdjacentBlocks(mx, my);
									
									if (add > 0) {
										Entity hit = null;
										if (p != null) {
											hit = this.click_Entity(p);

											int idblock = terrain.getTypeIdAt(editForeground, mx, my);
											//Cannot place blocks above entities
											if (weildingItem != null) {
												// If an entity stands in the cell, only ids 37-40
												// may go into an empty cell; otherwise any block may
												// go into an empty cell.
												if (hit != null) {
													if ((id == 37 || id == 38 || id == 39 || id == 40) && idblock == 0) {
														playBlockSound(id, 4);
														terrain.setBlockAt(editForeground, mx, my, id, inventory.getItem(placingwith).getData());
														weildingItem.setAmount(weildingItem.getAmount() - 1);
														return;
													}
												} else {
													if (idblock == 0) {
														playBlockSound(id, 4);
														terrain.setBlockAt(editForeground, mx, my, id, inventory.getItem(placingwith).getData());
														weildingItem.setAmount(weildingItem.getAmount() - 1);
														return;
													}
												}
												
												// Cells holding 8 or 10, which digging never
												// removes, can be placed over.
												if (idblock == 8 || idblock == 10) {
													playBlockSound(id, 4);
													terrain.setBlockAt(editForeground, mx, my, id, inventory.getItem(placingwith).getData());
													weildingItem.setAmount(weildingItem.getAmount() - 1);
													return;
												}
											}
										}
									}
								} else {
									//Placing block in background
									if (p != null) {
										// Background placement needs only an empty background
										// cell, not any neighbours.
										if (terrain.getTypeIdAt(editForeground, mx, my) == 0) {
											playBlockSound(id, 4);
											
											terrain.setBlockAt(editForeground, mx, my, id, inventory.getItem(placingwith).getData());
											weildingItem.setAmount(weildingItem.getAmount() - 1);
											return;
										}
									}
								}
							}
						}
					}
				}
				
				this.clickInventory("Right");
			}
		}
	}
	
	/**
	 * Heals by passing a negative amount to damage: 319 gives 2, 320 gives 8, 260 and 282 give 4,
	 * 322 gives 10, 297 gives 6.
	 */
	private boolean eat_food() {
		boolean ret = false;
		ItemStack itm = inventory.getItem(placingwith);
		if (itm.getType() == 319) {
			this.damage(-2);
			ret = true;
		}
		if (itm.getType() == 320) {
			this.damage(-8);
			ret = true;
		}
		if (itm.getType() == 260) {
			this.damage(-4);
			ret = true;
		}
		if (itm.getType() == 282) {
			this.damage(-4);
			ret = true;
		}
		if (itm.getType() == 322) {
			this.damage(-10);
			ret = true;
		}
		if (itm.getType() == 297) {
			this.damage(-6);
			ret = true;
		}
		
		if (ret) {
			// Clearing hasRightDown stops step from repeating the click, so one press eats one
			// item; type 282 becomes a single 281 instead of being used up.
			this.hasRightDown = false;
			if (itm.getType() != 282) {
				itm.setAmount(itm.getAmount() - 1);
			} else {
				itm.setAmount(1);
				itm.setType(281);
			}
		}
		
		
		return ret;
	}

	/**
	 * Types 332 and 344 are thrown at speed 4; digtimer 10 spaces out repeated throws.
	 */
	private boolean throw_projectile() {
		ItemStack itm = inventory.getItem(placingwith);
		if (itm.getType() == 332 || itm.getType() == 344) {
			this.digtimer = 10;
			this.swing = 45;
			
			this.throw_projectile(itm, 4);
			return true;
		}
		
		return false;
	}
	
	/**
	 * The stack loses one item before the projectile is made: a Snowball for 332, an Egg for 344;
	 * the direction comes from headrot with no random offset.
	 */
	private void throw_projectile(ItemStack holding, double speed) {
		holding.setAmount(holding.getAmount() - 1);
		
		Projectile e = null;
		
		if (holding.getType() == 332) {
			e = new Snowball(mg, (int) x - 4, (int) y - 40, this);
		}
		if (holding.getType() == 344) {
			e = new Egg(mg, (int) x - 4, (int) y - 40, this);
		}
		
		if (e != null) {
			double yd = Math.cos(Math.toRadians(headrot));
			double xd = -Math.sin(Math.toRadians(headrot));
			e.setHspeed(xd*speed);
			e.setVspeed(yd*speed);
		}
	}
	
	/**
	 * Returns the first collidable, non-item entity whose y-1 or y-17 cell equals p, or null.
	 */
	private Entity click_Entity(Point p) {
		List<Entity> entities = mg.getEntities();
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (!(entity instanceof EntityItem)) {
				if (entity.collidable) {
					Point p1 = terrain.getBlock(editForeground, entity.getX(), entity.getY() - 1);
					Point p2 = terrain.getBlock(editForeground, entity.getX(), entity.getY() - 17);
					if (p1 != null && p2 != null) {
						if (p.equals(p1) || p.equals(p2)) {
							return entity;
						}
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Builds the furnace view only if no crafting inventory is open: slots 0-34 copy the player's
	 * stacks field by field, and slots 35-37 copy the furnace's slots 0-2 when getBF finds a
	 * furnace.
	 */
	private void rightClick_furnace(Block block) {

			//Right click a furnace
			digtimer = 2;
			
			if (Craftinventory == null) {
				Craftinventory = new Inventory(this, 38);
				
				BackgroundFurnace furnace = mg.getBF(block);
				backgroundFurnce = furnace;
				
				mg.setInInventory(3);
				
				for (int i = 0; i < 35; i++) {
					Craftinventory.getItem(i).setType(inventory.getItem(i).getType());
					Craftinventory.getItem(i).setAmount(inventory.getItem(i).getAmount());
					Craftinventory.getItem(i).setData(inventory.getItem(i).getData());
					Craftinventory.getItem(i).setDurability(inventory.getItem(i).getDurability());
				}
				
				if (furnace != null) {
					for (int i = 35; i < 38; i++) {
						Craftinventory.getItem(i).setType(furnace.inventory.getItem(i-35).getType());
						Craftinventory.getItem(i).setAmount(furnace.inventory.getItem(i-35).getAmount());
						Craftinventory.getItem(i).setData(furnace.inventory.getItem(i-35).getData());
						Craftinventory.getItem(i).setDurability(furnace.inventory.getItem(i-35).getDurability());
					}
				}
			}
		}

	/**
	 * Builds a 46-slot workbench view with slots 0-34 copied from the player, unless one is
	 * already open.
	 */
	private void rightClick_workbench() {

		digtimer = 11;
		
		if (Craftinventory == null) {
			Craftinventory = new Inventory(this, 46);
			mg.setInInventory(2);
			for (int i = 0; i < 35; i++) {
				Craftinventory.getItem(i).setType(inventory.getItem(i).getType());
				Craftinventory.getItem(i).setAmount(inventory.getItem(i).getAmount());
				Craftinventory.getItem(i).setData(inventory.getItem(i).getData());
				Craftinventory.getItem(i).setDurability(inventory.getItem(i).getDurability());
			}
		}
	}

	/**
	 * Called every update for the player.
	 */
	@Override
	public void step() {
		// Order matters: timers tick first, then aiming, movement and camera focus, then the
		// repeated clicks, then Mob's own step.
		time += .185;
		swing-=5;
		digtimer--;
		
		if (swing < 0) {
			swing = 0;
		}
		
		// Screen pointer position minus the canvas's on-screen origin gives canvas-relative mouse
		// coordinates.
		Point location = MouseInfo.getPointerInfo().getLocation();
		Point FrameLocation = mg.getCanvas().getLocationOnScreen();
		int move_x = (int) location.getX() - (int) FrameLocation.getX();
		int move_y = (int) location.getY() - (int) FrameLocation.getY();
		mouse_x = move_x;
		mouse_y = move_y;
		
		// These locals, not the fields, give the on-screen pivot; the head aims from 15*SCALE
		// pixels above it toward the mouse, and -90 turns the direction into the rotation
		// convention.
		int showx = mg.getCanvas().getWidth()/2 + width/2;
		int showy = mg.getCanvas().getHeight()/2 - 12;
		if (!disabled) {
			if (!dead) {
				// The swing offset flips sign with facing, so the arm swings forward either way.
				double swing2 = -swing;
				if (left) {
					swing2 = swing;
				}
				
				headrot = -MathHelper.point_direction(showx, showy - (15*Main.SCALE), move_x, move_y)-90;
				armrot = (headrot + swing2);
			}
		}
		
		if (creative) {
			health = 20;
		}
		
		//Update GUI
		String txt = "Foreground";
		if (!editForeground) txt = "Background";
		fontlabel.setString("You are editing the: " + txt);
		
		this.movement();
		mg.setFocus((int)x, (int)y);
		
		// Held buttons repeat automatically once the cooldown is below zero.
		if (hasLeftDown && digtimer < 0) {
			clickLeft();
		}

		if (hasRightDown && digtimer < 0) {
			clickRight();
		}
		
		super.step();
	}
	
	public void releaseLeft() {
		hasLeftDown = false;
		// Releasing the button drops any partial dig progress.
		digamt = 0;
	}
	
	public void releaseRight() {
		hasRightDown = false;
	}
	
	
	//Inventory stuff
	public ItemStack itemInUse;
	/**
	 * Puts a stack on the cursor: if nothing is held, it is copied and the source emptied;
	 * otherwise it merges only when type and data match and the total fits, e.g. 10 held + 5 with
	 * max 64 gives 15 and empties the source; on failure nothing changes.
	 */
	public boolean addToHeld(ItemStack itm) {
		if (itemInUse == null) {
			itemInUse = new ItemStack(itm.getType(), itm.getAmount());
			itemInUse.setData(itm.getData());
			itemInUse.setDurability(itm.getDurability());
			itm.setType(0);
			itm.setAmount(0);
			itm.setData((byte)0);
			return true;
		} else {
			int adding = itemInUse.getAmount();
			int addingto = itm.getAmount();
			if (itemInUse.getType() == itm.getType() && itemInUse.getData() == itm.getData() &&  adding + addingto <= blockdata.getMaxStack(itm.getType())) {
				itemInUse.setAmount(adding+addingto);
				itm.setAmount(0);
				itm.setData((byte)0);
				return true;
			}
		}
		return false;
	}
	
	public void clickInventory(String clickType) {
		if (disabled) {
			// In the inventory a right click acts once per press, because hasRightDown is cleared.
			digtimer = 5;
			hasRightDown = false;
			
			int invwid = inventoryi.getWidth(null);
			int invheight = inventoryi.getHeight(null);
			// Layout offsets are image pixels times SCALE, measured from the top-left of the
			// centred image.
			int dx = (mg.getCanvas().getWidth()/2) - (invwid/2)*Main.SCALE;
			int dy = (mg.getCanvas().getHeight()/2) - (invheight/2)*Main.SCALE;
			
			int add = 0;
			int inc = 0;
			dx += 8*Main.SCALE;
			dy += 84*Main.SCALE;
			// Main grid slots 9-35 sit 9 per row at (8,84) with an 18-pixel pitch; slot 19 is
			// column 2, row 2, at dx+18*SCALE, dy+18*SCALE.
			for (int i = 9; i < 36; i++) {
				inc+=1;
				if (inc > 9) {
					inc = 1;
					add+=1;
				}
				
				ItemStack itm = inventory.getItem(i);
				
				int dx1 = dx + (((inc-1)*(18*Main.SCALE)));
				int dy1 = dy + ((add*(18*Main.SCALE)));
				
				
				// Strict bounds give a 16-pixel hit box, so the 2-pixel gaps between slots miss.
				if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
					if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
						if (clickType.equalsIgnoreCase("left")) {
							inventory.setItemInUse(itm, i);
						} else {
							inventory.setItemInUseRightClick(itm, i);
						}
						return;
					}
				}
			}
			
			// The hotbar row sits 58 pixels below the main grid.
			dy += 58*Main.SCALE;
			for (int i = 0; i < 9; i++) {
				ItemStack itm = inventory.getItem(i);
				
				int dx1 = dx + ((i*(18*Main.SCALE)));
				int dy1 = dy;
				
				if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
					if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
						if (clickType.equalsIgnoreCase("left")) {
							inventory.setItemInUse(itm, i);
						} else {
							inventory.setItemInUseRightClick(itm, i);
						}
						return;
					}
				}
			}
			
			//Building area
			if (Craftinventory == null) {
				//Building small
				dx = (mg.getCanvas().getWidth()/2) - (invwid/2)*Main.SCALE;
				dy = (mg.getCanvas().getHeight()/2) - (invheight/2)*Main.SCALE;
				
				dx += 88*Main.SCALE;
				dy += 26*Main.SCALE;
				
				
				inc = 0;
				add = 0;
				for (int i = 36; i < 40; i++) {
					inc+=1;
					if (inc > 2) {
						inc = 1;
						add+=1;
					}
					
					ItemStack itm = inventory.getItem(i);
					
					int dx1 = dx + (((inc-1)*(18*Main.SCALE)));
					int dy1 = dy + ((add*(18*Main.SCALE)));
					
					
					if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
						if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
							if (clickType.equalsIgnoreCase("left")) {
								inventory.setItemInUse(itm, i);
							} else {
								inventory.setItemInUseRightClick(itm, i);
							}
							
							CraftHelper.setCrafting(inventory, 36, 2, 2);
							return;
						}
					}
				}
				
				//Build output
				dx += 56*Main.SCALE;
				dy += 10*Main.SCALE;
				
				ItemStack itmCrafting = inventory.getItem(40);
				int type = itmCrafting.getType();
				
				if (type > 0) {
					int dx1 = dx;
					int dy1 = dy;
					
					if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
						if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
							if (clickType.equalsIgnoreCase("left")) {
								if (addToHeld(itmCrafting)) {
									CraftHelper.crafted(inventory,2,2);
									CraftHelper.setCrafting(inventory, 36, 2, 2);
								}
							}
							return;
						}
					}
				}
			} else if (Craftinventory != null) {
				//Craftbuilding (big)
				try {
					dx = (mg.getCanvas().getWidth()/2) - (invwid/2)*Main.SCALE;
					dy = (mg.getCanvas().getHeight()/2) - (invheight/2)*Main.SCALE;
					
					// The 3x3 grid uses Craftinventory slots 36-44 at (30,17); the main grid and
					// hotbar above still act on the player inventory.
					dx += 30*Main.SCALE;
					dy += 17*Main.SCALE;
					
					
					inc = 0;
					add = 0;
					for (int i = 36; i < 36 + (9); i++) {
						inc+=1;
						if (inc > 3) {
							inc = 1;
							add+=1;
						}
						
						ItemStack itm = Craftinventory.getItem(i);
						
						int dx1 = dx + (((inc-1)*(18*Main.SCALE)));
						int dy1 = dy + ((add*(18*Main.SCALE)));
						
						
						if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
							if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
								if (clickType.equalsIgnoreCase("left")) {
									Craftinventory.setItemInUse(itm, i);
								} else {
									Craftinventory.setItemInUseRightClick(itm, i);
								}
								CraftHelper.setCrafting(Craftinventory, 36, 3, 3);
								return;
							}
						}
					}
					
					//Build output
					dx = (mg.getCanvas().getWidth()/2) - (invwid/2)*Main.SCALE;
					dy = (mg.getCanvas().getHeight()/2) - (invheight/2)*Main.SCALE;
					// The 3x3 output is slot 45 at (124,35), taken the same way as the small
					// output.
					dx += 124*Main.SCALE;
					dy += 35*Main.SCALE;
					
					ItemStack itmCrafting = Craftinventory.getItem(45);
					int type = itmCrafting.getType();
					
					if (type > 0) {
						int dx1 = dx;
						int dy1 = dy;
						
						if (mouse_x > dx1 && mouse_x < dx1+(16*Main.SCALE)) {
							if (mouse_y > dy1 && mouse_y < dy1+(16*Main.SCALE)) {
								if (clickType.equalsIgnoreCase("left")) {
									if (addToHeld(itmCrafting)) {
										CraftHelper.crafted(Craftinventory,3,3);
										CraftHelper.setCrafting(Craftinventory, 36, 3, 3);
									}
								}
								return;
							}
						}
					}
				} catch (Exception e) {
				
				}
			}
		}
	}

	/**
	 * Sets whether or not the player is not able to move through keyboard. (Mostly for inventory management).
	 */
	public void setDisabled(boolean val) {
		this.disabled = val;
		
		// Enabling the player closes the screen: the cursor item and each 2x2 grid stack drop as
		// items at (x, y-24).
		if (!disabled) {
			//Drop held and crafting grid items
			if (itemInUse != null) {
				ItemStack nitm = new ItemStack(itemInUse.getType(), itemInUse.getAmount());
				nitm.setData(itemInUse.getData());
				nitm.setDurability(itemInUse.getDurability());
				
				new EntityItem(mg, (int)x, (int)y - 24, nitm);
				itemInUse = null;
			}
			for (int i = 36; i < 40; i++) {
				try {
					ItemStack itm = inventory.getItem(i);
					if (itm.getType() > 0) {
						
						ItemStack nitm = new ItemStack(itm.getType(), itm.getAmount());
						nitm.setData(itm.getData());
						nitm.setDurability(itm.getDurability());
						
						new EntityItem(mg, (int)x, (int)y - 24, nitm);
						
						itm.setType(0);
						itm.setAmount(0);
						inventory.setItem(i,  itm);
					}
				} catch (Exception e) {
					
				}
			}
			
			
			// Output slots are derived from the grid, so they are cleared, not dropped.
			ItemStack itm = inventory.getItem(40);
			itm.setType(0);
			this.backgroundFurnce = null;
			
			
			
			if (Craftinventory != null) {
				//Drop workbench grid items
				try {
					itm = Craftinventory.getItem(45);
					itm.setType(0);
				} catch (Exception e) {
					
				}
				
				
				// Workbench grid stacks drop too, and then the crafting inventory is discarded.
				for (int i = 36; i < 36+9; i++) {
					try {
						itm = Craftinventory.getItem(i);
						if (itm.getType() > 0) {
							ItemStack nitm = new ItemStack(itm.getType(), itm.getAmount());
							nitm.setData(itm.getData());
							nitm.setDurability(itm.getDurability());
							
							new EntityItem(mg, (int)x, (int)y - 24, nitm);
							itm.setType(0);
							itm.setAmount(0);
							itm.setData((byte)0);
						}
					} catch (Exception e) {
						
					}
				}
				Craftinventory = null;
			}
		}
	}

	public ItemStack getItemInHand() {
		// Returns the stack in the selected hotbar slot, not itemInHand.
		return this.inventory.getItem(placingwith);
	}
	
	public void setInventory(int slot, int type, int amount, byte data, int durability) {
		// Replaces the slot with a new stack built from the given fields.
		ItemStack nitm = new ItemStack(type, amount);
		nitm.setData(data);
		nitm.setDurability(durability);
		inventory.setItem(slot, nitm);
	}
	
	public Inventory getInventory() {
		return this.inventory;
	}

	public void executeCommand(String command) {
		// Escape is pressed through mg first, even for an empty command.
		mg.pressKey("Escape");
		if (command.length() > 0) {
			String firstChar = command.substring(0, 1);
			String rest = command.substring(1, command.length());
			// A leading "/" runs the rest as a command, so "/give 1" passes "give 1"; other text
			// goes out as "<name> text", and both kinds are printed to the console.
			if (firstChar.equals("/")) {
				new CommandExecutor(this, rest);
			} else {
				sendMessage("<"+getName()+"> " + command);
			}
			
			System.out.println("<"+getName()+"> " + command);
		}
	}

	public void sendMessage(String message) {
		// The message is queued on mg as a PlayerChatEvent rather than shown here.
		mg.addEvent(new PlayerChatEvent(mg, this, message));
	}
	
	public String getName() {
		return mg.getUsername();
	}
}
