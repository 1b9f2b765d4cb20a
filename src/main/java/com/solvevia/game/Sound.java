/*
 * Plays one sound file through two separately loaded Clips used in turn, so a replay can start on
 * one clip while the other still plays. mplay flips between 0 and 1 to pick the clip for the next
 * play().
 */
package com.solvevia.game;

import com.solvevia.sound.AePlayWave;

import java.net.URL;

import javax.sound.sampled.Clip;

public class Sound {
	public Clip clip;
	public Clip clip2;
	public URL path;
	public int mplay = 0;
	
	public Sound(URL path) {
		this.clip = AePlayWave.loadSound(path);
		this.clip2 = AePlayWave.loadSound(path);
		this.path = path;
	}
	
	public void play() {
		if (this.mplay == 0) {
			this.mplay = 1;
			this.clip.stop();
			this.clip.setFramePosition(-1);
			this.clip.start();
		} else if (this.mplay == 1) {
			this.mplay = 0;
			this.clip2.stop();
			this.clip2.setFramePosition(-1);
			this.clip2.start();
		}
	}
	
	public void stop() {
		this.clip.stop();
		this.clip2.stop();
		this.clip.setFramePosition(-1);
		this.clip2.setFramePosition(-1);
	}
}
