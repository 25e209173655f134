/*
 * Reads the whole resource named by a record number and returns it as text, replacing a missing
 * resource or failed read with a fixed message.
 */
package ende;

import java.io.IOException;
import java.io.InputStream;

// class untuk membaca hanya 1 record

public class record_ {

    int recnum = 0;

    public record_(int num) {
        recnum = num;
    }

    public String getRecord() {
        // With no leading slash the name resolves inside this class's package, so record 5 opens
        // ende/database/5.
        InputStream is = getClass().getResourceAsStream("database/" + recnum);
        StringBuffer sb = new StringBuffer();

        try {
            int chars;
            while ((chars = is.read()) != -1) {
                // Each byte becomes one char, so multi-byte text is not decoded.
                sb.append((char) chars);
            }
            return sb.toString();
        } catch (NullPointerException e) {
            // a missing resource leaves the stream null
            e.printStackTrace();
            return "NOT FOUND \nPencarian tidak ditemukan \nPastikan anda memasukkan nomor ende dengan benar";
        } catch (Exception e) {
            e.printStackTrace();
            return "ERROR \nPencarian gagal. \nSilahkan diulang kembali";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
