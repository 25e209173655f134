/*
 * Stand-in for the WaitScreen class of the NetBeans MIDP components library, which no registry
 * here serves. Written from the calls that ende.EndeHKBP makes.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.netbeans.microedition.util.SimpleCancellableTask;

/**
 * Shows an image and a text while its task runs on a background thread. Each time the screen is
 * shown it runs the task again, then calls its command listener with SUCCESS_COMMAND when the task
 * returned, or FAILURE_COMMAND when it threw.
 */
public class WaitScreen extends Canvas {

    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.STOP, 0);

    private Display display;
    private CommandListener listener;
    private Image image;
    private String text;
    private SimpleCancellableTask task;

    public WaitScreen(Display display) {
        this.display = display;
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }

    protected void showNotify() {
        new Thread(new Runnable() {

            public void run() {
                Command result = SUCCESS_COMMAND;
                try {
                    task.execute();
                } catch (Exception e) {
                    result = FAILURE_COMMAND;
                }
                final Command command = result;
                // The listener is called on the event thread, after this screen has become current.
                display.callSerially(new Runnable() {

                    public void run() {
                        listener.commandAction(command, WaitScreen.this);
                    }
                });
            }
        }).start();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        int y = getHeight() / 3;
        if (image != null) {
            g.drawImage(image, getWidth() / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (text != null) {
            g.setColor(0x000000);
            g.drawString(text, getWidth() / 2, y + Font.getDefaultFont().getHeight(), Graphics.HCENTER | Graphics.TOP);
        }
    }
}
