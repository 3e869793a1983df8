package ralvira.framework;

/**
 * Canvas graphics. The OpenGL game has none (GLGame.getGraphics throws).
 */
public interface Graphics {
}
