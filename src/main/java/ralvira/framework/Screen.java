package ralvira.framework;

/**
 * One screen of the game. update and present run once per frame on the render thread.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	/** Called when the back key is pressed. */
	public abstract void backpush();
}
