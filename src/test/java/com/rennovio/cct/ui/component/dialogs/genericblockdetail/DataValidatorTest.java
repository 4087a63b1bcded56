/*
 * Builds GBDVModel instances by hand, filling basicTableData with raw rows, and passes them to
 * DataValidator.validateInputBlockData with class 708. The valid case returns true on the test
 * thread. The invalid case shows an error dialog, so it runs on a common-pool thread through
 * supplyAsync while the test polls the open windows for that dialog, reads its text and disposes
 * it on the event thread; the result is then expected within ten seconds.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The pump selector's input block check, as the block details dialog runs it on save: each row
 * is matched by the attribute id in its property list.
 */
class DataValidatorTest {

    /**
     * Class id passed to the validator, whose pump selector check is the one under test.
     */
    private static final int PUMP_SELECTOR_CLASS = 708;

    /** A row of the input block table: its default value, and its property list with the id_source at entry 5. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Vector row(int attrId, float defaultValue) throws Exception {
        // A nine-slot row: the default value column gets a FloatDataType, slot 8 gets the
        // ViewObject, and every other slot stays null.
        Data value = new Data();
        value.setFloatVal(new FloatPointer(defaultValue));
        List<ViewProperty> properties = new ArrayList<ViewProperty>();
        // Six empty properties are added so that index 5 exists to carry the attribute id as an
        // enum.
        for (int i = 0; i < 6; i++) {
            properties.add(new ViewProperty());
        }
        Data idSource = new Data();
        idSource.setEnum(new CCTEnum(attrId));
        properties.get(5).setData(idSource);
        ViewObject object = new ViewObject();
        object.setProperty(properties);
        Vector row = new Vector();
        // setSize(9) fills the row with nulls, so the set at index 8 does not throw.
        row.setSize(9);
        row.set(GBDVModel.getDefaultValueColumnIndex(), new FloatDataType(value, null));
        row.set(8, object);
        return row;
    }

    /**
     * Walks the component tree depth first and appends the text of labels and text components one
     * per line, since the message can be in either kind.
     */
    private static void collectText(Container container, StringBuilder text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                text.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof JTextComponent) {
                text.append(((JTextComponent) c).getText()).append('\n');
            }
            if (c instanceof Container) {
                collectText((Container) c, text);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static GBDVModel pumpSelector(float upper, float lower) throws Exception {
        GBDVModel model = new GBDVModel();
        // Lower first, so the rows are told apart by their attribute ids and not by order.
        model.basicTableData.add(row(4823, lower));
        model.basicTableData.add(row(4822, upper));
        return model;
    }

    @Test
    void pumpSelectorLoadsAreReadFromThePropertyListAndChecked() throws Exception {
        ResourceManager.getInstance().applyLocale();
        // 80 above 20 passes without showing anything, so it can run directly on the test thread.
        assertTrue(DataValidator.validateInputBlockData(pumpSelector(80f, 20f), null, PUMP_SELECTOR_CLASS));

        // Upper not above lower: rejected, with an error shown.
        GBDVModel invalid = pumpSelector(20f, 80f);
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(
                () -> DataValidator.validateInputBlockData(invalid, null, PUMP_SELECTOR_CLASS));
        Dialog dialog = null;
        // Polls up to 200 times, 50 ms apart, about ten seconds in all, stopping early once a
        // showing dialog is found or the validation has already returned.
        for (int i = 0; i < 200 && dialog == null && !result.isDone(); i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing()) {
                    dialog = (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        // If the validation returned without showing a dialog, dialog stays null and the test
        // fails here.
        assertNotNull(dialog, "no error was shown");
        final Dialog shown = dialog;
        final StringBuilder text = new StringBuilder();
        // The text is read and the dialog disposed in one step on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            collectText(shown, text);
            shown.dispose();
        });
        // The collected text must contain the rule1 message from the resources.
        assertTrue(text.toString().contains(ResourceManager.getInstance().getString("validate.selector.rule1")), text.toString());
        // With the dialog disposed, the validator must return false within ten seconds.
        assertFalse(result.get(10, TimeUnit.SECONDS));
    }
}
