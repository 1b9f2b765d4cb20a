package com.solvevia.game;

public class Egg extends Projectile {

	/**
	 * Creates a new instance of Egg.
	 */
	public Egg(mainGame mg, int x, int y, LivingEntity shooter) {
		// 344 is the egg item id
		super(mg, x, y, shooter, new ItemStack(344, 1));
		// This is set after the base constructor runs, so the egg's zero damage wins.
		damage = 0;
	}

}
