// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): tiles an asset image over the given area.
package org.andengine.entity.scene.background;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground {
    private final float width, height;
    private final Paint paint = new Paint();

    public RepeatingSpriteBackground(float pCameraWidth, float pCameraHeight, TextureManager pTextureManager,
            AssetBitmapTextureAtlasSource pAssetBitmapTextureAtlasSource, VertexBufferObjectManager pVertexBufferObjectManager) {
        width = pCameraWidth;
        height = pCameraHeight;
        paint.setShader(new BitmapShader(pAssetBitmapTextureAtlasSource.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, paint);
    }
}
