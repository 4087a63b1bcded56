/*
 * Serves as the header renderer of one column and also listens for mouse clicks on the same
 * table's header, since a renderer is only painted and cannot take clicks itself. A click is
 * mapped to a model column. When it is this box's column and clicking is allowed, the box toggles
 * and its item listener is told. The two setters change the box from code and repaint the header
 * so the new state shows.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that draws a check box with the column title. It listens to the table header,
 * and a click on its column toggles the box, which tells the item listener so it can check or
 * uncheck the whole column.
 */
public class JTableHeaderCheckBox extends JCheckBox implements TableCellRenderer, MouseListener {

    private final JTable table;

    /**
     * Model index of the column this box heads.
     */
    private final int column;

    /**
     * While false, clicks on the header leave the box alone.
     */
    private boolean clickable = true;

    /**
     * The table must already have a header when the box is created, because the box registers on
     * it here.
     */
    public JTableHeaderCheckBox(String text, ItemListener listener, JTable table, int column) {
        super(text);
        this.table = table;
        this.column = column;
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
        addItemListener(listener);
        table.getTableHeader().addMouseListener(this);
    }

    /**
     * The same box is returned for every cell it renders, in the header's colours and font; value,
     * selection and focus are ignored.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    /**
     * Sets whether a click on the header toggles the box. A box that cannot be clicked is drawn
     * disabled.
     */
    public void setCheckBoxClickState(boolean clickState) {
        clickable = clickState;
        // Disabling only greys the box; clicks are blocked by the clickable flag checked in
        // mouseClicked.
        setEnabled(clickState);
        repaintHeader();
    }

    /**
     * Checks or unchecks the box. The item listener hears the change like a click.
     */
    public void setCheckBoxSelectedState(boolean selected) {
        setSelected(selected);
        repaintHeader();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!clickable || !(e.getSource() instanceof JTableHeader)) {
            return;
        }
        JTableHeader header = (JTableHeader) e.getSource();
        int viewColumn = header.columnAtPoint(e.getPoint());
        // columnAtPoint gives -1 outside every column, and converting to the model index keeps the
        // box bound to its column after columns are dragged: model column 2 moved to view 0 still
        // matches.
        if (viewColumn >= 0 && table.convertColumnIndexToModel(viewColumn) == column) {
            setSelected(!isSelected());
            header.repaint();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * The header draws the box only when it repaints, so a change of state stays unseen until
     * then.
     */
    private void repaintHeader() {
        if (table.getTableHeader() != null) {
            table.getTableHeader().repaint();
        }
    }
}
