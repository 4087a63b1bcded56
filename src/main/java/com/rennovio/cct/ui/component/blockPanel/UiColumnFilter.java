package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.perspective.PUIColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/***
 * An implementation of a {@link Predicate} for the UI column id of an object.
 *
 * 
 *
 */
public class UiColumnFilter implements Predicate<SystemNode> {

    private final List<Integer> uiColumns;

    /**
     * Instantiate the filter set with the allowed UI columns..
     *
     * @param allowedUiColumns This filter returns true for criteria that match this collection.
     */
    public UiColumnFilter(List<PUIColumn> allowedUiColumns) {
        // Columns are converted to their integer ids once here, because test compares them with
        // the integer from getUiColumn. An empty list makes the filter reject every node.
        uiColumns = new ArrayList<>(allowedUiColumns.size());
        for (PUIColumn uiColumn : allowedUiColumns) {
            uiColumns.add(uiColumn.getId());
        }
    }

    @Override
    public boolean test(SystemNode o) {
        // All three conditions must hold. A node outside a control sequence is rejected whatever
        // its column, and a hidden class is rejected even in an allowed column.
        return o.hasControlSequenceAsParent() &&
        		uiColumns.contains(o.getUiColumn()) &&
        		!BlockUtils.isClassToHide(o.getClassId());
    }
}
