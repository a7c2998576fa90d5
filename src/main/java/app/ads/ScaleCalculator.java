/*
 * Holds a maximum size and a color scheme. computeScale fits density-scaled content inside it,
 * e.g. 300x250 content into 600x400 px at density 2 gives min(1.0, 0.8) = 0.8, and a zero result
 * becomes 1.
 */
package app.ads;

import util.DisplayUtils;

public abstract class ScaleCalculator {
	public final int width;
	public final int height;
	public final ColorScheme theme;

	public ScaleCalculator(int maxWidth, int maxHeight, ColorScheme theme) {
		this.width = maxWidth;
		this.height = maxHeight;
		this.theme = theme;
	}

	public final ScaleFactor computeScale(int contentWidth, int contentHeight) {
		float scaleX = width / (contentWidth * DisplayUtils.density);
		float scaleY = height / (contentHeight * DisplayUtils.density);
		float scale = Math.min(scaleX, scaleY);
		if (scale == 0.0F) {
			scale = 1.0F;
		}

		ScaleFactor factor = new ScaleFactor(0);
		factor.scale = scale;
		return factor;
	}
}
