// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): an image cut into equal tiles, numbered row by row.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class TiledTextureRegion {
    private final Bitmap bitmap;
    private final int columns, rows;

    public TiledTextureRegion(Bitmap bitmap, int columns, int rows) {
        this.bitmap = bitmap;
        this.columns = columns;
        this.rows = rows;
    }

    // One tile's size.
    public float getWidth() {
        return bitmap.getWidth() / columns;
    }

    public float getHeight() {
        return bitmap.getHeight() / rows;
    }

    // Draws tile number tile (wrapping around) with its top left at x, y.
    public void draw(Canvas canvas, int tile, float x, float y) {
        int width = (int) getWidth(), height = (int) getHeight(), index = tile % (columns * rows);
        int left = index % columns * width, top = index / columns * height;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + width, top + height), new RectF(x, y, x + width, y + height), null);
    }
}
