/*
 * Loads each asset into one shared SoundPool and wraps the returned id in an AndroidSound.
 */
package ralvira.framework.impl;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import ralvira.framework.Audio;
import ralvira.framework.Sound;

/**
 * Short sounds from the assets, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then change the music stream.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds may play at once.
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	public Sound newSound(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			// SoundPool loads asynchronously, so a play right after this may be silent.
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			// An asset that cannot be opened becomes an unchecked exception.
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}
}
