/*
 * Fetches one node's view from the system service on a SwingWorker background thread and hands it
 * to a DetailsComponent. doInBackground asks for the current mode's view, requires exactly one,
 * copies it without groups 4 to 7, and lets the subclass's handleData adjust the copy before
 * returning it. done stops the frame's wait cursor and, for asynchronous loaders that were not
 * cancelled and whose result the caller has not already applied, passes the result to
 * refreshFromView. Callers that block on get and apply the view themselves call setRefreshHandled
 * first.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public abstract class DetailsViewLoader extends SwingWorker<View, Void> {

    private static final Logger LOGGER = Logger.getLogger(DetailsViewLoader.class);
    private final DetailsComponent panel;
    private final boolean isAsync;

    private Identifier identifier;
    private int classId;
    /**
     * Set by a caller that applied the result itself; done then skips refreshFromView.
     */
    private boolean refreshHandled;

    public DetailsViewLoader(Identifier identifier,
            int classId,
            DetailsComponent panel,
            boolean isAsync) {
        this.identifier = identifier;
        this.classId = classId;
        this.panel = panel;
        this.isAsync = isAsync;
    }

    @Override
    protected View doInBackground() {
        // Reach out to the system service and ask for the data for the given system node
        SystemAndDiagramService service = null;
        try {
            service = ServiceFactory.getInstance().getSystemService(); // Get the service.
        } catch (ServiceAccessException sae) {
            LOGGER.error("Unable to load gov data", sae);
            return null;
        }

        final RequestHeader header = ServiceUtil.createRequestHeader(); // create the request header

        // Request the view for the current mode
        final ViewData viewData = service.getView(identifier,
                header,
                classId,
                "1.0",
                CCTContext.getContext().getCurrentModeViewId(),
                CCTContext.getContext().getCurrentModeViewType(),
                CCTContext.getContext().isEditMode());

        // Missing view data returns null without logging, unlike the empty-collection case below.
        if (viewData != null && viewData.getObject() != null) {
            final Collection<View> viewsRet = viewData.getObject().getView();
            if (viewsRet != null) {
                // For example, two returned views are logged with the count 2 and the load yields
                // null.
                if (viewsRet.size() != 1) {
                    LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
                    return null;
                }

                // Copy the view without groups 4 to 7
                View retView = (View) viewsRet.toArray()[0];

                Collection<ViewGroup> groupList = retView.getGroup();
                final View viewDelegateViewData= new View();
                viewDelegateViewData.setId(retView.getId());
                Collection<ViewGroup> viewDelegateGroups = new ArrayList<ViewGroup>();
                // A null or empty group list leaves the copy's groups unset rather than setting an
                // empty list.
                if (groupList != null && !groupList.isEmpty()) {
                   for (ViewGroup group : groupList) {
                       final int groupId = group.getId();
                       if (groupId != 4 &&
                           groupId != 5 &&
                           groupId != 6 &&
                           groupId != 7) {
                           viewDelegateGroups.add(group);
                       }
                   }
                   viewDelegateViewData.setGroup(viewDelegateGroups);
                }
                
                // The subclass adjusts the copy on the background thread, so its changes are in
                // place before get or done see the result.
                handleData(viewDelegateViewData);
                return viewDelegateViewData;
            } else {
                LOGGER.error("No view data returned from getView");
                return null;
            }
        } else {
            return null;
        }
    }

    protected abstract void handleData(View view);

    @Override
    protected void done() {
        // The wait cursor is stopped before the cancel check, so cancelled loads clear it too.
        CCTApplication.getFrame().stopWaitCursor();

        if (isCancelled()) {
            return; // The load has been cancelled, so the result is not used.
        }

        if (isAsync) {
            // Place the result in the GOV.
            try {
                final View result = get();
                // Skips the apply when a blocking caller already passed the view to the panel.
                if (!refreshHandled) {
                    panel.refreshFromView(result);
                }
            } catch (Exception ex) {
                LOGGER.error("Load view error", ex);
            }
        }
    }

    /**
     * Must be called by a caller that applies the result from get itself, so done does not apply
     * it again.
     */
    public void setRefreshHandled() {
        refreshHandled = true;
    }
}
