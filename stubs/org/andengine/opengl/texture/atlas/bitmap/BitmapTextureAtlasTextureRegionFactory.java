// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): makes tiled regions from asset images.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    // The image is decoded from assets/<base path><name> and cut into pTileColumns x pTileRows tiles.
    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
            int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
        // pTextureX, pTextureY and the atlas are ignored here, while AndEngine places the image in
        // the atlas at that position.
        return new TiledTextureRegion(AssetBitmapTextureAtlasSource.create(pContext.getAssets(), assetBasePath + pAssetPath).getBitmap(),
                pTileColumns, pTileRows);
    }
}
