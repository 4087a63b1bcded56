/*
 * Opens web help for a help target from a help command event. showHelp(event) asks the event's
 * supplier for a target; null supplier or null target does nothing. It then writes a Launcher.htm
 * page into the TMP directory that redirects at once to the webhelp index under the
 * application.help.path system property, passing the target as contextId. Finally it runs cmd.exe
 * start on that page so Windows opens it with its default handler. The helpTargetSupplier field is
 * shared state: either setter overload stores it, and only the no-argument showHelp reads it.
 */
package com.rennovio.cct.ui.help;

import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

// Implement default behavior to display help window
public class DefaultHelpProvider implements HelpProvider {
    
	private static final Logger LOGGER = Logger.getLogger(DefaultHelpProvider.class);
    
    /**
     * Stored supplier read only by showHelp(); showHelp(event) ignores it and uses the event's own
     * supplier.
     */
    private HelpTargetSupplier helpTargetSupplier;
    
    @Override public void setHelpTargetSupplier(HelpTargetSupplier aSupplier) {
		LOGGER.info(String.format("New Help Topic Supplier [%s]", aSupplier));
		helpTargetSupplier = aSupplier;
	}

    @Override public void showHelp() {
        LOGGER.info("Attempting to show Help");
        
        // A supplier must have been set first, or this dereferences null.
        helpTargetSupplier.getHelpTarget();
    }
    


    /**
     * Delegates to the single-argument form so logging and storing happen in one place.
     */
    @Override public void setHelpTargetSupplier(HelpCommandEvent e) {
        this.setHelpTargetSupplier(e.getHelpTargetSupplier());        
    }

    @Override public void showHelp(HelpCommandEvent e) {
        if (LOGGER.isDebugEnabled()) LOGGER.debug("Show Help [" + e.getHelpTargetSupplier() + "]");
        HelpTargetSupplier helpTopicSupplier = e.getHelpTargetSupplier();
        // A missing supplier or null target returns quietly with no dialog.
        if (helpTopicSupplier != null) {
        	String target = helpTopicSupplier.getHelpTarget();
        	// target can be null when no help target is assigned
        	if (target != null) {
        		String helpFilePath = System.getProperty("application.help.path");
        		executeHelpInLauncher(helpFilePath, target);
        	}
        }
  
    }
    
    // HELP LAUNCHER METHOD TO ENSURE THAT THE APPLICATION CAN OPEN A HTM BASED UPON A HELP TARGET
    private void executeHelpInLauncher(String helpFilePath, String theHelpTarget)  { 	
	   
	Runtime runHelp = Runtime.getRuntime();
	// The page must exist before exec starts it, so it is written first.
	generateLauncher(helpFilePath, theHelpTarget);
    
	//ensure correct environment variable is being used
	try {
		Path tmpPath = Paths.get(System.getenv("TMP"));
		// A missing TMP directory only raises an error dialog and a log entry; execution continues
		// to the exec below.
		if (tmpPath.toFile().exists() == false) {
			throw new FileNotFoundException();
		}
	} catch (FileNotFoundException f) {
		Dialogs.displayError(ResourceManager.getInstance().getString("common.error.fileOrPathDoesNotExist"));
		LOGGER.error(String.format("Was going to execute the help launcher using an invalid path: %s", System.getenv("TMP")));
	}
	
	// start treats the first quoted argument as the window title, so the "title" placeholder keeps
	// the quoted page path from being taken as the title.
	String command = "Cmd.exe /c start \"title\" ";
	// Example: with TMP=C:\Temp the command is Cmd.exe /c start "title" "C:\Temp\Launcher.htm".
	command = command.concat("\"" + System.getenv("TMP") + "\\Launcher.htm\"");
	
	try {
		// exec returns without waiting; a launch failure is passed to ExceptionManager.
		runHelp.exec(command);   
	} catch (IOException e) {
		ExceptionManager.instance().handle(e);
	}

    }
    
    private void  generateLauncher(String helpFilePath, String theHelpTarget)  {

    	//CREATE / MODIFY NECESSARY LAUNCHER FILE
    	String newFileName = System.getenv("TMP");
    	newFileName = newFileName.concat("\\Launcher.htm");
    	LOGGER.info(String.format("Help Target: %s", theHelpTarget));
    	File aLauncher = new File(newFileName);
    	
    	// FileWriter truncates any existing Launcher.htm, so each call leaves only the latest
    	// target; try-with-resources flushes and closes the file.
    	try (Writer aWriter = new BufferedWriter(new FileWriter(aLauncher))) {
            // Refresh with CONTENT 0 redirects immediately. The URL is the file: URL of
            // helpFilePath plus /webhelp_out/index.html?contextId= and the target, e.g. target abc
            // ends in index.html?contextId=abc.
            aWriter.write("<HTML> <HEAD> <META HTTP-EQUIV=\"Refresh\" CONTENT=\"0;URL=");
            aWriter.write((new File(helpFilePath)).toURI().toURL().toString());
            aWriter.write("/webhelp_out/index.html?contextId=");
            aWriter.write(theHelpTarget);
            aWriter.write("\"> </HEAD></HTML>");
        } catch (IOException e1) {
        	LOGGER.error("Failed to create Launcher.htm for help subsystem. Unable to start <help>.", e1);
    		ExceptionManager.instance().handle(e1);
        }
    }
}
