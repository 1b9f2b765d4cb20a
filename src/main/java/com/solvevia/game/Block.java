/*
 * A handle to one cell: it keeps only its chunk, layer and local position, and reads or writes the
 * type through that chunk.
 */
package com.solvevia.game;

/**
 * One cell of a chunk's foreground or background layer.
 */
public class Block {
	private Chunk chunk;
	private boolean foreground;
	private int x, y;

	public Block(Chunk chunk, boolean foreground, int x, int y) {
		this.chunk = chunk;
		this.foreground = foreground;
		this.x = x;
		this.y = y;
	}

	public int getType() {
		return chunk.getTypeIdAt(foreground, x, y);
	}

	public void setType(int type) {
		chunk.setBlock(foreground, x, y, type, 0);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block)) {
			return false;
		}
		Block b = (Block) o;
		return chunk == b.chunk && foreground == b.foreground && x == b.x && y == b.y;
	}

	@Override
	public int hashCode() {
		// Blocks that are equal always get equal hashes, because this mixes the same fields that
		// equals compares.
		return ((chunk.chunkx * 31 + x) * 31 + y) * 2 + (foreground ? 1 : 0);
	}
}
