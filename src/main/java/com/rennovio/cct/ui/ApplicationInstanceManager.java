/*
 * Keeps the program to one instance by means of a loopback server socket on a fixed port.
 * registerInstance tries to bind the port. If that works, a daemon thread accepts connections,
 * reads one byte from each, and passes a NEW_INSTANCE byte to the listener on the Swing event
 * thread. If the port is taken, it connects and sends that byte so the running instance learns of
 * the start. The listener is one static slot, and setApplicationInstanceListener replaces it,
 * either before or after registration.
 */
package com.rennovio.cct.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keeps the program to one running instance. The first instance listens on a loopback port; a later
 * one finds the port taken, tells the running instance that it was started, and is told to exit.
 */
public class ApplicationInstanceManager {

    private static final Logger LOGGER = Logger.getLogger(ApplicationInstanceManager.class);

    /** The loopback port the running instance listens on. */
    private static final int PORT = 44331;

    /** What a new instance sends to the running one. */
    private static final int NEW_INSTANCE = 1;

    private static ApplicationInstanceListener listener;

    /**
     * Registers this instance.
     *
     * @return <code>true</code> if no other instance runs and this one may go on; <code>false</code>
     *         if another instance runs (it has been told of this start).
     */
    public static boolean registerInstance() {
        // Using loopback for both the bind and the connect limits the check to processes on this
        // machine.
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        final ServerSocket serverSocket;
        try {
            // The backlog of 10 caps how many pending connections wait for accept. A bind failure
            // for any reason, not only a taken port, throws an IOException and takes the branch
            // below.
            serverSocket = new ServerSocket(PORT, 10, loopback);
        } catch (IOException e) {
            // The port is taken: another instance runs, so it is told of this start.
            try {
                Socket socket = new Socket(loopback, PORT);
                OutputStream out = socket.getOutputStream();
                // One byte is the whole protocol; the listener thread reads exactly one byte and
                // compares it with NEW_INSTANCE.
                out.write(NEW_INSTANCE);
                out.flush();
                socket.close();
                return false;
            } catch (IOException e2) {
                // Whatever holds the port is not an instance of this program.
                LOGGER.error("Unable to check for a running instance on port " + PORT, e2);
                // Here no listener thread is started, so later starts cannot reach this instance
                // through the port.
                return true;
            }
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket client = serverSocket.accept();
                        InputStream in = client.getInputStream();
                        // If the client closes before writing, read returns -1, which does not
                        // equal NEW_INSTANCE, so no event fires.
                        int message = in.read();
                        client.close();
                        if (message == NEW_INSTANCE) {
                            fireNewInstance();
                        }
                    } catch (IOException e) {
                        // The loop goes on after an error and stops only once the server socket is
                        // closed.
                        LOGGER.error("Instance listener failed", e);
                    }
                }
            }
        }, "ApplicationInstanceListener");
        // As a daemon thread, the listener does not keep the JVM running after the rest of the
        // program ends.
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public static void setApplicationInstanceListener(ApplicationInstanceListener instanceListener) {
        listener = instanceListener;
    }

    /**
     * When no listener is set, the start notice is dropped rather than queued for a listener set
     * later.
     */
    private static void fireNewInstance() {
        if (listener != null) {
            // invokeLater runs the callback on the event thread, since the accepting thread must
            // not touch Swing components.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.newInstanceCreated();
                }
            });
        }
    }
}
