/*
 * Shows and edits the details of one system node: it loads the node's view through a
 * DetailsViewLoader and renders it in a GenericObjectView, or in a ScheduleView for class 263
 * nodes. refreshUI builds the content with a blocking load. refreshData starts an asynchronous
 * load whose done callback feeds refreshFromView, and readView keeps a second load from starting
 * while one is pending. onSave wraps doSave in a SafeSaver and AdvancedSaveAction, whose refresher
 * reloads everything in config mode, the system tree for class 263, or this panel otherwise. The
 * currentView, gov and scheduleView fields are the state every path reads and removeContent
 * clears.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.CCTViewFactory;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GenericObjectView;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtilitySaver;
import com.rennovio.cct.ui.util.save.SafeSaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;
import com.rennovio.cct.ui.view.tabs.EditablePanel;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTabbedPane;
import com.rennovio.cct.ui.view.tabs.advanced.schedule.ScheduleView;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class DetailsPanel extends EditablePanel implements DetailsComponent {

    private static final Logger LOGGER = Logger.getLogger(DetailsPanel.class);
    /**
     * Subgroup id that setGovView hides in the generic view whenever the system is not an advanced
     * controller.
     */
    private static final int TIME_SUBGROUP = 61;

    private SystemNode currentNode;

    private GenericObjectView gov = null;
    private ScheduleView scheduleView = null;
    /**
     * Last view delivered by a load; null means nothing loaded or the load failed, which also
     * makes isEditable return false.
     */
    private transient View currentView;
    /**
     * Most recent load; readView reuses it while it is still running, and the blocking paths wait
     * on it with get.
     */
    private transient DetailsViewLoader loader;

    /**
     * Set after a schedule view is shown so the next refreshFromView builds a fresh gov; createGov
     * clears it, and it starts false so other nodes keep the gov built by refreshUI.
     */
    private boolean recreateGov;

    /**
     * Told to updateItem after a successful save; removeContent nulls it, and nothing else sets it
     * again.
     */
    private SamplesTabbedPane<?> parentPane;

    public DetailsPanel(SystemNode node, SamplesTabbedPane<?> parentPane) {
        super(false);
        currentNode = node;
        this.parentPane = parentPane;
    }

    @Override
    public void removeContent() {
        if (gov != null) {
            gov.dispose();
            gov = null;
        }

        if (scheduleView != null) {
            scheduleView.dispose();
            scheduleView = null;
        }

        if (loader != null) {
            loader.cancel(false); // Prevent SwingWorker thread from running
            loader = null;
        }

        currentView = null;
        parentPane = null;

        invalidate();
        repaint();
    }

    @Override
    public void onEdit() {
        // Class 263 nodes hand editing to the schedule view; other nodes reread the view
        // synchronously so editing starts from current data.
        if (currentNode.isClass(263)) {
            scheduleView.editClick();
        } else {
            refreshDataHelper(false);
        }
    }

    @Override
    public void onCancel() {
        if (gov != null) {
            gov.stopTableEditing();
        }

        if (currentNode.isClass(263)) {
            scheduleView.cancelButtonActionPerformed();
        }

        // Cancelling discards edits by rereading the view and blocking until the server values are
        // applied again.
        refreshDataHelper(false);
    }

    @Override
    public boolean onSave() {
        if (gov != null) {
            // Ends any active cell edit first so the save sees the table's current state.
            gov.stopTableEditing();
        }
        Saver<SystemNode> saver = new SafeSaver<SystemNode>() {
            @Override
            protected SaveResult safeSave(SystemNode obj) {
                return doSave(obj);
            }
        };

        SaveAction<SystemNode> saveAction;
        // In config mode both branches refresh everything; otherwise class 263 refreshes only the
        // system tree and other nodes use LocalRefresher, which rereads this panel asynchronously.
        if (currentNode.isClass(263)) {
            saveAction = new AdvancedSaveAction(saver,
                    CCTContext.getContext().isConfigMode() ? new FullRefresher<SystemNode>() : new SystemTreeRefresher<SystemNode>());
        } else {
            saveAction = new AdvancedSaveAction(saver,
                    CCTContext.getContext().isConfigMode() ? new FullRefresher<SystemNode>() : new LocalRefresher<SystemNode>());
        }

        SaveStatus status = saveAction.save(currentNode);

        // Only SUCCEEDED and IGNORED count as success; FAILED or any other status returns false
        // and leaves the parent pane untouched.
        if (status != SaveStatus.SUCCEEDED && status != SaveStatus.IGNORED) {
            return false;
        }
        if (parentPane != null) {
            parentPane.updateItem();
        }
        try {
            // Blocks until the current loader finishes, so onSave returns only after any reload
            // begun during the save; load errors are ignored here.
            loader.get();
        } catch (Exception ex) {
            // don't care
        }
        return true;
    }

    /**
     * Schedule nodes save through the ScheduleView and always report SUCCEEDED. Other nodes
     * default to IGNORED, meaning nothing needed writing, unless the calendar write fails or the
     * gov holds modified data.
     */
    private SaveResult doSave(SystemNode node) {
        SaveStatus status;
        if (node.isClass(263)) {
            scheduleView.saveView();
            status = SaveStatus.SUCCEEDED;
        } else {
            status = SaveStatus.IGNORED;
            // For a Calendar object, write the global calendar data back as property 1096.
            if (node.isClass(161)) {
                ViewProperty property = new ViewProperty();
                property.setId(1096);
                property.setData(AdvancedPanelTree.INSTANCE.getGlobalCalendarData());
                WritePropertyMultipleResponseData resData = ServiceUtil.writePropertyValue(node.getIdentifier(), property, Integer.valueOf(161));
                // A null response does not stop the save; only a non-zero status code fails it,
                // carrying the service's code and note.
                if (resData != null && resData.getStatusCode() != 0) {
                    return new SaveResult(SaveStatus.FAILED, resData.getStatusCode(), resData.getNote());
                }
            }
            if (gov.isModified()) {
                if (gov.isDataValid()) {
                    final SaveResult result;

                    CCTSaveUtilitySaver saver = new CCTSaveUtilitySaver(CCTSaveUtilitySaver.SaveType.PERSISTABLE);
                    saver.setPersistable(gov);
                    // The object argument is null because the saver was given the gov as its
                    // persistable just before.
                    result = saver.save((Object)null);
                    // Only a zero result code on a device node updates the instance number and
                    // name in the gov's model.
                    if (result.getStatusResult().getCode().intValue() == 0 && node.isDevice()) {
                        gov.getModel().updateDeviceInstanceNumber();
                        gov.getModel().updateDeviceName();
                    }
                    return result;
                } else {
                    // Invalid data fails without calling the saver, with code 1023 and the
                    // localized invalid-data message.
                    return new SaveResult(SaveStatus.FAILED, 1023, ResourceManager.getInstance().getString("common.invalid.data"));
                }
            }
        }

        return new SaveResult(status);
    }

    /**
     * Updates the title and starts a load if none is pending. In synchronous mode it blocks on
     * that load, even one begun asynchronously earlier, applies the view itself, and calls
     * setRefreshHandled so the loader's done callback does not apply it a second time.
     */
    private void refreshDataHelper(boolean isAsync) {
        if (currentNode != null) {

            setTitle(currentNode.getExtendedLabel());

            readView(isAsync);

            if (!isAsync) {
                try {
                    final View loadResult = loader.get();

                    loader.setRefreshHandled();
                    refreshFromView(loadResult);
                } catch (Exception ex) {
                    // A load cancelled by removeContent makes get throw; that case returns quietly
                    // instead of logging.
                    if (loader.isCancelled()) {
                        return; // The load has been cancelled
                    }

                    LOGGER.error("Load view error", ex);
                }
            }
        }
    }

    @Override
    public void refreshData() {
        refreshDataHelper(true);
    }

    @Override
    public void refreshFromView(View view) {
        currentView = view;

        // Runs before the null check, so the global calendar data is updated even when the load
        // failed.
        if (currentNode.isClass(161)) {
            // Get the data for the global calendar property and update the node
            AdvancedPanelTree.INSTANCE.setGlobalCalendarData(currentNode);
        }

        // Show an error header and clear the content if the view could not be loaded
        if (currentView == null) {
            setTitle(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
            removeContent();
            // Calls the base refreshUI rather than this class's, so showing the error title does
            // not start another load.
            super.refreshUI();
            return;
        }

        if (recreateGov) {
            createGov();
        }

        setGovView();

        if (currentNode.isClass(263)) {
            setScheduleView();
            recreateGov = true;
        }

        validate();
        repaint();
    }

    @Override
    public void refreshUI() {

        initUI();

        setHelpTarget(determineHelpTargetForCurrentNode());

        setTitle(currentNode.getExtendedLabel());

        createItem();

        readView(false);
        try {
            currentView = loader.get();
        } catch (Exception ex) {
            if (loader.isCancelled()) {
                return; // The load has been cancelled
            }

            LOGGER.error("Load view error", ex);
        }
        // Both calls do nothing when the load returned no view, so they are safe to make before
        // the null check.
        createGov();
        setGovView();

        // Show an error header and clear the content if the view could not be loaded
        if (currentView == null) {
            setTitle(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
            removeContent();
            super.refreshUI(); // Make title show
            return;
        }

        if (currentNode.isClass(263)) {
            createScheduleView();
            addContent(scheduleView, true);
            // The gov built above is not shown for schedule nodes, so the next refreshFromView
            // rebuilds it.
            recreateGov = true;
        } else {
            addContent(gov, false);
        }

        validate();
        repaint();
    }

    /**
     * Checks classes in a fixed order, so a device that also matches a listed class gets that
     * class's key; anything unmatched falls back to the general advanced tab key.
     */
    private String determineHelpTargetForCurrentNode() {
        String helpTarget;
        if (currentNode.isClass(218)) {
            helpTarget = "eventlog";
        } else if (currentNode.isClass(155)) {
            helpTarget = "trend";
        } else if (currentNode.isClass(313)) {
            helpTarget = "notification";
        } else if (currentNode.isClass(263)) {
            helpTarget = "schedule";
        } else if (currentNode.isClass(161)) {
            helpTarget = "calendar";
        } else if (currentNode.isClass(173)) {
            helpTarget = "bbmd";
        } else if (currentNode.isDevice()) {
            helpTarget = "advancecontrollerinformation";
        } else {
            helpTarget = "advancedtab";
        }
        return helpTarget;
    }

    /**
     * Builds an item carrying the node's identifier and class id, or returns null when there is no
     * node.
     */
    private Item createItem() {
        if (currentNode != null) {
            final Item item = new DefaultItem(currentNode.getIdentifier());
            item.setClassId(currentNode.getClassId());
            return item;
        } else {
            return null;
        }
    }

    private void readView(boolean isAsync) {
        // A new loader is created only when none exists or the last one has finished; a cancelled
        // loader counts as done, so it is replaced as well.
        if (loader == null || loader.isDone()) {
            loader = new LocalDetailsViewLoader(currentNode.getIdentifier(), currentNode.getClassId(), this, isAsync);
            loader.execute();
        }
    }

    /**
     * Builds a new GenericObjectView through the view factory for the loaded view's id and
     * disposes the previous one; without a loaded view it does nothing and leaves recreateGov as
     * it was.
     */
    private void createGov() {
        // Create item to load data
        final Item item = createItem();

        ViewBase view;
        if (currentView != null) {
            view = CCTViewFactory.getInstance().createViewInstanceFromClassName(GenericObjectView.class.getName(), item, currentView.getId());

            if (gov != null) {
                gov.dispose();
            }

            // Create view using data from getView call
            gov = (GenericObjectView) view;
            gov.setReference(item.getIdentifier());
            recreateGov = false;
        }
    }

    /**
     * Needs both a loaded view and a gov; hiding the subgroup is done before the view data is set.
     */
    private void setGovView() {
        if (currentView != null && gov != null) {
            if (!CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController()) {
                gov.getModel().hideSubGroups(TIME_SUBGROUP); // Hide the time subgroup on non-advanced controllers
            }
            gov.setViewData(currentView, null, null);
        }
    }

    private void setScheduleView() {
        if (scheduleView != null && currentView != null) {
            scheduleView.setView(currentView);
        }
    }

    /**
     * Replaces the schedule view with one built from the loaded view, the node identifier and the
     * view id, and prepares it before refreshUI adds it as content.
     */
    private void createScheduleView() {

        if (scheduleView != null) {
            scheduleView.dispose();
        }

        if (currentView != null) {
            scheduleView = new ScheduleView(currentView, currentNode.getIdentifier(), currentView.getId());
            scheduleView.prepareForShow();
        }
    }

    @Override
    public boolean isEditable() {
        // Editing is allowed only once a view has loaded.
        return currentView != null;
    }

    @Override
    public void setEnabled(boolean flag) {
        // The previous state is kept so ancestors are updated only on a real change, and they
        // receive the resulting enabled state.
        boolean wasEnabled = isEnabled();
        super.setEnabled(flag);

        if (wasEnabled != flag) { // We only want to do the parent check if there is a change.
            SwingUtilities.getAncestorOfClass(AdvancedPanelEditor.class, this).setEnabled(isEnabled());
            SwingUtilities.getAncestorOfClass(AdvancedPanel.class, this).setEnabled(isEnabled());
        }

    }

    /**
     * Refreshes the panel after a save.
     * 
     * @param <T>
     */
    class LocalRefresher<T> implements Refresher<T> {
        /**
         * Rereads asynchronously whatever status is passed in.
         */
        @Override
        public void refresh(T obj, SaveStatus status) {
            refreshData(); // reread
        }
    }

    /**
     * The only override shows the result's note in an error dialog; a failure without a note shows
     * nothing.
     */
    private class AdvancedSaveAction extends SaveAction<SystemNode> {
        public AdvancedSaveAction(Saver<SystemNode> saver, Refresher<SystemNode> refresher) {
            super(saver, refresher);
        }

        @Override
        protected void onSaveError(SystemNode obj, SaveResult result) {
            // Show the detailed error note when one is available.
            if (result.getStatusResult().getNote() != null) {
                Dialogs.displayError(DetailsPanel.this, result.getStatusResult().getNote());
            }
        }
    }

    /**
     * Its handleData runs on the background thread inside doInBackground and reads the outer
     * panel's currentNode.
     */
    class LocalDetailsViewLoader extends DetailsViewLoader {

        public LocalDetailsViewLoader(Identifier identifier,
                int classId,
                DetailsPanel panel,
                boolean isAsync) {
            super(identifier, classId, panel, isAsync);
        }

        @Override
        protected void handleData(View view) {
            // In config mode the view is left exactly as the loader built it.
            if (CCTContext.getContext().isConfigMode()) {
                return;
            }

            // Default property 127 of a trend to 0 when it has no float value
            if (currentNode != null && currentNode.isClass(155)) {
                List<ViewProperty> theProps = view.getPropertyList();

                for (ViewProperty prop : theProps) {
                    if (prop.getId().intValue() == 127 && prop.getData().getFloatVal() == null) {
                        // The whole Data object is replaced, so anything else in the old data is
                        // dropped.
                        FloatPointer fp = new FloatPointer();
                        fp.setValue(0.0f);
                        Data data = new Data();
                        data.setFloatVal(fp);
                        prop.setData(data);
                    }
                }
            }
        }

    }
}
