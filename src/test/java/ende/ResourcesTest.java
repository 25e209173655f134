/*
 * Checks the two resource readers against the test data: record_ gives the text for a known number
 * and a NOT FOUND text for an unknown one, and dataReader gives one entry for each readNext.
 */
package ende;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourcesTest {

    @Test
    public void recordGivesItsTextOrNotFound() {
        assertEquals("Ende No. 2\nContoh catatan kedua.\n", new record_(2).getRecord());
        assertTrue(new record_(99).getRecord().startsWith("NOT FOUND \n"));
    }

    @Test
    public void dataReaderGivesTheEntriesThenEOF() {
        dataReader reader = new dataReader("data");
        assertEquals("1 Contoh pertama", reader.readNext());
        assertEquals("2 Contoh kedua", reader.readNext());
        assertEquals("3 Contoh ketiga", reader.readNext());
        assertFalse(reader.isEOF());
        // After the last entry, readNext returns "", and only then does isEOF turn true.
        assertEquals("", reader.readNext());
        assertTrue(reader.isEOF());
    }
}
