package com.rennovio.cct.ui.statuspanel;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.dictionary.ObjectType;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * SystemNamePanel displays the name of the active system.
 */
public class SystemNamePanel extends JPanel implements LocaleChangeListener
{
    /** The maximum number of characters to display for the system name string. */
    private static final int MAX_SYSTEM_NAME_LENGTH = 30;

    /** Default name displayed when no system is open. */
    private static final String DEFAULT_SYSTEM_NAME = "";

    private JLabel systemNameLabel = new JLabel();

    private String upgradeable;

    private String readonly;

    /**
     * Public constructor
     */
    public SystemNamePanel()
    {
        initialize();
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    /**
     * Initializes the system name panel
     */
    protected void initialize()
    {
        SystemSupport.getDefault().addSystemChangeEventListener(new ChangeListener());
        // Loads the suffix strings right after the listener is registered, before the label is
        // laid out.
        applyLocale();
        FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.LEADING);
        layout.setHgap(5);
        setLayout(layout);
        systemNameLabel.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_20);
        systemNameLabel.setForeground(Color.BLUE);
        resetSystemNameLabel();
        systemNameLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));

        // click listener to open details window 
        systemNameLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              // Same lookup and details dialog as the system info link in CCTStatusPanel.
              BACoid controlSeq = new BACoid();
              controlSeq.setId(ObjectType.SEQUENCE_CLASS);
              controlSeq.setContent(Integer.toString(1));

              SystemNode systemNode = null;
              systemNode = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(controlSeq);
              DialogUtils.displayDetailsDialogView(systemNode, systemNode.getAncestorDiagramNode());
          }
        });
        // Lets the parent's background show through.
        setOpaque(false);
        add(systemNameLabel);
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.locale.LocaleChangeListener#localeChanged(com.rennovio.cct.ui.locale.LocaleChangeEvent)
     */
    /**
     * Implementation of {@link LocaleChangeListener#localeChanged(LocaleChangeEvent)} to handle
     * events indicating a change of the locale.
     * 
     * @param e the event representing the change
     */
    @Override
    public void localeChanged(LocaleChangeEvent e)
    {
        applyLocale();
    }

    private void applyLocale()
    {
        final ResourceManager rm = ResourceManager.getInstance();

        // The suffix strings are cached here and reused by updateNameLabel until the next locale
        // change.
        upgradeable = rm.getString("systemNamePanel.upgradeable");
        readonly = rm.getString("systemNamePanel.readonly");

        if (CCTContext.getContext().getSystem() != null)
        {
            updateNameLabel();
        }
        else
        {
            resetSystemNameLabel();
        }
    }
    /**
     * Updates the name label for the open system. If the system is a pre-release file, the
     * read-only indication is appended. If the system requires an upgrade, the upgrade
     * indication is appended.
     */
    protected void updateNameLabel()
    {
        // Requires an open system. The text is the name, then the read-only text, then the
        // upgradeable text, wrapped in <html> so the label renders any markup in the resource
        // strings.
        StringBuilder bld = formatSystemName();

        if (CCTContext.getContext().getSystem().isFilePreRelease())
        {
            bld.append(readonly);
        }

        if (CCTContext.getContext().getSystem().isUpgradeable())
        {
            bld.append(upgradeable);
        }
        bld.insert(0, "<html>");
        bld.append("</html>");

        systemNameLabel.setText(bld.toString());
    }

    /**
     * Truncates the system name with an ellipsis if it exceeds the maximum length.
     *
     * @return the formatted string of the system name
     */
    private StringBuilder formatSystemName()
    {
        String systemName = CCTContext.getContext().getSystem().getName();
        StringBuilder bld = new StringBuilder(systemName);

        final ResourceManager rm = ResourceManager.getInstance();
        String ellipsis = rm.getString("common.elipsis");

        // Example with the limit of 30: a 40-character name with "..." as the ellipsis becomes its
        // first 27 characters plus "...", 30 in all. A name of 30 characters or fewer is returned
        // unchanged.
        if (systemName.length() <= MAX_SYSTEM_NAME_LENGTH)
        {
            return bld;
        }

        // make sure the ellipsis string isn't longer than our max string
        if (ellipsis.length() > MAX_SYSTEM_NAME_LENGTH)
        {
            // A localized ellipsis longer than the limit would make the setLength argument
            // negative, which throws StringIndexOutOfBoundsException, so "..." is used instead.
            ellipsis = "...";
        }

        bld.setLength(MAX_SYSTEM_NAME_LENGTH - ellipsis.length());
        bld.append(ellipsis);
        return bld;
    }

    /**
     * Resets the system name label to the default, empty text
     */
    protected void resetSystemNameLabel()
    {
        systemNameLabel.setText(DEFAULT_SYSTEM_NAME);
    }

    /**
     * Handles system change notification for the system name panel. When no system is open,
     * default text is shown.
     */
    class ChangeListener extends SystemChangeEventAdapter
    {
        /**
         * Close and remove clear the label; open, rename and upgradeable rebuild it from the
         * current system.
         */
        @Override
        public void systemClosed(SystemChangeEvent e)
        {
            resetSystemNameLabel();
        }

        @Override
        public void systemRenamed(SystemChangeEvent e)
        {
            updateNameLabel();
        }

        @Override
        public void systemOpened(SystemChangeEvent e)
        {
            updateNameLabel();
        }

        @Override
        public void systemRemoved(SystemChangeEvent e)
        {
            resetSystemNameLabel();
        }

        @Override
        public void systemUpgradeable(SystemChangeEvent e)
        {
            updateNameLabel();
        }
    }

}
