package lib.ruckygames;

/**
 * A tint, each part 0..1.
 */
public class CColor {
	public float r, g, b, a;

	/** White with the given alpha. */
	public CColor(float alpha) {
		this(0xffffff, alpha);
	}

	/** rgb as 0xRRGGBB. */
	public CColor(int rgb, float alpha) {
		r = ((rgb >> 16) & 0xff) / 255f;
		g = ((rgb >> 8) & 0xff) / 255f;
		b = (rgb & 0xff) / 255f;
		a = alpha;
	}
}
