package ende;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

/**
 * Lazily builds every screen and command, and routes all command events through commandAction.
 * Each getter creates its component once and returns that same instance afterwards.
 */
public class EndeHKBP extends MIDlet implements CommandListener {

    private boolean midletPaused = false;
    /**
     * Maps each displayable to the one that was current when it was last shown. This map is what
     * lets the Back command return one step.
     */
    private Hashtable previousDisplayables = new Hashtable();

    private Command exitCommand;
    private Command gotoCommand;
    private Command aboutCommand;
    private Command backCommand;
    private Command okCommand;
    private Command optionCommand;
    private Form form;
    private StringItem textItem;
    private Form gotoForm;
    private TextField nomortextField;
    private Form aboutForm;
    private ImageItem imageItem;
    private StringItem stringItem;
    private StringItem stringItem2;
    private StringItem stringItem1;
    private Spacer spacer;
    private Spacer spacer1;
    private WaitScreen waitScreen;
    private Alert alert;
    private SimpleCancellableTask task;
    private Image image1;
    private Image image;

    /**
     * The EndeHKBP constructor.
     */
    public EndeHKBP() {
    }

    /**
     * Switches display to previous displayable of the current displayable.
     */
    private void switchToPreviousDisplayable() {
        // Goes back one step only. Each switch records a new predecessor, so repeated back presses
        // move between two screens rather than unwinding a longer history.
        Displayable currentDisplayable = getDisplay().getCurrent();
        if (currentDisplayable != null) {
            Displayable nextDisplayable = (Displayable) previousDisplayables.get(currentDisplayable);
            // A screen that was reached with nothing current before it has no entry, and the back
            // press then does nothing.
            if (nextDisplayable != null) {
                switchDisplayable(null, nextDisplayable);
            }
        }
    }

    /**
     * Initializes the application.
     */
    private void initialize() {
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        // getForm() must run before the next line, because it creates textItem, which would still
        // be null otherwise.
        switchDisplayable(null, getForm());
        textItem.setText("Silahkan memasukkan nomor ende");
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches a current displayable in a display. The <code>display</code> instance is taken from <code>getDisplay</code> method. This method is used by all actions in the design for switching displayable.
     * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then <code>nextDisplayable</code> is set immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();

        Displayable currentDisplayable = display.getCurrent();
        // A null target (from exitMIDlet) or a first switch with nothing current records no
        // history.
        if (currentDisplayable != null && nextDisplayable != null) {
            // The entry maps the target screen to the current one, never to an alert shown in
            // between.
            previousDisplayables.put(nextDisplayable, currentDisplayable);
        }

        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            // The alert is shown first, and nextDisplayable becomes current once the alert is
            // dismissed or times out.
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // The same backCommand and gotoCommand instances are shared by several screens, so the
        // command is matched per source displayable.
        if (displayable == aboutForm) {
            if (command == backCommand) {
                switchToPreviousDisplayable();
            }
        } else if (displayable == alert) {
            // With this listener set, the alert's timeout delivers DISMISS_COMMAND here instead of
            // advancing by itself.
            if (command == gotoCommand || command == Alert.DISMISS_COMMAND) {
                switchDisplayable(null, getGotoForm());
            }
        } else if (displayable == form) {
            if (command == aboutCommand) {
                switchDisplayable(null, getAboutForm());
            } else if (command == exitCommand) {
                exitMIDlet();
            } else if (command == gotoCommand) {
                switchDisplayable(null, getGotoForm());
            }
        } else if (displayable == gotoForm) {
            if (command == backCommand) {
                switchDisplayable(null, getForm());
            } else if (command == okCommand) {
                switchDisplayable(null, getWaitScreen());
            }
        } else if (displayable == waitScreen) {
            // The wait screen reports failure when the task's execute() throws, for example when
            // the number cannot be parsed.
            if (command == WaitScreen.FAILURE_COMMAND) {
                switchDisplayable(getAlert(), getGotoForm());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                // On success textItem has already been updated by the task, so showing the main
                // form displays the looked-up text.
                switchDisplayable(null, getForm());
            }
        }
    }

    /**
     * Returns an initialized instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Returns an initialized instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            form = new Form("Buku Ende dohot SDJ HKBP", new Item[]{getTextItem()});
            form.addCommand(getExitCommand());
            form.addCommand(getGotoCommand());
            form.addCommand(getAboutCommand());
            form.setCommandListener(this);
        }
        return form;
    }

    /**
     * Returns an initialized instance of textItem component.
     * @return the initialized component instance
     */
    public StringItem getTextItem() {
        if (textItem == null) {
            textItem = new StringItem("", "");
            // -1 for both dimensions unlocks the preferred size, so the item takes its natural
            // size.
            textItem.setPreferredSize(-1, -1);
        }
        return textItem;
    }


    /**
     * Returns an initialized instance of gotoCommand component.
     * @return the initialized component instance
     */
    public Command getGotoCommand() {
        if (gotoCommand == null) {
            gotoCommand = new Command("Masukkan Nomor", Command.SCREEN, 0);
        }
        return gotoCommand;
    }

    /**
     * Returns an initialized instance of aboutCommand component.
     * @return the initialized component instance
     */
    public Command getAboutCommand() {
        if (aboutCommand == null) {
            aboutCommand = new Command("Tentang", Command.SCREEN, 0);
        }
        return aboutCommand;
    }

    /**
     * Returns an initialized instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Returns an initialized instance of gotoForm component.
     * @return the initialized component instance
     */
    public Form getGotoForm() {
        if (gotoForm == null) {
            gotoForm = new Form("Cari Buku Ende", new Item[]{getNomortextField()});
            gotoForm.addCommand(getBackCommand());
            gotoForm.addCommand(getOkCommand());
            gotoForm.setCommandListener(this);
        }
        return gotoForm;
    }

    /**
     * Returns an initialized instance of aboutForm component.
     * @return the initialized component instance
     */
    public Form getAboutForm() {
        if (aboutForm == null) {
            aboutForm = new Form("Tentang Aplikasi", new Item[]{getImageItem(), getStringItem(), getSpacer(), getStringItem2(), getSpacer1(), getStringItem1()});
            aboutForm.addCommand(getBackCommand());
            aboutForm.setCommandListener(this);
        }
        return aboutForm;
    }

    /**
     * Returns an initialized instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }

    /**
     * Returns an initialized instance of nomortextField component.
     * @return the initialized component instance
     */
    public TextField getNomortextField() {
        if (nomortextField == null) {
            // ANY accepts non-digit input of up to 32 characters, so a bad number is only caught
            // by parseInt in the task.
            nomortextField = new TextField("Buku Ende Nomor", "", 32, TextField.ANY);
        }
        return nomortextField;
    }

    /**
     * Returns an initialized instance of waitScreen component.
     * @return the initialized component instance
     */
    public WaitScreen getWaitScreen() {
        if (waitScreen == null) {
            waitScreen = new WaitScreen(getDisplay());
            waitScreen.setTitle("Mencari...");
            waitScreen.setCommandListener(this);
            waitScreen.setImage(getImage());
            waitScreen.setText("Melakukan pencarian lagu");
            // The task runs when the wait screen is shown, so every OK press on the search form
            // runs a new lookup.
            waitScreen.setTask(getTask());
        }
        return waitScreen;
    }

    /**
     * Returns an initialized instance of task component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask() {
        if (task == null) {
            task = new SimpleCancellableTask();
            task.setExecutable(new Executable() {

                // This runs as the wait screen's background task. It depends on the search form
                // and the main form already existing, so that nomortextField and textItem are
                // non-null.
                public void execute() throws Exception {
                    // a non-numeric entry throws here and ends in the failure alert
                    // An empty field also throws NumberFormatException. A negative number parses
                    // and is looked up as a resource like "database/-5".
                    record_ rs = new record_(Integer.parseInt(nomortextField.getString()));
                    // A number with no matching resource does not throw. getRecord returns the
                    // not-found text, which is shown here on the success path instead of the
                    // alert.
                    textItem.setText(rs.getRecord());
                    }
            });
        }
        return task;
    }

    /**
     * Returns an initialized instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        if (alert == null) {
            alert = new Alert("Not Found", "Nomor tidak ditemukan. Ulangi pencarian", null, AlertType.ALARM);
            alert.addCommand(getGotoCommand());
            alert.setCommandListener(this);
            // The timeout is in milliseconds, so the alert stays for 3 seconds.
            alert.setTimeout(3000);
        }
        return alert;
    }

    /**
     * Returns an initialized instance of optionCommand component.
     * @return the initialized component instance
     */
    public Command getOptionCommand() {
        if (optionCommand == null) {
            optionCommand = new Command("Pengaturan", Command.SCREEN, 0);
        }
        return optionCommand;
    }

    /**
     * Returns an initialized instance of imageItem component.
     * @return the initialized component instance
     */
    public ImageItem getImageItem() {
        if (imageItem == null) {
            // If getImage() returned null, the ImageItem shows its alternate text "<Missing
            // Image>".
            imageItem = new ImageItem("", getImage(), ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_TOP | ImageItem.LAYOUT_BOTTOM | ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_RIGHT | Item.LAYOUT_VSHRINK, "<Missing Image>", 0);
            imageItem.setPreferredSize(-1, -1);
        }
        return imageItem;
    }

    /**
     * Returns an initialized instance of image1 component.
     * @return the initialized component instance
     */
    public Image getImage1() {
        if (image1 == null) {
            try
            {
            // The leading "/" makes the path absolute from the root of the JAR. On IOException
            // image1 stays null, and the next call tries to load it again.
            image1 = Image.createImage("/endehkbp.png");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return image1;
    }

    /**
     * Returns an initialized instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("EndeHKBP V.21 Alpha", "");
            stringItem.setLayout(ImageItem.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
        }
        return stringItem;
    }

    /**
     * Returns an initialized instance of spacer component.
     * @return the initialized component instance
     */
    public Spacer getSpacer() {
        if (spacer == null) {
            // The spacer is 16 pixels wide and 1 high. NEWLINE_BEFORE puts it on its own row, so
            // it separates the items vertically.
            spacer = new Spacer(16, 1);
            spacer.setLayout(Item.LAYOUT_NEWLINE_BEFORE);
        }
        return spacer;
    }

    /**
     * Returns an initialized instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("", "user@mail.example");
            stringItem1.setLayout(ImageItem.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
        }
        return stringItem1;
    }

    /**
     * Returns an initialized instance of image component.
     * @return the initialized component instance
     */
    public Image getImage() {
        if (image == null) {
            try
            {
            image = Image.createImage("/endehkbp_thumb.png");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Returns an initialized instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("", "Copyright 2009");
            stringItem2.setLayout(ImageItem.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
        }
        return stringItem2;
    }

    /**
     * Returns an initialized instance of spacer1 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(16, 1);
            spacer1.setLayout(Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER);
        }
        return spacer1;
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        // The platform returns the same Display for this MIDlet on every call, so nothing needs to
        // be cached here.
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        switchDisplayable(null, null);
        // The platform does not call destroyApp after notifyDestroyed, so any cleanup has to
        // happen here first.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when MIDlet is started. Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // Only the first start runs initialize() and startMIDlet(). A start after pauseApp only
        // resumes, which keeps the current screen and its text.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }

    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

}
