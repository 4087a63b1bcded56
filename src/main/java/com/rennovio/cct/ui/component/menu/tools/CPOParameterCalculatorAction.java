package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

/**
 * Used in the Tools menu to Open a Microsoft Excel Document with a CPO
 * Calculator to assist with placing a valid Value in one of CPO Parameter
 *
 */
public class CPOParameterCalculatorAction extends AbstractProcessableAction {

    private static final Logger LOGGER = Logger.getLogger(CPOParameterCalculatorAction.class);

    public CPOParameterCalculatorAction() {
        super("menu.cpo.calculator",
                "menu.cpo.calculator.mnemonic");

    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        CCTApplication.getFrame().startWaitCursor();

        try {

            // Only the existence of the configured upload folder is checked here; a missing folder
            // leads to the file-not-found dialog and log entry.
            Path uploadPath = Paths.get(System.getProperty("application.upload.file.path"));
            if (!uploadPath.toFile().exists()) {
                throw new FileNotFoundException();
            }

            // Build the file path to the CPO Excel file
            StringBuilder filePath = new StringBuilder();
            filePath.append(System.getProperty("application.upload.file.path"));
            // A backslash separator is used, matching the Windows command shell launch below.
            filePath.append("\\");
            filePath.append("CPO_10_Parameter_Value_Calculator.xls");

            // The start command takes its first quoted argument as the window title, so a
            // placeholder title goes first; otherwise the file path could be read as the title.
            String[] commands = {"cmd", "/c", "start", "\"Title\"", filePath.toString()};

            // Use the Runtime class to execute the Command Prompt Commands.
            Runtime.getRuntime().exec(commands);
        }  catch (FileNotFoundException f) {
            Dialogs.displayError(ResourceManager.getInstance().getString("common.error.fileOrPathDoesNotExist"));
            LOGGER.error(String.format("Tried to open COP Calculator using an invalid path: %s", System.getProperty("application.upload.file.path")));
        } catch (Exception e1) {
        }

        // Reached after success and after either catch, so the wait cursor is reset in all these
        // cases.
        CCTApplication.getFrame().stopWaitCursor();
    }

    @Override
    public boolean canProcess() {
        return true;
    }
}
