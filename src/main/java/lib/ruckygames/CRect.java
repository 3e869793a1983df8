package lib.ruckygames;

/**
 * A rectangle: x, y its top-left corner, w, h its size.
 */
public class CRect {
	public float x, y, w, h;

	public CRect(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/** A rectangle of the design area placed on the logical screen, as CPoint.center does. */
	public static CRect center(float x, float y, float w, float h) {
		return new CRect(x, y + RKGraphic.centerY(), w, h);
	}
}
