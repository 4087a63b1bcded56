/*
 * Shows the current system selection as a read-only, indented text outline with a help button
 * beside it. buildUIHelper lays out the panel. refreshData fetches the selection tree from the
 * system tree service and rewrites the text area. update triggers that refresh when it is notified
 * of a system reselection. The help button fires a SHOW help event naming this UI, and
 * getHelpTarget supplies the target for that event. refreshData finds the text area by its child
 * position, so it depends on the order in which buildUIHelper adds components.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SelectedSystemSelectionNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class SystemSelectionUI extends WidgetUI<JPanel> implements HelpTargetSupplier
{
    /**
     * Length of tabs in string text area.
     */
    private static final int TAB_SIZE = 2;

    private static final Logger LOGGER = Logger.getLogger(SystemSelectionUI.class);

    private JButton helpButton;
    private ActionListener helpButtonListener;

    @Override
    public JPanel buildUIHelper(final PBuilder builder)
    {
        JPanel mainPanel = new JPanel(new BorderLayout());
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setTabSize(TAB_SIZE);

        // Uses the panel background colour so the read-only text area blends into the surrounding
        // panel.
        textArea.setBackground(UIManager.getColor("Panel.background"));

        helpButton = new JButton(GenericDialog.HELP_IMAGE_ICON);
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
        helpButton.setBackground(Color.yellow);
        helpButton.setOpaque(false);
        helpButton.setMargin(new Insets(0,0,0,0));
        helpButton.setBorder(null);

        helpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Passes this UI as the help subject so the help system can ask it for its
                    // target; a vetoed event goes to the exception manager instead of propagating.
                    HelpSupport.getDefault()
                            .fireEvent(new HelpCommandEvent(this, SystemSelectionUI.this, HelpCommandEvent.HelpCommandEventType.SHOW));
                } catch (EventVetoException ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        };

        helpButton.addActionListener(helpButtonListener);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(helpButton, null);

        mainPanel.add(buttonPanel, BorderLayout.EAST);
        mainPanel.add(textArea, BorderLayout.CENTER);

        return mainPanel;
    }

    /**
     * Allow this builder to add scroll panes
     */
    protected boolean canBeInScrollPane()
    {
        return true;
    }

    @Override
    public void refreshData()
    {
        try
        {
            List<SelectedSystemSelectionNode> nodes = ServiceFactory.getInstance().
                getSystemTreeServices().getSystemSelectionTreeForPrinting();

            StringBuilder stringBuilder = new StringBuilder();

            JPanel panel = getUIComponent();
            // Index 1 is the text area, because buildUIHelper adds the button panel first at index
            // 0 and the text area second.
            JTextArea textArea = (JTextArea)panel.getComponent(1);

            // With nothing selected, the text becomes the active configuration's root label, then
            // CRLF, then a tab, then the localized no-selection message.
            if (nodes.isEmpty())
            {
                // Reads the active configuration from the application context to find which tree
                // configuration's root label to show.
                PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
                final SystemTreeConfiguration systemTreeConfiguration = SystemTreeConfigurationCache
                        .getInstance()
                        .getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(), systemConfiguration
                                .getSystemConfigurationId());

                stringBuilder.append(systemTreeConfiguration.getConfigurationNodeLabel());
                stringBuilder.append("\r\n\t");
                stringBuilder.append(ResourceManager.getInstance().
                        getString("SystemSelectionPanel.noSelectionsText"));
            }
            else
            {
                for (int i = 0; i < nodes.size(); i++)
                {
                    SelectedSystemSelectionNode node = nodes.get(i);
                    // Each tree level adds one tab, shown two columns wide; a level-2 node
                    // labelled B becomes two tabs followed by B.
                    for (int t = 0; t < node.getLevel(); t++)
                    {
                        stringBuilder.append('\t');
                    }
                    stringBuilder.append(node.getLabel());
                    // Lines are joined with CRLF and no separator follows the last one, so nodes A
                    // (level 0) and B (level 1) give A, CRLF, tab, B.
                    if (i < nodes.size()-1)
                        stringBuilder.append("\r\n");
                }
            }

            textArea.setText(stringBuilder.toString());
            // Puts the caret at the start of the new text rather than where the old text left it.
            textArea.setCaretPosition(0);
        }
        catch (ServiceException se)
        {
            // On a service failure the error is logged and the text area keeps its previous
            // contents.
            LOGGER.error("Unable to get selection tree", se);
        }
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Only the system reselection notice triggers a refresh; other notifications are ignored.
        if(arg == "System Reselection")
        {
            refreshData();
        }
    }

    public String getHelpTarget()
    {
        return "systemselectioninfotab";
    }
}
