package com.solvevia.sound;

import com.solvevia.game.Sound;
import com.solvevia.game.mainGame;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Loads and plays the game's WAV sounds. A missing file or no audio device only means silence.
 */
public class AePlayWave {

	/** The sound as an opened clip, or null when the file or an audio device is missing. */
	public static Clip loadSound(URL path) {
		// Closing the stream after open is fine because the clip has already loaded the data.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(path)) {
			Clip clip = AudioSystem.getClip();
			clip.open(in);
			return clip;
		} catch (Exception e) {
			return null;
		}
	}

	/** Plays a sound, loading it once into the game's sound list. */
	public static void playSound(mainGame mg, URL path) {
		if (path == null) {
			return;
		}
		Sound s = mg.getSound(path);
		if (s == null) {
			s = new Sound(path);
			mg.addSound(s);
		}
		// Plays only when both clips loaded; otherwise the sound stays silent.
		if (s.clip != null && s.clip2 != null) {
			s.play();
		}
	}
}
