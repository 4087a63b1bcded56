/*
 * Draws the table's single header cell as a panel: a text label with a sort icon in the centre, an
 * add icon on the east side and an empty placeholder on the west. Header listeners show the add
 * icon and placeholder while the pointer moves over the header, unless the system is read-only,
 * and hide them when it leaves. A click refreshes the sort icon from the table's row sorter. Every
 * paint sets the background, disables the add icon in edit mode and updates the tooltip when the
 * pointer is near the header's right edge. The same panel is returned for every call.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renderer for the table header showing the header name with a sort icon and
 * an add icon on the right side of the header.
 *
 */
public class SystemNodeTableHeaderRenderer extends DefaultTableCellRenderer {
    private String tableHeaderName;
    /**
     * The last pointer position over the header; it is null while the system is read-only, which
     * suppresses the add-icon tooltip.
     */
    private Point mouseLocation;
    private JTable systemNodeTable;
    /**
     * Shown and hidden together with the add icon.
     */
    private JPanel leftPlaceHolder;
    private JLabel addIconLabel;
    private ImageIcon scaledAddControlLogicIcon;
    private JPanel headerPanel;
    private JLabel sortIconLabel;
    public static final Dimension ADD_ICON_DIMENSION = new Dimension(16, 16);
    private static final int H_GAP = 8;
    private static final int V_GAP = 2;

    /**
     * Taken from the current look and feel; UIManager returns null if the key is not defined.
     */
    private static final Icon ASC_ICON = UIManager.getIcon("Table.ascendingSortIcon");
    private static final Icon DSC_ICON = UIManager.getIcon("Table.descendingSortIcon");

    public SystemNodeTableHeaderRenderer(SystemNodeTable table) {
        headerPanel = new JPanel(new BorderLayout());
        sortIconLabel = new JLabel(ASC_ICON, JLabel.CENTER);
        // The header text is read once, here; later changes go through setHeaderText, because the
        // render call ignores the value it is given.
        tableHeaderName = (String) table.getTableHeader().getColumnModel().getColumn(0).getHeaderValue();
        systemNodeTable = table;

        leftPlaceHolder = new JPanel(new FlowLayout(FlowLayout.CENTER, H_GAP, V_GAP));
        leftPlaceHolder.setBackground(systemNodeTable.getTableHeader().getBackground());
        scaledAddControlLogicIcon = new ImageIcon(IconFactory.getAddControlLogicIcon().getImage()
                .getScaledInstance(ADD_ICON_DIMENSION.width, ADD_ICON_DIMENSION.height, Image.SCALE_DEFAULT));
        addIconLabel = new JLabel(scaledAddControlLogicIcon, JLabel.RIGHT);

        // In right-to-left orientation the label puts its icon after the text, on the right side.
        sortIconLabel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        sortIconLabel.setFont(sortIconLabel.getFont().deriveFont(Font.BOLD));
        setHeaderText(tableHeaderName);

        headerPanel.add(sortIconLabel, BorderLayout.CENTER);
        headerPanel.add(addIconLabel, BorderLayout.EAST);
        headerPanel.add(leftPlaceHolder, BorderLayout.WEST);
        // Both icons stay hidden until the pointer first moves over the header.
        updateIconVisibility(false);

        systemNodeTable.getTableHeader().addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (!ViewUtils.isSystemReadOnly()) {
                    mouseLocation = e.getPoint();
                    updateIconVisibility(true);
                    table.getTableHeader().repaint();
                } else {
                    // In read-only mode the icons are not shown on movement, and the null location
                    // clears the tooltip on the next paint.
                    mouseLocation = null;
                }
            }
        });
        systemNodeTable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                updateIconVisibility(false);
                table.getTableHeader().repaint();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Reads the sorter's current sort keys after the click and updates the label's
                // icon.
                updateSortIcon();
                sortIconLabel.revalidate();
            }
        });
    }

    private void updateIconVisibility(boolean visible) {
        addIconLabel.setVisible(visible);
        leftPlaceHolder.setVisible(visible);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JTableHeader header = table.getTableHeader();
        headerPanel.setBackground(header.getBackground());
        // The add icon is drawn disabled while edit mode is active.
        addIconLabel.setEnabled(!CCTContext.getContext().isEditMode());
        setIconToolTip();

        // The value, selection, row and column arguments are ignored.
        return headerPanel;
    }

    private void setIconToolTip() {
        // The add icon is treated as the rightmost 16 pixels: with a header 200 pixels wide, an x
        // of 184 or more shows the tooltip.
        if (mouseLocation != null
                && mouseLocation.x + ADD_ICON_DIMENSION.width >= systemNodeTable.getTableHeader().getWidth()) {
            // mouse is in header and over add icon, so set icon tool tip
            systemNodeTable.getTableHeader().setToolTipText(CCTContext.getContext().isEditMode()
                    ? ResourceManager.getInstance().getString("tooltip.InEditMode")
                    : String.format(ResourceManager.getInstance().getString("Widget.COMMON.tabledata.add.tooltip"),
                            sortIconLabel.getText()));
        } else {
            // clear tool tip as moved outside add icon in header
            systemNodeTable.getTableHeader().setToolTipText(null);
        }
    }

    @SuppressWarnings("synthetic-access")
    private void updateSortIcon() {
        // With no sorter, or no sort on column 0, the icon is set to null and the label shows text
        // only.
        Icon sortIcon = null;
        if (systemNodeTable.getRowSorter() != null) {
            SortOrder sortOrder = getColumnSortOrder();
            if (sortOrder != null) {
                if (SortOrder.ASCENDING.equals(sortOrder)) {
                    sortIcon = ASC_ICON;
                } else {
                    sortIcon = DSC_ICON;
                }
            }
        }
        sortIconLabel.setIcon(sortIcon);
    }

    private SortOrder getColumnSortOrder() {
        SortOrder sortOrder = null;
        if (systemNodeTable != null) {
            if (systemNodeTable.getRowSorter() != null) {
                List<? extends RowSorter.SortKey> sortKeys = systemNodeTable.getRowSorter().getSortKeys();
                // Only the primary sort key counts, and it must match the model index of view
                // column 0.
                if ((sortKeys.size() > 0) && (sortKeys.get(0).getColumn() == systemNodeTable.convertColumnIndexToModel(0))) {
                    sortOrder = sortKeys.get(0).getSortOrder();
                }
            }
        }
        return sortOrder;
    }

    /**
     * This can be used to reset the name displayed in the header
     *
     * @param headerText
     *            text to display in the header
     */
    public void setHeaderText(String headerText) {
        sortIconLabel.setText(headerText);
    }
}
