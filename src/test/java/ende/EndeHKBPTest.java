/*
 * Starts the MIDlet in the headless emulator before each test, keeping the record store in memory,
 * and drives it as a user would: each command goes to the current screen's listener, and each test
 * then polls until the screen it expects is current. The midlet field is set afresh for each test.
 * Every step that changes screens is followed by waitFor, because the MIDlet may change screens
 * later than the call that asked for it.
 */
package ende;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet as MicroEmulator starts it, headless, and presses its commands as the user
 * would, through the current screen's command listener.
 */
public class EndeHKBPTest {

    private EndeHKBP midlet;

    @Before
    public void start() throws Exception {
        // The system class loader option loads the MIDlet with this test's own loader, which the
        // cast on the next line needs, since a class from another loader would be a different
        // type.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "ende.EndeHKBP"});
        midlet = (EndeHKBP) MIDletBridge.getCurrentMIDlet();
        // Startup may show the main form after main returns, so the test waits for it before it
        // begins.
        waitFor(midlet.getForm());
    }

    private MIDletAccess access() {
        return MIDletBridge.getMIDletAccess(midlet);
    }

    private void press(Command command) {
        // Passing the screen that is current right now makes the command act as if it were chosen
        // on that screen.
        access().getDisplayAccess().commandAction(command, midlet.getDisplay().getCurrent());
    }

    private void waitFor(Displayable displayable) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so about five seconds, and stops as soon as the
        // very same object is current.
        for (int i = 0; i < 100 && midlet.getDisplay().getCurrent() != displayable; i++) {
            Thread.sleep(50);
        }
        // After a timeout this assertion fails with the expected and actual screens.
        assertSame(displayable, midlet.getDisplay().getCurrent());
    }

    private void search(String number) throws InterruptedException {
        press(midlet.getGotoCommand());
        waitFor(midlet.getGotoForm());
        // The field is filled in directly, then OK is pressed on the search form that is current.
        midlet.getNomortextField().setString(number);
        press(midlet.getOkCommand());
    }

    /** The labels of the commands that the screen shows. */
    private static String labels(Displayable displayable) throws Exception {
        // getCommands is not public, so it is reached through reflection and setAccessible.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(displayable, new Object[0]);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < commands.size(); i++) {
            // Every label is followed by ';', so three commands give "Exit;Masukkan
            // Nomor;Tentang;" and a screen without commands gives "".
            sb.append(((Command) commands.elementAt(i)).getLabel()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void startShowsTheMainForm() throws Exception {
        assertEquals("Buku Ende dohot SDJ HKBP", midlet.getForm().getTitle());
        assertEquals("Silahkan memasukkan nomor ende", midlet.getTextItem().getText());
        assertEquals("Exit;Masukkan Nomor;Tentang;", labels(midlet.getForm()));
    }

    @Test
    public void lookUpShowsTheRecordAndABadEntryTheAlert() throws Exception {
        search("1");
        waitFor(midlet.getForm());
        assertTrue(midlet.getTextItem().getText().startsWith("Ende No. 1\n"));

        search("2");
        waitFor(midlet.getForm());
        assertTrue(midlet.getTextItem().getText().startsWith("Ende No. 2\n"));

        // the alert times out into the search form; it is made here first, as the event thread
        // would otherwise make it while this thread does too
        Alert alert = midlet.getAlert();
        // An empty number gives the alert, and its timeout leads to the search form.
        search("");
        waitFor(alert);
        assertEquals("Not Found", alert.getTitle());
        waitFor(midlet.getGotoForm());

        // its Masukkan Nomor command leads there at once
        midlet.getNomortextField().setString("x");
        press(midlet.getOkCommand());
        waitFor(alert);
        press(midlet.getGotoCommand());
        // Waits a fixed half second and then checks once, so the search form must still be current
        // after that time.
        Thread.sleep(500);
        assertSame(midlet.getGotoForm(), midlet.getDisplay().getCurrent());
    }

    @Test
    public void aboutAndItsBack() throws Exception {
        press(midlet.getAboutCommand());
        waitFor(midlet.getAboutForm());
        assertEquals("Tentang Aplikasi", midlet.getAboutForm().getTitle());
        assertNotNull(midlet.getImageItem().getImage());
        assertEquals("EndeHKBP V.21 Alpha", midlet.getStringItem().getLabel());
        assertEquals("Copyright 2009", midlet.getStringItem2().getText());
        press(midlet.getBackCommand());
        waitFor(midlet.getForm());
    }

    @Test
    public void backFromTheSearchForm() throws Exception {
        press(midlet.getGotoCommand());
        waitFor(midlet.getGotoForm());
        assertEquals("Cari Buku Ende", midlet.getGotoForm().getTitle());
        press(midlet.getBackCommand());
        waitFor(midlet.getForm());
    }

    @Test
    public void exitEndsTheMIDlet() throws Exception {
        press(midlet.getExitCommand());
        // the emulator destroys the MIDlet and runs its launcher in its place
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void pauseThenStartKeepsTheScreenAndText() throws Exception {
        search("3");
        waitFor(midlet.getForm());
        // Calls the lifecycle methods as the emulator would, and checks that the looked-up text
        // survives the pause.
        access().pauseApp();
        access().startApp();
        assertTrue(midlet.getTextItem().getText().startsWith("Ende No. 3\n"));
        waitFor(midlet.getForm());
    }
}
