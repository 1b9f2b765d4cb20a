/*
 * Fire particle that starts rising at 0.3 per step and despawns after 41 steps.
 */
package com.solvevia.game;

public class EntityParticleFire extends EntityParticle
{
	public EntityParticleFire(mainGame mg, int x, int y)
	{
		super(mg, x, y);
		vspeed = -0.300d;
		setHspeed(0.0D);
		timer = 40;
		dx = 0;
		dy = 16;
	}
}
