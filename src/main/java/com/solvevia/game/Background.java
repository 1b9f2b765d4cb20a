package com.solvevia.game;

/**
 * A process that belongs to a block and lives on while its screen is closed, such as a furnace.
 */
public abstract class Background {
}
