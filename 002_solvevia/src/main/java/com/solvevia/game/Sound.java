package com.solvevia.game;

import com.solvevia.sound.AePlayWave;

import java.net.URL;

import javax.sound.sampled.Clip;

public class Sound {

	public Clip clip,clip2;
	public URL path;
	public int mplay = 0;

	public Sound(URL path) {
		clip = AePlayWave.loadSound(path);
		clip2 = AePlayWave.loadSound(path);
		this.path = path;
	}

	public void play() {
		if (mplay == 0) {
			mplay = 1;
			clip.stop();
			clip.setFramePosition(0);
			clip.start();
		}else if (mplay == 1) {
			mplay = 0;
			clip2.stop();
			clip2.setFramePosition(0);
			clip2.start();
		}
	}


}
