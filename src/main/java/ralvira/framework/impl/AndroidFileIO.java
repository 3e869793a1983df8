/*
 * Backs FileIO with the activity's AssetManager, so file names are paths inside the assets folder.
 */
package ralvira.framework.impl;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import ralvira.framework.FileIO;

public class AndroidFileIO implements FileIO {
	AssetManager assets;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * The stream belongs to the caller; Texture.load closes it in a finally block.
	 */
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}
}
