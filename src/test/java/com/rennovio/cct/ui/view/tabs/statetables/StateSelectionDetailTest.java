package com.rennovio.cct.ui.view.tabs.statetables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.KeyValuePair;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.statetables.table.StateTable;
import com.rennovio.cct.ui.view.tabs.statetables.table.StateTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The state selector's tables as they are built from the stored table data: for each input port
 * a value panel, and a fixed panel beside it holding only the first column (the build step called
 * directly); and the State tables tab of a system made with File > New, its tables renamed, added
 * and changed to another enum set.
 */
class StateSelectionDetailTest {

    private static String text(String key) {
        return ResourceManager.getInstance().getString(key);
    }

    /** The State tables tab of a system made with File > New, in a window of its own, its tables shown. */
    private static StateTablesPanel newSystemsTab(JFrame frame) throws Exception {
        StartedApplication.start();
        NewSystems.make("Plant AHU");
        StateTablesPanel[] panel = new StateTablesPanel[1];
        TestWindows.onEdt(() -> {
            panel[0] = new StateTablesPanel();
            frame.add(panel[0]);
            frame.setSize(900, 600);
            frame.setVisible(true);
            panel[0].refreshUI();
        });
        return panel[0];
    }

    /** The user's right click on the title bar of the first table, then on the item of its menu. */
    private static void titleMenu(StateTablesPanel panel, String item) throws Exception {
        TestWindows.onEdt(() -> {
            // A click on a table first makes it the edited cell of the tab's table of tables.
            JTable tables = TestWindows.find(panel, JTable.class, t -> t.isEnabled() && t.getColumnClass(0) == TablePanel.class);
            tables.editCellAt(0, 0);
            TitleBar bar = TestWindows.find(tables, TitleBar.class);
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                    MouseEvent.BUTTON3));
        });
        TestWindows.later(() -> {
            for (Window window : Window.getWindows()) {
                JMenuItem found = TestWindows.find(window, JMenuItem.class, i -> i.isShowing() && item.equals(i.getText()));
                if (found != null) {
                    found.doClick();
                }
            }
        });
    }

    /**
     * The State tables tab of a new system shows the table of the state selector's input (its
     * two states); in edit mode the table is renamed (Save keeps the name, and the port's object in
     * the tree takes it, also after Save As and Open) and a second table is added and saved: after
     * Save As and Open it shows the states of the enum set it was made with.
     */
    @Test
    @Timeout(120)
    void newSystemsStateTableIsRenamedAndAnotherAdded() throws Exception {
        JFrame frame = new JFrame();
        StateTablesPanel panel = newSystemsTab(frame);
        TestWindows.onEdt(() -> {
            assertEquals(1, panel.getPrintingDetail().getTableCount());
            assertEquals(2, panel.getPrintingDetail().getTableList().get(0).getStateTable().getRowCount());
            TestWindows.button(panel, text("menu.edit")).doClick();
        });
        try {
            titleMenu(panel, text("StateSelectionDetail.titlemenu.changeportlabel"));
            GenericDialog rename = TestWindows.waitFor(GenericDialog.class, d -> d.getDelegate() instanceof PortNameChangeDialog, null);
            TestWindows.onEdt(() -> {
                TestWindows.find(rename, JTextField.class).setText("Occupancy");
                TestWindows.button(rename, text("menu.ok")).doClick();
            });
            TestWindows.onEdt(() -> TestWindows.button(panel, ButtonUtils.createApplyButton().getText()).doClick());

            SystemNode selector = SystemNodeCollection.getInstance().getStateSelectorNode();
            assertEquals(1, ServiceUtil.readPropertyValue(selector.getItemId(), "3138").getArray().getListof().length);
            List<String> labels = new ArrayList<String>();
            for (Block block : ServiceUtil.readDiagram(CCTContext.getContext().getSystem().getControlSequenceGuid().getIdentifier()).getBlocks()) {
                if (block.getClassId() == 540) {
                    labels.add(block.getPorts().get(0).getPortLabel());
                }
            }
            assertEquals(Arrays.asList("Occupancy"), labels);
            // The port's object, the state selector's child in the tree, is renamed with it.
            assertTrue(Collections.list(selector.children()).stream().anyMatch(c -> "Occupancy".equals(((SystemNode) c).getLabel())));

            TestWindows.onEdt(() -> TestWindows.button(panel, text("menu.edit")).doClick());
            titleMenu(panel, text("common.addtable"));
            GenericDialog add = TestWindows.waitFor(GenericDialog.class, d -> d.getDelegate() instanceof CreateStateTableDialog, null);
            TestWindows.onEdt(() -> {
                TestWindows.button(add, text("menu.ok")).doClick();
                assertEquals(2, panel.getPrintingDetail().getTableCount());
                TestWindows.button(panel, ButtonUtils.createApplyButton().getText()).doClick();
            });
            // Saved, and after Save As and Open, the added table shows the states of its enum set.
            NewSystems.saveAndOpen("Plant AHU.caf");
            assertTrue(Collections.list(SystemNodeCollection.getInstance().getStateSelectorNode().children()).stream()
                    .anyMatch(c -> "Occupancy".equals(((SystemNode) c).getLabel())));
            TestWindows.onEdt(() -> {
                panel.refreshUI();
                assertEquals(2, panel.getPrintingDetail().getTableCount());
                TablePanel added = panel.getPrintingDetail().getTableList().get(1);
                assertEquals(added.getPort().getEnumSetId(), added.getPortEnumSetid());
                assertEquals(DictionaryUtil.getEnumDictionary(added.getPortEnumSetid()).getDictionaryEntries().size(),
                        added.getStateTable().getRowCount());
            });
        } finally {
            TestWindows.onEdt(frame::dispose);
        }
    }

    /**
     * Change set of the new system's applied table to "Off On Hold": after Apply, and after Save As
     * and Open, the table's port reads that set and the table has a row for each of its states.
     */
    @Test
    @Timeout(120)
    void changedEnumSetOfATableIsKept() throws Exception {
        JFrame frame = new JFrame();
        StateTablesPanel panel = newSystemsTab(frame);
        TestWindows.onEdt(() -> TestWindows.button(panel, text("menu.edit")).doClick());
        try {
            titleMenu(panel, text("StateSelectionDetail.titlemenu.changesetlabel"));
            GenericDialog sets = TestWindows.waitFor(GenericDialog.class, d -> d.getDelegate() instanceof EnumSetSelectionDialog, null);
            TestWindows.onEdt(() -> {
                JComboBox<?> box = TestWindows.find(sets, JComboBox.class);
                for (int i = 0; i < box.getItemCount(); i++) {
                    if ("Off On Hold".equals(((KeyValuePair) box.getItemAt(i)).getValue())) {
                        box.setSelectedIndex(i);
                    }
                }
                TestWindows.button(sets, text("menu.ok")).doClick();
                TestWindows.button(panel, ButtonUtils.createApplyButton().getText()).doClick();
            });
            NewSystems.saveAndOpen("Plant AHU.caf");
            TestWindows.onEdt(() -> {
                panel.refreshUI();
                TablePanel table = panel.getPrintingDetail().getTableList().get(0);
                assertEquals(Integer.valueOf(83), table.getPortEnumSetid());
                assertEquals(3, table.getStateTable().getRowCount());
            });
        } finally {
            TestWindows.onEdt(frame::dispose);
        }
    }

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

    /** Deleting a column that a shorter stored row does not reach removes it from the longer rows. */
    @Test
    void deletingAColumnKeepsAShorterRow() throws Exception {
        ResourceManager.getInstance().applyLocale();
        Port port = new Port();
        port.setPortId(7000);
        port.setClassId(530);
        StateSelectionDetail detail = new StateSelectionDetail();
        Field enumSets = StateSelectionDetail.class.getDeclaredField("enumSetList");
        enumSets.setAccessible(true);
        enumSets.set(detail, new EnumSetList(detail));
        StateTableModel model = (StateTableModel) new StateTable(detail, port,
                Arrays.asList(Arrays.asList(0, 1, 0), Arrays.asList(1)), 0, false).getModel();
        Integer kept = model.getDataValueAt(0, 1);

        model.deleteTableColumn(2);
        assertEquals(kept, model.getDataValueAt(0, 1));
        assertNull(model.getDataValueAt(0, 2));
        assertEquals(Integer.valueOf(1), model.getDataValueAt(1, 0));
    }
}
