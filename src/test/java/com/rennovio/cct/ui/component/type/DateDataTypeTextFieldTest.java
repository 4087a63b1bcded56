/*
 * Types a date into a DateDataTypeTextField bound to a writable DateDataType and checks three
 * results: the date reaches the data type, the type is marked modified, and the field turns green.
 * The body runs inside invokeAndWait, so the test thread waits until it is done. Checked
 * exceptions are wrapped in a RuntimeException, so any failure surfaces from invokeAndWait.
 */
package com.rennovio.cct.ui.component.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DateDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DateDataTypeTextFieldTest {

    @Test
    void aTypedDateGoesIntoTheDataTypeAndMarksTheFieldModified() throws Exception {
        // Swing components are built and driven on the event thread. invokeAndWait blocks the test
        // until the body returns and rethrows a failure from it wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                Data data = new Data();
                data.setDate("2026.1.5.1");
                DateDataType dateType = new DateDataType(data, null);
                dateType.setWritable(true);
                DateDataTypeTextField field = new DateDataTypeTextField();
                field.setDataType(dateType, true, false);

                Calendar calendar = Calendar.getInstance();
                // clear() zeroes every calendar field first, so the Date is midnight of 7 January
                // 2026 with no milliseconds, the same value a parsed date carrying no time of day
                // would give.
                calendar.clear();
                calendar.set(2026, Calendar.JANUARY, 7);
                Date typed = calendar.getTime();
                // The user types a date into the field's box and presses Enter.
                JTextField editor = (JTextField) field.getBox().getEditor().getEditorComponent();
                // The text uses the default locale's SHORT date pattern, not a fixed one, so the
                // test follows whatever locale the JVM runs in.
                editor.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(typed));
                editor.postActionEvent();

                assertEquals(typed, dateType.getDate());
                assertTrue(dateType.isModified());
                assertEquals(Color.green, field.getBackground());
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so they leave the event thread
                // unchecked.
                throw new RuntimeException(e);
            }
        });
    }
}
