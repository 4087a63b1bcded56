/*
 * Shows the languages from the i18n service in a table placed in the given panel, and saves
 * changes to each language's published flag. The constructor fetches and builds the table at once.
 * saveChanges then compares each row's published column with the matching Language object, flags
 * changed ones and, after confirmation, saves each flagged language separately. The languages
 * collection and the table share one row order, which is the collection's iteration order.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.Language;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class LanguageDataManager implements DataManagerTemplate {
    private final static Logger LOGGER = Logger.getLogger(LanguageDataManager.class);
    private JPanel parentPanel;
    private JTable spreadsheet;
    /**
     * Updated flags on these objects persist between saves, so entries that failed to save are
     * tried again on the next call.
     */
    private Collection<Language> languages;


    public LanguageDataManager(JPanel parentPanel) {
        this.parentPanel = parentPanel;
        retrieveData();
    }

    /**
     * Export, import and reset have no effect for the language table; all three methods are empty.
     */
    @Override
    public void exportProperties() {
    }

    @Override
    public void importProperties() {
    }

    @Override
    public void removeData() {
        // Clears the panel and drops the reference, so a second call does nothing.
        if (parentPanel != null) {
            parentPanel.removeAll();
            parentPanel = null;
        }
    }

    @Override
    public void resetAllProperties() {
    }

    private void retrieveData() {
        try {
            int i = 0;
            languages = ServiceFactory.getInstance().getI18nServices().getLanguages();
            // Five columns: locale id, name, country code, language code and published flag.
            // saveChanges reads the flag from column 4.
            Object[][] data = new Object[languages.size()][5];

            for (Language languageData : languages) {
                data[i][0] = languageData.getLocaleId();
                data[i][1] = languageData.getName();
                data[i][2] = languageData.getCountryCode();
                data[i][3] = languageData.getLanguageCode();
                data[i][4] = languageData.isPublished();
                i++;
            }

            LanguageTableModel model = new LanguageTableModel(data);
            spreadsheet = new JTable(model);
            spreadsheet.setPreferredScrollableViewportSize(new Dimension(500, 70));
            spreadsheet.setFillsViewportHeight(true);

            // The panel's old content is replaced, and the table is added with the BorderLayout
            // CENTER constraint.
            parentPanel.removeAll();
            parentPanel.add(new JScrollPane(spreadsheet), java.awt.BorderLayout.CENTER);
        } catch (Exception e) {
            // On failure the error is only logged; spreadsheet and languages keep their previous
            // values, and saveChanges depends on both.
            LOGGER.error("Unable to get languages", e);
        }
    }

    @Override
    public boolean saveChanges(boolean confirm) {
        // Commits a pending cell edit so a checkbox toggled just before saving is counted.
        TableCellEditor editor = spreadsheet.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }

        boolean needsUpdate = false;
        Boolean originalValue;
        Boolean newValue;

        // Compare the published flags with the table values
        int i = 0;
        for (Language languageData : languages) {
            originalValue = languageData.isPublished();
            // Row i of the model is matched to the i-th language in iteration order.
            newValue = (Boolean) spreadsheet.getModel().getValueAt(i, 4);

            // A language still flagged from an earlier failed save counts as changed even when its
            // published value matches.
            if (!originalValue.equals(newValue) || Boolean.TRUE.equals(languageData.isUpdated())) {
                languageData.setUpdated(Boolean.TRUE);
                languageData.setPublished((Boolean) spreadsheet.getModel().getValueAt(i, 4));
                needsUpdate = true;
            }
            i++;
        }

        if (needsUpdate) {
            // Display Save Dialog
            DialogOption option = Dialogs.displaySaveConfirmation(null);
            if (option == DialogOption.SAVE) {
                for (Language languageData : languages) {
                    if (languageData.isUpdated()) {
                        // Save
                        try {
                            ServiceFactory.getInstance().getI18nServices().setLanguage(languageData);
                            // The flag is cleared only after a successful save, so this language
                            // is not sent again.
                            languageData.setUpdated(Boolean.FALSE);
                        } catch (ServiceException se) {
                            LOGGER.error("Unable to set language", se);
                            // The first failure stops the loop and returns false; languages after
                            // it keep their flags.
                            return false;
                        }
                    }
                }
            } else {
                // Declining returns false and keeps every flag, so the same changes are offered
                // again on the next save.
                return false;
            }
        }

        // Also reached when nothing changed, in which case no dialog is shown.
        return true;
    }
}
