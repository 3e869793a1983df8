/*
 * A loaded short sound that can be played many times over.
 */
package ralvira.framework;

public interface Sound {
	/** volume 0..1 */
	public void play(float volume);
}
