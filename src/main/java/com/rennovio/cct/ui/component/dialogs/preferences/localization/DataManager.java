/*
 * Holds one locale's translations for one resource context and moves them between the i18n
 * service, properties files and a JTable. Translations are fetched from the service by locale id
 * and full context. They are then filled in or overwritten from a properties file, where the
 * user-modified copy is tried before the installed original, or, for the MSEA dictionary context,
 * from enum dictionaries. The shared translations collection is edited in place and entries are
 * flagged as updated. saveChanges copies table edits back by row index and sends the updated
 * entries to the service as one XML document. Locale id, locale string, context and full context
 * must be set before any load or export, because file names, branch choices and service queries
 * are built from them.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.data.Translation;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.PreferencesDialogProperties;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public abstract class DataManager {
    private final static Logger LOGGER = Logger.getLogger(DataManager.class);

    // Translation Data
    private final static String XMLHEADER = "<ROOT>";
    private final static String XMLFOOTER = "</ROOT>";
    /**
     * Element tags for the saveChanges payload: ROOT wraps one Translation element per updated
     * entry, and each holds ConceptId, LocaleId and TranslatedValue in that order.
     */
    private final static String TRANSLATION = "<Translation>";
    private final static String TRANSLATION_END = "</Translation>";
    private final static String CONCEPT_ID = "<ConceptId>";
    private final static String CONCEPT_ID_END = "</ConceptId>";
    private final static String LOCALE_ID = "<LocaleId>";
    private final static String LOCALE_ID_END = "</LocaleId>";
    private final static String TRANSLATED_VALUE = "<TranslatedValue>";
    private final static String TRANSLATED_VALUE_END = "</TranslatedValue>";

    /**
     * Null until the first load. The same collection object is returned by getDataSet and every
     * load method, so callers see later in-place edits.
     */
    private Collection<Translation> translations;
    private int localeId;
    private String localeString;
    private String context;
    /**
     * Used only for the service query in retrieveDataSet; file names and branch choices use
     * context instead.
     */
    private String fullContext;

    /**
     * When localeId equals this, property file names carry no locale suffix: context Foo gives
     * Foo.properties instead of Foo_fr.properties.
     */
    public static final int ENGLISH_LOCALE_ID = 7;
    /**
     * Context values that switch behaviour. For UI_RESOURCE_NAME, property keys are used as they
     * stand. For MSEA_DICTIONARY_NAME, values come from enum dictionaries instead of a file.
     */
    public static final String UI_RESOURCE_NAME = "CCTAppi18nResources";
    public static final String MSEA_DICTIONARY_NAME = "MSEAEnum";
    private final static String PROPERTIES_EXTENSION = ".properties";

    /**
     * Base directories are joined to file names with no separator added, so these property values
     * must end with one.
     */
    private final static String I18N_ORIGINAL = System.getProperty("localization.i18nOriginalPath");
    private final static String I18N_USER_MODIFIED = System.getProperty("localization.i18nModifiedPath");

    /**
     * On a service failure the previously loaded collection is kept, so a failed refresh does not
     * clear the table's data.
     */
    protected Collection<Translation> retrieveDataSet() {
        try {
            translations = ServiceFactory.getInstance().getI18nServices().getTranslations(localeId, fullContext);
        } catch (ServiceException ex) {
            // Keep the previously loaded translations, or start with none if nothing was loaded yet
            if (translations == null) {
                translations = new ArrayList<Translation>();
            }
        }

        return translations;
    }

    /**
     * Write out to file
     * All translations are put in a properties file
     */
    public void exportProperties(JTable table) {
        // Commits a pending cell edit so the loop below reads the value the user just typed.
        stopCellEditing(table);

        try {
            // Display Save Dialog
            File file = null;
            // Proposes a file in the user-modified directory. For example, context Foo with locale
            // string fr gives the base path plus Foo_fr.properties, and the English locale gives
            // Foo.properties.
            if (localeId == ENGLISH_LOCALE_ID) {
                file = new File(I18N_USER_MODIFIED + context + PROPERTIES_EXTENSION);
            } else {
                file = new File(I18N_USER_MODIFIED + context + '_' + localeString + PROPERTIES_EXTENSION);
            }
            File parentFile = file.getParentFile();
            // The directory is created so the chooser can open inside it on the first export.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            int returnVal = 0;

            // The proposed file is only a default; the user may pick any .properties file, and
            // that selection is what gets written.
            JFileChooser fc = new JFileChooser(file);
            fc.setFileHidingEnabled(false);
            fc.setSelectedFile(file);
            fc.setFileFilter(new PropertyFilter());
            fc.setAcceptAllFileFilterUsed(false);
            returnVal = fc.showSaveDialog(null);
            file = fc.getSelectedFile();

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                PreferencesDialogProperties pdp = new PreferencesDialogProperties(file.getAbsolutePath());

                // The properties are cleared before filling, so the written file holds exactly the
                // table's rows.
                Properties propertyFile = (Properties) pdp.getUserPreferences();

                // Load Properties
                propertyFile.clear();

                String key = null;
                String value = null;
                for (int row = 0; row < table.getModel().getRowCount(); row++) {
                    // For UI resources the key is read from column 2, matching readFileFormat,
                    // which stores each property key as the English value. For other contexts the
                    // key is column 0, a dot, then column 1, the same context.conceptId form that
                    // readFileFormat looks up.
                    if (context.equals(UI_RESOURCE_NAME)) {
                        key = (String) table.getModel().getValueAt(row, 2);
                    } else {
                        key = (String) table.getModel().getValueAt(row, 0) + '.' + table.getModel().getValueAt(row, 1);
                    }
                    value = (String) table.getModel().getValueAt(row, 3);
                    // Properties cannot hold null values, so an untranslated row is written as an
                    // empty string.
                    if (value == null) {
                        value = "";
                    }
                    propertyFile.setProperty(key, value);
                }

                pdp.persistUserPreferences();
            }
        } catch (Exception e) {
            // Any failure, including a write error, is only logged; the user gets no message.
            LOGGER.error("I18N file " + context + " cannot be found", e);
        }
    }

    /* Update Values
     */
    public Collection<Translation> importPropertiesFromFile(boolean quiet, boolean bulk) {
        // For the dictionary context, quiet and the file lookup are not used; values come from
        // enum dictionaries. For other contexts, quiet skips the chooser and reads the resolved
        // file directly, and bulk lets file values overwrite existing translations.
        if (context.equals(MSEA_DICTIONARY_NAME)) {
            readDictionaryData(bulk);
        } else {
            String localePathPart;
            if (localeId == ENGLISH_LOCALE_ID) {
                localePathPart = "";
            } else {
                localePathPart = '_' + localeString;
            }
            String relativeFileName = context + localePathPart + PROPERTIES_EXTENSION;
            String pathString = I18N_USER_MODIFIED + relativeFileName;
            File file = new File(pathString);
            // If there is no user-modified copy, the installed original with the same relative
            // name is used instead.
            if (!file.exists()) {
                pathString = I18N_ORIGINAL + relativeFileName;
                file = new File(pathString);
            }

            // If neither file exists, a quiet call returns the current translations, loading them
            // first if needed. A non-quiet call still opens the chooser at the missing path so the
            // user can pick another file.
            if (!file.exists()) {
                LOGGER.warn("Could not find the resource file for '" + relativeFileName + "'");
                if (translations == null) {
                    retrieveDataSet();
                }
                if (quiet) {
                    return translations;
                }
            }

            int returnVal;
            if (!quiet) {
                JFileChooser fc = new JFileChooser(file);
                fc.setFileHidingEnabled(false);
                fc.setSelectedFile(file);
                fc.setFileFilter(new PropertyFilter());
                fc.setAcceptAllFileFilterUsed(false);
                returnVal = fc.showOpenDialog(null);
                file = fc.getSelectedFile();
            } else {
                // Quiet mode behaves as if the user approved the resolved file.
                returnVal = JFileChooser.APPROVE_OPTION;
            }

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                PreferencesDialogProperties pdp = new PreferencesDialogProperties(file.getAbsolutePath());
                Properties propertyFile = (Properties) pdp.getUserPreferences();

                if (translations == null) {
                    translations = retrieveDataSet();
                }
                // Without bulk, only entries whose translation is null or empty are filled from
                // the file.
                readFileFormat(propertyFile, bulk);
            }
        }

        return translations;
    }

    /*
     * Reloads the translations from the installed resource file, overwriting existing values.
     * The result is also available through getDataSet.
     */
    public Collection<Translation> resetToInstalledResourceFile() {
        // Reset for the dictionary always runs in bulk mode, so every dictionary value replaces
        // the current one.
        if (context.equals(MSEA_DICTIONARY_NAME)) {
            return readDictionaryData(true);
        }

        File file = null;
        if (localeId == ENGLISH_LOCALE_ID) {
            file = new File(I18N_ORIGINAL + context + PROPERTIES_EXTENSION);
        } else {
            file = new File(I18N_ORIGINAL + context + '_' + localeString + PROPERTIES_EXTENSION);
        }
        // A missing or empty installed file is reported in an error dialog. In that case the
        // collection is returned unchanged, and it may still be null if nothing was loaded before.
        if (!file.exists()) {
            String displayMessage = ResourceManager.getInstance().getResourceString("common.file.doesnotexist");
            // Fallback used when the resource lookup gives null; %s receives the absolute file
            // path.
            if (displayMessage == null) {
                displayMessage = "The file '%s' does not exist";
            }
            Dialogs.displayError(String.format(displayMessage, file.getAbsolutePath()));
        } else {
            PreferencesDialogProperties pdp = new PreferencesDialogProperties(file.getAbsolutePath());

            Properties propertyFile = (Properties) pdp.getUserPreferences();

            if (propertyFile.isEmpty()) {
                String displayMessage = ResourceManager.getInstance().getResourceString("common.file.empty");
                if (displayMessage == null) {
                    displayMessage = "The file '%s' is empty";
                }
                Dialogs.displayError(String.format(displayMessage, file.getAbsolutePath()));
            } else {
                if (translations == null) {
                    translations = retrieveDataSet();
                }
                // Bulk mode makes every non-empty value in the installed file replace the current
                // translation.
                readFileFormat(propertyFile, true);
            }
        }
        return translations;
    }

    /**
     * Each translation's context must hold an enum set id and a member id separated by |. For
     * example, 12|3 reads member 3 of dictionary 12. Without bulk, only blank translations are
     * filled.
     */
    private Collection<Translation> readDictionaryData(boolean bulk) {
        if (translations == null) {
            translations = retrieveDataSet();
        }

        String enumSetId;
        String enumMemberId;
        String lastEnumSetId = "";
        String newTranslatedValue;
        String originalTranslatedValue;
        String missingTranslation = ResourceManager.getInstance().getString("common.missingTranslation");
        EnumDictionary dict = null;

        for (Translation translationData : translations) {
            try {
                // The tokenizer skips empty tokens, so a context with fewer than two non-empty
                // parts throws here and falls into the catch below.
                StringTokenizer token = new StringTokenizer(translationData.getContext(), "|");
                enumSetId = token.nextToken();
                enumMemberId = token.nextToken();
                // Need to re-retrieve the dictionary if the enumSetId has changed
                if (!enumSetId.equals(lastEnumSetId)) {
                    // lastEnumSetId starts empty, so the first entry always fetches its
                    // dictionary. After that, only consecutive entries with the same set id share
                    // a fetch.
                    dict = DictionaryUtil.getEnumDictionary(Integer.parseInt(enumSetId));
                }
                lastEnumSetId = enumSetId;

                originalTranslatedValue = translationData.getTranslatedValue();

                if (originalTranslatedValue == null || originalTranslatedValue.isEmpty() || bulk) {
                    newTranslatedValue = dict.getUnCheckedStringValue(Integer.parseInt(enumMemberId));
                    if (newTranslatedValue != null && !newTranslatedValue.isEmpty()) {
                        // An entry is flagged only when its value really changes, so saveChanges
                        // does not resend identical values.
                        if (!newTranslatedValue.equals(originalTranslatedValue)) {
                            translationData.setTranslatedValue(newTranslatedValue);
                            translationData.setUpdated(true);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as a missing token, a non-numeric id or no dictionary, sets
                // the English value followed by two spaces and the missing-translation text. The
                // entry is not flagged as updated, so this text is not saved unless the user edits
                // it.
                translationData.setTranslatedValue(translationData.getEnglishValue() + "  " + missingTranslation);
            }
        }
        return translations;
    }

    private void readFileFormat(Properties propertyFile, boolean bulk) {
        // For UI resources the collection is fetched again from the service. Then one new row is
        // appended per property key, with an empty concept id, the key as English value and the
        // file value as translation. None of these rows is flagged as updated.
        if (context.equals(UI_RESOURCE_NAME)) {
            translations = retrieveDataSet();

            Enumeration<Object> e = propertyFile.keys();
            String key;
            String value;
            Translation row;

            while (e.hasMoreElements()) {
                key = (String) e.nextElement();
                value = propertyFile.getProperty(key);

                row = new Translation();
                row.setContext(context);
                row.setConceptId("");
                row.setEnglishValue(key);
                row.setTranslatedValue(value);
                row.setLocaleId(localeId);

                translations.add(row);
            }
        } else {
            for (Translation translationData : translations) {
                try {
                    String originalTranslatedValue = translationData.getTranslatedValue();

                    // The lookup key is context, a dot, then concept id. For example, context Menu
                    // and concept id 42 look up Menu.42. Without bulk, entries that already have a
                    // translation are left alone.
                    if (originalTranslatedValue == null || originalTranslatedValue.isEmpty() || bulk) {
                        String localContext = translationData.getContext();
                        String localConceptId = translationData.getConceptId();

                        StringBuilder key = new StringBuilder();
                        key.append(localContext);
                        key.append('.');
                        key.append(localConceptId);

                        String newTranslatedValue = propertyFile.getProperty(key.toString());
                        // A missing or empty value in the file never overwrites the current
                        // translation.
                        if (newTranslatedValue != null && !newTranslatedValue.isEmpty()) {
                            translationData.setTranslatedValue(newTranslatedValue);
                            translationData.setUpdated(true);
                        }
                    }
                } catch (Exception ex) {
                    // One failing entry is logged and the remaining entries are still processed.
                    LOGGER.error("Error Reading Translation: ", ex);
                }
            }
        }
    }

    public Collection<Translation> getDataSet() {
        return translations;
    }

    // This method needed to capture user changes to table view
    // User will not automatically exit cell edit when clicking Save by mouseclick
    private void stopCellEditing(JTable table) {
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
    }

    /**
     * Row i of the table model must correspond to the i-th translation in the collection's
     * iteration order, since values are matched by position in column 3. Returns false only when
     * the service throws or reports rejected translations; declining the confirmation still
     * returns true.
     */
    public boolean saveChanges(JTable table, boolean confirm) {
        boolean saveChanges = true;
        stopCellEditing(table);

        boolean saveRequired = false;
        String originalValue;
        String newValue;

        // Load TranslationCollection
        int i = 0;

        for (Translation translationData : translations) {
            // Entries already flagged by an import or reset make a save necessary even when the
            // table shows no edit.
            if (translationData.isUpdated()) {
                saveRequired = true;
            }

            originalValue = translationData.getTranslatedValue();
            newValue = (String) table.getModel().getValueAt(i, 3);

            // If either side is null, no comparison is made, so a null cell or a null stored value
            // is never treated as a change.
            if ((newValue != null) && (originalValue != null)) {
                if (!originalValue.equals(newValue)) {
                    translationData.setUpdated(true);
                    translationData.setTranslatedValue(newValue);
                    saveRequired = true;
                }
            }
            i++;
        }

        if (saveRequired) {
            // Display Save Dialog
            DialogOption option = DialogOption.SAVE;
            // With confirm false, the data is saved without asking the user.
            if (confirm) {
                option = Dialogs.displaySaveConfirmation(null);
            }

            if (option == DialogOption.SAVE) {
                // Build XML
                StringBuilder xml = new StringBuilder(XMLHEADER);
                for (Translation data : translations) {
                    // Only flagged entries go into the XML; an entry that was never changed is not
                    // sent.
                    if (data.isUpdated()) {
                        xml.append(TRANSLATION);
                        xml.append(CONCEPT_ID);
                        xml.append(data.getConceptId());
                        xml.append(CONCEPT_ID_END);
                        xml.append(LOCALE_ID);
                        xml.append(data.getLocaleId());
                        xml.append(LOCALE_ID_END);
                        xml.append(TRANSLATED_VALUE);
                        xml.append("<![CDATA[");
                        // A "]]>" inside the value would end the CDATA section early
                        xml.append(String.valueOf(data.getTranslatedValue()).replace("]]>", "]]]]><![CDATA[>"));
                        xml.append("]]>");
                        xml.append(TRANSLATED_VALUE_END);
                        xml.append(TRANSLATION_END);
                    }
                }
                xml.append(XMLFOOTER);

                try {
                    // The service returns the translations it rejected. Any rejection makes this
                    // method return false.
                    Collection<Translation> translationErrors = ServiceFactory.getInstance().getI18nServices().setTranslations(xml.toString());
                    if (translationErrors != null && !translationErrors.isEmpty()) {
                        saveChanges = false;
                        boolean showTranslationErrorDialog = false;
                        try {
                            // Boolean.parseBoolean returns false for a null or non-true value, so
                            // the error dialog appears only when the property is set to true, in
                            // any case.
                            showTranslationErrorDialog = Boolean.parseBoolean(System.getProperty("localization.i18nShowTransLationErrors"));
                        } catch (Exception e) {
                            // This is put in try so that if the property is not set it does not break.
                        }
                        if (showTranslationErrorDialog) {
                            showTranslationErrors(translationErrors);
                        }
                    }
                } catch (ServiceException se) {
                    // A service failure returns false without showing any dialog.
                    saveChanges = false;
                }
            }
        }

        return saveChanges;
    }

    /**
     * Lists each rejected translation as one table row with concept id, locale id and translated
     * value, matching the three column headers.
     */
    private void showTranslationErrors(Collection<Translation> translationErrors) {
        Vector<String> columnNames = new Vector<String>();
        columnNames.add(ResourceManager.getInstance().getString("PreferencesTranslationErrorsDialog.conceptId"));
        columnNames.add(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.LocaleId"));
        columnNames.add(ResourceManager.getInstance().getString("PreferencesTranslationErrorsDialog.translation"));
        Vector<Vector<Object>> rowData = new Vector<Vector<Object>>();

        if (translationErrors != null) {
            for (Translation translation : translationErrors) {
                Vector<Object> row = new Vector<Object>(3);
                row.addElement(translation.getConceptId());
                row.addElement(translation.getLocaleId());
                row.addElement(translation.getTranslatedValue());
                rowData.add(row);
            }
        }

        JTable table = new JTable(rowData, columnNames);

        // Set column widths
        final int conceptColWidth = 280;
        final int localeColWidth = 80;
        final int translationColWidth = 700;
        // Dialog width is the sum of the column widths: 280 + 80 + 700 = 1060, with a fixed height
        // of 200.
        final int dialogWidth = conceptColWidth + localeColWidth + translationColWidth;
        final int dialogHeight = 200;
        table.getColumnModel().getColumn(0).setPreferredWidth(conceptColWidth); // Concept Id
        table.getColumnModel().getColumn(0).setMinWidth(conceptColWidth); // Concept Id
        table.getColumnModel().getColumn(1).setPreferredWidth(localeColWidth); // Locale Id
        table.getColumnModel().getColumn(1).setMinWidth(localeColWidth); // Locale Id
        // Only the translation column has no minimum width, so it is the one that can shrink.
        table.getColumnModel().getColumn(2).setPreferredWidth(translationColWidth); // Translated Value

        ModalDialog errorDialog = new ModalDialog(ResourceManager.getInstance().getString("PreferencesTranslationErrorsDialog.title"));
        errorDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        errorDialog.setLayout(new BorderLayout());
        errorDialog.setDialogContent(new JScrollPane(table));
        // An application-modal dialog blocks input to every other window until it is closed.
        errorDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        errorDialog.setSize(dialogWidth, dialogHeight);
        errorDialog.setLocationRelativeTo(errorDialog.getParent());
        errorDialog.setVisible(true);
    }

    public int getLocaleId() {
        return localeId;
    }

    public void setLocaleId(int localeId) {
        this.localeId = localeId;
    }

    public String getLocaleString() {
        return localeString;
    }

    public void setLocaleString(String localeString) {
        this.localeString = localeString;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFullContextContext() {
        return fullContext;
    }

    public void setFullContext(String fullContext) {
        this.fullContext = fullContext;
    }

    /**
     * Directories are accepted so the user can navigate. Files pass only when their extension is
     * properties, in any case, so A.PROPERTIES also matches.
     */
    public class PropertyFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            String extension = getExtension(f);
            if (extension != null) {
                if (extension.equals("properties")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        @Override
        public String getDescription() {
            return "*.properties";
        }

        /*
         * Get the extension of a file.
         */
        private String getExtension(File f) {
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            // Returns null when there is no usable extension: a name without a dot, a dot-first
            // name such as .properties (i is 0), or a name ending in a dot. Otherwise it returns
            // the lowercased text after the last dot, so a.b.Properties gives properties.
            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
            return ext;
        }
    }
}
