/*
 * Keeps the most-recently-used file names, newest first, in memory and in a text file in the
 * user's profile folder, one name per line. The list is null until initializeRecentFilesData reads
 * the file. updateRecentFilesMenu moves or inserts a name at the front and asks the main frame to
 * re-register its recent-menu keys. persist writes the list back, and the getRecentNText methods
 * return entry N-1 or null.
 */
package com.rennovio.cct.ui.component.menu;

import com.rennovio.cct.ui.CCTApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class RecentFilesMenuManager {

	private static final Logger LOGGER = Logger.getLogger(RecentFilesMenuManager.class);
	/**
	 * The cap of 10 is enforced in both updateRecentFilesMenu and persist, and it matches the ten
	 * getRecentNText accessors.
	 */
	private final int HIST_LIMIT = 10; 
	private LinkedList<String> fileNameList = null;
	private File histFile = null;
	/**
	 * Created eagerly when the class loads. The public field and getInstance return the same
	 * object.
	 */
	public static final RecentFilesMenuManager instance = new RecentFilesMenuManager();
	
	private RecentFilesMenuManager() {
		// The path is built from the USERPROFILE environment variable with a backslash separator.
		histFile = new File(System.getenv("USERPROFILE") + "\\CCTRecentFiles2");
	}
	
	public static RecentFilesMenuManager getInstance() {
		return instance;
	}
	
	public void initializeRecentFilesData() {
		fileNameList = readHistFile();
	}
	
	
	public void persist() {
		if(fileNameList == null) {
			return;
		}
		// FileWriter replaces the old contents, so afterwards the file holds exactly the current
		// list, capped at HIST_LIMIT lines.
		try ( BufferedWriter writer = new BufferedWriter(new FileWriter(histFile));
				)
		{
			 for(int i=0; i < fileNameList.size(); i++) {
				 if(i==HIST_LIMIT) {
					 break;
				 }
				 writer.write(fileNameList.get(i) + System.getProperty("line.separator")); 
			 }
		}
		catch(IOException ioEx) {
          LOGGER.error(String.format("Unable to write to %s", histFile.getAbsolutePath()), ioEx);
		}
	}
	
	public void updateRecentFilesMenu(final String fileName) {
		if(fileNameList == null) {
			return;
		}
		
		if(fileNameList.size() > 0) {
			// If the name is already first, nothing changes and the menu keys are not
			// re-registered.
			if(fileNameList.getFirst().equals(fileName)) {
				return;
			}
			
			// For example, with [a, b, c], opening b removes b and then adds it first, giving [b,
			// a, c]. With a full list of 10 and a new name x, the oldest entry is dropped and x
			// goes first, so the size stays at 10.
			if(fileNameList.contains(fileName)) {
				fileNameList.remove(fileName);
			}
			else if (fileNameList.size() == HIST_LIMIT) {
				fileNameList.removeLast();
			}	
		}
		
    	fileNameList.addFirst(fileName);
    	CCTApplication.getFrame().registerRecentMenuKeys();
	}
	
	public void handleNonExistingFile(final String fileName) {
		// Removes the name from the list if it is present, then refreshes the frame's recent-menu
		// keys either way.
		if(fileNameList.size() > 0 ) {
			 if(fileNameList.contains(fileName)) {
				 fileNameList.remove(fileName);
			 }
		}
		CCTApplication.getFrame().registerRecentMenuKeys();
	}
	
	public String getRecent1Text() {
		try {
			// Any exception is caught and turned into null, whether from an index beyond the
			// list's size or from a list that was never initialized. The other getters work the
			// same way with their own index.
			return fileNameList.get(0);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	
	public String getRecent2Text() {
		try {
			return fileNameList.get(1);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent3Text() {
		try {
			return fileNameList.get(2);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent4Text() {
		try {
			return fileNameList.get(3);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent5Text() {
		try {
			return fileNameList.get(4);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent6Text() {
		try {
			return fileNameList.get(5);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent7Text() {
		try {
			return fileNameList.get(6);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent8Text() {
		try {
			return fileNameList.get(7);
		}
		catch(Exception ex) {
			//do nothing.
		}
		return null;
	}
	
	public String getRecent9Text() {
		try {
			return fileNameList.get(8);
		}
		catch(Exception ex) {
			//do nothing.
		}	
		return null;
	}
	
	public String getRecent10Text() {
		try {
			return fileNameList.get(9);
		}
		catch(Exception ex) {
			//do nothing.
		}	
		return null;
	}

	private LinkedList<String> readHistFile()
	{
		LinkedList<String> list = new LinkedList<String>();
		try {
			 if (histFile.exists()) {
				 // Every line is kept as read, including blank ones. A missing file gives an empty
				 // list, and a read error is logged and returns whatever lines were read before
				 // it.
				 try (BufferedReader reader = new BufferedReader(new FileReader(histFile))) {
					 String line = null;
					 while ((line = reader.readLine()) != null) {
						 list.add(line);
					 }
				 }
			 }
		}
		catch(IOException ioEx) {
			LOGGER.error(String.format("Unable to read from %s", histFile.getAbsolutePath()), ioEx);
		} 
		return list;
	}
}
