package app.assets;

import app.di.bindings.ContextHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

/**
 * Provides methods to read resources from Android asset folder as plain text.
 */
public final class AssetReader {

    // Provides the context whose assets are read
    private final ContextHolder appDependencies;
    
    /**
     * Reads asset file as plain text.
     *
     * @param name Asset filename
     *
     * @return Contents of the asset as text
     */
    public final String readAsset(String name) {
        try {
            final InputStream inputStream = this.appDependencies.getContext().getAssets().open(name);
            // Asset bytes are always decoded as UTF-8, whatever the platform default charset is.
            final Charset charset = Charsets.UTF_8;
            final InputStreamReader streamReader = new InputStreamReader(inputStream, charset);
            final Reader reader;
            if ((Object) streamReader instanceof BufferedReader) {
                reader = (BufferedReader) (Object) streamReader;
            } else {
                // Buffer of 8192 chars, matching the 8192-char chunk copied per loop iteration
                // below.
                reader = new BufferedReader(streamReader, 8192);
            }
            final String text;
            try {
                // Copy the whole stream into a string
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                while (true) {
                    int read = reader.read(buffer);
                    // read returns -1 only at end of stream; a 0-length read just loops again.
                    if (read < 0) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    CloseableKt.closeFinally(reader, t);
                }
            }
            CloseableKt.closeFinally(reader, null);
            return text;
        } catch (Throwable thrown) {
            // IOException and other checked exceptions from open or read escape unchanged, though
            // readAsset declares no throws clause.
            throw rethrow(thrown);
        }
    }

    public AssetReader(ContextHolder appDependencyProvider) {
        this.appDependencies = appDependencyProvider;
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
