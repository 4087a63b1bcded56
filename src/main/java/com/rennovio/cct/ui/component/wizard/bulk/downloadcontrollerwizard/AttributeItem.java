/*
 * Pairs one attribute column definition with the table data object that it fills, lists the
 * attribute ids to read for it, and copies the read results into that object. getAttributeList
 * returns the column's property id and, depending on the column's class id, also attribute 110 or
 * attributes 46 and 4; ControllerObject indexes items by these ids. A reader stores results
 * through setReadData, setStateTextData and the active/inactive setters. updateDataInTable then
 * applies the text data to enum or boolean types and dispatches on the runtime class of the read
 * value to update the matching data type.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DoubleDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.LongDataType;
import com.rennovio.cct.dataaccess.datatype.ObjRefDataType;
import com.rennovio.cct.dataaccess.datatype.ShortDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.UByteDataType;
import com.rennovio.cct.dataaccess.datatype.ULongDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ObjRefProp;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.StringProp;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeColumnDefinition;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttributeItem {

	private final AttributeColumnDefinition columnDefinition;
	/**
	 * Typed as Object. updateDataInTable casts it to the data type that matches the read value's
	 * class, so the two must agree or a cast fails.
	 */
	private final Object dataInTable;
	private Data readData;
	private Data stateTextData;
	private Data inactiveTextData;
	private Data activeTextData;

	public AttributeItem(AttributeColumnDefinition columnDefinition,
			Object dataInTable) {
		this.columnDefinition = columnDefinition;
		this.dataInTable = dataInTable;
	}

	public AttributeColumnDefinition getColumnDefinition() {
		return columnDefinition;
	}

	public Collection<Integer> getAttributeList() {
		// A capacity of 3 covers the largest case: the property id plus 46 and 4.
		final List<Integer> properties = new ArrayList<Integer>(3);
		properties.add(columnDefinition.getProperty().getId());
		Integer iJciClass = AttributeTemplatePage
				.safeParseInteger(columnDefinition.getClassId());
		// If the class id does not parse, only the property id is returned.
		if (iJciClass != null) {
			int jciClass = iJciClass.intValue();
			// State text is checked first, so a class that supports both kinds gets only 110.
			if (ServiceUtil.supportsStateTextAttribute(jciClass)) {
				properties.add(Integer.valueOf(110));
			} else if (ServiceUtil.supportsInactiveActiveAttribute(jciClass)) {
				properties.add(Integer.valueOf(46));
				properties.add(Integer.valueOf(4));
			}
		}
		return properties;
	}

	public boolean isPopulated() {
		// Becomes true once setReadData receives non-null data; state and active/inactive text
		// data do not count.
		return readData != null;
	}

	public void setReadData(Data data) {
		this.readData = data;
	}

	public void setStateTextData(Data data) {
		this.stateTextData = data;
	}

	public void updateDataInTable() {
		if (dataInTable instanceof EnumDataType) {
			// For enums, state text takes priority. It is redirected only when the value is a
			// ValueList that is non-nil with a current value, or a CCTList that is non-nil with an
			// element.
			if (stateTextData != null) {
				Object stateData = stateTextData.getCurVal();
				if (stateData instanceof ValueList) {
					if (!((ValueList) stateData).isNil() && ((ValueList) stateData).getCurValue() != null) {
						((EnumDataType) dataInTable)
								.setRedirectedStateTextProperty(stateTextData);
					}
				} else if (stateData instanceof CCTList) {
					if (!((CCTList) stateData).isNil() && ((CCTList) stateData).getListElement() != null) {
						((EnumDataType) dataInTable)
								.setRedirectedStateTextProperty(stateTextData);
					}
				}
			} else if (activeTextData != null && inactiveTextData != null) {
				// This is the fallback when there is no state text and both texts are present. The
				// inactive string is passed first and the active string second.
				ServiceUtil
						.buildActiveInactiveEnumDataType(inactiveTextData
								.getString().getString(), activeTextData
								.getString().getString(),
								(EnumDataType) dataInTable);
			}
		}
		if (dataInTable instanceof BooleanDataType) {
			// Boolean cells use only the active/inactive texts and have no state-text path.
			if (activeTextData != null && inactiveTextData != null) {
				ServiceUtil
						.buildActiveInactiveBooleanDataType(inactiveTextData
								.getString().getString(), activeTextData
								.getString().getString(),
								(BooleanDataType) dataInTable);
			}
		}

		if (dataInTable instanceof StructDataType) {
			// For property id 748 with a non-null getNone, the peer reference is fixed and
			// readData is then updated from itself.
			if (columnDefinition.getProperty().getId().intValue() == 748) {
				if (readData != null && readData.getNone() != null) {
					DataTypeFactory.fixPeerReference(readData);
					readData.updateCurVal(readData);
				}
			}
		}

		// From here on, readData must be set. The chain dispatches on the class of the current
		// value, and the first matching branch wins.
		if (readData.getCurVal() instanceof CCTEnum) {
			((EnumDataType) dataInTable).getDomainData().getEnum()
					.setContent(((CCTEnum) readData.getCurVal()).getContent());
			((EnumDataType) dataInTable).getDomainData().getEnum()
					.setText(((CCTEnum) readData.getCurVal()).getText());

		} else if (readData.getCurVal() instanceof Struct) {
			// A Struct value is applied only when the cell holds a StructDataType; otherwise
			// nothing happens.
			if (dataInTable instanceof StructDataType) {
				final StructDataType dt = (StructDataType) dataInTable;
				// The type is made writable before its domain data is overwritten.
				dt.setWritable(true);
				dt.getDomainData().updateCurVal(readData);
				// The column's unique property is copied when the column has a property.
				ViewProperty prop = getColumnDefinition().getProperty();
				if (null != prop) {
					dt.getDomainData().setUniqueProp(prop.getUniqueProp());
				}
				// Property 748 also gets the peer reference enum after the update.
				if (columnDefinition.getProperty().getId().intValue() == 748) {
					dt.setPeerReferenceEnum();
				}
			}
		} else if (readData.getCurVal() instanceof BACoid) {
			((BACoidDataType) dataInTable).getDomainData()
					.updateCurVal(readData);
		} else if (readData.getCurVal() instanceof BooleanPointer) {
			((BooleanDataType) dataInTable).getDomainData().updateCurVal(
					readData);
		} else if (readData.getCurVal() instanceof DoublePointer) {
			((DoubleDataType) dataInTable).getDomainData().updateCurVal(
					readData);
			((DoubleDataType) dataInTable).setDefaultData(((DoublePointer) readData
					.getCurVal()).getValue().toString());
		} else if (readData.getCurVal() instanceof FloatPointer) {
			((FloatDataType) dataInTable).getDomainData().updateCurVal(
					readData);
			((FloatDataType) dataInTable).setDefaultData(((FloatPointer) readData
					.getCurVal()).getValue().toString());
		} else if (readData.getCurVal() instanceof LongPointer) {
			// The target type decides the cast. For a LongPointer holding 42, either type gets
			// updated data and the default "42".
			if (dataInTable instanceof ULongDataType) {
				((ULongDataType) dataInTable).getDomainData().updateCurVal(
						readData);
				((ULongDataType) dataInTable)
						.setDefaultData(((LongPointer) readData.getCurVal())
								.getValue().toString());
			} else {
				((LongDataType) dataInTable).getDomainData().updateCurVal(
						readData);
				((LongDataType) dataInTable)
						.setDefaultData(((LongPointer) readData.getCurVal())
								.getValue().toString());
			}
		} else if (readData.getCurVal() instanceof ObjRefProp) {
			((ObjRefDataType) dataInTable).getDomainData().updateCurVal(
					readData);
		} else if (readData.getCurVal() instanceof ShortPointer) {
			((ShortDataType) dataInTable).getDomainData().updateCurVal(
					readData);
		} else if (readData.getCurVal() instanceof StringProp) {
			((StringDataType) dataInTable).getDomainData().updateCurVal(
					readData);
		} else if (readData.getCurVal() instanceof DomainString) {
			((StringDataType) dataInTable).getDomainData().updateCurVal(
					readData);
			((StringDataType) dataInTable).setDefaultData(((DomainString) readData
				.getCurVal()).getString());
		} else if (readData.getCurVal() instanceof IntegerPointer) {
			// An IntegerPointer updates only UByte or UShort types, and any other target is left
			// untouched.
			if (dataInTable instanceof UByteDataType) {
				((UByteDataType) dataInTable).getDomainData().updateCurVal(
						readData);
				((UByteDataType) dataInTable)
						.setDefaultData(((IntegerPointer) readData.getCurVal())
								.getValue().toString());
			} else if (dataInTable instanceof UShortDataType) {
				((UShortDataType) dataInTable).getDomainData().updateCurVal(
						readData);
				((UShortDataType) dataInTable)
						.setDefaultData(((IntegerPointer) readData.getCurVal())
								.getValue().toString());
			}
		}

	}

	public Data getInactiveTextData() {
		return inactiveTextData;
	}

	public void setInactiveTextData(Data inactiveTextData) {
		this.inactiveTextData = inactiveTextData;
	}

	public Data getActiveTextData() {
		return activeTextData;
	}

	public void setActiveTextData(Data activeTextData) {
		this.activeTextData = activeTextData;
	}

}
