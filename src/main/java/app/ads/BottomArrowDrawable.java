/*
 * Draws two identical V-shaped strokes in the scheme's color. The constructor builds one path
 * whose arms start above the top edge. Each bounds change writes a copy shifted down by the bounds
 * height plus offset, and draw strokes both paths with an anti-aliased mitered paint.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BottomArrowDrawable extends Drawable {
  public final Paint paint;

  public final Path path;
  public final Path offsetPath;
  public final int offset;

  public BottomArrowDrawable(ColorScheme theme, int strokeWidth, int height, int centerX, int arrowY, int totalWidth,
      int offsetY) {
    path = new Path();
    offsetPath = new Path();
    paint = new Paint();
    this.offset = offsetY;

    paint.setColor(theme.color);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    // The arms begin strokeWidth beyond each side so the stroke ends reach past the edges, e.g.
    // strokeWidth 2, height 10, totalWidth 100: (-2,-10) to (centerX, arrowY) to (102,-10).
    path.moveTo(-strokeWidth, -height);
    path.lineTo(centerX, arrowY);
    path.lineTo(totalWidth + strokeWidth, -height);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Path.offset with a destination leaves path unchanged, so repeated bounds changes recompute
    // the copy instead of shifting it further.
    path.offset(0, bounds.height() + offset, offsetPath);
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(path, paint);
    canvas.drawPath(offsetPath, paint);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getOpacity() {
    return 0;
  }
}
