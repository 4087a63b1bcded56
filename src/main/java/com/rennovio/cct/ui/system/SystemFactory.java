package com.rennovio.cct.ui.system;

import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.FileUtil;
import com.rennovio.cct.ui.context.CCTContext;

import java.io.File;

/**
 * Static factory only; the private constructor prevents instances.
 */
public class SystemFactory {

    /**
     * constructor
     */
    private SystemFactory() {
        // nothing
    }

    /**
     * Create a NewSystem
     * @param item The read system item
     * @param caffileName The system name
     * @return DefaultSystem The System
     */
    public static DefaultSystem createNewSystem(Item item, String caffileName) {
        StringBuilder dir = new StringBuilder();
        CCTApplication.Settings settingsValues = CCTApplication.settings;
        // The automatic new-system path runs once. The state moves to PROCESS_IS_COMPLETE before
        // the system is created, so the next call takes the else branch.
        if(CCTContext.getContext().getAutomaticNewSystemState() == AutomaticNewSystemState.NEED_TO_CREATE_SYSTEM){
            // In that path the configured CAF path is used as the file unchanged, with no name or
            // extension added.
            dir.append(settingsValues.getArchiveConnectionInfo().getCafPath());
            CCTContext.getContext().setAutomaticNewSystemState(AutomaticNewSystemState.PROCESS_IS_COMPLETE);
            return SystemFactory.createSystem(item, new File(dir.toString()), caffileName, true);
        }
        else {
            dir.append(SystemControl.getPrevSelectedDir());
            dir.append(File.separator);
            // Otherwise the file is the previous directory plus the name with restricted
            // characters replaced, plus ".caf". For example "Plant1" in "/sys" gives
            // "/sys/Plant1.caf". The unaltered caffileName stays the system name.
            String systemNameWithoutSpecialCharacters = FileUtil.replaceRestrictedCharactersFromFileName(caffileName);
            return SystemFactory.createSystem(item, new File(dir.toString() + systemNameWithoutSpecialCharacters + "." + DefaultSystem.CAF_EXTENSION), caffileName, true);
        }
    }

    /**
     * Create a System
     * @param item The read system item
     * @param systemFile The system file
     * @param systemName The system name
     * @param isNew true if is a new system, false otherwise
     * @return DefaultSystem The System
     */
    public static DefaultSystem createSystem(Item item, File systemFile, String systemName, boolean isNew) {
        return new DefaultSystem(item, systemFile, systemName, isNew);
    }

    /**
     * Create Default System
     * @param item
     * @param systemFile
     */
    public static DefaultSystem createSystem(Item item, File systemFile) {
        // Unlike the four-argument factory, this does no argument checks and always marks the
        // system as not new; item and file may be null.
        DefaultSystem system = new DefaultSystem(false);
        system.setFile(systemFile);
        system.setItem(item);
        return system;
    }
}
