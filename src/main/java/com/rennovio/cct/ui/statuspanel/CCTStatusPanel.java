package com.rennovio.cct.ui.statuspanel;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.SideBorder;
import com.rennovio.cct.ui.util.lifecycle.Initializable;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * This class is responsible to display the status and other information of the given Application.
 */
public class CCTStatusPanel extends JPanel implements Initializable, ModeChangeEventListener, LocaleChangeListener, Observer
{
    private ConnectionStatusPanel connectionStatusPanel = new ConnectionStatusPanel();
    private SystemStatusPanel systemMappingStatusPanel = new SystemStatusPanel();

    /** The Mode label. */
    private JLabel modeTextLabel;
    /** The Perspective label. */
    private JLabel perspectiveLabel;
    /** The ReleaseMode label. */
    private JLabel releaseModeLabel;
    /** System info label */
    JLabel systemInfoLabel;

    private Mode mode;

    /**
     * Public Constructor.
     */
    public CCTStatusPanel()
     {
        // Registered before initialize() creates the labels. Locale and AppContext notifications
        // must not arrive until initialize() has run, because the handlers write to those labels.
        LocaleManager.getInstance().addLocaleChangeListener(this);
        AppContext.getDefault().addObserver(this);
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.util.lifecycle.Initializable#initialize()
     */
    /**
     * Initializes the Status Panel.
     */
    public void initialize()
    {
        final ResourceManager rm = ResourceManager.getInstance();
        ModeSupport.getDefault().addModeChangeEventListener(this);

        setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(1, 1, 1, 1),
              BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));

        setLayout(new BorderLayout());

        // One border instance is shared by the mode, perspective and release mode labels.
        final Border sideBorder = new SideBorder(2, new Insets(0, 10, 0, 10), Color.GRAY);

        // add System info label
        systemInfoLabel = new JLabel();
        // Underlined HTML makes the label look like a link. localeChanged rebuilds it through the
        // same method.
        setSystemInfoLabelText();
        systemInfoLabel.setForeground(Color.BLUE);
        systemInfoLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));

        systemInfoLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              // Same lookup and details dialog as the system name label in SystemNamePanel.
              BACoid controlSeq = new BACoid();
              controlSeq.setId(ObjectType.SEQUENCE_CLASS);
              controlSeq.setContent(Integer.toString(1));

              SystemNode systemNode = null;
              systemNode = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(controlSeq);
              DialogUtils.displayDetailsDialogView(systemNode, systemNode.getAncestorDiagramNode());
          }
        });
        // Hidden until a system is opened; the adapter below shows it on open and hides it on
        // close.
        systemInfoLabel.setVisible(false);
        SystemSupport.getDefault().addSystemChangeEventListener(new SystemChangeEventAdapter() {
            /** Implements SystemChangeEventAdapter::systemOpened to handle the event. */
            @Override
            public void systemOpened(SystemChangeEvent e) {
                systemInfoLabel.setVisible(true);
            }

            /** Implements SystemChangeEventAdapter::systemClosed to handle the event. */
            @Override
            public void systemClosed(SystemChangeEvent e) {
                systemInfoLabel.setVisible(false);
            }
        });
        JPanel fileMappingPercentFullPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        fileMappingPercentFullPanel.add(systemMappingStatusPanel);
        fileMappingPercentFullPanel.add(systemInfoLabel);

        // Shows the "none" text until the first mode change event replaces it.
        modeTextLabel = new JLabel(rm.getString("common.none"));
        modeTextLabel.setBorder(sideBorder);

        // Stays "none" until AppContext reports an active perspective.
        perspectiveLabel = new JLabel(rm.getString("common.none"));
        perspectiveLabel.setBorder(sideBorder);

        // Default value
        releaseModeLabel = new JLabel(ReleaseModeCache.getInstance().getCurrentReleaseModeName());
        releaseModeLabel.setBorder(sideBorder);

        JPanel modeMappingStatusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        modeMappingStatusPanel.add(connectionStatusPanel);
        modeMappingStatusPanel.add(modeTextLabel);
        modeMappingStatusPanel.add(perspectiveLabel);
        modeMappingStatusPanel.add(releaseModeLabel);

        // The west side holds the mapping and capacity status and the info link. The east side
        // holds the connection, mode, perspective and release mode.
        add(fileMappingPercentFullPanel, BorderLayout.WEST);
        add(modeMappingStatusPanel, BorderLayout.EAST);

    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.mode.ModeChangeEventListener#modeChanged(com.rennovio.cct.ui.mode.ModeChangeEvent)
     */
    /**
     * Implementation of ModeChangeEventListener::modeChanged to handle the event.
     * 
     * @param e the change event
     */
    public void modeChanged(ModeChangeEvent e)
    {
        mode = e.getNewMode();
        // The mode is kept so that localeChanged can translate its description again.
        modeTextLabel.setText(mode.getDescriptionTranslated());
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.locale.LocaleChangeListener#localeChanged(com.rennovio.cct.ui.locale.LocaleChangeEvent)
     */
    /**
     * Implementation of {@link LocaleChangeListener#localeChanged(LocaleChangeEvent)} to 
     * handle events indicating a change of the locale.
     * 
     * @param e the event representing the change
     */
    public void localeChanged(LocaleChangeEvent e)
    {
        // Refreshes every text that comes from resources. The mode text uses the mode kept from
        // the last modeChanged event, or the "none" text if none has arrived yet.
        modeTextLabel.setText(mode == null ? ResourceManager.getInstance().getString("common.none") : mode.getDescriptionTranslated());
        setPerspectiveText();
        setReleaseModeText();
        setSystemInfoLabelText();
    }

    /**
     * Shows the name of the active perspective, or the "none" text if there is none.
     */
    private void setPerspectiveText()
    {
           Perspective activePerspective = (Perspective)AppContext.getDefault().get("Active Perspective");
           // A null perspective means none is active.
           perspectiveLabel.setText(activePerspective == null ? ResourceManager.getInstance().getString("common.none") : activePerspective.getName()); // $NON-NLS-1$
    }

    /**
     * Shows the name of the current release mode.
     */
    private void setReleaseModeText()
    {
           String releaseModeName = ReleaseModeCache.getInstance().getCurrentReleaseModeName();
           releaseModeLabel.setText(releaseModeName);
    }

    /**
     * Sets the underlined, localized text of the system info link label.
     */
    private void setSystemInfoLabelText()
    {
        StringBuilder bld = new StringBuilder();
        bld.append("<html><u>");
        bld.append(ResourceManager.getInstance().getString("SystemInfoDialog.systemInfo"));
        bld.append("</u></html>");
        systemInfoLabel.setText(bld.toString());
    }

    /**
     * Recieve notification that an observed object has changed
     * 
     * @param o the AppContext
     * @param arg the property name
     */
    public void update(Observable o, Object arg)
    {
        // These names must match the keys AppContext is updated with; "Active Perspective" is also
        // the key setPerspectiveText reads. Any other property is ignored.
        if ("Active Perspective".equals(arg))
        {
            setPerspectiveText();
        }
        else if ("Release Mode".equals(arg))
        {
            setReleaseModeText();
        }
    }

}
