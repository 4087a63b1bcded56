/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A date field: an editable combo box showing the date in the short date format. A date typed
 * into the box and committed (Enter or leaving the box) becomes the field's date and tells the
 * change listeners; text that is no date puts the shown date back. setDate changes the date
 * without telling the listeners. The field's background is its box's background.
 */
public class JDateField extends JPanel {
    private static final long serialVersionUID = 1L;

    private final DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
    private final DateBox box;
    private Date date = new Date();

    public JDateField() {
        super(new BorderLayout());
        format.setLenient(false);
        box = new DateBox();
        box.setEditable(true);
        box.setEditor(new DateEditor());
        box.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list,
                        value instanceof Date ? format.format((Date) value) : value, index, isSelected, cellHasFocus);
            }
        });
        box.setModel(new DefaultComboBoxModel(new Object[] {date}));
        box.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });
        add(box, BorderLayout.CENTER);
    }

    /** @return the combo box the date is shown and typed in */
    public JComboBox getBox() {
        return box;
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public void setDate(Date newDate) {
        date = newDate == null ? null : new Date(newDate.getTime());
        show(date);
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        if (box != null) {
            box.setBackground(color);
            box.getEditor().getEditorComponent().setBackground(color);
        }
    }

    private void show(Date shown) {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if (shown != null) {
            model.addElement(shown);
        }
        box.setModel(model);
        box.setSelectedItem(shown);
    }

    /** Takes a committed date from the box. */
    private void commit() {
        Object item = box.getSelectedItem();
        if (item instanceof Date) {
            if (!item.equals(date)) {
                date = (Date) item;
                show(date);
                ChangeEvent event = new ChangeEvent(this);
                for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
                    listener.stateChanged(event);
                }
            }
        } else if (item != null && box.getItemCount() > 0) {
            box.setSelectedItem(date);
        }
    }

    /** The combo box: a null model empties it. */
    private static class DateBox extends JComboBox {
        private static final long serialVersionUID = 1L;

        @Override
        public void setModel(ComboBoxModel model) {
            super.setModel(model != null ? model : new DefaultComboBoxModel());
        }
    }

    /** Shows dates formatted and reads typed text back as a date when it is one. */
    private class DateEditor extends BasicComboBoxEditor {
        @Override
        public void setItem(Object item) {
            super.setItem(item instanceof Date ? format.format((Date) item) : item);
        }

        @Override
        public Object getItem() {
            Object item = super.getItem();
            if (item instanceof String) {
                try {
                    return format.parse(((String) item).trim());
                } catch (ParseException e) {
                    return item;
                }
            }
            return item;
        }
    }
}
