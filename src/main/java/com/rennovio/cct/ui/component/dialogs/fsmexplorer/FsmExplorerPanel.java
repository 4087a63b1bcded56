/*
 * Shows a Swing panel, hosted in a GenericDialog through DialogDelegate, where the user picks a
 * simple state of an FSM model and sees the transitions that can follow it in a table. The
 * constructor flattens the model's state tree into two parallel lists that back the state combo
 * box. initialize() must then run to build the widgets, wire the listeners and select the FSM's
 * initial pseudo state. A mode-change listener switches the panel between configuration, real-time
 * and manual browsing; in real time a system-change listener rereads the node's online attributes.
 * windowClosed() unregisters both listeners.
 */
package com.rennovio.cct.ui.component.dialogs.fsmexplorer;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Bits;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.fsm.AbstractState;
import com.rennovio.cct.ui.fsm.CompositeState;
import com.rennovio.cct.ui.fsm.FsmExplorerModel;
import com.rennovio.cct.ui.fsm.SimpleState;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Explorer of FSM model.
 */
@SuppressWarnings("serial")
public class FsmExplorerPanel extends javax.swing.JPanel implements DialogDelegate {

    /**
     * One indent step for combo box labels; each nesting level of composite states adds one copy
     * in front of a state's name.
     */
    private static final String COMBO_BOX_TAB = "    ";
    private javax.swing.JButton okButton;
    /**
     * Next free GridBag row of this panel; each add call in initialize() takes panelGridY++, so
     * the order of those calls is the top-to-bottom layout.
     */
    private int panelGridY = 0;

    private transient FsmExplorerPanelModeChangeEventListener modeChangeListener;
    /**
     * Created lazily on the first switch to real time and kept after being unregistered, so later
     * switches reuse the same object.
     */
    private transient CurrentFsmStateUpdateListener currentFsmStateListener;
    private SystemNode fsmNode;

    /**
     * One flag per transition expression of the model, index-aligned with
     * fsmModel.getTransitionExpressions().
     */
    private boolean[] currentTransitionExpressionStates;
    /**
     * Decided once in the constructor; previous state, time in state and online table columns are
     * only shown in real time when this is true.
     */
    private boolean useNewFsmAttributes;

    private enum PanelMode {
        CONFIGURATION, REALTIME_DISPLAY, MANUALLY_BROWSE
    }

    private String title;
    // GUI fields
    GenericDialog dialog;
    FsmExplorerTable possibleNextStatesTable;
    transient FsmExplorerModel fsmModel;
    JComboBox<String> currentStateComboBox;
    JLabel previousStateHeaderLabel;
    JLabel previousStateLabel;
    JLabel timeInStateHeaderLabel;
    JLabel timeInStateLabel;
    FsmExplorerTableModel tableModel;
    JPanel onlineTogglePanel;
    JToggleButton realtimeToggleButton;
    JToggleButton manualToggleButton;
    ButtonGroup toggleButtonGroup;

    // Lists for SimpleStates and Combo Box Labels, which are parallel. If
    // strings are added to comboBoxLabels,
    // SimpleStates should be added at same time at same index.
    transient List<SimpleState> simpleStates;
    transient List<String> comboBoxLabels;

    /**
     * Constructor of FsmExplorerPanel.
     * 
     * @param fsmModel the FSM model to explore
     * @param fsmNode the FSM node used for online values
     */
    public FsmExplorerPanel(final FsmExplorerModel fsmModel, final SystemNode fsmNode) {
        this.fsmModel = fsmModel;
        this.fsmNode = fsmNode;
        // Create states list
        fillComboBoxLists();
        // All flags start false until online values arrive; this same array is handed to the table
        // model in initialize().
        currentTransitionExpressionStates = new boolean[fsmModel.getTransitionExpressions().size()];
        // Must run after fsmModel is set, though it only consults the static cache.
        useNewFsmAttributes = doNewFsmAttributesExist();
    }

    /**
     * Function for checking if the additional FSM attributes (previous state, time in state and
     * transition expressions) exist.
     * @return true if all three properties were found, false if not
     */
    private boolean doNewFsmAttributesExist() {
       // Ids 2003, 3191 and 3405 are the ones updateOnlineValues reads for previous state, time in
       // state and transition expressions, so a single missing property disables all three
       // features.
       ViewProperty previousStateProp = StaticInfoCache.getProperty(541, 2003);
       ViewProperty timeInStateProp = StaticInfoCache.getProperty(541, 3191);
       ViewProperty transitionExpressionsProp = StaticInfoCache.getProperty(541, 3405);
       return previousStateProp != null && timeInStateProp != null && transitionExpressionsProp != null;
    }
     

    /**
     * Resets both lists and fills them depth-first from the root, so index i of comboBoxLabels
     * names simpleStates.get(i); the constructor runs this before initialize() reads the labels.
     */
    private void fillComboBoxLists() {
        simpleStates = new ArrayList<SimpleState>();
        comboBoxLabels = new ArrayList<String>();
        CompositeState rootState = fsmModel.getRootState();
        addToComboBoxListsFromCompositeState(rootState, 0);
    }

    /**
     * Returns the first direct child flagged as initial pseudo state, or null when the composite
     * has none; nested composites are not searched.
     */
    private SimpleState getInitialPseudoState(CompositeState compositeState) {
        SimpleState initialPseudoState = null;
        for (AbstractState abstractState : compositeState.getChildStates()) {
            if (abstractState instanceof SimpleState && ((SimpleState) abstractState).isInitialPseudoState()) {
                initialPseudoState = (SimpleState) abstractState;
                break;
            }
        }
        return initialPseudoState;
    }

    /**
     * Appends one composite's simple states, then recurses into child composites one indent level
     * deeper. The initial pseudo state gets numOfTabs indent steps and the other states one more,
     * so at the root a pseudo state is unindented and its siblings get four spaces, while inside a
     * child composite they get four and eight. A composite's simple states always come before
     * those of its nested composites.
     */
    private void addToComboBoxListsFromCompositeState(CompositeState compositeState, int numOfTabs) {
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < numOfTabs; i++) {
            tabs.append(COMBO_BOX_TAB);
        }

        // Add initial pseudo state first.
        SimpleState initialPseudoState = getInitialPseudoState(compositeState);
        // Listing the pseudo state first keeps it at the head of its group; for the root it
        // becomes combo box item 0.
        if (initialPseudoState != null) {
            simpleStates.add(initialPseudoState);
            comboBoxLabels.add(tabs.toString() + initialPseudoState.getDisplayName());
        }

        // Add other simple states
        for (AbstractState abstractState : compositeState.getChildStates()) {
            if (abstractState instanceof SimpleState && !((SimpleState) abstractState).isInitialPseudoState()) {
                simpleStates.add((SimpleState) abstractState);
                comboBoxLabels.add(tabs.toString() + COMBO_BOX_TAB + abstractState.getDisplayName());
            }
        }

        // Recursive step to check for children.
        for (AbstractState abstractState : compositeState.getChildStates()) {
            // Composites are skipped by the two loops above and only handled here, after all
            // simple siblings have been listed.
            if (abstractState instanceof CompositeState) {
                addToComboBoxListsFromCompositeState((CompositeState) abstractState, numOfTabs + 1);
            }
        }
    }

    private void initButtons() {
        okButton = ButtonUtils.createOKButton();

        // Unregisters the mode and refresh listeners through windowClosed() before disposing, so
        // the panel stops getting callbacks before the dialog is gone.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent event) {
                windowClosed();
                dialog.dispose();
            }
        });

    }

    @Override
    public void setContainer(final GenericDialog d) {
        // Must be set before the OK button is pressed, because the button's listener disposes this
        // dialog.
        this.dialog = d;
    }

    @Override
    public javax.swing.JButton[] getButtons() {
        // okButton is created in initialize(); called before that, the array holds null.
        return new javax.swing.JButton[] { okButton };
    }

    @Override
    public javax.swing.JComponent getContent() {
        return this;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void setDescription(final String description) {
    }

    @Override
    public String getTitle() {
        // Null until initialize() composes the title from the resource string and the FSM name.
        return this.title;
    }

    @Override
    public void setTitle(final String newTitle) {
        title = newTitle;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void initialize() {

        // Setup the panel
        this.setLayout(new GridBagLayout());

        title = ResourceManager.getInstance().getString("fsm.explorer.title") + " - " + fsmModel.getFSMName();

        initButtons();

        // Add header
        addHeaderResourceLabel("fsm.explorer.title", " - " + fsmModel.getFSMName(), panelGridY++, 0);

        // Add online/offline toggle panel (hidden)
        onlineTogglePanel = new JPanel();
        onlineTogglePanel.setLayout(new GridBagLayout());
        // Add realtime toggle
        realtimeToggleButton = new JToggleButton(ResourceManager.getInstance().getString("fsm.explorer.realtime"));
        // The isSelected check makes the action respond only when the click leaves this button
        // selected.
        realtimeToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (realtimeToggleButton.isSelected()) {
                    changePanelMode(PanelMode.REALTIME_DISPLAY);
                }
            }
        });
        addRealtimeToggleButtonToTogglePanel(realtimeToggleButton);
        // Add manual toggle
        manualToggleButton = new JToggleButton(ResourceManager.getInstance().getString("fsm.explorer.manual"));
        manualToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (manualToggleButton.isSelected()) {
                    changePanelMode(PanelMode.MANUALLY_BROWSE);
                }
            }
        });
        addManualToggleButtonToTogglePanel(manualToggleButton);
        // Add to button group
        toggleButtonGroup = new ButtonGroup();
        // The group keeps the two toggles exclusive, and changePanelMode also sets both states
        // explicitly when the mode changes programmatically.
        toggleButtonGroup.add(realtimeToggleButton);
        toggleButtonGroup.add(manualToggleButton);
        // Add toggle panel
        addOnlineTogglePanel(onlineTogglePanel, panelGridY++);
        // Hidden at first; only changePanelMode(REALTIME_DISPLAY) shows it, and the CONFIGURATION
        // case hides it again.
        onlineTogglePanel.setVisible(false);

        addResourceLabel("fsm.explorer.currentState", panelGridY++, 5);

        // Convert comboBoxLabels to array
        String[] comboBoxLabelsArray = new String[comboBoxLabels.size()];
        // Copying in list order keeps combo box index i aligned with simpleStates index i.
        for (int i = 0; i < comboBoxLabels.size(); i++)
        {
            comboBoxLabelsArray[i] = comboBoxLabels.get(i);
        }
        
        currentStateComboBox = new JComboBox(comboBoxLabelsArray);
        addCurrentStateComboBox(currentStateComboBox, panelGridY++);

        // The previous-state and time-in-state rows are built hidden and are revealed only in
        // real-time mode when useNewFsmAttributes is true.
        previousStateHeaderLabel = addResourceLabel("fsm.explorer.previousState", panelGridY++, 5);
        previousStateHeaderLabel.setVisible(false);
        previousStateLabel = addExplicitString("", panelGridY++, 5);
        previousStateLabel.setVisible(false);
        
        timeInStateHeaderLabel = addResourceLabel("fsm.explorer.timeInState", panelGridY++, 5);
        timeInStateHeaderLabel.setVisible(false);
        timeInStateLabel = addExplicitString("", panelGridY++, 5);
        timeInStateLabel.setVisible(false);

        // Add possible next states
        tableModel = new FsmExplorerTableModel(fsmModel.getInputs(), fsmModel.getTransitionExpressions(), currentTransitionExpressionStates);
        // The table model shares currentTransitionExpressionStates with this panel until
        // updateOnlineValues builds a fresh array and passes it in explicitly.
        possibleNextStatesTable = new FsmExplorerTable(tableModel);
        // Online display starts off; changePanelMode turns it on only for real time with the new
        // attributes present.
        tableModel.setOnlineDisplay(false);
        JScrollPane scrollPane = new JScrollPane(possibleNextStatesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setBackground(Color.WHITE);
        possibleNextStatesTable.setFillsViewportHeight(true);
        addHorizontalSeparator(panelGridY++, 15, 0);
        addResourceLabel("fsm.explorer.possibleNextStates", panelGridY++, 15);
        addPossibleNextStatesScrollPane(scrollPane, panelGridY++);

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Listeners go in before changeCurrentState, because selecting the initial pseudo state
        // must fire the combo box action that loads its next states into the table.
        addListeners();

        // The model's initial pseudo state must be one of the listed simple states, or
        // changeCurrentState fails.
        changeCurrentState(fsmModel.getFsmInitialPseudostate());
        // Registered only after all widgets exist, since changePanelMode touches them; outside
        // configuration mode the panel starts in real time at once.
        modeChangeListener = new FsmExplorerPanelModeChangeEventListener();
        ModeSupport.getDefault().addModeChangeEventListener(modeChangeListener);
        if (CCTContext.getContext().getMode() != Mode.CONFIGURATION) {
            changePanelMode(PanelMode.REALTIME_DISPLAY);
        }
    }

    private void addListeners() {
        // Add listeners
        currentStateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Maps the chosen label back to a state by list index; if two labels are
                // identical, indexOf returns the first, so the earlier state wins.
                String selectedItem = (String) currentStateComboBox.getSelectedItem();
                SimpleState newState = simpleStates.get(comboBoxLabels.indexOf(selectedItem));
                tableModel.changeShownTransitions(fsmModel.getPossibleNextStates(newState));
                // Column widths are recomputed because the set of shown transitions has just
                // changed.
                possibleNextStatesTable.resizeColumns();
            }
        });

        possibleNextStatesTable.addMouseListener(new TableClickListener(this));
    }

    /**
     * Selects the label at the state's index; setSelectedItem fires the combo box action, which
     * refreshes the next-states table. The state must be in simpleStates, otherwise indexOf gives
     * -1 and get(-1) throws.
     */
    public void changeCurrentState(SimpleState state) {
        int selectIndex = simpleStates.indexOf(state);
        currentStateComboBox.setSelectedItem(comboBoxLabels.get(selectIndex));
    }
    
    public void changePreviousState(SimpleState state) {
        // The state must not be null; updateOnlineValues always passes a state, falling back to
        // the initial pseudo state.
        previousStateLabel.setText(state.getDisplayName());
    }
    
    /**
     * Null clears the label. Otherwise the value is split by 60 into the two fields shown, e.g.
     * 125 gives 2 and 5, rendered as 2:05; only the second field is padded, so 600 gives 10:00.
     */
    public void changeTimeInState(Long time) {
        if (time == null) {
            timeInStateLabel.setText("");
        } else {
            long timeMinutes = time / 60;
            long timeSeconds = time % 60;
            StringBuilder builder = new StringBuilder();
            builder.append(Long.toString(timeMinutes));
            //Pad with zeroes to have 2 seconds digits
            builder.append(':');
            builder.append(String.format("%02d", timeSeconds));
            timeInStateLabel.setText(builder.toString());
        }
    }

    /**
     * This is the only row with weighty 1, so the next-states scroll pane takes all extra vertical
     * space when the dialog grows.
     */
    private void addPossibleNextStatesScrollPane(JScrollPane scrollPane, int gridy) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.PAGE_END;
        c.insets = new Insets(15, 0, 2, 0);
        c.fill = GridBagConstraints.BOTH;
        this.add(scrollPane, c);
    }

    /**
     * Resource labels go through the bold header path, so every section title shares its 14 pt
     * bold font.
     */
    private JLabel addResourceLabel(String resourceString, int gridy, int topPadding) {
        String s = ResourceManager.getInstance().getString(resourceString);
        return addHeaderExplicitString(s, gridy, topPadding);
    }

    private JLabel addHeaderResourceLabel(String resourceString, String customString, int gridy, int topPadding) {
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceManager.getInstance().getString(resourceString));
        sb.append(customString);
        return addHeaderExplicitString(sb.toString(), gridy, topPadding);
    }

    /**
     * Each call adds one full-width label at column 0, anchored bottom-left with topPadding above
     * and 2 pixels below, and returns it so callers can toggle visibility or text.
     */
    private JLabel addHeaderExplicitString(String strToDisplay, int gridy, int topPadding) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.gridwidth = 1;
        c.weightx = 1;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(topPadding, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        javax.swing.JLabel label = new javax.swing.JLabel(strToDisplay);
        // Make font bold and larger
        Font font = label.getFont();
        font = font.deriveFont(Font.BOLD, 14f);
        label.setFont(font);
        this.add(label, c);
        return label;
    }

    /**
     * Same placement as addHeaderExplicitString but with the default font; used for value labels
     * whose text is set later.
     */
    private JLabel addExplicitString(String strToDisplay, int gridy, int topPadding) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.gridwidth = 1;
        c.weightx = 1;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(topPadding, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        javax.swing.JLabel label = new javax.swing.JLabel(strToDisplay);
        this.add(label, c);
        return label;
    }
    
    /**
     * Places the toggle panel as a full-width row with a 5 pixel gap above; its visibility is
     * managed by changePanelMode.
     */
    private void addOnlineTogglePanel(JPanel panel, int gridy) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.weightx = 1;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(5, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        this.add(panel, c);
    }

    /**
     * Method for adding the current state combo box to the panel. The panel only has one combo box, so
     * passing it in as a parameter is not strictly necessary.
     * @param comboBox the combo box to add
     * @param gridy the grid row
     */
    private void addCurrentStateComboBox(JComboBox<String> comboBox, int gridy) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.weightx = 1;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(15, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;

        this.add(comboBox, c);
    }
    
    /**
     * Both toggles sit in row 0 of the inner panel with weightx 0.5 each, so they split its width
     * evenly, real time in column 0.
     */
    private void addRealtimeToggleButtonToTogglePanel(JToggleButton button) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.5;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(15, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;

        onlineTogglePanel.add(button, c);
    }
    
    /**
     * Column 1 puts the manual button to the right of the real-time button.
     */
    private void addManualToggleButtonToTogglePanel(JToggleButton button) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.5;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.insets = new Insets(15, 0, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;

        onlineTogglePanel.add(button, c);
    }


    /**
     * Adds a full-width horizontal separator at column 0 with padTop above and padBottom below.
     */
    private javax.swing.JSeparator addHorizontalSeparator(final int gridy, int padTop, int padBottom) {
        final GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = gridy;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(padTop, 0, padBottom, 0);
        final javax.swing.JSeparator separator = new javax.swing.JSeparator(SwingConstants.HORIZONTAL);
        this.add(separator, c);
        return separator;
    }

    /**
     * Lets a click on a next-state cell make that state the current one, but only while browsing
     * by hand is allowed.
     */
    private class TableClickListener extends MouseAdapter {
        FsmExplorerPanel panel;

        public TableClickListener(FsmExplorerPanel fsmPanel) {
            panel = fsmPanel;
        }

        @Override
        public void mouseClicked(MouseEvent e) {

            // Clicks act only in configuration mode or when real time is not selected, so a click
            // never overrides the state read from the node.
            if (CCTContext.getContext().getMode() == Mode.CONFIGURATION || !realtimeToggleButton.isSelected()) {
                int row = possibleNextStatesTable.rowAtPoint(e.getPoint());
                int col = possibleNextStatesTable.columnAtPoint(e.getPoint());
                // rowAtPoint returns -1 below the last row, so empty area is ignored; only column
                // 0 reacts.
                if (row >= 0 && col == 0) { // Only allowing single column
                                            // selection.
                    panel.changeCurrentState(tableModel.getNextStateFromRow(row));
                }
            }
        }
    }
    
    /**
     * Creates the listener once; each call registers it with SystemSupport again.
     */
    void startRefreshListener() {
        if (currentFsmStateListener == null) {
            currentFsmStateListener = new CurrentFsmStateUpdateListener(fsmNode);
        }
        SystemSupport.getDefault().addSystemChangeEventListener(currentFsmStateListener);
    }

    /**
     * The listener object is kept, not cleared, so a later startRefreshListener reuses it.
     */
    public void stopRefreshListener() {
        if (currentFsmStateListener != null) {
            SystemSupport.getDefault().removeSystemChangeEventListener(currentFsmStateListener);

        }
    }

    public void disposeModeChangeListener() {
        if (modeChangeListener != null) {
            ModeSupport.getDefault().removeModeChangedEventListener(modeChangeListener);
        }
    }

    /**
     * Invoked by the OK button before the dialog is disposed; unregisters both the refresh and the
     * mode listener.
     */
    public void windowClosed() {
        stopRefreshListener();
        disposeModeChangeListener();
    }
    
    /**
     * Change the panel mode, which switches between realtime and manual browsing.
     * @param mode the new panel mode
     */
    protected void changePanelMode(PanelMode mode) {
        // Update fields and toggle buttons for the new mode
        switch (mode) {
        // Real time shows the toggle panel and disables the combo box, since the current state
        // then comes from fsmNode through updateOnlineValues.
        case REALTIME_DISPLAY:
            onlineTogglePanel.setVisible(true);
            currentStateComboBox.setEnabled(false);
            if (useNewFsmAttributes) {
                 previousStateHeaderLabel.setVisible(true);
                 previousStateLabel.setVisible(true);
                 timeInStateHeaderLabel.setVisible(true);
                 timeInStateLabel.setVisible(true);
                 tableModel.setOnlineDisplay(true);
            }
            // Starting the refresh listener and locking the table keep the display driven by
            // refresh events rather than by clicks.
            startRefreshListener();
            setTableUnlocked(false);
            realtimeToggleButton.setSelected(true);
            manualToggleButton.setSelected(false);
            // An immediate read fills the view without waiting for the first refresh event, but
            // only in commissioning or simulation mode.
            Mode currentMode = CCTContext.getContext().getMode();
            if (currentMode == Mode.COMMISSIONING || currentMode == Mode.SIMULATION) {
                updateOnlineValues(fsmNode);
            }
            break;
        // Manual browsing leaves the toggle panel visible so the user can switch back, re-enables
        // the combo box, unlocks the table and stops live refresh.
        case MANUALLY_BROWSE:
            currentStateComboBox.setEnabled(true);
            if (useNewFsmAttributes) {
                previousStateHeaderLabel.setVisible(false);
                previousStateLabel.setVisible(false);
                timeInStateHeaderLabel.setVisible(false);
                timeInStateLabel.setVisible(false);
                tableModel.setOnlineDisplay(false);
            }
            stopRefreshListener();
            setTableUnlocked(true);
            realtimeToggleButton.setSelected(false);
            manualToggleButton.setSelected(true);
            break;
        // Configuration hides the toggle panel and stops refresh but leaves the table lock as it
        // was.
        case CONFIGURATION:
        default:
            onlineTogglePanel.setVisible(false);
            currentStateComboBox.setEnabled(true);
            if (useNewFsmAttributes) {
                previousStateHeaderLabel.setVisible(false);
                previousStateLabel.setVisible(false);
                timeInStateHeaderLabel.setVisible(false);
                timeInStateLabel.setVisible(false);
                tableModel.setOnlineDisplay(false);
            }
            stopRefreshListener();
            break;
        }
    }
    
    /**
     * Set the table to editable, depending on the mode.
     * @param unlocked whether the table is unlocked
     */
    protected void setTableUnlocked(boolean unlocked) {
        // Repainting makes the table show its changed lock state right away.
        possibleNextStatesTable.setCommissioningUnlocked(unlocked);
        possibleNextStatesTable.repaint();
    }
    
    /**
     * Function to allow Refresh listener to update states.
     */
    protected void updateOnlineValues(SystemNode fsmNodeForUpdate) {
        // Read present state (85), previous state (2003), time in state (3191) and transition expressions (3405)
        Map<Integer, Data> fsmAttributes = ServiceUtil.readPropertyValues(
                CCTContext.getContext().getMode(), fsmNodeForUpdate.getIdentifier(),
                85, 2003, 3191, 3405);
        // Present state is matched on getNameEnum, while previous state below is matched on
        // getStateValue; an unmatched value falls back to the FSM initial pseudo state.
        Data fsmPresentValue = fsmAttributes.get(85);
        Integer simpleStateEnum = fsmPresentValue.getEnum().getInteger();
        // Find simpleState with enum
        SimpleState currentState = fsmModel.getFsmInitialPseudostate();
        for (SimpleState s : simpleStates) {
            if (s.getNameEnum() == simpleStateEnum) {
                currentState = s;
                break;
            }
        }
        // Moving the combo box selection also reloads the next-states table through its action
        // listener.
        changeCurrentState(currentState);
        if (useNewFsmAttributes) {
            Data fsmPreviousState = fsmAttributes.get(2003);
            Integer fsmPreviousStateValue = fsmPreviousState.getUnsignedShort().getValue();
            SimpleState previousState = fsmModel.getFsmInitialPseudostate();
            for (SimpleState s : simpleStates) {
                if (s.getStateValue() == fsmPreviousStateValue) {
                    previousState = s;
                    break;
                }
            }
            changePreviousState(previousState);
            Data fsmTimeInState = fsmAttributes.get(3191);
            // Shown as the two colon-separated fields built by changeTimeInState.
            Long fsmTimeInStateValue = fsmTimeInState.getUnsignedLong().getValue();
            changeTimeInState(fsmTimeInStateValue);
            Data fsmTransitionExpressions = fsmAttributes.get(3405);
            Bits fsmTransitionExpressionsValue = fsmTransitionExpressions.getBits();
            String bitString = fsmTransitionExpressionsValue.getContents();
            // A fresh array sized to the model's transition expressions; character i of the bit
            // string sets flag i, with '1' meaning true, so "101" gives true, false, true. The bit
            // string must be at least that long.
            currentTransitionExpressionStates = new boolean[fsmModel.getTransitionExpressions().size()];
            for (int i = 0; i < currentTransitionExpressionStates.length; i++) {
                currentTransitionExpressionStates[i] = (bitString.charAt(i) == '1') ? true : false;
            }
            // Passed explicitly because the table model still holds the array it got in
            // initialize().
            tableModel.changeTransitionExpressionStates(currentTransitionExpressionStates);
        }
    }
    
    /**
     * Listener switching the panel mode when the application mode changes.
     */
    private class FsmExplorerPanelModeChangeEventListener implements ModeChangeEventListener {

        public FsmExplorerPanelModeChangeEventListener() {
        }

        @Override
        public void modeChanged(ModeChangeEvent e) {
            // Any mode other than configuration switches to real time, even when the user had
            // chosen manual browsing.
            if (e.getNewMode() == Mode.CONFIGURATION) {
                changePanelMode(PanelMode.CONFIGURATION);
            } else {
                changePanelMode(PanelMode.REALTIME_DISPLAY);
            }
        }
    }

    /**
     * Refresh state listener.
     */
    private class CurrentFsmStateUpdateListener extends SystemChangeEventAdapter {

        /**
         * The node whose attributes are reread on every refresh; it is the panel's fsmNode, handed
         * in by startRefreshListener.
         */
        private SystemNode fsmNodeForUpdate;

        public CurrentFsmStateUpdateListener(SystemNode fsmNodeForUpdate) {
            this.fsmNodeForUpdate = fsmNodeForUpdate;
        }

        @Override
        public void refreshForCommissioning(final SystemChangeEvent e) {
            // Each commissioning refresh event rereads all four attributes and updates the combo
            // box, labels and table.
            updateOnlineValues(fsmNodeForUpdate);
        }
    }
}
