/*
 * Stand-in for the Executable interface of the NetBeans MIDP components library, which no
 * registry here serves. Written from the calls that ende.EndeHKBP makes.
 */
package org.netbeans.microedition.util;

/**
 * A piece of work that a task runs; a thrown exception marks the work as failed.
 */
public interface Executable {

    public void execute() throws Exception;
}
