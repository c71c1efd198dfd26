/*
 * Caches typefaces loaded from app assets by path, so each font file is read once per process.
 * setAssetManager must be called before the first lookup of a path that is not yet cached.
 */
package api;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    public static TypefaceCache instance;

    public AssetManager assetManager;

    public HashMap cache;

    public static TypefaceCache getInstance() {
        if(instance == null){
            instance = new TypefaceCache();
            instance.cache = new HashMap();
        }
        return instance;
    }

    public Typeface getTypeface(String filepath) {
        Typeface typeface = null;
        // A cache hit returns the stored typeface without using assetManager.
        if(cache.containsKey(filepath)){
            return (Typeface)cache.get(filepath);
        }
        try{
            typeface = Typeface.createFromAsset(assetManager, filepath);
            cache.put(filepath, typeface);
        }catch (Exception e){
            // a missing or broken font yields null and is not cached
        }
        return typeface;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
}
