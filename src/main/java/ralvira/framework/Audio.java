/*
 * Creates a playable Sound from an asset file name; AndroidAudio implements it.
 */
package ralvira.framework;

public interface Audio {
	public Sound newSound(String filename);
}
