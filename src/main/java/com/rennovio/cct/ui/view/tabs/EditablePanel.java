package com.rennovio.cct.ui.view.tabs;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GenericObjectView;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.TitledEditModePanel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * This panel is the container in which to place derived class data editor
 * controls. It is derived from JPanel and holds a title bar with onEdit,
 * Save, and Cancel actions.
 *
 * The onEdit action should switch the panel (and its content) to edit mode.
 *
 * The Save action should persist the data from the editor and, if successful,
 * switch to non-edit mode.
 *
 * The Cancel action should not persist the data and either reset the data
 * (if staying in edit mode) or switch to non-edit mode.
 *
 * The onEdit, onSave and onCancel abstract methods should be implemented in
 * each derived class. Each class should also place the central editor control
 * within this panel.
 */
public abstract class EditablePanel extends JPanel implements ModeChangeEventListener, MinorRefreshEventListener {
    /**
     * editModePanel and scrollPane stay null until initUI runs and are null again after dispose.
     * setTitle, refreshUI, setHelpTarget and addContent use them unchecked, so call these only
     * between initUI and dispose.
     */
    TitledEditModePanel editModePanel = null;
    JScrollPane scrollPane = null;
    /**
     * This is fixed at construction and only decides whether initUI registers for minor refreshes.
     * dispose unregisters either way.
     */
    private final boolean shouldListenForMinorRefreshes;

    public EditablePanel() {
        shouldListenForMinorRefreshes = true;
    }

    public EditablePanel(final boolean listenForMinorRefreshes) {
        this.shouldListenForMinorRefreshes = listenForMinorRefreshes;
    }

    /**
     * This function should be called first during construction.
     * If you put a call to this function in the middle of your constructor or post-constructor initialization,
     * you will get an uninitialized EditModePanel sometimes.
     * It initializes the generic parts of the UI: Layout, scroll bar, edit mode panel
     */
    public void initUI() {
        setLayout(new BorderLayout());
        scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        editModePanel = new TitledEditModePanel();
        // title must be set with setTitle in subclasses.
        add(editModePanel, BorderLayout.NORTH);

        editModePanel.addEditActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onEditAction();
            }
        });
        editModePanel.addSaveActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSaveAction();
            }
        });
        editModePanel.addCancelActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancelAction();
            }
        });
        // These registrations are undone in dispose, so every panel that calls initUI must also be
        // disposed.
        ModeSupport.getDefault().addModeChangeEventListener(this);
        if (shouldListenForMinorRefreshes) {
            MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
        }
    }

    /**
     * This method will return true if this panel is in "Edit Mode", false otherwise.
     *
     * @return boolean True if this panel is in edit mode, false otherwise.
     */
    public boolean isInEditMode() {
        return editModePanel != null && editModePanel.isEditMode();
    }

    /**
     * This method will add the given component to the content area of this
     * panel with the specified layout constraints.
     *
     * @param comp The component to add to the content area
     * @param addScrollPane Whether to add the component inside a scrollpane when adding it to the editor panel
     */
    public void addContent(JComponent comp, boolean addScrollPane) {
        // BorderLayout lays out only the component most recently added to CENTER, and getContent
        // returns that same component. With the scroll pane, the given component becomes its view;
        // without it, the scroll pane is taken out of CENTER first.
        if (addScrollPane) {
            scrollPane.setViewportView(comp);
            add(scrollPane, BorderLayout.CENTER);
        }
        else {
            remove(scrollPane);
            add(comp, BorderLayout.CENTER);
        }
    }

    /**
     * This method will get called when the "Edit" button is pressed.
     */
    private void onEditAction() {
        // Editing is refused while the shared context reports edit mode or while isEditable is
        // false. Local edit mode and the shared editing flag are both set before onEdit, so the
        // subclass already sees edit mode.
        if (!CCTContext.getContext().isEditMode() && isEditable()) {
            editModePanel.setEditMode(true);
            CCTContext.getContext().setIsEditing(true);
            onEdit();
            // Focus is set only after onEdit has run, and only when the CENTER content is a
            // GenericObjectView.
            if (getContent() instanceof GenericObjectView) {
                ((GenericObjectView) getContent()).setInitialFocus();
            }
        }
    }

    /**
     * This method will get called when the "Cancel" button is pressed.
     */
    private void onCancelAction() {
        // Cancel always leaves edit mode and clears the shared editing flag before onCancel, so
        // onCancel runs in view mode.
        editModePanel.setEditMode(false);
        CCTContext.getContext().setIsEditing(false);
        onCancel();
    }

    /**
     * This method will get called when the "Save" button is pressed.
     */
    private void onSaveAction() {
        // The shared editing flag is off while onSave runs. A false result turns it back on and
        // keeps the panel in edit mode; only a true result leaves edit mode.
        CCTContext.getContext().setIsEditing(false);
        if (!onSave()) {
            CCTContext.getContext().setIsEditing(true);
        } else {
            if (editModePanel != null) {
                editModePanel.setEditMode(false);
            }
        }
    }

    /**
     * Called by dispose in the base class when it removes the content from the Panel
     * as well as the final step in removing all components.
     */
    public abstract void removeContent();

    /**
     * Updates the edit button visibility and repaints the panel.
     */
    public void refreshUI() {
        // configure the control according the context
        editModePanel.setShowEditButton(isEditable());
        revalidate();
        repaint();
    }

    /**
     * This method will be called when the "Edit" button at the top of the
     * content panel is pressed.
     */
    public abstract void onEdit();

    /**
     * This method will be called when the "Save" button at the top of the
     * content panel is pressed.
     *
     * @return boolean TRUE if the onSave operation was succesful.  Failures
     * during the save operation should return FALSE.
     */
    public abstract boolean onSave();

    /**
     * This method will be called when the "Cancel" button at the top of the
     * content panel is pressed.
     */
    public abstract void onCancel();

    /**
     * Calls the dispose method of all child components. All derived classes
     * should have their own dispose method, which should be called during
     * parent dipose's.
     */
    public void dispose() {
        // The minor-refresh listener is removed even if it was never added. removeContent runs
        // before removeAll, so subclasses still find their content attached.
        ModeSupport.getDefault().removeModeChangedEventListener(this);
        MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);
        if (editModePanel != null) {
            editModePanel.dispose();
            editModePanel = null;
        }
        if (scrollPane != null) {
            scrollPane.removeAll();
            scrollPane = null;
        }
        removeContent();
        removeAll();
    }

    /**
     * Set the title for the editor panel displayed in the control panel.
     * @param title title string
     */
    public void setTitle(String title) {
        editModePanel.setTitle(title);
    }

    @Override
    public void setEnabled(boolean flag) {
        // Ignored before initUI, after dispose and while editing, so the enabled state never
        // changes during an edit.
        if (editModePanel != null && !isInEditMode()) {
            super.setEnabled(flag);
        }
    }

    /**
     * This method will return true if the controller is editable.  Disabled objects
     * should not be editable.  Some objects must be in edit mode at all times.
     *
     * @return boolean TRUE if the object will allow an editor.
     */
    public boolean isEditable() {
        // Subclasses override this to hide the Edit button in refreshUI and to make onEditAction
        // refuse editing.
        return true;
    }

    /**
     * Access method to get the reference to the titled panel used generatin the onEdit, Save and Cancel buttons.
     *
     * @return TitledEditModePanel The reference to the panel generating the onEdit, Save and Cancel buttons.
     */
    public TitledEditModePanel getTitledEditModePanel() {
        return editModePanel;
    }

    private Component getContent() {
        // This relies on the BorderLayout set in initUI. It returns null when nothing is in
        // CENTER, so setContentVisible needs content added first.
        return ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    public void setContentVisible(boolean b) {
        getContent().setVisible(b);
    }

    public void modeChanged(ModeChangeEvent e) {
        // Switching to CONFIGURATION mode discards an open edit through the same path as the
        // Cancel button. Other modes leave the edit open.
        if (e.getNewMode() == Mode.CONFIGURATION) {
            cancelEditMode();
        }
    }

    public void minorRefreshRequired(MinorRefreshEvent e) {
        refreshUI();
    }

    public void setHelpTarget(String target) {
        editModePanel.setHelpTarget(target);
    }

    protected void cancelEditMode() {
        // This does nothing when not editing, so onCancel is never called on an idle panel.
        if (isInEditMode()) {
            onCancelAction();
        }
    }
}
