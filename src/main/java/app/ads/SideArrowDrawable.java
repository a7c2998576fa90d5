/*
 * Draws two identical chevrons in the scheme's color. The constructor builds one path pointing
 * right, with its tip at (bodyX, centerY). Each bounds change writes a copy shifted right by the
 * bounds width, leaving the original intact, and draw strokes both.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class SideArrowDrawable extends Drawable {
  public final Paint paint;

  public final Path path;
  public final Path offsetPath;

  public SideArrowDrawable(ArrowSpec spec, int strokeWidth, int bodyX, int tipX, int centerY) {
    path = new Path();
    offsetPath = new Path();
    paint = new Paint();

    paint.setColor(spec.scheme.color);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStyle(Paint.Style.STROKE);
    // Each arm reaches tipX back and tipX up or down, e.g. bodyX 20, tipX 8, centerY 50: (12,42)
    // to (20,50) to (12,58).
    path.moveTo(bodyX - tipX, centerY - tipX);
    path.lineTo(bodyX, centerY);
    path.lineTo(bodyX - tipX, centerY + tipX);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    path.offset(bounds.width(), 0, offsetPath);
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
