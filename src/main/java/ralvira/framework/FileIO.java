/*
 * Opens a named asset as a stream, which the caller must close.
 */
package ralvira.framework;

import java.io.IOException;
import java.io.InputStream;

public interface FileIO {
	public InputStream readAsset(String fileName) throws IOException;
}
