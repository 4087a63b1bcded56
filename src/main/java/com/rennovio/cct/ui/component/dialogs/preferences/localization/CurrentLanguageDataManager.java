/*
 * Builds the language-selection panel of the localization preferences: a sorted list of published
 * language names, a notice area and a checkbox for the useDefaultLanguageOnCAFOpen setting. The
 * constructor loads languages from CCTContext, then retrieveData lays out the panel and preselects
 * the configured language. Selecting a list entry updates localeString and localeId. Unless
 * preload is set, a selection also pushes the locale to the default session, refreshes the
 * application after the initial selection and relabels the panel via applyLocale. The checkbox
 * writes straight to the context through actionPerformed, while import, export and reset do
 * nothing and saveChanges returns true.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.international.PublishedLanguages;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CurrentLanguageDataManager implements DataManagerTemplate, ActionListener {
	/**
	 * Context key under which the checkbox state is stored and read, defaulting to false when
	 * absent.
	 */
	public static final String USE_DEFAULT_LANGUAGE_ON_CAF_OPEN_KEY = "useDefaultLanguageOnCAFOpen";
	private JList<String> languageList = new JList<String>();
	private int localeId;
	private String localeString;
	private JTextArea localizationNotice = new JTextArea();
	private JCheckBox useDefaultLanguageOnCAFOpen = new JCheckBox();
	private JPanel parentPanel;
	/**
	 * When true, list selections only record the locale and do not touch the session, refresh or
	 * relabel the panel.
	 */
	private boolean preload;
	private PublishedLanguages publishedLanguages;
	/**
	 * Stays true while retrieveData makes its initial selection, so that selection never triggers
	 * a full refresh.
	 */
	private boolean firstLanguageSelection = true;
	private JScrollPane languageListScrollPane = new JScrollPane();
    private JPanel noticePanel = new JPanel(new BorderLayout());

	public CurrentLanguageDataManager(JPanel parentPanel, boolean preload) {
		this.parentPanel = parentPanel;
		this.preload = preload;
		loadLanguages();
		retrieveData();
	}
	/**
	 * Re-reads the labels from ResourceManager so they follow a locale change; the notice text and
	 * checkbox label are set only here.
	 */
	public void applyLocale() {
	    localizationNotice.setText(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Restart"));
	    useDefaultLanguageOnCAFOpen.setText(ResourceManager.getInstance().getString("common.useDefaultLanguage"));
	    languageListScrollPane.setBorder(BorderFactory.createTitledBorder(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Languages")));
	    noticePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getInstance().getString("common.notifications")));
	}

	public void actionPerformed(ActionEvent e) {
		// Persists the checkbox state at once; there is no separate save step for it.
		CCTContext.getContext().setBoolean(USE_DEFAULT_LANGUAGE_ON_CAF_OPEN_KEY, useDefaultLanguageOnCAFOpen.isSelected());
	}

	public void exportProperties() {
	}

	public int getLocaleId() {
		return localeId;
	}

	public String getLocaleString() {
		return localeString;
	}

	public void importProperties() {
	}
	
	/**
	 * Must run before retrieveData: it asks the context to load languages, then stores the
	 * configured language's name in localeString along with its id.
	 */
	private void loadLanguages() {
		CCTContext.getContext().loadLanguages();
		publishedLanguages = CCTContext.getContext().getLanguages();
		setLocaleString(publishedLanguages.getLanguageName(CCTContext.getContext().getString("application.preferences.locale")));
		setLocaleId(publishedLanguages.getLocaleId(localeString));
	}

	public void removeData() {
		if (languageList != null) {
			// JList.removeAll removes child components, not list entries; languageList,
			// parentPanel and publishedLanguages are null afterwards.
			languageList.removeAll();
			languageList = null;
		}
		if (parentPanel != null) {
			parentPanel.removeAll();
			parentPanel = null;
		}
		if (publishedLanguages != null) {
			publishedLanguages = null;
		}
	}

	public void resetAllProperties() {
	}

	private void retrieveData() {
		publishedLanguages = CCTContext.getContext().getLanguages();
		
		Vector<String> v = publishedLanguages.getLanguageNames();
		// Sorts the vector returned by getLanguageNames in place, in natural String order.
		Collections.sort(v);
		
		if (v.size() > 0) {
			ComboBoxModel<String> model = new DefaultComboBoxModel<String>(v);
			languageList.setModel(model);
		}
		else {
			// An empty language list keeps its default empty model and is disabled.
			languageList.setEnabled(false);
		}

		// Language switching is also disabled whenever isInMode(SIMULATION, COMMISSIONING) is
		// true.
		if (CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.COMMISSIONING)) {
			languageList.setEnabled(false);
		}

		// Registered before the initial setSelectedValue below, so the preselection also runs this
		// handler.
		languageList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
	            // Acts only on the final event of a selection change; a cleared selection returns
	            // early.
	            if (!e.getValueIsAdjusting()) {
	                String item = (String)((JList<?>)e.getSource()).getSelectedValue();
	                if (item == null) {
	                    return;
	                }
	    			// From here localeString holds the locale code for the chosen name, replacing
	    			// the name set in loadLanguages.
	    			setLocaleString(publishedLanguages.getLocaleCode(item));
	    			setLocaleId(publishedLanguages.getLocaleId(item));
					if(!preload) {
						// Builds the session locale from characters 0–1 and 3–4 of the code joined
						// by an underscore, so the code must have at least five characters; for
						// example "ab-CD" yields "ab_CD".
						AppSessionManager.instance().getDefaultSession().setLocale(localeString.substring(0,2) + "_" + localeString.substring(3,5));
						// Skips the full refresh for the initial selection and whenever hasSystem
						// is false.
						if (!firstLanguageSelection && CCTContext.getContext().hasSystem()) {
							new FullRefresher<>().refresh(null, SaveStatus.SUCCEEDED);
						}
						applyLocale();
					}
	            }
			}
		});
		String language = null;
		try {
			language = publishedLanguages.getLanguageName(CCTContext.getContext().getString("application.preferences.locale"));
			
			localeId = publishedLanguages.getLocaleId(language);
			
			//sometimes locale will get an invalid base language setting, fix that by using the current 
			//supported default app locale
			if (language == null) {
				languageList.setSelectedValue(publishedLanguages.getLanguageName(7), true);
			}
			else {
				languageList.setSelectedValue(language, true);
			}
		}
		catch (Exception e) {
			// Any exception from the lookups also falls back to selecting the getLanguageName(7)
			// entry.
			languageList.setSelectedValue(publishedLanguages.getLanguageName(7), true);
		}
		// Cleared only after the preselection above, so later user selections may trigger a
		// refresh.
		firstLanguageSelection = false;

		//configure language list and notice panel
		languageListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		languageListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		languageListScrollPane.setViewportView(languageList);
		languageListScrollPane.setBorder(BorderFactory.createTitledBorder(ResourceManager.getInstance().getString("PreferencesLocalizationDialog.Languages")));
		languageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        noticePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getInstance().getString("common.notifications")));
        noticePanel.add(localizationNotice);
        // The notice area is shown as a read-only, word-wrapped text that matches the panel
        // background.
        localizationNotice.setBackground(noticePanel.getBackground());
        localizationNotice.setLineWrap(true);
        localizationNotice.setWrapStyleWord(true);
        localizationNotice.setEditable(false);
		// Shows the stored setting, or false if it is unset.
		useDefaultLanguageOnCAFOpen.setSelected(CCTContext.getContext().getBoolean(USE_DEFAULT_LANGUAGE_ON_CAF_OPEN_KEY, false));
		useDefaultLanguageOnCAFOpen.addActionListener(this);

		JPanel mainPanel = new JPanel(new BorderLayout());
		// The BorderLayout given to the constructor is replaced at once by a horizontal BoxLayout;
		// rigid areas put 100 px before the list, 50 px between list and notice, and 50 px after.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.add(Box.createRigidArea(new Dimension(100, 0)));
		mainPanel.add(languageListScrollPane);
		mainPanel.add(Box.createRigidArea(new Dimension(50, 0)));
		mainPanel.add(noticePanel);
		mainPanel.add(Box.createRigidArea(new Dimension(50, 0)));

		// Clears the parent, puts the row in the centre and the checkbox in the south; these
		// constraints expect parentPanel to use BorderLayout.
		parentPanel.removeAll();
		parentPanel.add(mainPanel,  BorderLayout.CENTER);
		parentPanel.add(useDefaultLanguageOnCAFOpen,  BorderLayout.SOUTH);
	}

	public boolean saveChanges(boolean confirm) {
		// Returns true unconditionally because this manager keeps no pending edits: the checkbox
		// is written on click and selections are handled by the list listener.
		return true;
	}

	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}

	public void setLocaleString(String localeString) {
		this.localeString = localeString;
	}
}
