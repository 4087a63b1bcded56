/*
 * Shows one of three cards for the current PComponent: a blank prompt, container details or widget
 * details. The panel observes itself and reacts in update to notifications whose argument is
 * "item" or "refresh", pushing the item into the matching sub-panel. Action events from both
 * sub-panels are re-fired to this panel's own listeners.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Displays details for a selected perspective tree element based on the component type.
 *
 */
public class PerspectiveDetailsPanel extends ComponentPanel<PComponent> implements ActionListener, Observer {
    /**
     * Card names used both when adding the cards and when CardLayout.show picks one; the blank
     * card is added first, so CardLayout shows it initially.
     */
    private static final String BLANK_DETAILS = "BlankDetailsCard";
    private static final String CONTAINER_DETAILS = "ContainerDetailsCard";
    private static final String WIDGET_DETAILS = "WidgetDetailsCard";

    private ContainerDetailsPanel containerDetailsPanel;

    private WidgetDetailsPanel widgetDetailsPanel;

    public PerspectiveDetailsPanel() {
        setLayout(new CardLayout(0, 0));

        JPanel blankDetailsPanel = new JPanel();
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                ResourceManager.getInstance().getString("Perspective.selectItem"),
                TitledBorder.CENTER, TitledBorder.ABOVE_TOP);
        border.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        blankDetailsPanel.setBorder(border);
        add(blankDetailsPanel, BLANK_DETAILS);

        containerDetailsPanel = new ContainerDetailsPanel();
        containerDetailsPanel.addActionListener(this);
        add(containerDetailsPanel, CONTAINER_DETAILS);

        widgetDetailsPanel = new WidgetDetailsPanel();
        widgetDetailsPanel.addActionListener(this);
        add(widgetDetailsPanel, WIDGET_DETAILS);

        addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // On "item" the card follows the item's type: a PContainer selects the container card, a
        // PWidget the widget card, and null or any other PComponent the blank prompt card.
        if ("item".equals(arg)) {
            CardLayout cardLayout = (CardLayout) getLayout();
            if (getItem() instanceof PContainer) {
                containerDetailsPanel.setItem((PContainer) getItem());
                cardLayout.show(this, CONTAINER_DETAILS);
            } else if (getItem() instanceof PWidget) {
                widgetDetailsPanel.setItem((PWidget) getItem());
                cardLayout.show(this, WIDGET_DETAILS);
            } else {
                cardLayout.show(this, BLANK_DETAILS);
            }
        }
        else if ("refresh".equals(arg)) {
            // On "refresh" the sub-panel for the item's type reloads its values without switching
            // cards; any other argument is ignored.
            if (getItem() instanceof PContainer) {
                containerDetailsPanel.setItem((PContainer) getItem());
            } else if (getItem() instanceof PWidget) {
                widgetDetailsPanel.setItem((PWidget) getItem());
            }
        }
    }

    /**
     * Relays sub-panel events unchanged, so listeners of this panel hear about edits made in
     * either details panel.
     */
    @Override
    public void actionPerformed( ActionEvent e ) {
        fireActionPerformed( e );
    }
}
