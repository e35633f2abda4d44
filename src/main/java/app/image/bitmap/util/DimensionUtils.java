/*
 * Turns a drawable into compressed image bytes, using its bitmap directly when it has one and
 * rasterising it otherwise.
 */
package app.image.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/** Bitmap encoding of icons (kept as bytes in the junk list's models). */
public final class DimensionUtils {

  private DimensionUtils() {
  }

  /** The drawable drawn at its own size (1x1 px when it has none) and encoded; null for none. */
  public static byte[] drawableToBytes(Drawable drawable, Bitmap.CompressFormat format, int quality) {
    if (drawable == null) {
      return null;
    }
    Bitmap bitmap;
    // The drawable's own bitmap is compressed at its full pixel size, without the drawable's
    // bounds, tint or alpha applied.
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      // A drawable with no intrinsic size, such as a ColorDrawable, reports -1, which becomes a
      // 1x1 bitmap.
      int width = Math.max(drawable.getIntrinsicWidth(), 1);
      int height = Math.max(drawable.getIntrinsicHeight(), 1);
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // For PNG the quality value is ignored, since PNG is lossless.
    bitmap.compress(format, quality, out);
    return out.toByteArray();
  }
}
