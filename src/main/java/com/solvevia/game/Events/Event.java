package com.solvevia.game.Events;

/**
 * Something that happens in the world, run by mainGame at the end of a frame.
 */
public abstract class Event {
	public abstract void execute();
}
