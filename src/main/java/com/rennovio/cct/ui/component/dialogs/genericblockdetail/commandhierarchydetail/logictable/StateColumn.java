/*
 * Final output column of the logic table, holding state values that carry no not flag. A null enum
 * set id makes the column boolean; otherwise the column keeps its enum set.
 * justifyModelWithEnumSet re-points every enum cell at the column's current set id and replaces
 * any content the set lacks with the set's first key.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;

import java.util.ListIterator;
import java.util.Map;

public class StateColumn extends ColumnBase {

    public StateColumn(LogicTable aTable, Integer aSetId, Object aName, int aPropId) {
        super(aTable);
        setHeaderValue(aName);
        setEnumSetId(aSetId);
        setOriginalEnumSetId( aSetId);
        if (aSetId == null) {
            setColumnClass(BooleanDataType.class);
        }
        setPropId(aPropId);
        setMinWidth(75);
    }

    @Override
    public void justifyModelWithEnumSet() {

        // Boolean columns have no enum content to re-map.
        if (getColumnClass() == BooleanDataType.class) return;

        Map<String, String> enumSet = getEnumSet();
        ListIterator<Object> iter = dataList.listIterator();

        while (iter.hasNext()) {
            Object cell = iter.next();
            // Only DataType cells are changed; text cells such as don't-care strings are left
            // untouched.
            if (cell instanceof DataType) {
                DataType dataType = (DataType)cell;

                // Example: after a switch to a set whose keys are "0", "1" and "2", a cell holding
                // "5" takes the first key, while a cell holding "1" keeps its content and only
                // gets the new set id.
                if (enumSet.containsKey(((Data)dataType.getDomainObject()).getEnum().getContent())) {
                    // the enum set already has the value set.  just use it.
                    ((Data)dataType.getDomainObject()).getEnum().setSet(getEnumSetId());
                } else {
                    // the enum set does not contain the value current set in the cell.  Use the first item in the
                    // enumSet as the default item.
                    ((Data)dataType.getDomainObject()).getEnum().setContent(getFirstKey());
                    ((Data)dataType.getDomainObject()).getEnum().setSet(getEnumSetId());
                }
            }
        }
    }
}
