/*
 * Stand-in for the SimpleCancellableTask class of the NetBeans MIDP components library, which no
 * registry here serves. Written from the calls that ende.EndeHKBP and the WaitScreen stand-in
 * make.
 */
package org.netbeans.microedition.util;

/**
 * Holds the Executable given to setExecutable, and runs it for the wait screen.
 */
public class SimpleCancellableTask implements Executable {

    private Executable executable;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }

    /**
     * Runs the held Executable; what it throws is passed on, so the caller sees the failure.
     */
    public void execute() throws Exception {
        executable.execute();
    }
}
