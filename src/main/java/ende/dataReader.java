package ende;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads '#'-separated entries one at a time from a class resource.
 */
public class dataReader {

    private String line = "";
    private String filename = "";
    private InputStream is;
    private ByteArrayOutputStream baos;

    private boolean EOF = false;

    public dataReader(String file) {
        // The resource name "data" is relative, so it resolves inside this class's package. The
        // file argument is stored but not used to open the stream.
        filename = file;
        is = getClass().getResourceAsStream("data");
    }

    /**
     * Returns the bytes before the next '#', possibly an empty string at end of stream. It returns
     * null if reading fails, including when the resource is missing or was closed at its end.
     */
    public String readNext() {
        baos = new ByteArrayOutputStream();
        int chars = 0;

        try {
            // entries are separated by '#', followed by one more character that is skipped
            while (((chars = is.read()) != '#') && (chars != -1)) {
                baos.write(chars);
            }
            if (chars == -1) {
                EOF = true;
                is.close();
            } else {
                is.read();
            }
            // The bytes are decoded with the platform default encoding.
            return new String(baos.toByteArray());
        } catch (Exception e) {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
            }
            return null;
        }

    }

    public boolean isEOF() {
        return EOF;
    }
}
