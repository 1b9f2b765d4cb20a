/*
 * A projectile that shows item 332 and deals 2 damage.
 */
package com.solvevia.game;

public class Snowball extends Projectile {

	public Snowball(mainGame mg, int x, int y, LivingEntity Shooter) {
		super(mg, x, y, Shooter, new ItemStack(332, 1));
		damage = 2;
	}

}
