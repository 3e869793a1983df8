/*
 * Plays one SoundPool sample by the id AndroidAudio got when loading it.
 */
package ralvira.framework.impl;

import android.media.SoundPool;

import ralvira.framework.Sound;

public class AndroidSound implements Sound {
	int soundId;
	SoundPool soundPool;

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	public void play(float volume) {
		// Uses the same volume for both channels, lowest priority, no loop and normal speed.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
