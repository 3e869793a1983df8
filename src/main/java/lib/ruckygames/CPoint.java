package lib.ruckygames;

/**
 * A point, or a pair of scale factors.
 */
public class CPoint {
	public float x, y;

	public CPoint() {
	}

	public CPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * A point of the 320x480 design area placed on the logical screen: y moves down by half of
	 * what the screen is taller than 480, so the design area sits in the middle.
	 */
	public static CPoint center(float x, float y) {
		return new CPoint(x, y + RKGraphic.centerY());
	}

	public static CPoint center(CPoint pos) {
		return center(pos.x, pos.y);
	}
}
