/*
 * Shows, for the open system, a mapping label (controller model, MAC address and instance number,
 * coloured by licence state) and a capacity bar filled from the discovery service. The nested
 * ChangeListener, registered in initialize, drives every update from system events, and
 * applyLocale reloads the resource strings and redraws the mapping text on locale changes. The
 * label and the capacity panel start hidden, are shown by their first update, and are hidden again
 * when the system is closed or removed. Each capacity update also stores the whole-number
 * percentage in the public static CURRENT_CAPACITY.
 */
package com.rennovio.cct.ui.statuspanel;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SideBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 * The SystemStatusPanel class displays the status of the currently selected system
 * of CCT: its mapping to a controller and its capacity usage.
 *
 */

public class SystemStatusPanel extends JPanel implements LocaleChangeListener
{

    /** The local Logger.  **/
    private final static Logger LOGGER = Logger.getLogger(SystemStatusPanel.class);

    /** Resource key for the system unassigned string */
    private static final String SYSTEM_UNASSIGNED_KEY = "common.unassigned";

    /**
     * Resource key for the caption shown to the left of the capacity bar.
     */
    private static final String SYSTEM_CAPACITY_LABEL_KEY = "common.systemcapacity";

    private static final String SYSTEM_UNLICENSED_KEY = "common.unlicensed";
    
    /**
     * Reloaded by applyLocale, so the "unassigned" text follows the current locale.
     */
    private String mappingUnassignedString;

    /**
     * Inserted after the model name by setSystemMappingLabelText when the device cache marks the
     * model as unlicensed.
     */
    private String systemUnlicensedString;

    final JLabel systemMappingLabel = new JLabel();

    /**
     * Holds the caption and the bar so that both are shown or hidden as one unit.
     */
    final JPanel systemCapacityPanel = new JPanel();
    private final JLabel systemCapacityCaption = new JLabel();
    private final JProgressBar systemCapacityBar = new JProgressBar();
    // default progress bar foreground color
    private Color Default = UIManager.getColor("ProgressBar.foreground");
    
    /**
     * Holds the percentage before the clamp to 99, so a usage of 120 is stored as 120; it stays 0
     * until the first capacity update.
     */
    static public int CURRENT_CAPACITY = 0;
    
    /**
     * Construct a new panel with status fields initially blank.
     */

    public SystemStatusPanel()
    {
        // initialize already runs applyLocale, so the strings are filled before any locale event
        // can arrive.
        initialize();
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    /**
     * Panel layout is a horizontal box layout with system mapping label and percent full bar.
     */

    protected void initialize()
    {
       setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The listener is an inner class, so its handlers work directly on this panel's labels and
        // bar.
        SystemSupport.getDefault().addSystemChangeEventListener(new ChangeListener());
        add(systemMappingLabel);
        // Stays hidden until setMappingLabel runs for a mapped or updated system.
        systemMappingLabel.setVisible(false);
        systemCapacityPanel.setLayout(new FlowLayout( ));
        systemCapacityPanel.add(systemCapacityCaption);
        systemCapacityPanel.add(systemCapacityBar);
        
        add(systemCapacityPanel);
        systemCapacityPanel.setVisible(false);

        final Border sideBorder = new SideBorder(2, new Insets(0, 10, 0, 5), Color.GRAY);

        systemCapacityCaption.setBorder(sideBorder);

        systemCapacityBar.setMinimum(0);
        // A range of 0 to 100 lets the bar value be the usage percentage itself.
        systemCapacityBar.setMaximum(100);
        systemCapacityBar.setStringPainted(true);
        systemCapacityBar.setPreferredSize(new Dimension(200, 20));

        // Runs last so the caption and the unassigned text exist; if a mapped system is already
        // open, its mapping text is written here.
        applyLocale();

    }

    /**
     * Update the label to show the system mapping status.
     */
    void setMappingLabel()
    {
        // Expects an open system, since the result of getSystem() is used directly.
        if (CCTContext.getContext().getSystem().isMapped())
        {
            setSystemMappingLabelText();
            // The colour is set inside setSystemMappingLabelText, red for an unlicensed model and
            // green otherwise.
            systemMappingLabel.setFont(LnFUtil.labelFont_12);
        }
        else
        {
            systemMappingLabel.setText(mappingUnassignedString);
            // An unmapped system is shown in bold red with the localized "unassigned" text.
            systemMappingLabel.setForeground(Color.RED);
            systemMappingLabel.setFont(LnFUtil.boldLabelFont_12);
        }
        if (!systemMappingLabel.isVisible())
        {
            systemMappingLabel.setVisible(true);
        }
    }

    /** Update the database to show the mapping status. */
    void saveApplicationMapped()
    {
        try
        {
            // A failure is only logged, so the display still updates after a failed save.
            ServiceFactory.getInstance().getSystemServices().setApplicationMapped();
        }
        catch (ServiceException se)
        {
            LOGGER.error("Exception during SystemStatusPanel.saveApplicationMapped()", se);
        }
    }

    /** Update the percent full indicator for the system. */
    void setSystemCapacityStatus()
    {
        // System Capacity.
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
        String systemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
        // Stays 0 when the service call throws a ServiceException, so the bar then shows 0%.
        Float usage = new Float(0.0f);

        try
        {
            // An IllegalStateException from getDiscoveryService is not a ServiceException, so it
            // is not caught here.
            usage = getDiscoveryService().getControllerUsage(header, systemId);
        }
        catch (ServiceException e)
        {
            ExceptionManager.instance().handle(e);
        }

        // intValue truncates, so a usage of 87.9 becomes 87.
        int percentUsage = usage.intValue();
        SystemStatusPanel.CURRENT_CAPACITY = percentUsage;
        
        // The text uses the unclamped value, so a usage of 120 reads "120%" while the bar is drawn
        // at 99.
        StringBuilder percentUsageStringBuilder = new StringBuilder(String.valueOf(percentUsage));

        percentUsageStringBuilder.append('%');
        if (percentUsage > 99)
        {
            percentUsage = 99;
        }
        // When the max_capacity property is set, the bar turns red once the clamped usage reaches
        // it; with 90 and a usage of 95 it is red, with 96 it keeps the default colour. When
        // unset, the colour is left as it was. A non-numeric value makes parseInt throw
        // NumberFormatException, which is not caught here.
        if (System.getProperty("max_capacity") != null)
          
        {
            if (Integer.parseInt(System.getProperty("max_capacity")) <= percentUsage)
            {
                systemCapacityBar.setForeground(Color.RED);
            }
            else
            {
                systemCapacityBar.setForeground(Default);
            }
        }
        systemCapacityBar.setValue(percentUsage);
        
        String percentUsageString = percentUsageStringBuilder.toString();
        systemCapacityBar.setString(percentUsageString);
        // The first capacity update reveals the panel that initialize hid.
        if (!systemCapacityPanel.isVisible())
        {
            systemCapacityPanel.setVisible(true);
        }
            
    }

    /**
     * Either returns what the factory gives or logs the access failure and throws
     * IllegalStateException.
     */
    public static DiscoveryService getDiscoveryService()
    {
        DiscoveryService discoveryService = null;

        //      create a new access to Discovery Services
        try
        {
            discoveryService = ServiceFactory.getInstance().getDiscoverService();
        }
        catch (ServiceAccessException ex)
        {
            LOGGER.error("Unable to obtain Discovery Service", ex);
            throw new IllegalStateException("Unable to obtain Discovery Service");
        }

        return discoveryService;
    }

    /**
     * Handles system change notifications to the panel, updating the mapping and capacity
     * display.
     */
    class ChangeListener extends SystemChangeEventAdapter
    {
        /**
         * A controller update refreshes only the mapping label, not the capacity bar.
         */
        @Override
        public void systemControllerUpdated(SystemChangeEvent e)
        {
            setMappingLabel();
        }

        @Override
        public void systemMapped(SystemChangeEvent e)
        {
            // The label is refreshed first, then the mapped state is saved, then the capacity is
            // fetched for the newly mapped controller.
            setMappingLabel();
            saveApplicationMapped();
            setSystemCapacityStatus();
        }

        @Override
        public void systemClosed(SystemChangeEvent e)
        {
            // Only visibility changes; the old texts remain until the next update rewrites them.
            systemMappingLabel.setVisible(false);
            systemCapacityPanel.setVisible(false);
        }

        @Override
        public void updateCapacity(SystemChangeEvent e)
        {
            // Refreshes the bar without touching the mapping label.
            setSystemCapacityStatus();
        }

        @Override
        public void systemRemoved(SystemChangeEvent e)
        {
            systemMappingLabel.setVisible(false);
            systemCapacityPanel.setVisible(false);
        }

        /**
         * Updates the system mapping label if the system is mapped
         * 
         * @param e the system change event
         */
        @Override
        public void systemUpgradeable(SystemChangeEvent e)
        {
            // if the system is mapped we need to update the mapping information 
            // because the model/software version/etc has changed
            if ((CCTContext.getContext().getSystem() != null) && CCTContext.getContext().getSystem().isMapped())
            {
                // Rewrites only the text and colour; the font set by setMappingLabel is kept.
                setSystemMappingLabelText();
            }
            
        }

    }

    /**
     * Implementation of {@link LocaleChangeListener#localeChanged(LocaleChangeEvent)} to handle
     * events indicating a change of the locale.
     * 
     * @param e the event representing the change
     */
    public void localeChanged(LocaleChangeEvent e)
    {
        applyLocale();
    }

    /**
     * Set the locale for this panel.
     */
    private void applyLocale()
    {
        mappingUnassignedString = ResourceManager.getInstance().getString(SYSTEM_UNASSIGNED_KEY);
        systemUnlicensedString = ResourceManager.getInstance().getString(SYSTEM_UNLICENSED_KEY);

        // The null check is needed because this runs from the constructor, before any system may
        // be open.
        if ((CCTContext.getContext().getSystem() != null) && CCTContext.getContext().getSystem().isMapped())
        {
            setSystemMappingLabelText();
        }
        else
        {
            systemMappingLabel.setText(mappingUnassignedString);
        }
        // The caption is always reloaded, whether or not a system is open.
        systemCapacityCaption.setText(ResourceManager.getInstance().getString(SYSTEM_CAPACITY_LABEL_KEY));
    }

    /**
     * Sets the system mapping label information.
     */
    void setSystemMappingLabelText()
    {

        // Model name, versions, MAC address and instance number all come from this one SystemInfo.
        SystemInfo systemInfo = CCTContext.getContext().getSystem().getSystemInfo();
        String modelName = systemInfo.getControllerModelName();

        // Check to see if the model is unlicensed
        final FieldControllerData deviceData = 
            FieldControllerCache.getInstance().getDevice(Integer.valueOf(systemInfo.getAcsVersion()), Integer.valueOf(systemInfo.getDmcsVersion()), systemInfo
                                  .getControllerModelName());

        // When the device is not in the cache, deviceData is null and the model is shown as
        // licensed.
        String modelDisplay;

        // Only a known device marked as unlicensed is shown as unlicensed
        if (deviceData != null && !deviceData.isLicensed())
        {
            // For a model X this gives "X (unlicensed)", using the localized word.
            modelDisplay = String.format("%s (%s)", modelName, systemUnlicensedString);

            systemMappingLabel.setForeground(Color.RED);
        }
        else
        {
            modelDisplay = modelName;

            systemMappingLabel.setForeground(LnFUtil.FOREST_GREEN);
        }

        // Produces text of the form "model (MAC / instance)", for example "X (unlicensed) (mac /
        // 5)" for an unlicensed model X at instance 5.
        String systemMappingText = String.format("%s (%s / %s)", modelDisplay, systemInfo.getMACAddress(),
                                                 systemInfo.getCommunicationInfo().getInstanceNumber());
        systemMappingLabel.setText(systemMappingText);
    }

}
