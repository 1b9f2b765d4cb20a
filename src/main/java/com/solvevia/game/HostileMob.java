/*
 * Abstract Mob subclass that adds no members of its own.
 */
package com.solvevia.game;

public abstract class HostileMob extends Mob
{
}
