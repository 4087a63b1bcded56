/*
 * Draws the coloured, bold-labelled header of a state table. When the owning StateSelectionDetail
 * is editing at construction, it also gives a right-click menu of table actions. Yellow marks a
 * connected port and orange an unconnected one, and TablePanel switches between them through
 * setConnectedBackground. The menu is rebuilt on each right-click from the TablePanel's data type,
 * the port's connection state, and the detail's table and column counts and their limits. Each
 * entry either opens a modal dialog or deletes the table by its priority.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TitleBar extends JPanel {
    private final Color CONNECTEDCOLOR = Color.YELLOW;
    private final Color DEFAULTBACKGROUNDCOLOR = Color.ORANGE;
    private final Color DEFAULTFOREGROUNDCOLOR = Color.BLACK;
    /**
     * tablepanel stays null when built from a String title, and then right-clicks show no menu.
     */
    private StateSelectionDetail stateselectiondetail;
    private TablePanel tablepanel;

    private String theTitle = "";
    private JLabel titleLabel = new JLabel();

    /**
     * Shows the given title from the start, with no TablePanel attached.
     */
    public TitleBar(final StateSelectionDetail ssd, final String newTitle) {
        stateselectiondetail = ssd;
        theTitle = newTitle;
        init();
    }

    /**
     * The label stays empty until the owner calls setTitle.
     */
    public TitleBar(final StateSelectionDetail ssd, final TablePanel tp) {
        stateselectiondetail = ssd;
        tablepanel = tp;
        init();
    }

    /**
     * @return the theTitle
     */
    public String getTitle() {
        return theTitle;
    }

    /**
     * Set TitleBar background color to indicate whether the port is connected.
     * 
     * @param isconnected whether the port is connected
     */
    public void setConnectedBackground(final boolean isconnected) {
        if (isconnected) {
            setBackground(CONNECTEDCOLOR);
        } else {
            setBackground(DEFAULTBACKGROUNDCOLOR);
        }
    }

    /**
     * Set TitleBar's title
     * 
     * @param newTitle the new title
     */
    public void setTitle(final String newTitle) {
        // Changes only the label text; theTitle keeps its constructor value, so getTitle does not
        // reflect this call.
        titleLabel.setText(newTitle);
    }

    /**
     * Initialize the control with color.
     */
    private void init() {
        FlowLayout flowLayout1 = new FlowLayout();
        flowLayout1.setAlignment(FlowLayout.LEFT);
        setLayout(flowLayout1);
        setBackground(DEFAULTBACKGROUNDCOLOR);
        titleLabel.setForeground(DEFAULTFOREGROUNDCOLOR);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setText(theTitle);
        titleLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        add(titleLabel, null);
        // The listener is attached only if the detail is editing at construction; later changes to
        // editing mode do not add it.
        if (stateselectiondetail.isEditing()) {
            this.addMouseListener(adapter);
        }

    }

    /**
     * Field initializers run before the constructor body, so this adapter already exists when init
     * registers it.
     */
    private final TitleBarMouseAdapter adapter = new TitleBarMouseAdapter();

    /**
     * Drops the listener and both references; after this, any click that still arrives finds
     * tablepanel null and does nothing.
     */
    public void dispose() {
        removeAll();
        removeMouseListener(adapter);
        tablepanel = null;
        stateselectiondetail = null;
    }

    class TitleBarMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(final MouseEvent e) {
            // Only a right-click on a bar attached to a TablePanel opens the menu.
            if (SwingUtilities.isRightMouseButton(e) && tablepanel != null) {
                // Enum-set changes are offered only for enum-typed tables.
                boolean allowEditEnumSet = (tablepanel.getDataType() == EnumDataType.class) ? true : false;
                boolean connectedport = stateselectiondetail.isPortConnected(tablepanel.getPort().getPortId());
                TitleBarPopupMenu menu = new TitleBarPopupMenu(allowEditEnumSet, connectedport);
                menu.show(e.getComponent(), e.getX(), e.getY());
            }

        }

        /**
         * The menu captures the enum and connection flags once, when it is built, and each
         * right-click builds a new menu.
         */
        class TitleBarPopupMenu extends JPopupMenu {

            private boolean allowEnumSetUpdate;
            private boolean isconnected;

            TitleBarPopupMenu(final boolean allow, final boolean connected) {
                allowEnumSetUpdate = allow;
                isconnected = connected;
                init();
            }

            /**
             * Each dialog is parented to whichever window is active when the entry is chosen.
             */
            public GenericDialog getNewGenericDialog() {
                return new GenericDialog(Dialogs.getActiveWindow());
            }

            private void init() {
                // State Selection Table Title Label Update Menu
                add(new AbstractAction(ResourceManager.getInstance()
                        .getString("StateSelectionDetail.titlemenu.changeportlabel")) {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                        GenericDialog dialog = getNewGenericDialog();
                        // The dialog is modal, so this call blocks until it closes, and focus is
                        // placed once the window opens.
                        final PortNameChangeDialog delegate = new PortNameChangeDialog(stateselectiondetail,
                                tablepanel.getPort(), 0,
                                tablepanel.getPriority());
                        delegate.setTitle(ResourceManager.getInstance().getString("common.rename"));
                        dialog.setDelegate(delegate);
                        dialog.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowOpened(final WindowEvent e) {
                                delegate.setInitialFocus();
                            }
                        });
                        dialog.setModal(true);
                        dialog.setVisible(true);
                    }

                });

                // State Selection Table Change Enum Menu
                if (allowEnumSetUpdate && !isconnected) {
                    // Offered only when the table is enum-typed and its port is not connected.
                    add(new AbstractAction(ResourceManager.getInstance()
                            .getString("StateSelectionDetail.titlemenu.changesetlabel")) {
                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            GenericDialog dialog = getNewGenericDialog();
                            final DialogDelegate delegate = new EnumSetSelectionDialog(
                                    stateselectiondetail, 0,
                                    tablepanel.getPriority());
                            delegate.setTitle(ResourceManager.getInstance().getString(
                                    "common.enumsetdialog.title"));
                            dialog.setDelegate(delegate);
                            dialog.setModal(true);
                            dialog.setVisible(true);
                        }
                    });
                }

                // State Selection Table Add Table Menu
                if (stateselectiondetail.getTableCount() < stateselectiondetail
                        .getMaxStateSelectionTablesAllowed()) {
                    // Offered only while the detail holds fewer tables than its maximum, with a
                    // separator before it.
                    this.addSeparator();
                    add(new AbstractAction(ResourceManager.getInstance().getString("common.addtable")) {

                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            GenericDialog dialog = getNewGenericDialog();
                            final CreateStateTableDialog
                                    delegate =
                                    new CreateStateTableDialog(stateselectiondetail,
                                                                tablepanel.getPriority());
                            delegate.setTitle(ResourceManager.getInstance()
                                    .getString("common.addtable"));
                            dialog.setDelegate(delegate);
                            dialog.addWindowListener(new WindowAdapter() {
                                @Override
                                public void windowOpened(final WindowEvent e) {
                                    delegate.setInitialFocus();
                                }
                            });
                            dialog.setModal(true);
                            dialog.setVisible(true);
                        }

                    });
                }
                // State Selection Table Add Column Menu
                if (stateselectiondetail.getStateSelectionColumns() < stateselectiondetail
                        .getMaxStateSelectionColumnsAllowed()) {
                    // Offered only while the column count is below the allowed maximum.
                    add(new AbstractAction(ResourceManager.getInstance().getString("common.addcolumn")) {
                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            GenericDialog dialog = getNewGenericDialog();
                            final CreateColumnDialog
                                    delegate =
                                    new CreateColumnDialog(stateselectiondetail,
                                                            tablepanel.getPriority());
                            delegate.setTitle(ResourceManager.getInstance().getString("common.addcolumn"));
                            dialog.setDelegate(delegate);
                            dialog.addWindowListener(new WindowAdapter() {
                                @Override
                                public void windowOpened(final WindowEvent e) {
                                    delegate.setInitialFocus();
                                }
                            });
                            dialog.setModal(true);
                            dialog.setVisible(true);
                        }

                    });
                }
                // State Selection Table Delete Table
                if (!isconnected) {
                    // Offered only for an unconnected port when more than one table exists, so the
                    // last table cannot be deleted from here.
                    if (stateselectiondetail.getTableCount() > 1) {
                        this.addSeparator();
                        add(new AbstractAction(ResourceManager.getInstance()
                                .getString("StateSelectionDetail.headermenu.deletetable")) {
                            @Override
                            public void actionPerformed(final ActionEvent ae) {
                                // Deletes at once by priority, with no confirmation dialog.
                                stateselectiondetail.deleteTable(tablepanel.getPriority());
                            }
                        });

                    }
                }

            }

        }

    }

}
