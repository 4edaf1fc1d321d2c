// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): an asset image decoded with BitmapFactory.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource {
    private final Bitmap bitmap;

    private AssetBitmapTextureAtlasSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            return new AssetBitmapTextureAtlasSource(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot load asset " + pAssetPath, e);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
