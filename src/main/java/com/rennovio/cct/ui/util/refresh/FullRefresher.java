/*
 * Runs the expensive full reload after a save. It clears the diagram cache, re-reads and cleans
 * the current system's diagram, then lets SystemTreeRefresher rebuild the system node collection
 * and fire a minor refresh. It then notifies open views through AppContext. For advanced
 * controllers it totals property 126 over all trend nodes with the nested reader, stores that
 * total in the context and warns above a limit. Finally it fires an UPDATE_CAPACITY system event.
 * A failed diagram read is reported or switches the mode, but the remaining steps still run.
 */
package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.util.AttributeReader;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The {@link FullRefresher} is used when a full refresh of the system is needed.  This is
 * expensive so it should be used only when necessary.
 * 
 */
public class FullRefresher<T> extends SystemTreeRefresher<T> {

    private static final Logger LOGGER = Logger.getLogger(FullRefresher.class);

    @Override
    public void refresh(T obj, SaveStatus status) {
        CCTApplication.getFrame().startWaitCursor();
        
        // Clear the old data from the diagram cache
        DiagramCache.getInstance().reset();
        
        // A ServiceException is caught here rather than rethrown, so the node collection refresh,
        // view notification and capacity event below still happen after a failed read.
        try {
            // First read the diagram from the service
            DiagramUtils.readAndCleanDiagram(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());

        } catch (ServiceException e) {
            LOGGER.error("Exception during readDiagram: ", e);
            // The exception message decides the handling: INVALID_VERSION text gets the file error
            // dialog, and other text is shown as it is, depending on the mode.
            changeToConfigurationModeOnError(e.getMessage());
        }

        // Now refresh the entire system node collection
        super.refresh(obj, status);
        
        // And notify any open views to refresh their data
        AppContext.getDefault().notify(FullRefresher.class);
        
        // Sum up the trend buffer sizes and warn when the maximum is exceeded
        if (CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController()) {
            // The suppression covers passing the values of getAllBACnetExposedPorts() as a
            // Collection<SystemNode>.
            @SuppressWarnings({ "unchecked", "rawtypes" })
            final BufferSizeAttributeReader bufferSizeReader = new BufferSizeAttributeReader(SystemNodeCollection.getInstance().getAllBACnetExposedPorts().values());
            // The reader is started here, and getTotalBufferSize() calls get() before it reads the
            // accumulated sum.
            bufferSizeReader.execute();
            final int totalBufferSize = bufferSizeReader.getTotalBufferSize();
            // The total is stored in the shared context under this key, so other code can read it
            // without repeating the property reads.
            CCTContext.getContext().setInt("total_trend_buffer_size", totalBufferSize);
            // The limit is 6000 * 4 = 24000. A total of 24001 shows the error dialog, while
            // exactly 24000 does not.
            if (totalBufferSize > 6000 * 4) {
                Dialogs.displayError(ResourceManager.getInstance().getString("trend.maxBufferSize.message"));
            }
        }
        
        // SystemEventRefresher ignores both arguments, so passing null is enough to fire the
        // event.
        SystemEventRefresher<SaveStatus> updateCapacityRefresher = new SystemEventRefresher<SaveStatus>(SystemChangeEvent.SystemChangeEventType.UPDATE_CAPACITY);
        updateCapacityRefresher.refresh(null, null);
        
        CCTApplication.getFrame().stopWaitCursor();
    }

    /**
     * In COMMISSIONING or SIMULATION mode, only INVALID_VERSION messages produce a dialog, and the
     * mode is then forced to CONFIGURATION without prompting. In any other mode a dialog is always
     * shown: the file error text for INVALID_VERSION, otherwise the raw message after the read
     * error text.
     */
    private void changeToConfigurationModeOnError(final String message) {
        if (CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION)) {

            if (message.contains("INVALID_VERSION")) {
                displayErrorDialog(ResourceManager.getInstance().getString("common.readDiagramError") + "\n\n"
                        + ResourceManager.getInstance().getString("common.fileerror"));
            }        
            
            try {
                // A veto of the mode change is only logged, so the system then stays in its
                // current mode.
                ModeSupport.getDefault().fireModeCommandEvent(
                        new ModeCommandEvent(this, CCTContext.getContext().getMode(), Mode.CONFIGURATION,
                                ModeCommandEvent.ModeCommandEventType.CHANGE_WITHOUT_PROMPT));
            } catch (EventVetoException ee) {
                LOGGER.error(ee);
            }

        } else {

            if (message.contains("INVALID_VERSION")) {
                displayErrorDialog(ResourceManager.getInstance().getString("common.readDiagramError") + "\n\n"
                        + ResourceManager.getInstance().getString("common.fileerror"));
            } else {
                displayErrorDialog(ResourceManager.getInstance().getString("common.readDiagramError") + "\n\n" + message);
            }

        }
    }

    /**
     * After logging and showing the error, the loaded system is marked neither save-required nor
     * new.
     */
    private void displayErrorDialog(final String error) {
        LOGGER.error(error);
        Dialogs.displayError(error);
        CCTContext.getContext().getSystem().setSaveRequired(false);
        CCTContext.getContext().getSystem().setNew(false);
    }
    
    /**
     * AttributeReader over trend nodes that requests property 126 and adds each returned value
     * into totalBufferSize. A new instance starts with a total of 0, and the total is meant to be
     * read through getTotalBufferSize().
     */
    static class BufferSizeAttributeReader extends AttributeReader<SystemNode> {

        private static final Logger LOGGER = Logger.getLogger(BufferSizeAttributeReader.class);

        private final Collection<SystemNode> items;

        private int totalBufferSize;

        public BufferSizeAttributeReader(final Collection<SystemNode> items) {
            super(false, Arrays.asList(126));
            this.items = items;
        }

        @Override
        protected Map<String, SystemNode> getItems() {
            // Keys are upper-cased item ids, so two trend nodes whose ids differ only in case
            // collapse into one entry, and the one seen last wins. Non-trend nodes are never
            // requested.
            final Hashtable<String, SystemNode> results = new Hashtable<String, SystemNode>();
            for (SystemNode item : items) {
                if (item.isTrend()) {
                    results.put(item.getItemId().toUpperCase(), item);
                }
            }
            return results;
        }

        @Override
        protected void processItem(final SystemNode item, final ReadPropertyItem readItem,
                final List<ViewProperty> properties) {
            for (ViewProperty prop : properties) {
                // Null entries and properties with any other id are skipped. The id is compared
                // with equals against the boxed 126.
                if (prop != null && prop.getId().equals(126)) {
                    totalBufferSize += prop.getData().getUnsignedLong().getValue();
                }
            }
        }

        public int getTotalBufferSize() {
            // If get() throws, the exception is logged and the total accumulated so far is
            // returned, which may be 0.
            try {
                get();
            } catch (Exception e) {
                LOGGER.error("Exception during BufferSizeAttributeReader.getTotalBufferSize()", e);
            }
            return totalBufferSize;
        }
    }
}
