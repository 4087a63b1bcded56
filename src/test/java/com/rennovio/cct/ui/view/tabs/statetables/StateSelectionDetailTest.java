package com.rennovio.cct.ui.view.tabs.statetables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * The state selector's tables as they are built from the stored table data: for each input port
 * a value panel, and a fixed panel beside it holding only the first column. The data load itself
 * needs the control sequence and the database, so the build step is called directly.
 */
class StateSelectionDetailTest {

    private static ValueList row(int... values) {
        IntegerPointer[] cells = new IntegerPointer[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = new IntegerPointer(values[i]);
        }
        ValueList row = new ValueList();
        row.setUnsignedShort(cells);
        return row;
    }

    private static boolean showsArrows(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JButton && c.isVisible() && c.getParent().isVisible()) {
                return true;
            }
            if (c instanceof Container && showsArrows((Container) c)) {
                return true;
            }
        }
        return false;
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachInputGetsAValuePanelAndAFirstColumnPanel() throws Exception {
        ResourceManager.getInstance().applyLocale();
        // The state selector that names the ports.
        SystemNode selector = new SystemNode(540, 540, 1, new GUIDIdentifier("0123456789abcdef0123456789abcdef"),
                "State Selector", "", false, false, false, false, false, false, false, false, 0, false, 0, 0, null);
        SystemNodeCollection.getInstance().getDataByItemId().put(selector.getItemId(), selector);
        try {
            Port port = new Port();
            port.setPortId(7000);
            port.setClassId(530);
            port.setPortLabel("Fan Status");
            List<ValueList> rows = Arrays.asList(row(0, 1, 0), row(1, 0xFFFF, 1));

            StateSelectionDetail detail = new StateSelectionDetail();
            // As loading the selector block leaves it (no output ports here).
            Field enumSets = StateSelectionDetail.class.getDeclaredField("enumSetList");
            enumSets.setAccessible(true);
            enumSets.set(detail, new EnumSetList(detail));
            Method initData = StateSelectionDetail.class.getDeclaredMethod("initData", List.class, List.class);
            initData.setAccessible(true);
            initData.invoke(detail, Arrays.asList(rows), new ArrayList<Port>(Arrays.asList(port)));
            Field fixedList = StateSelectionDetail.class.getDeclaredField("theFixedTableList");
            fixedList.setAccessible(true);

            TablePanel values = detail.getTableList().get(0);
            TablePanel fixed = ((List<TablePanel>) fixedList.get(detail)).get(0);
            // The value panel carries the move arrows; the fixed panel only the state column,
            // without arrows.
            assertEquals(1, fixed.getTableColumnCount());
            assertFalse(showsArrows(fixed));
            assertTrue(showsArrows(values));
        } finally {
            SystemNodeCollection.getInstance().getDataByItemId().remove(selector.getItemId());
        }
    }
}
