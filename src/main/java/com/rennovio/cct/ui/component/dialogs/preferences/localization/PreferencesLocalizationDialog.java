/*
 * Presents a modal dialog for editing translations of application data, laid out as eight tabs
 * above a shared bar of reset, import, export, save and close buttons. Each tab's content is
 * filled by a data manager built for that tab. Switching tabs saves the tab being left through its
 * manager, then setTabEditStatus builds the manager for the new tab, which also decides which
 * buttons are enabled. One button listener routes each button to the manager of the tab recorded
 * in currentTabSelection. prepareForShow builds the UI and restores saved bounds, and
 * prepareForHide stores the bounds and then tears everything down through removeData.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class PreferencesLocalizationDialog extends ModalDialog implements LocaleChangeListener
{
   private static final Logger LOGGER = Logger.getLogger(PreferencesLocalizationDialog.class);

   /**
    * Category context names; createCategoryTranslation passes each one as both context arguments
    * of a CategoryTableDataManager.
    */
   private final String VIEW_NAME = "View";
   private final String SYSTEM_NAME = "System";
   private final String APPLICATION_PORT_NAME = "Application-PortFunction";

   /**
    * Tab positions, which must match the order of the addTab calls in initializeUI. localeChanged,
    * the button listener, the tab change listener and setTabEditStatus all identify tabs by these
    * numbers, so adding or reordering a tab means updating every one of them.
    */
   private static final int CURRENT_LANGUAGE_INDEX = 0;
   private static final int APPLICATION_PORT_FUNCTION_INDEX = 1;
   private static final int SYSTEM_INDEX = 2;
   private static final int VIEW_INDEX = 3;
   private static final int SELECTION_INDEX = 4;
   private static final int LANGUAGE_INDEX = 5;
   private static final int DICTIONARY_INDEX = 6;
   private static final int PROPERTIES_INDEX = 7;

   /**
    * categoryData is shared by the naming, systems, folders, dictionary and UI resources tabs.
    * Selecting any of these tabs replaces it with a new manager, so it refers to the category tab
    * built most recently.
    */
   private CategoryTableDataManager dictionaryData = null;
   private LanguageDataManager publishedLanguageData = null;
   private SelectionTableDataManager selectionTree = null;
   private CategoryTableDataManager categoryData = null;
   private CurrentLanguageDataManager currentLanguageData = null;

   /**
    * Panels handed to the data managers, which fill them; they are added to the tab pane in the
    * order of the index constants.
    */
   private final JPanel applicationPanel = new JPanel(new BorderLayout());
   private JPanel dictionaryPanel = new JPanel(new BorderLayout());
   private JPanel languagePanel = new JPanel(new BorderLayout());
   private JPanel selectionPanel = new JPanel(new BorderLayout());
   private final JPanel systemPanel = new JPanel(new BorderLayout());
   private final JPanel viewPanel = new JPanel(new BorderLayout());
   private final JPanel propertyPanel = new JPanel(new BorderLayout());
   private JPanel currentLanguagePanel = new JPanel(new BorderLayout());
   private final JPanel buttonPanel = new JPanel(new BorderLayout());
   /**
    * Button labels start empty and are set by localeChanged through ButtonUtils.
    */
   private final JButton exportButton = new JButton("");
   private final JButton importButton = new JButton("");
   private final JButton resetAllButton = new JButton("");
   private final JButton saveButton = ButtonUtils.createSaveButton();
   private final JButton closeButton = ButtonUtils.createCloseButton();
   private final JLabel msgText = new JLabel("");
   private JPanel mainPanel = new JPanel();
   /**
    * Index of the tab whose manager is live. It starts at 0, the current-language tab, and changes
    * only after the tab being left has been saved.
    */
   private int currentTabSelection;
   private ChangeListener tabbedChangeListener;

   public PreferencesLocalizationDialog()
   {
      super(null);
      // The listener is registered only here; removeData unregisters it.
      LocaleManager.getInstance().addLocaleChangeListener(this);
      // Closing from the window system only hides the dialog; the windowClosing handler below
      // stores the bounds and releases the data through prepareForHide.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      setHelpTargetSupplier(this);

      windowListener = new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            prepareForHide();
         }
      };

      this.addWindowListener(windowListener);
   }

   /**
    * Preloads category translations without showing anything. For any locale other than English,
    * each category manager is built with load operation 3 and saved at once. Each category has its
    * own try, so a failure in one is logged and the rest still load. The finally block then
    * releases all managers and disposes the dialog.
    */
   public PreferencesLocalizationDialog(boolean preload)
   {
      super(null);

      try
      {
         // Must run first: the locale check below and createCategoryTranslation both read
         // currentLanguageData.
         createCurrentLanguageDataManager(preload);

         // preload and store the translations of every category unless locale 7 is selected
         if (currentLanguageData.getLocaleId() != DataManager.ENGLISH_LOCALE_ID)
         {
            try
            {
               categoryData = createCategoryTranslation(applicationPanel, categoryData, APPLICATION_PORT_NAME, 3);
               categoryData.saveChanges(false);
            }
            catch (Exception e)
            {
               LOGGER.error("Error initializing applicationPanel: ", e);
            }

            try
            {
               categoryData = createCategoryTranslation(systemPanel, categoryData, SYSTEM_NAME, 3);
               categoryData.saveChanges(false);
            }
            catch (Exception e)
            {
               LOGGER.error("Error initializing systemPanel: ", e);
            }

            try
            {
               categoryData = createCategoryTranslation(viewPanel, categoryData, VIEW_NAME, 3);
               categoryData.saveChanges(false);
            }
            catch (Exception e)
            {
               LOGGER.error("Error initializing viewPanel: ", e);
            }

            try
            {
               // The selection table is built with load operation 2 and, unlike the category
               // managers, is not saved here.
               createSelectionTableDataManager(2);
            }
            catch (Exception e)
            {
               LOGGER.error("Error initializing selectionPanel: ", e);
            }

            try
            {
               // createCategoryTranslation does not read the manager passed in, so this yields a
               // new dictionary manager.
               categoryData = createCategoryTranslation(dictionaryPanel, dictionaryData, "MSEAEnum", 3);
               categoryData.saveChanges(false);
            }
            catch (Exception e)
            {
               LOGGER.error("Error initializing dictionaryPanel: ", e);
            }
         }
      }
      catch (Exception e)
      {
         LOGGER.error("Error initializing PreferencesLocalizationDialog: ", e);
      }
      finally
      {
         // Runs whether preloading succeeded or not, and ends by disposing the dialog.
         removeData();
      }

   }

   /**
    * Provides a notification that the locale has changed and listeners should now update their labels/text
    *
    * @param e the locale change event, may be null
    */
  @Override
   public void localeChanged(LocaleChangeEvent e)
   {
      // Tab titles are set by index, so the eight tabs must already exist. initializeUI calls this
      // with a null event after adding them; on an empty tab pane setTitleAt would throw
      // IndexOutOfBoundsException.
      ButtonUtils.localizeResetAllButton(resetAllButton);
      ButtonUtils.localizeImportButton(importButton);
      ButtonUtils.localizeExportButton(exportButton);
      ButtonUtils.localizeSaveButton(saveButton);
      ButtonUtils.localizeCloseButton(closeButton);
      tabbedPane.setTitleAt(CURRENT_LANGUAGE_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Localization"));
      tabbedPane.setTitleAt(APPLICATION_PORT_FUNCTION_INDEX, ResourceManager.getInstance().getString("common.naming"));
      tabbedPane.setTitleAt(SYSTEM_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Systems"));
      tabbedPane.setTitleAt(VIEW_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Folders"));
      tabbedPane.setTitleAt(SELECTION_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.SelectionTrees"));
      tabbedPane.setTitleAt(LANGUAGE_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Languages"));
      tabbedPane.setTitleAt(DICTIONARY_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Dictionary"));
      tabbedPane.setTitleAt(PROPERTIES_INDEX, ResourceManager.getInstance().getString("PreferencesLocalizationDialog.UiResources"));
      setTitle(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.title"));

   }

   /**
    * Builds a new manager for the current locale and the given context, returns it for the caller
    * to store, and sets the four edit buttons. The locale rule runs first: English enables only
    * export, and any other locale enables all four. The context rules run after it and override
    * it. Example: English on the dictionary tab leaves save, reset and import off from the locale
    * rule, and the MSEAEnum rule turns export off too, so all four are disabled. English on the UI
    * resources tab ends with save off and reset, import and export on.
    */
   private CategoryTableDataManager createCategoryTranslation(JPanel panel, CategoryTableDataManager data, String context, int loadOperation)
   {
      data = new CategoryTableDataManager(currentLanguageData.getLocaleId(), currentLanguageData.getLocaleString(),
            context, context, panel, loadOperation);

      if (currentLanguageData.getLocaleId() == DataManager.ENGLISH_LOCALE_ID)
      {
         saveButton.setEnabled(false);
         resetAllButton.setEnabled(false);
         importButton.setEnabled(false);
         exportButton.setEnabled(true);
      }
      else
      {
         saveButton.setEnabled(true);
         resetAllButton.setEnabled(true);
         importButton.setEnabled(true);
         exportButton.setEnabled(true);
      }

      if (context.equals("MSEAEnum"))
      {
         // even though save and reset are enabled to allow the users to add the translated data
         // import and exporting of the enumeration is turned off
         importButton.setEnabled(false);
         exportButton.setEnabled(false);
      }

      if (context.equals("CCTAppi18nResources"))
      {
         saveButton.setEnabled(false);
         resetAllButton.setEnabled(true);  // allow the reset all properties the be pressed
         importButton.setEnabled(true);
         exportButton.setEnabled(true);
      }

      // Lays out and redraws the dialog so the panel just filled by the manager is shown.
      invalidate();
      repaint();

      return (data);
   }

   /**
    * All four edit buttons are disabled because the current-language tab has nothing to save; the
    * close branch treats that tab as saved.
    */
   private void createCurrentLanguageDataManager(boolean preload)
   {
      saveButton.setEnabled(false);
      resetAllButton.setEnabled(false);
      importButton.setEnabled(false);
      exportButton.setEnabled(false);
      currentLanguageData = new CurrentLanguageDataManager(currentLanguagePanel, preload);
   }

   /**
    * Only save is enabled; save and close on the languages tab go to publishedLanguageData.
    */
   private void createLanguageDataManager()
   {
      saveButton.setEnabled(true);
      resetAllButton.setEnabled(false);
      importButton.setEnabled(false);
      exportButton.setEnabled(false);
      publishedLanguageData = new LanguageDataManager(languagePanel);
   }

   /**
    * @pre currentLanguageData initialized
    */
   private void createSelectionTableDataManager(int loadOperation)
   {
      // The four edit buttons are handed to the manager, which sets their enabled state itself,
      // unlike the category tabs where this dialog does it. Load operation 2 is used when
      // preloading and 1 when the tab is selected.
      selectionTree = new SelectionTableDataManager(currentLanguageData.getLocaleId(), currentLanguageData.getLocaleString(),
            selectionPanel, saveButton, resetAllButton, importButton, exportButton, loadOperation);
   }

   @Override
   public String getHelpTarget()
   {
      return "preferenceslocalization";
   }

   /**
    * Created with the dialog but filled only by initializeUI; removeData empties it again.
    */
   private final JTabbedPane tabbedPane = new JTabbedPane();

   private ActionListener buttonListener = null;
   /**
    * Assigned only by the no-argument constructor and removed in removeData; removing a null
    * listener is a no-op in AWT.
    */
   private WindowAdapter windowListener;

   /**
    * Builds the button listener, the button bar and the tab pane, then localizes every label.
    */
   private void initializeUI() throws Exception
   {
      buttonListener = new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Stays false for every button except close, so only a successful close hides the
            // dialog.
            boolean saveSucceeded = false;

            if (e.getSource() == resetAllButton)
            {
               // Reset, import and export go to selectionTree on the selection tab; on any other
               // tab they go to categoryData, the manager of the category tab built last.
               if (currentTabSelection == SELECTION_INDEX)
               {
                  selectionTree.resetAllProperties();
               }
               else
               {
                  categoryData.resetAllProperties();
               }
            }
            else if (e.getSource() == importButton)
            {
               if (currentTabSelection == SELECTION_INDEX)
               {
                  selectionTree.importProperties();
               }
               else
               {
                  categoryData.importProperties();
               }
            }
            else if (e.getSource() == exportButton)
            {
               if (currentTabSelection == SELECTION_INDEX)
               {
                  selectionTree.exportProperties();
               }
               else
               {
                  categoryData.exportProperties();
               }
            }
            else if (e.getSource() == saveButton)
            {
               // The wait cursor covers the save and is reset to the default afterwards.
               PreferencesLocalizationDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

               if (currentTabSelection == SELECTION_INDEX)
               {
                  selectionTree.saveChanges(false);
               }
               else if (currentTabSelection == LANGUAGE_INDEX)
               {
                  publishedLanguageData.saveChanges(false);
               }
               else
               {
                  categoryData.saveChanges(false);
               }

               PreferencesLocalizationDialog.this.setCursor(Cursor.getDefaultCursor());
            }
            else if (e.getSource() == closeButton)
            {
               // Close saves the current tab with argument true and hides only if that save
               // reports success, so a failed save keeps the dialog open with its edits. The
               // current-language and UI resources tabs count as saved without a call.
               PreferencesLocalizationDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

               if (currentTabSelection == SELECTION_INDEX)
               {
                  saveSucceeded = selectionTree.saveChanges(true);
               }
               else if (currentTabSelection == CURRENT_LANGUAGE_INDEX)
               {

                  // no data to save
                  saveSucceeded = true;
               }
               else if (currentTabSelection == LANGUAGE_INDEX)
               {
                  saveSucceeded = publishedLanguageData.saveChanges(true);
               }
               else if (currentTabSelection == PROPERTIES_INDEX)
               {
                  // no data to save for property resources as it is read only
                  saveSucceeded = true;
               }
               else
               {
                  if (categoryData != null) // the category data may not have been created yet
                  {
                     saveSucceeded = categoryData.saveChanges(true);
                  }
               }

               PreferencesLocalizationDialog.this.setCursor(Cursor.getDefaultCursor());

               if (saveSucceeded == true)
               {
                  // Stores the bounds, then removeData disposes the dialog.
                  prepareForHide();
               }
            }

            // Every button action ends by redrawing the tab pane, since the managers may have
            // changed their panels.
            tabbedPane.invalidate();
            tabbedPane.repaint();
         }
      };

      // These enabled states are only a starting point; setTabEditStatus resets them whenever a
      // tab is selected.
      resetAllButton.setEnabled(true);
      resetAllButton.addActionListener(buttonListener);

      importButton.setEnabled(true);
      importButton.addActionListener(buttonListener);

      exportButton.setEnabled(true);
      exportButton.addActionListener(buttonListener);

      saveButton.setEnabled(true);
      saveButton.addActionListener(buttonListener);

      closeButton.setEnabled(true);
      closeButton.addActionListener(buttonListener);

      // Reset, import and export go on the left and save and close on the right, with the message
      // label in the centre between them.
      final JPanel westButtonPanel = new JPanel();
      westButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
      westButtonPanel.add(resetAllButton, null);
      westButtonPanel.add(importButton, null);
      westButtonPanel.add(exportButton, null);

      final JPanel eastButtonPanel = new JPanel();
      eastButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
      eastButtonPanel.add(saveButton, null);
      eastButtonPanel.add(closeButton, null);

      buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
      buttonPanel.add(eastButtonPanel, BorderLayout.EAST);
      buttonPanel.add(westButtonPanel, BorderLayout.WEST);
      buttonPanel.add(msgText, BorderLayout.CENTER);

      tabbedChangeListener = new ChangeListener()
      {
        @Override
         public void stateChanged(ChangeEvent e)
         {
            // The wait cursor set here is reset at the end of setTabEditStatus.
            PreferencesLocalizationDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            JTabbedPane pane = (JTabbedPane) e.getSource();
            if (pane.getSelectedIndex() == PROPERTIES_INDEX)
            {
               // The UI resources message is drawn in white against the blue button bar; every
               // other tab clears it.
               msgText.setForeground(Color.WHITE);
               msgText.setText(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.exportMsg"));

            }
            else
            {
               msgText.setText("");
            }

            // save the changes of the tab being left
            if (currentTabSelection == SELECTION_INDEX)
            {
               // The result of the save is ignored here, so the tab switch goes ahead even if the
               // save fails. Nothing is saved when leaving the current-language or UI resources
               // tab.
               selectionTree.saveChanges(true);
            }
            else if (currentTabSelection == APPLICATION_PORT_FUNCTION_INDEX
                  || currentTabSelection == SYSTEM_INDEX
                  || currentTabSelection == DICTIONARY_INDEX
                  || currentTabSelection == VIEW_INDEX)
            {
               categoryData.saveChanges(true);
            }
            else if (currentTabSelection == LANGUAGE_INDEX)
            {
               publishedLanguageData.saveChanges(true);
            }

            // Updated only after the save above, which has to use the index of the tab being left.
            currentTabSelection = pane.getSelectedIndex();
            setTabEditStatus();
         }
      };
      // The listener is registered before the tabs are added. Adding the first tab therefore
      // selects index 0 and fires it while currentTabSelection is still 0, so nothing is saved,
      // the current-language manager fills its panel and the four edit buttons are disabled.
      tabbedPane.addChangeListener(tabbedChangeListener);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Localization"), currentLanguagePanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("common.naming"), applicationPanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Systems"), systemPanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Folders"), viewPanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.SelectionTrees"), selectionPanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Languages"), languagePanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Dictionary"), dictionaryPanel);
      tabbedPane.addTab(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.UiResources"), propertyPanel);

      mainPanel.setLayout(new BorderLayout());
      mainPanel.add(tabbedPane, BorderLayout.CENTER);
      mainPanel.add(buttonPanel, BorderLayout.SOUTH);

      // The tab pane and button bar become the dialog content through ModalDialog.
      setDialogContent(mainPanel);

      localeChanged(null);
      // Enter triggers close, which saves the current tab and hides the dialog if the save
      // succeeds.
      getRootPane().setDefaultButton(closeButton);
   }

   /**
    * Stores the bounds as x,y,width,height in double form, for example "47.0,110.0,774.0,481.0",
    * which is the format prepareForShow passes to UserInterfaceUtility.setBounds. removeData then
    * disposes the dialog, so showing it again requires prepareForShow to rebuild the UI.
    */
   public void prepareForHide()
   {
      final Rectangle bounds = getBounds();
      final StringBuilder framesize = new StringBuilder();
      framesize.append(bounds.getX());
      framesize.append(",");
      framesize.append(bounds.getY());
      framesize.append(",");
      framesize.append(bounds.getWidth());
      framesize.append(",");
      framesize.append(bounds.getHeight());
      CCTContext.getContext().setString("PreferencesLocalizationDialog.frame.size", framesize.toString());
      removeData();
   }

   /**
    * Builds the UI and then restores the saved bounds. Any exception is logged rather than thrown,
    * so the caller cannot tell whether the build succeeded.
    */
   public void prepareForShow()
   {
      try
      {
         initializeUI();
         validate();
         String frameBoundsString = null;
         try
         {
            frameBoundsString = CCTContext.getContext().getString("PreferencesLocalizationDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
         }
         catch (IllegalStateException e)
         {
            // When reading or applying the saved bounds throws IllegalStateException, these
            // default bounds are stored for next time and the window is centred.
            frameBoundsString = "47.0,110.0,774.0,481.0";
            CCTContext.getContext().setString("PreferencesLocalizationDialog.frame.size", frameBoundsString);
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.centerWindow(this);
         }
      }
      catch (Exception e)
      {
         LOGGER.error("Error in prepareForShow: ", e);
      }

   }

   public void removeData()
   {
      // Listeners are removed first so no locale, window or tab event reaches the dialog during
      // teardown.
      LocaleManager.getInstance().removeLocaleChangeListener(this);
      removeWindowListener(windowListener);
      getContentPane().removeAll();

      if (tabbedPane != null)
      {
         // The change listener must be removed before the tabs: removeAll changes the selection,
         // which would otherwise run the save logic for a tab that is leaving while its manager is
         // being released.
         tabbedPane.removeChangeListener(tabbedChangeListener);
         tabbedPane.removeAll();
      }

      // Each manager releases its data and is then set to null; the non-final panels tied to a
      // manager are emptied and dropped with it.
      if (categoryData != null)
      {
         categoryData.removeData();
         categoryData = null;
      }

      if (selectionTree != null)
      {
         selectionTree.removeData();
         selectionTree = null;
         selectionPanel.removeAll();
         selectionPanel = null;
      }

      if (dictionaryData != null)
      {
         dictionaryData.removeData();
         dictionaryData = null;
         dictionaryPanel.removeAll();
         dictionaryPanel = null;
      }

      if (publishedLanguageData != null)
      {
         publishedLanguageData.removeData();
         publishedLanguageData = null;
         languagePanel.removeAll();
         languagePanel = null;
      }

      if (currentLanguageData != null)
      {
         currentLanguageData.removeData();
         currentLanguageData = null;
         currentLanguagePanel.removeAll();
         currentLanguagePanel = null;
      }

      // Ends with dispose, so every path through removeData closes the window.
      super.dispose();
   }

   /**
    * Category tabs use load operation 5 and the UI resources tab uses 3. The dictionary and UI
    * resources tabs pass dictionaryData, which createCategoryTranslation does not read, so they
    * also get a new manager. The cursor is reset at the end, undoing the wait cursor set by the
    * tab change listener.
    */
   private void setTabEditStatus()
   {
      // Build the data manager of the newly selected tab, which also sets the
      // enabled state of the save, reset, import and export buttons

      if (currentTabSelection == CURRENT_LANGUAGE_INDEX)
      {
         createCurrentLanguageDataManager(false);
      }
      else if (currentTabSelection == APPLICATION_PORT_FUNCTION_INDEX)
      {
         categoryData = createCategoryTranslation(applicationPanel, categoryData, APPLICATION_PORT_NAME, 5);
      }
      else if (currentTabSelection == SYSTEM_INDEX)
      {
         categoryData = createCategoryTranslation(systemPanel, categoryData, SYSTEM_NAME, 5);
      }
      else if (currentTabSelection == VIEW_INDEX)
      {
         categoryData = createCategoryTranslation(viewPanel, categoryData, VIEW_NAME, 5);
      }
      else if (currentTabSelection == DICTIONARY_INDEX)
      {
         categoryData = createCategoryTranslation(dictionaryPanel, dictionaryData, "MSEAEnum", 5);
      }
      else if (currentTabSelection == PROPERTIES_INDEX)
      {
         categoryData = createCategoryTranslation(propertyPanel, dictionaryData, "CCTAppi18nResources", 3);
      }
      else if (currentTabSelection == LANGUAGE_INDEX)
      {
         createLanguageDataManager();
      }
      else if (currentTabSelection == SELECTION_INDEX)
      {
         createSelectionTableDataManager(1);
      }
      setCursor(Cursor.getDefaultCursor());
   }
}
