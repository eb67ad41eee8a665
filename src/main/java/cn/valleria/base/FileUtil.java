package cn.valleria.base;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileUtil {
    /**
     * Reads a JSON asset into an object of the given class. Throws IOException when the asset
     * cannot be read.
     */
    public static <T> T loadAssetJsonFileAsObject(AssetManager assetManager, String path, Class<T> clz) throws IOException {
        Reader reader = new InputStreamReader(assetManager.open(path), "UTF-8");
        try {
            return new Gson().fromJson(reader, clz);
        } finally {
            reader.close();
        }
    }
}
