/*
 * Smoke particle with a random start velocity and negative gravity, whose frame moves left along
 * the sheet.
 */
package com.solvevia.game;

public class EntityParticleSmoke extends EntityParticle
{
	public int canAnim;
	
	public EntityParticleSmoke(mainGame mg, int x, int y)
	{
		super(mg, x, y);
		vspeed = ((MathHelper.random(30) - MathHelper.random(30)) / 24d);
		setHspeed((MathHelper.random(30) - MathHelper.random(30)) / 24d);
		gravity = -0.025d;
		timer = 40;
		dx = 56;
		dy = 24 + (MathHelper.random(5) * 8);
		canAnim = 6;
	}
	
	@Override
	public void step() {
		canAnim--;
		if (canAnim < 0) {
			canAnim = 6 + MathHelper.random(8);
			// Each frame change moves 8 pixels left; once dx drops below 0, the forced negative
			// timer makes super.step despawn it that same step.
			dx -= 8;
		}
		if (dx < 0) {
			timer = -2000;
		}
		super.step();
	}
}
