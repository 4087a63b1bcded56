/*
 * Shows a text file read-only in a non-modal dialog owned by the active window, with buttons to
 * reload it, copy its text to the clipboard, or close. The constructor builds the layout, fixes
 * the directory and file name once, and then loads the file through setFile. actionPerformed
 * dispatches the three buttons by action command, and refresh rereads the same file.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;

public class LogFileViewer extends ModalDialog implements ActionListener {
	private final String directory;
    private final TextArea textarea;
    private final String filename;

    public LogFileViewer(String filename) {
        // A null directory makes the main constructor derive it from the file name.
        this(null, filename);
    }

    public LogFileViewer(String directory, String filename) {
    	super((JDialog) KeyboardFocusManager.getCurrentKeyboardFocusManager()
    			.getActiveWindow(), filename, false);

        // Closing from the window frame disposes the dialog the same way the close button does.
        addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
        });

        setLayout(new BorderLayout());
        textarea = new TextArea("", 24, 80);
        textarea.setEditable(false);
        add(textarea, BorderLayout.CENTER);

        // The button panel:
        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        add(p, BorderLayout.SOUTH);

        JButton refresh = ButtonUtils.createRefreshButton();
        refresh.addActionListener(this);
        refresh.setActionCommand("refresh");
        p.add(refresh);

        JButton copyToClipboard = new JButton(ResourceManager.getInstance().getString("menu.copyToClipboard"));
        copyToClipboard.setMnemonic(ResourceManager.getInstance().getString("menu.copyToClipboard.mnemonic").charAt(0));
        copyToClipboard.addActionListener(this);
        copyToClipboard.setActionCommand("CopyToClipboard");
        p.add(copyToClipboard);

        JButton closeButton = ButtonUtils.createCloseButton();
        closeButton.addActionListener(this);
        closeButton.setActionCommand("close");
        p.add(closeButton);

        // Sizing happens before any text is loaded, so the 24 by 80 text area, not the file, sets
        // the dialog size.
        pack();

        if (directory == null) {
        	File f;
        	// An absolute name is split, so /logs/app.log becomes directory /logs and name
        	// app.log. A relative or null name is kept as it is and resolved against the working
        	// directory.
        	if (filename != null && (f = new File(filename)).isAbsolute()) {
            	directory = f.getParent();
            	filename = f.getName();
            } else {
                directory = System.getProperty("user.dir");
            }
        }
        this.directory = directory;
        this.filename = filename;
        setFile(); // Show the file
    }

    // This method displays the contents of the file
    private void setFile() {
    	// With no name there is nothing to show, so the text area is left as it is.
    	if (filename == null || filename.length() == 0) {
    		return;
    	}
    	
       	File f = new File(directory, filename);
        try {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                            (new FileInputStream(f)), "UTF-8"))) {
                char[] buffer = new char[4096];
                int len;
                // Cleared before appending so that a refresh replaces the previous content instead
                // of adding to it.
                textarea.setText("");
                // Reads UTF-8 text in 4096-character chunks and appends each one.
                while ((len = in.read(buffer)) != -1) {
                    String s = new String(buffer, 0, len);
                    textarea.append(s);
                }
                // Moves the caret to the end so the latest lines are in view. The position is the
                // file's byte length, which for UTF-8 is at least the number of characters read.
                textarea.setCaretPosition(Long.valueOf(f.length()).intValue());
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, replaces the text with the exception
            // class and message.
            textarea.setText(e.getClass().getName() + ": " + e.getMessage());
        }
    }

	private void copy(final String copyString) {
		// The clipboard is set on a separate thread so the action handler returns without waiting
		// for it.
		Thread thread = new Thread() {

			@Override
			public void run() {
				StringSelection ss = new StringSelection(copyString);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
			}
		};
		thread.start();
	}

    /**
	 * This method receives and processes events for the Dialog object
	 * @param e The Action event.
	 */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("close")) {
            dispose();
        } else if (cmd.equals("refresh")) {
            setFile();
        } else if (cmd.equalsIgnoreCase("CopyToClipboard")) {
        	copy(textarea.getText());
        }
    }
}
