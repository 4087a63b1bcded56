package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyConstants;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;

import java.util.ListIterator;
import java.util.Map;

/**
 * Defines an input column of the logic table.
 */
public class InputColumn extends ColumnBase {

	public InputColumn(final LogicTable aTable, final Integer aSetId,
			final Object aName, final int aPropId) {
		super(aTable);
		setHeaderValue(aName);
		setEnumSetId(aSetId);
		setOriginalEnumSetId(aSetId);
		// A null set id marks the column as boolean. Otherwise the column class is left as
		// ColumnBase sets it.
		if (aSetId == null) {
			setColumnClass(BooleanDataType.class);
		}
		setPropId(aPropId);
		setMinWidth(75);
	}

	/*
	 * Go through the internal data List and make sure each item in this list is
	 * part of the enum set for this column. If an item is part of the enum set,
	 * then assign the new enum set id to the each data type that defines the
	 * item. If an item is not part of the enum set assign DONT CARE to the row.
	 */
	@Override
	public void justifyModelWithEnumSet() {
		// Boolean columns have no enum set to check against.
		if (this.getColumnClass() == BooleanDataType.class) {
			return;
		}

		final Map<String, String> enumSet = getEnumSet();
		// nextIndex is read before next so that row can be replaced. set is not a structural
		// change, so the iterator remains valid.
		final ListIterator<Object> iter = dataList.listIterator();
		while (iter.hasNext()) {
			final int rowIndex = iter.nextIndex();
			final Object cell = iter.next();
			// Cells that are not DataType values are already don't-care and are left unchanged.
			if (cell instanceof DataType) {
				final DataType dataType = (DataType) cell;

				if (enumSet.containsKey(((Data) dataType.getDomainObject())
						.getEnum().getContent())) {
					((Data) dataType.getDomainObject()).getEnum().setSet(
							getEnumSetId());
				} else {
					dataList.set(rowIndex,
							CommandHierarchyConstants.DONTCAREVALUE.toString());
				}
			}
		}
	}
}
