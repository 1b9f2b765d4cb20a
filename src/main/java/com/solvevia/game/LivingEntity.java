/*
 * Adds health, damage handling and a hurt cooldown to entities. damage reduces health within a 0
 * to 20 range, and can play a hurt sound or knock the entity away from an attacker. It also starts
 * a 20-step cooldown that Mob.step counts down and getCanHurt reports.
 */
package com.solvevia.game;

import java.util.ArrayList;

public abstract class LivingEntity extends Entity {

    protected int health = 20;
    protected int canHurt;
    protected double headrot;
    protected double armrot;
    protected double legrot;
    protected double time;
    protected boolean left = false;
    protected boolean dead = false;
    protected boolean playStepSound = false;
    protected ArrayList<Image2D> parts = new ArrayList<>();

    public void damage(int dmg) {
        damage(null, dmg);
    }

    /**
     * A PlayerController attacker in creative mode causes no effect at all, not even slowing or
     * cooldown.
     */
    public void damage(Entity e, int dmg) {
        if (e != null) {
            if ((e instanceof PlayerController)) {
                PlayerController player = (PlayerController) e;
                if (player.creative) {
                    return;
                }
            }
            // The hurt sound plays only for a MobPlayer or MobZombie, and only when the attacker
            // is within 256 units horizontally and 128 vertically.
            if ((Math.abs(getX() - e.getX()) < 256) && (Math.abs(getY() - e.getY()) < 128)) {
                if ((this instanceof MobPlayer)) {
                    playSound("sound/random/hurt.wav");
                }
                if ((this instanceof MobZombie)) {
                    playSound("sound/mob/zombiehurt1.wav");
                }
            }
        }
        hspeed /= 2;
        vspeed /= 2;
        // A negative dmg heals, but never above 20; overkill stops at 0.
        health -= dmg;
        if (health < 0) {
            health = 0;
        }
        if (health > 20) {
            health = 20;
        }
        setCanHurt(20);

        if (e != null) {
            // Knockback pushes away from the attacker at speed (±2, -3); an attacker at the same x
            // gives none.
            if (x < e.getX()) {
                setSpeeds(-2, -3);
            } else if (x > e.getX()) {
                setSpeeds(2, -3);
            }
        }
    }

    public boolean getCanHurt() {
        // After setCanHurt(20), 21 decrements are needed before this returns true.
        if (canHurt < 0) {
            return true;
        }
        return false;
    }

    public void setCanHurt(int val) {
        canHurt = val;
    }
}
