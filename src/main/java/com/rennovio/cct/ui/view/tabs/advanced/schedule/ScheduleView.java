package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.event.ModelChangedEvent;
import com.rennovio.cct.ui.component.event.ModelChangedListener;
import com.rennovio.cct.ui.component.view.IView;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ScheduleView extends JPanel implements IView, ModelChangedListener, Disposable {
	private static final long serialVersionUID = 31L;

	ScheduleGOV scheduleGOV;

	ScheduleGOVModel scheduleGOVModel;

	JPanel sharedAttributesPanel;

	JPanel displayModePanel;

	private JPanel mainPanel = new JPanel();

	private JSplitPane splitPane = null;

	private Deck deck;

	private boolean editable = true;

	private boolean editMode = false;

	private String reference = null;

	private int m_viewId = -1;

	private boolean bActivated = false;

	private boolean saveGood = true;

	DefaultScheduleModel model = null;

	private int configClassId = 263;

	private boolean prepareForDeleteCalled = false;

	private JComboBox displayModeCB;

	private DefaultComboBoxModel displayModeCBModel;

	private View view = null;

	static private TimeZone doTimeZone = null;

	static private Date doDate = null;

	// -------------------------------------------------------------------------
	public ScheduleView(View pview, Identifier id, int viewId) {
		super();
		
		// Properties are rearranged, and outside config mode converted, before the view is stored,
		// so the model built in initialize sees the changed data.
		reArrangeProperties(pview);
		if (!CCTContext.getContext().isConfigMode()) {
			setNumericType(pview);
		}

		view = pview;

		// These fields are static, so each new ScheduleView overwrites what getDeviceObjectTZ and
		// getDeviceObjectDate return for all instances. They stay null until the first view is
		// built.
		doTimeZone = AdvancedPanelTree.INSTANCE.getDeviceObjectTimeZone();
		doDate = AdvancedPanelTree.INSTANCE.getDeviceObjectDate();
		// Must exist before initialize: jbInit places it in the shared attributes panel and
		// setEditMode calls it.
		scheduleGOV = new ScheduleGOV(id, viewId);
		
		initialize(id.getIdentifier(), viewId, CCTContext.getContext().isEditMode());
	} // method ctor

	// ---------------------------------------------
	/**
	 * Sets the CCT view and passes it on to the schedule model.
	 */
	public void setView(View view) {

		/*
		 * Move the default command, states text and units properties to the
		 * end of the property list.
		 */
		reArrangeProperties(view);
		/*
		 * Outside of config mode, convert the schedule values to the type
		 * matching the schedule data type.
		 */
		if (!CCTContext.getContext().isConfigMode())
			setNumericType(view);

		this.view = view;
		// Before initialize has built a model, only the view is stored.
		if (model != null) {
			model.setEditMode(editMode);
			model.addViewData(view);
		}

		
	} // method setView

	private void initialize(String reference, int viewId, boolean editMode) {
		// The deck comes first because setEditMode reaches into its cards. jbInit must precede
		// setModel so displayModeCBModel exists; otherwise updateDisplayModeOptions returns
		// without filling the combo box.
		deck = new Deck(this);
		deck.setMinimumSize(new Dimension(600, 150));
		deck.setPreferredSize(new Dimension(600, 175));

		setReference(reference);
		setViewId(viewId);
		configClassId = 263;
		jbInit();
		model = new DefaultScheduleModel();
		model.setEditMode(editMode);
		model.addViewData(view);
		setModel(model);
		setEditMode(editMode);
	} // method initialize

	/*
	 ********************************************
	 * Sets Numeric type of value property of all propref's
	 * 
	 * @param pview
	 *            - View
	 */
	private void setNumericType(View pview) {

		// Reads the data type (951), the states text (931) and the present value (85). It then
		// converts the present value and every value in properties 4198, 123 and 38 to the value
		// type matching the data type. For example, data type 4 gives type 2, so a value "21.5"
		// becomes a FloatPointer holding 21.5.
		int type = 10; // numeric

		int set = -1;

		// These placeholders are read instead when the matching property is absent from group 1,
		// subgroup 122 or 51.
		ViewProperty scheduleDataTypeProperty = new ViewProperty();
		ViewProperty statestextProperty = new ViewProperty();
		ViewProperty presentvalueProperty = new ViewProperty();

		Iterator groupIt = pview.getGroup().iterator();
		while (groupIt.hasNext()) {
			ViewGroup group = (ViewGroup) groupIt.next();

			if (group.getId().equals(1)) {
				// Iterate over the Sub Groups
				Iterator subIt = group.getSubGroup().iterator();
				while (subIt.hasNext()) {
					ViewSubGroup subGroup = (ViewSubGroup) subIt.next();

					if (subGroup.getId().equals(122)) {
						// Iterate over the Properties
						Iterator propIt = subGroup.getProperty().iterator();
						while (propIt.hasNext()) {
							ViewProperty propObj = (ViewProperty) propIt.next();

							if (propObj.getId().equals(ScheduleConstants.SCHEDULE_DATA_TYPE_PROPERTY)) {
								scheduleDataTypeProperty = propObj;

							}
							if (propObj.getId().equals(ScheduleConstants.STATES_TEXT_PROPERTY)) {
								statestextProperty = propObj;
							}
						}
					}
					if (subGroup.getId().equals(51)) {
						// Iterate over the Properties
						Iterator propIt = subGroup.getProperty().iterator();
						while (propIt.hasNext()) {
							ViewProperty propObj = (ViewProperty) propIt.next();

							if (propObj.getId().equals(85)) {
								presentvalueProperty = propObj;
								// The present value is made read-only whenever it is found,
								// whatever the data type.
								presentvalueProperty.setW(Boolean.FALSE); // sets the write flag to false
							}
						}
					}
				}
			}
		}

		// Integer.parseInt throws NumberFormatException when the enum content is not a decimal
		// integer.
		int dataType = Integer.parseInt(scheduleDataTypeProperty.getData()
				.getEnum().getContent());

		// Map the DO data type to the value type used for the schedule values
		if (dataType == 1) {
			type = ScheduleConstants.TYPE_BOOLEAN;
		}
		else if (dataType == 2) {
			type = ScheduleConstants.TYPE_ULONG;
		}
		else if (dataType == 3) {
			type = ScheduleConstants.TYPE_LONG;
		}
		else if (dataType == 4) {
			type = ScheduleConstants.TYPE_FLOAT;
		}
		else if (dataType == 5) {
			type = ScheduleConstants.TYPE_DOUBLE;
		}
		else if (dataType == 9) {
			type = ScheduleConstants.TYPE_ENUM;
		}
		else if (dataType == 16) {
			type = ScheduleConstants.TYPE_UBYTE;
		}
		else if (dataType == 17) {
			type = ScheduleConstants.TYPE_SHORT;
		}
		else if (dataType == 18) {
			type = ScheduleConstants.TYPE_USHORT;
		}
		else if (dataType == 27) {
			type = ScheduleConstants.TYPE_NUMERIC; // use string type
		}
		else {
			// Any data type not listed, e.g. 6, falls back to type 10, which sets every schedule
			// value to "".
			type = ScheduleConstants.TYPE_NONE; // for default
		}		

		// The set is read for every type but only used for type 1.
		set = statestextProperty.getData().getEnum().getSet();

		// The present value is replaced only while it carries a none marker. It becomes a nil
		// pointer of the matching type, or "" for types 9 and 10.
		if (presentvalueProperty.getData().getNone() != null) {
			/* Present Value Property */

			if (type == ScheduleConstants.TYPE_ENUM) {
				CCTEnum e = new CCTEnum();
				e.setSet(set);
				e.setNil(true);
				presentvalueProperty.getData().setEnum(e);
			} else if (type == ScheduleConstants.TYPE_BOOLEAN) {
				BooleanPointer bp = new BooleanPointer();
				bp.setNil(true);
				presentvalueProperty.getData().setBooleanVal(bp);
			} else if (type == ScheduleConstants.TYPE_DOUBLE) {
				DoublePointer d = new DoublePointer();
				d.setNil(true);
				presentvalueProperty.getData().setDoubleVal(d);
			} else if (type == ScheduleConstants.TYPE_FLOAT) {
				FloatPointer f = new FloatPointer();
				f.setNil(true);
				presentvalueProperty.getData().setFloatVal(f);
			} else if (type == ScheduleConstants.TYPE_LONG) {
				LongPointer l = new LongPointer();
				l.setNil(true);
				presentvalueProperty.getData().setLongVal(l);
			} else if (type == ScheduleConstants.TYPE_SHORT) {
				ShortPointer sh = new ShortPointer();
				sh.setNil(true);
				presentvalueProperty.getData().setShortVal(sh);
			} else if (type == ScheduleConstants.TYPE_UBYTE) {
				IntegerPointer ip = new IntegerPointer();
				ip.setNil(true);
				presentvalueProperty.getData().setUnsignedByte(ip);
			} else if (type == ScheduleConstants.TYPE_ULONG) {
				LongPointer lp = new LongPointer();
				lp.setNil(true);
				presentvalueProperty.getData().setUnsignedLong(lp);
			}else if (type == ScheduleConstants.TYPE_USHORT) {
				IntegerPointer ip = new IntegerPointer();
				ip.setNil(true);
				presentvalueProperty.getData().setUnsignedShort(ip);				
			}else if (type == ScheduleConstants.TYPE_NONE) {
				presentvalueProperty.getData().setNumeric("");
			} else if (type == ScheduleConstants.TYPE_NUMERIC) {
				presentvalueProperty.getData().setNumeric("");

			}
		}

		/* Weekly values and exception values set on DO */

		Iterator groupIt1 = pview.getGroup().iterator();
		while (groupIt1.hasNext()) {
			ViewGroup group = (ViewGroup) groupIt1.next();

			if (group.getId().equals(1)) {
				// Iterate over the Sub Groups
				Iterator subIt = group.getSubGroup().iterator();
				while (subIt.hasNext()) {
					ViewSubGroup subGroup = (ViewSubGroup) subIt.next();

					if (subGroup.getId().equals(122)) {
						// Iterate over the Properties
						Iterator propIt = subGroup.getProperty().iterator();
						while (propIt.hasNext()) {
							ViewProperty propObj = (ViewProperty) propIt.next();

							if (propObj.getId().equals(ScheduleConstants.TODAYS_SCHEDULE_PROPERTY)) {
								Struct s[] = propObj.getData().getListof()
										.getStruct();

								if (s != null) {

									for (int i = 0; i < s.length; i++) {
										s[i].getStructElement();
										ArrayList elements = (ArrayList) s[i]
												.getStructElement();

										// Element 1 of each struct holds the value.
										// getCorrectTypeElement changes that element in place, so
										// the struct keeps the same object.
										StructElement valueElement = (StructElement) elements.get(1);

										valueElement = getCorrectTypeElement(
												type, set, valueElement);

									}
								}// if end
							}

							if (propObj.getId().equals(ScheduleConstants.WEEKLY_SCHEDULE_PROPERTY)) {

								ValueList vl[] = propObj.getData().getArray()
										.getListof();

								// Each entry of the array is a list of structs converted like the
								// ones above. A list with no structs is skipped.
								for (int k = 0; k < vl.length; k++) {

									Struct s[] = vl[k].getStruct();

									if (s != null) {
										for (int i = 0; i < s.length; i++) {
											s[i].getStructElement();

											ArrayList elements = (ArrayList) s[i]
													.getStructElement();

											StructElement valueElement = (StructElement) elements.get(1);

											valueElement = getCorrectTypeElement(
													type, set, valueElement);
										}
									}// if end
								}
							}

							if (propObj
									.getId()
									.equals(ScheduleConstants.EXCEPTION_SCHEDULE_PROPERTY)) {

								ValueList tempList = propObj.getData()
										.getListof();

								if (tempList != null && tempList.getStruct() != null) {

									Object[] exceptionArray = tempList
											.getStruct();

									for (int ii = 0; ii < exceptionArray.length; ii++) {
										Struct tempListElement = (Struct) exceptionArray[ii];
										Object[] excepData = tempListElement
												.getStructElement().toArray();

										// Element 5 of each exception struct holds its list of
										// value structs, and element 1 of each of those is
										// converted. Null entries are skipped.
										if (((StructElement) excepData[5]).getListof().getStruct() != null) {
											Object[] listArray = ((StructElement) excepData[5])
													.getListof().getStruct();

											for (int jj = 0; jj < listArray.length; jj++) {

												Struct tempStruct = (Struct) listArray[jj];

												if (tempStruct != null) {

													Object[] listElementData = tempStruct
															.getStructElement()
															.toArray();

													StructElement valueElement = (StructElement) listElementData[1];
													valueElement = getCorrectTypeElement(
															type, set,
															valueElement);
												}
											}
										}
									}
								}
							}
						}
					}
				}

			}
		}
	}

	/*
	 ********************************************
	 * To get the correct type value element according to DO datatype
	 * 
	 * @param type
	 * @param set
	 * @param valueElement
	 * @return StructElement value element
	 */
	private StructElement getCorrectTypeElement(int type, int set,
			StructElement valueElement) {

		// Rules for every typed branch. A numeric of "" stays "" and is returned unchanged. A
		// non-empty numeric is parsed with valueOf of the target type, which throws
		// NumberFormatException for bad or out-of-range text, e.g. "40000" for a Short. An empty
		// none marker makes the pointer nil. With neither numeric nor none, the pointer holds no
		// value and is not nil. Types 9 and 10 always overwrite the value with "", and any other
		// type returns the element unchanged.
		if (type == ScheduleConstants.TYPE_ENUM) {

			CCTEnum e = new CCTEnum();
			e.setSet(set);
			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");
					return valueElement;
				} else
					e.setContent(valueElement.getNumeric());

			}
			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				e.setNil(true);
			}
			valueElement.setEnum(e);
		} else if (type == ScheduleConstants.TYPE_BOOLEAN) {
			BooleanPointer bp = new BooleanPointer();
			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");
					return valueElement;
				} else {
					String value = "false";

					// Only "1" after trimming gives true. "0", "2" and "true" all give false.
					if (valueElement.getNumeric().trim().equals("1"))
						value = "true";
					else
						value = "false";

					bp.setValue(Boolean.valueOf(value));
				}
			}
			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				bp.setNil(true);
			}
			valueElement.setBooleanVal(bp);

		} else if (type == ScheduleConstants.TYPE_DOUBLE) {
			DoublePointer d = new DoublePointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					d.setValue(Double.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty())
				d.setNil(true);
			valueElement.setDoubleVal(d);

		} else if (type == ScheduleConstants.TYPE_FLOAT) {
			FloatPointer f = new FloatPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					f.setValue(Float.valueOf(valueElement.getNumeric()));
			}
			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				f.setNil(true);
			}
			valueElement.setFloatVal(f);
		} else if (type == ScheduleConstants.TYPE_LONG) {
			LongPointer l = new LongPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					l.setValue(Long.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				l.setNil(true);
			}
			valueElement.setLongVal(l);
		} else if (type == ScheduleConstants.TYPE_SHORT) {
			ShortPointer sh = new ShortPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					sh.setValue(Short.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				sh.setNil(true);
			}
			valueElement.setShortVal(sh);
		} else if (type == ScheduleConstants.TYPE_UBYTE) {
			IntegerPointer ip = new IntegerPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					ip.setValue(Integer.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				ip.setNil(true);
			}
			valueElement.setUnsignedByte(ip);
		} else if (type == ScheduleConstants.TYPE_ULONG) {
			LongPointer lp = new LongPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					lp.setValue(Long.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				lp.setNil(true);
			}
			valueElement.setUnsignedLong(lp);

		} else if (type == ScheduleConstants.TYPE_USHORT) {
			IntegerPointer ip = new IntegerPointer();

			if (valueElement.getNumeric() != null) {
				if (valueElement.getNumeric().isEmpty()) {
					valueElement.setNumeric("");

					return valueElement;
				} else
					ip.setValue(Integer.valueOf(valueElement.getNumeric()));
			}

			if (valueElement.getNone() != null
					&& valueElement.getNone().isEmpty()) {
				ip.setNil(true);
			}
			valueElement.setUnsignedShort(ip);
		} else if (type == ScheduleConstants.TYPE_NONE) {

			valueElement.setNumeric("");

		} else if (type == ScheduleConstants.TYPE_NUMERIC) {

			valueElement.setNumeric("");
		}
		return valueElement;
	}

	/*
	 ********************************************
	 * Moves the default command, states text and units properties to the end
	 * of the property list, links the default command to the states text set
	 * and fills an empty list of object references with a default entry.
	 * 
	 * @param pview
	 *            - View
	 */
	private void reArrangeProperties(View pview) {

		// Only group 1, subgroup 122 is changed. Properties 174, 931 and 2207 are taken out and
		// re-appended in that fixed order: default command, states text, units. All other
		// properties keep their relative order. A missing one is replaced by a blank ViewProperty
		// at its place in the tail. Calling this again keeps the order as long as the three are
		// present.
		Iterator groupIt = pview.getGroup().iterator();
		while (groupIt.hasNext()) {
			ViewGroup group = (ViewGroup) groupIt.next();

			if (group.getId().equals(1)) {
				// Iterate over the Sub Groups
				Iterator subIt = group.getSubGroup().iterator();
				while (subIt.hasNext()) {
					ViewSubGroup subGroup = (ViewSubGroup) subIt.next();

					if (subGroup.getId().equals(122)) {
						ViewProperty statesTextprop = new ViewProperty();
						ViewProperty defaultCommandProp = new ViewProperty();
						ViewProperty unitsProp = new ViewProperty();

						Vector properties = new Vector();

						// Iterate over the Properties
						Iterator propIt = subGroup.getProperty().iterator();
						while (propIt.hasNext()) {
							ViewProperty propObj = (ViewProperty) propIt.next();
							
							if (propObj.getId().equals(ScheduleConstants.STATES_TEXT_PROPERTY)) {
								statesTextprop = propObj;
							} else if (propObj.getId().equals(ScheduleConstants.SCHEDULE_DEFAULT_PROPERTY)) {
								UniqueProp uniqueProp = propObj
										.getUniqueProp();
								EnumProp enumProp = new EnumProp();
								// Ties the default command's enum to set "83" and to the values of
								// property 931.
								enumProp
										.setSet("83");
								enumProp
										.setSetPropId("931");
								uniqueProp.setEnumProp(enumProp);
								propObj.setUniqueProp(uniqueProp);
								defaultCommandProp = propObj;
								
							}  else if (propObj.getId().equals(ScheduleConstants.UNITS_PROPERTY)) {
								unitsProp = propObj;
							} else if (propObj.getId().equals(ScheduleConstants.BACNET_SCHEDULED_ITEMS_PROPERTY)) {
								// A nil list in property 54 is filled with one struct of four
								// elements, in this order: a BACoid with id 127, an enum of set
								// 509 with content "85", an unsigned short of 65535 and a BACoid
								// with id 8.
								if (propObj.getData().getListof().isNil()) {
									ValueList valueList = new ValueList();
									Struct[] structs = new Struct[1];
									Struct newStruct = new Struct();
									ArrayList<StructElement> structElements = new ArrayList<StructElement>(
											4);
									StructElement se = new StructElement();
									BACoid oBac = new BACoid();
									oBac.setId(127);
									oBac.setName("Peer to Peer Disabled");
									oBac.setContent("1");
									se.setBACoid(oBac);
									structElements.add(se);

									se = new StructElement();
									CCTEnum e = new CCTEnum();
									e.setSet(509);
									e.setContent(Integer
											.toString(85));
									e.setText("Present Value");
									se.setEnum(e);
									structElements.add(se);

									se = new StructElement();
									IntegerPointer in = new IntegerPointer(
											65535);
									se.setUnsignedShort(in);
									structElements.add(se);

									se = new StructElement();
									BACoid dBac = new BACoid();
									dBac.setId(8);
									dBac.setName("Device");
									dBac.setContent("1");
									se.setBACoid(dBac);
									structElements.add(se);
									newStruct.setStructElement(structElements);
									structs[0] = newStruct;
									valueList.setStruct(structs);
									propObj.getData().setListof(valueList);
								}
								properties.addElement(propObj);
							} else {
								properties.addElement(propObj);
							}
						}
						properties.addElement(defaultCommandProp);
						properties.addElement(statesTextprop);
						properties.addElement(unitsProp);
						subGroup.setProperty(properties);
					}
				}
			}
		}
	}

	/************************************************
	 * To set status to activate
	 ***********************************************/
	@Override
	public void prepareForShow() {
		if (!bActivated) {
			bActivated = true;
		}

	}

	/************************************************
	 * To set status to deActivate
	 ***********************************************/
	@Override
	public void prepareForHide() {
		bActivated = false;
		// Only the GOV is told, and only when a model is set.
		if (getModel() != null) {
			scheduleGOV.prepareForHide();
		}
	}

	/************************************************
	 * To set viewEditable
	 * 
	 * @param boolean newEditable
	 ***********************************************/
	@Override
	public void setViewEditable(boolean newEditable) {
		if (editable == newEditable) {
			return;
		}

		editable = newEditable;
	}

	/************************************************
	 * To set ClassId
	 * 
	 * @param int classId
	 ***********************************************/
	@Override
	public void setClassId(int classId) {
		configClassId = classId;
	}

	/************************************************
	 * To set Reference
	 * 
	 * @param String
	 *            reference
	 ***********************************************/
	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setViewId(int viewId) {
		m_viewId = viewId;
	}

	/**
	 * Turns edit mode on or off for this view, its cards and the schedule
	 * GOV.
	 * 
	 * @param editMode
	 */
	@Override
	public void setEditMode(boolean editMode) {
		/* Turn edit mode on or off. */

		this.editMode = editMode;

		deck.getWeeklyCard().getWeeklyViewer().setEditMode(editMode);
		deck.getWeeklyCard().setEnabled(editMode);
		deck.getExceptionCard().getExceptionViewer().setEditMode(editMode);
		deck.getExceptionCard().setEnabled(editMode);
		deck.getItemsCard().setEditMode(editMode);
		deck.getItemsCard().setEnabled(editMode);
		updateDisplayModeOptions();

		scheduleGOV.setEditMode(editMode);

		setScheduleGOVModel();

		CaptionColorInfo ccInfo;
		/*
		 * Set the color info for the weekly and exception schedules. Set it
		 * after setting up the schedule model to ensure the data type (and
		 * schedule type) is set.
		 */
		if (editMode && scheduleGOVModel != null) {
			ccInfo = scheduleGOVModel.getCCInfo();
			if (ccInfo != null) {
				deck.getWeeklyCard().setCaptionColorInfo(ccInfo);
				deck.getExceptionCard().setCaptionColorInfo(ccInfo);
			}

		}
	}

	/**
	 * 
	 * Updates the options in the Display Mode combobox.
	 */
	private void updateDisplayModeOptions() {
		if ((model == null) || (displayModeCBModel == null)) {
			return;
		}

		// Read before removeAllElements, which clears the selection and fires item events that
		// switch the deck card.
		String selItem = (String) displayModeCBModel.getSelectedItem();

		displayModeCBModel.removeAllElements();
		/* Add items from schedule constants - must be done in proper order. */
		List<String> options = model.getDisplayModeOptions();
		for (String option : options) {
			displayModeCBModel.addElement(option);
		}

		if (model.isConfiguring()) {
			/*
			 * If working in the configuration mode, always show the key item
			 * card
			 */
			displayModeCBModel.setSelectedItem(ScheduleConstants.getScheduleItems());
		} else {
			if ((selItem != null)
					&& (displayModeCBModel.getIndexOf(selItem) >= 0)) {
				displayModeCBModel.setSelectedItem(selItem);
			} else if ((selItem != null)
					|| CCTContext.getContext().isConfigMode()) {
				/* Otherwise show the first item */
				displayModeCBModel.setSelectedItem(displayModeCBModel.getElementAt(0));
			}
		}
	}

    /*****************************************************
     * To set ScheduleModel
     @param ScheduleModel model
     *****************************************************/
	public void setModel(final ScheduleModel model) {
		/* Release the previous model */
		if (this.model != null && this.model != model) {
			this.model.prepareForDelete();
		}

		// Any ScheduleModel other than a DefaultScheduleModel throws ClassCastException here.
		this.model = (DefaultScheduleModel) model;
		this.model.setParentDeckRef(deck); /* Required for notifications */
		this.model.setReference(reference);
		// This view registers on each call. modelChanged then redraws the cards from the model.
		this.model.addModelChangedListener(this);
		setScheduleGOVModel();
		updateDisplayModeOptions();
		showModelData(model.isConfiguring());
	} // method setModel

	private void setScheduleGOVModel() {
		if (model == null) {
			return;
		}

		// Called from both setModel and setEditMode, so the GOV is rebound to the model's GOV
		// model and the current view data each time.
		scheduleGOVModel = model.getScheduleGOVModel();
		scheduleGOVModel.setParentView(this);
		scheduleGOVModel.setReference(getReference());
		scheduleGOVModel.setConfiguring(model.isConfiguring());
		scheduleGOVModel.setViewData(model.getViewData(), true);

		scheduleGOV.setModel(scheduleGOVModel);
	}

	/**
	 * Assure that the model, the view and the cards are in sync
	 * 
	 * @param bConfigure
	 */
	private void showModelData(boolean bConfigure) {
		CaptionColorInfo ccInfo = null;
		// Config mode shows empty items, weekly and exception lists. In both branches the pseudo
		// start events are added before any values.
		if (bConfigure) {
			/*
			 * Set the data type of the schedule. Note that there may not be
			 * any weekly and exception schedule objects at this point.
			 */
			ccInfo = scheduleGOVModel.getCCInfo();
			deck.getItemsCard().setRefsList(new ArrayList<SchedulePropRef>(1));
			deck.getWeeklyCard().setCaptionColorInfo(ccInfo);
			deck.getWeeklyCard().getWeeklyViewer().addPseudoStartEvents();
			deck.getWeeklyCard()
					.setWeeklyTVPairs(new ArrayList<TimeValuePair>(1));

			deck.getExceptionCard().setCaptionColorInfo(ccInfo);
			deck.getExceptionCard().getExceptionViewer().addPseudoStartEvent();
			deck.getExceptionCard().addExceptions(new ArrayList<SchedException>(1));
		} else {
			List<SchedulePropRef> scheduledObjectsList = model.getScheduledObjectsFromModel();
			List<String> errorLog = model.getErrorLogFromModel();
			// The status column is shown whenever the error log is non-null, even if it is empty.
			boolean showStatusColumn = (errorLog != null);
			deck.getItemsCard().setShowStatusLogColumn(showStatusColumn);
			deck.getItemsCard().setRefsList(scheduledObjectsList);
			deck.getItemsCard().setEnabled(editMode);

			ccInfo = scheduleGOVModel.getCCInfo();
			List<TimeValuePair> weeklyTVPArrayList = model.getWeeklyTVPairsFromModel();
			deck.getWeeklyCard().setCaptionColorInfo(ccInfo);

			/*
			 * Weekly schedule. Set up pseudo events for start of week/day,
			 * then the weekly values from the model.
			 */
			deck.getWeeklyCard().getWeeklyViewer().addPseudoStartEvents();
			deck.getWeeklyCard().setWeeklyTVPairs(weeklyTVPArrayList);

			// The today card is filled only when the model has a today scheduled property.
			if (model.getTodaysScheduledProperty() != null) {
				List<TimeValuePair> todaysTVPArrayList = model.getTodaysTVPairsFromModel();
				deck.getTodaysCard().setCaptionColorInfo(ccInfo);
				deck.getTodaysCard().setTodaysTVPairs(todaysTVPArrayList);
			}

			/*
			 * Exception schedule. Set up the pseudo start event, then the
			 * exceptions from the model.
			 */
			deck.getExceptionCard().setCaptionColorInfo(ccInfo);
			List<SchedException> exceptionsArrayList = model.getExceptionsFromModel();
			deck.getExceptionCard().getExceptionViewer().addPseudoStartEvent();
			deck.getExceptionCard().addExceptions(exceptionsArrayList);
		}
	}

	/* ****************************************
	 * 
	 * @param newCCInfo
	 * @param isSourceItem
	 ******************************************/
	public void notifyDataTypeChange(CaptionColorInfo newCCInfo,
			boolean isSourceItem) {
		/*
		 * If source, stop any editing of the schedule GOV and pass the new
		 * data type to its model later on the event thread. If not the
		 * source, let the deck handle the change.
		 */
		if (isSourceItem) {
			// A numeric info (type 10) while either viewer holds events counts as a data type
			// derived from the values, not from a key item.
			boolean isDerivedFromValues = false;
			/* Was the motivation for this notification the existence of events? */
			if (newCCInfo.getType() == ScheduleConstants.TYPE_NONE
					&& (deck.getWeeklyCard().getWeeklyViewer().hasEvents() || deck
							.getExceptionCard().getExceptionViewer()
							.hasEvents())) {
				isDerivedFromValues = true;
			}
			/* Save the information to use in the Runnable */
			scheduleGOV.stopEditing();
			final CaptionColorInfo ccInfo = newCCInfo;
			final boolean isDerivedFromValuesValue = isDerivedFromValues;
			final ScheduleGOVModel govModel = scheduleGOVModel;
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					govModel.notifyDataTypeChange(ccInfo,
							isDerivedFromValuesValue);
				}
			};
			// The Thread here only serves as a Runnable. invokeLater runs it on the event dispatch
			// thread after the events already queued, and it is never started as a thread. The
			// values are copied into finals first, so the deferred call uses the GOV model current
			// at this moment even if scheduleGOVModel is later replaced or set to null by dispose.
			SwingUtilities.invokeLater(new Thread(runnable,
					"ScheduleGOVModel Notify Thread"));
		} else {
			deck.notifyDataTypeChange(newCCInfo, isSourceItem);
		}
	}

	/**
	 * Notifies the schedule GOV model that events have been changed in the
	 * Weekly or Exception schedule while no schedule item exists.
	 */
	public void notifyEventsChanged() {
		/*
		 * With no key item and a schedule type taken from the key item, set
		 * the data type of the schedule to numeric, derived from the values.
		 */
		if (deck.getItemsCard().getRefListSize() == 0) {
			// This only acts when the items card is empty and the schedule type comes from the key
			// item. With any other schedule type the data type is left as it is.
			if (!scheduleGOVModel.getScheduleType().equals(
					ScheduleConstants.SCHED_TYPE_FROM_KEY_ITEM)) {
				return;
			}
			boolean isDerivedFromValues = true;
			CaptionColorInfo newCCInfo = new CaptionColorInfo(ScheduleConstants.TYPE_NONE);
			scheduleGOV.stopEditing();
			// Unlike notifyDataTypeChange, this path calls the GOV model right away on the calling
			// thread.
			scheduleGOVModel.notifyDataTypeChange(newCCInfo, isDerivedFromValues);
		}
	}

	/**
	 * Notifies the items card that a new item has been selected as the key
	 * item.
	 **/
	public void notifyKeyItemSelection() {
		deck.getItemsCard().notifyKeyItemSelection();
	}

	public CaptionColorInfo getCaptionColorInfo() {
		return deck.getWeeklyCard().getWeeklyViewer().getCaptionColorInfo();
	}

	/**
	 * Sees whether events exist in the Weekly or Exception Scheduler.
	 * 
	 * @return <code>true</code> if the Weekly or Exception Scheduler has
	 *         events.
	 */
	public boolean hasScheduledEvents() {
		if (!deck.getWeeklyCard().getWeeklyViewer().hasEvents()
				&& !deck.getExceptionCard().getExceptionViewer().hasEvents()) {
			return false;
		}
		return true;
	}

	public boolean hasScheduleItems() {
		return (deck.getItemsCard().getRefListSize() != 0);
	}

	public SchedulePropRef getKeyItem() {
		return deck.getItemsCard().getKeyItem();
	}

    /************************************************
      * To set SaveGood property
     @param boolean saveGood
     ***********************************************/
	public void setSaveGood(boolean saveGood) {
		this.saveGood = saveGood;
	}

	@Override
	public boolean isInEditMode() {
		return editMode;
	}

	/************************************************
	 * To know ViewEditable
	 * 
	 * @return boolean editable
	 ***********************************************/
	@Override
	public boolean isViewEditable() {
		return editable;
	} // method isViewEditable

	/************************************************
	 * To get Reference
	 * 
	 * @return String reference
	 ***********************************************/
	public String getReference() {
		return reference;
	}

	public int getViewId() {
		return m_viewId;
	}

	/************************************************
	 * Releases the model and the exception and weekly cards, once only.
	 ***********************************************/
	@Override
	public void prepareForDelete() {
		// The flag makes this run once, so a later call from dispose releases nothing twice.
		if (!prepareForDeleteCalled) {
			prepareForDeleteCalled = true;
			if (model != null) {
                model.prepareForDelete();
			}

			deck.getExceptionCard().prepareForDelete();
			deck.getWeeklyCard().prepareForDelete();
		}

	}

	@Override
	public int getClassId() {
		return configClassId;
	}

	/*****************************************************
	 Creates the shared attributes panel holding the schedule GOV.
	 *****************************************************/
	private void initSharedAttributesPanel() {
		sharedAttributesPanel = new JPanel();
		sharedAttributesPanel.setLayout(new java.awt.BorderLayout());
		sharedAttributesPanel.add(scheduleGOV);
	}

	/*****************************************************
	 Creates the panel with the selection box and the deck panel.
	 *****************************************************/
	private void initDisplayModePanel() {
		displayModePanel = new JPanel();
		displayModePanel.setLayout(new java.awt.BorderLayout());

		JLabel displayModeLabel = new JLabel(ResourceManager.getInstance()
				.getString("schedule.displayMode"));
		displayModeLabel.setFont(UIManager.getFont("JCI.Bold"));

		displayModeCBModel = new DefaultComboBoxModel();
		displayModeCB = new javax.swing.JComboBox(displayModeCBModel);
		displayModeCB.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Item events arrive for both deselection and selection, and also while the
				// options are refilled. The current selection is read and null is ignored.
				String selectedMode = (String) displayModeCB.getSelectedItem();
				if (selectedMode != null) {
					deck.showCard(selectedMode);
					if (selectedMode.equals(ScheduleConstants.getWeeklySchedule())
							|| selectedMode.equals(ScheduleConstants
									.getExceptionSchedule())) {
						// Cards are re-enabled only in edit mode. Disabling them is left to
						// setEditMode.
						setButtonStatus();
					}
				}
			}
		});

		JPanel displayModeInnerPanel = new JPanel();
		displayModeInnerPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 0);

		/** Combo Label */
		c.fill = GridBagConstraints.NONE;
		// Label and combo box take almost no extra width. The empty label with weight 1.0 after
		// them absorbs the rest, keeping both at the left.
		c.weightx = .01;
		c.gridwidth = 1;
		displayModeInnerPanel.add(displayModeLabel, c);

		/** Display Mode Component */
		displayModeInnerPanel.add(displayModeCB, c);

		/* Last on the line */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		displayModeInnerPanel.add((new JLabel("")), c);

		/* Scroll pane attribute. */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		// The deck, in a scroll pane, takes all remaining space in both directions.
		displayModeInnerPanel.add((new JScrollPane(deck)), c);

		displayModePanel.add(displayModeInnerPanel, java.awt.BorderLayout.CENTER);
	}

	/*****************************************************
	 Initialize main panel and title panel.
	 *****************************************************/
	void jbInit() {
		mainPanel.setLayout(new BorderLayout());
		setLayout(new BorderLayout());

		initSharedAttributesPanel();

		initDisplayModePanel();

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				sharedAttributesPanel, displayModePanel);
		splitPane.setOneTouchExpandable(true);
		// The divider starts 300 pixels down. The minimum heights of 250 and 325 bound how far it
		// can move.
		splitPane.setDividerLocation(300);
		Dimension minimumSize = new Dimension(100, 250);
		sharedAttributesPanel.setMinimumSize(minimumSize);
		displayModePanel.setMinimumSize(new Dimension(100, 325));

		mainPanel.add(splitPane, BorderLayout.CENTER);

		add(mainPanel, BorderLayout.CENTER);

	} // method jbInit

	public void cancelButtonActionPerformed() {
		/* Tell sub-views the current edit mode */
		getModel().setEditMode(CCTContext.getContext().isEditMode());
		setEditMode(CCTContext.getContext().isEditMode());

		// Cleared so the next save starts without a pending cancel.
		saveGood = true;
		validate();
	}

	public void editClick() {
		/* Tell sub-views the current edit mode */
		getModel().setEditMode(CCTContext.getContext().isEditMode());
		setEditMode(CCTContext.getContext().isEditMode());

		// If the user cancels the configuration dialog, cancelButtonActionPerformed restores the
		// context's edit mode.
		validateConfiguration(true);

		validate();
	}

	public void saveView() {
		// Validation runs before anything is copied to the model, so invalid data leaves the model
		// and the cards untouched.
		boolean isValid = checkValidation();
		if (!isValid) {
			return;
		}

		boolean savedChanges = checkForChangesAndSave();

		/* Save canceled */
		if (savedChanges && !saveGood) {
			setSaveGood(true);
			return;
		}

		saveGood = true;
		model.setSaveGood(true);

		/* Tell sub-views the current edit mode */
		getModel().setEditMode(true);
		setEditMode(CCTContext.getContext().isEditMode());

		validate();
		return;
	}

	/*
	 * Validate fields in the schedule GOV and the configuration.
	 */
	private boolean checkValidation() {
		boolean isValid = false;

		/* Stop editing any component, committing any changes. */
		scheduleGOV.stopEditing();

		/*
		 * If any field is invalid, list the invalid fields and skip the
		 * other validations.
		 */

		if (!scheduleGOV.isDataValid()) {
			StringBuilder message = new StringBuilder();
			message.append(ResourceManager.getInstance().getString(
					"schedule.invalidfields"));
			String[] invalidFieldNames = scheduleGOVModel.getInvalidFieldNames();
			for (int i = 0; i < invalidFieldNames.length; i++) {
				message.append("\n" + invalidFieldNames[i]);
			}
			JOptionPane.showMessageDialog(this, message);
			return isValid;
		}

		isValid = validateConfiguration(false);

		return isValid;
	}

	private boolean checkForChangesAndSave() {
		boolean bProceedToSave = false;

		/*
		 * Save the weekly schedule values from the schedule viewer, if they
		 * changed.
		 */
		if (model.isWeeklySchedulePropertyValid()
				&& deck.getWeeklyCard().isDirty()) {
			// Weekly values are copied only when the model reports a valid weekly property. Dirty
			// edits without such a property are not saved.
			model.saveWeeklyPropChanges(deck.getWeeklyCard().getWeeklyViewer().getWeeklyTVPArrayList());
			bProceedToSave = true;
		}
		/*
		 * Save the exception schedule values from the exception card, if they
		 * changed.
		 */
		if (model.isExceptionSchedulePropertyValid()
				&& deck.getExceptionCard().isDirty()) {
			model.saveExceptionPropChanges(deck.getExceptionCard().getExceptionArrayList());
			bProceedToSave = true;
		}
		/* Save the list of property references, if it changed. */
		if (deck.getItemsCard().isDirty()) {
			model.saveListOfPropRefsChanges(deck.getItemsCard().getRefsList());
			bProceedToSave = true;
		}

		if (scheduleGOVModel.isDirty()) {
			/* Save the property model changes to the parent model */
			model.saveGOVModelPropChanges();
			bProceedToSave = true;
		}

		// One persist call covers every changed part. Nothing is persisted when neither a card nor
		// the GOV model is dirty.
		if (bProceedToSave) {
			ViewUtils.savePersistable(scheduleGOV, null);
		}
		return bProceedToSave;
	}

	@Override
	public void refresh() {
	}

	/*****************************************************
	 Sets the button status according to editMode.
	 *****************************************************/
	private void setButtonStatus() {
		if (editMode) {
			deck.getExceptionCard().setEnabled(true);
			deck.getWeeklyCard().setEnabled(true);
		}
	}

	public ScheduleModel getModel() {
		return model;
	}

	/**
	 * Called when the model has changed.
	 * 
	 * @param e
	 */
	@Override
	public void modelChanged(ModelChangedEvent e) {
		/* Update the view's data */
		showModelData(((ScheduleModel) e.getSource()).isConfiguring());
	}

	/*********************************************************************
	 Method to clean up.
	 *********************************************************************/
	@Override
	public void dispose() {
		// Afterwards deck, scheduleGOV and scheduleGOVModel are null, and only dispose and
		// prepareForDelete remain usable. A second dispose does nothing, since every step checks
		// for null and prepareForDelete runs once.
		prepareForDelete();

		if (mainPanel != null) {
			mainPanel.removeAll();
			mainPanel = null;
		}
		if (scheduleGOV != null) {
			scheduleGOV.cleanUp();
			scheduleGOV = null;
		}
		if (scheduleGOVModel != null) {
			scheduleGOVModel.cleanUp();
			scheduleGOVModel = null;
		}
		if (deck != null) {
			deck = null;
		}
	}//method dispose

	/*****************************************************
	 Checks whether weekly, exception, or default schedule values exist.
	 @return <code>true</code> if any values exist.
	 *****************************************************/
	public boolean valuesExist() {
		boolean hasValues = false;
		/* Check the schedule GOV model. */
		if (scheduleGOVModel != null && !scheduleGOVModel.isRelease()) {
			// A GOV model that is not in release state counts as holding values.
			hasValues = true;
		}

		if (model.getWeeklyScheduleProperty() != null
				&& deck.getWeeklyCard().getWeeklyViewer().hasEvents()) {
			hasValues = true;
		}
		if (model.getExceptionScheduleProperty() != null
				&& deck.getExceptionCard().getExceptionViewer().hasEvents()) {
			hasValues = true;
		}
		return hasValues;
	}

	/**
	 * Gets a List of possible errors stemming from conflicts between the
	 * schedule data type and the data types of the key item or about the items
	 * within the Weekly and Exception schedules. Conflicts may occur between
	 * the Key Item and the Schedule Default, the Weekly schedule, or Exception
	 * Schedule, or between the Schedule Default and the Weekly schedule and/or
	 * the Exception Schedule. The list will contain all the possible errors
	 * found. <br>
	 * 
	 * @return List containing current configuration errors.
	 */
	public List<Integer> checkConfiguration() {
		List<Integer> configErrorVector = new ArrayList<Integer>();
		// Both data types are read once for all the checks. The key item checks run only when the
		// items card holds at least one reference.
		int scheduleDataType = scheduleGOVModel.getScheduleDataType();
		int scheduleDefaultDataType = scheduleGOVModel.getScheduleDefaultDataType();


		/* Do we have a data type mismatch in the Key Item? */
		if (deck.getItemsCard().getRefListSize() > 0) {
			/* Test for key item data type. */
			if (!deck.getItemsCard().getKeyItem().isAccessible()) {
				/* Key item is not accessible. A warning. */
				configErrorVector.add(Integer.valueOf(6));
			} else {
				int keyDataType = deck.getItemsCard().getKeyItem().getType();
					
				if (!ScheduleConstants.isDataTypeSupported(keyDataType)) {
					/* Key item data type is not supported. */
					configErrorVector.add(Integer.valueOf(1));
				} else if (!ScheduleConstants.doesDataTypesMatch(scheduleDataType, keyDataType)) {
					/* Key item data type is different from schedule data type. */
					configErrorVector.add(Integer.valueOf(5));
				}
			}

		}

		// With no weekly, exception or GOV values, only key item errors are returned. The Schedule
		// Default check below is skipped as well.
		if (!valuesExist()) {
			return configErrorVector;
		}

		/* Do we have a data type mismatch in the Weekly Schedule? */
		if (model.getWeeklyScheduleProperty() != null
				&& deck.getWeeklyCard().getWeeklyViewer().hasEvents()) {
			ArrayList weeklyTVPairs = deck.getWeeklyCard().getWeeklyViewer().getWeeklyTVPArrayList();

			for (int i = 0; i < weeklyTVPairs.size(); i++) {

				TimeValuePair tvPair = (TimeValuePair) weeklyTVPairs.get(i);
				int weeklyDataType = tvPair.getValueType();
				if (tvPair.getValue() != null
						&& !ScheduleConstants.doesDataTypesMatch(
								scheduleDataType, weeklyDataType)) {
					// Added at most once. The first pair with a non-null value of a mismatching
					// type ends the scan, and pairs with a null value never count.
					configErrorVector.add(Integer.valueOf(2));
					break;
				}
			}
		}

		/* Do we have a data type mismatch in the Exception Schedule? */
		if (model.getExceptionScheduleProperty() != null
				&& deck.getExceptionCard().getExceptionViewer().hasEvents()) {
			ArrayList exceptionList = deck.getExceptionCard().getExceptionArrayList();
			boolean hasMisMatch = false;
			for (int i = 0; i < exceptionList.size(); i++) {
				SchedException anException = (SchedException) exceptionList.get(i);
				List<TimeValuePair> tvpArrayList = anException.getTVPArrayList();
				for (int j = 0; j < tvpArrayList.size(); j++) {
					TimeValuePair tvPair = tvpArrayList.get(j);
					int exceptionDataType = tvPair.getValueType();
					if (tvPair.getValue() != null
							&& !ScheduleConstants.doesDataTypesMatch(
									scheduleDataType, exceptionDataType)) {
						configErrorVector.add(Integer.valueOf(3));
						// The break only leaves the pair loop. The flag also ends the exception
						// loop, so code 3 is added at most once.
						hasMisMatch = true;
						break;
					}
				}
				if (hasMisMatch) {
					break;
				}
			}
		}

		/* Do we have a data type mismatch in the Schedule Default? */
		if (!ScheduleConstants.doesDataTypesMatch(scheduleDataType, scheduleDefaultDataType)) {
			/* A mismatch will be fixed by allowing the user to override. */
			configErrorVector.add(Integer.valueOf(4));
		}

		return configErrorVector;
	}

	/*
	 ************************************
	 *Notifies the user of (one time) data type validation problems, including any problems found
	 *the key item,
	 *weekly schedule,
	 *exception schedule, or 
	 *the schedule default. 
	 *
	 *
	 * @param isEditing
	 ************************************/
	private boolean validateConfiguration(boolean isEditing) {
		boolean isValid = true;
		List<Integer> configErrorVector = checkConfiguration();

		if (configErrorVector.isEmpty()) {
			return isValid;
		}

		/*
		 * Is this the special case where only an inaccessible key item warning
		 * should be raised? The message is different from the others.
		 */
		if (configErrorVector.size() == 1) {
			int errStatus = configErrorVector.get(0).intValue();
			// Code 6 on its own is only a warning. The entry is allowed and true is returned. When
			// 6 comes with other codes it adds no line to the message and the result is false.
			if (errStatus == 6) {
				/*
				 * Notify the user that the key item is inaccessible. Allow the
				 * entry.
				 */
				String message = ResourceManager.getInstance().getString("schedule.ConfigWarningkeyItemInaccessible");

				JOptionPane.showMessageDialog(this, message,
						ResourceManager.getInstance().getString("schedule.warn.title"),
						JOptionPane.WARNING_MESSAGE);

				return isValid;
			}
		}

		/*
		 * Any of the following errors mean that there is at least one
		 * mismatch. In this case, the data would not be saved.
		 */
		isValid = false;

		int errStatus;
		boolean isScheduleDefaultError = false;

		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append(ResourceManager.getInstance().getString("schedule.ConfigErrorMsg"));
		for (int i = 0; i < configErrorVector.size(); i++) {
			errStatus = configErrorVector.get(i).intValue();
			// Codes 1 (unsupported key type) and 5 (key type differs from schedule type) show the
			// same text.
			if (errStatus == 1 || errStatus == 5) {
					errorMessage.append("\n    "+ ResourceManager.getInstance().getString("schedule.KeyObj")+" " + ResourceManager.getInstance().getString("schedule.KeyItemDataTypeUnsupported"));
			}
				else if (errStatus == 2) {
				errorMessage.append("\n    "+ ResourceManager.getInstance().getString("schedule.WeeklySchedule")+" " + ResourceManager.getInstance().getString("schedule.WeeklyDataTypeMismatch"));
			} else if (errStatus == 3) {
					errorMessage.append("\n    "+ ResourceManager.getInstance().getString("schedule.ExceptionSchedule") +" " +ResourceManager.getInstance().getString("schedule.ExceptionDataTypeMismatch"));
			} else if (errStatus == 4) {
				/* Note that this is only a warning and a change is allowed. */
				
				isScheduleDefaultError = true;
				errorMessage.append("\n    "+ ResourceManager.getInstance().getString("schedule.ScheduleDefault") + " "+ ResourceManager.getInstance().getString("schedule.ScheduleDefaultDataTypeMismatch"));
				errorMessage.append(ResourceManager.getInstance().getString("schedule.ScheduleDefaultDataTypeReset"));
			}
		}
		String alertMsg = ResourceManager.getInstance().getString("dialogs.error.title");

				int option = JOptionPane.showOptionDialog(null, errorMessage.toString(), alertMsg, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
		// OK only applies the Schedule Default override. The method still returns false, so
		// saveView stops before saving. Cancel while editing falls back to the context's edit
		// mode.
		if (option == JOptionPane.OK_OPTION) {
			if (isScheduleDefaultError) {
				/*
				 * If we have changed the value of the Schedule Default
				 * property, make sure to flag it for a wholesale save the next
				 * save.
				 */
				scheduleGOVModel.updateMisconfiguredScheduleDefaultProperty();
			}
		}  else {
			if (isEditing) {
				cancelButtonActionPerformed();
			}
		}
		return isValid;

	}

	public static TimeZone getDeviceObjectTZ() {
		return doTimeZone;
	}

	public static Date getDeviceObjectDate() {
		return doDate;
	}

	@Override
	public String getHelpTarget() {
		return null;
	}

	@Override
	public boolean canHide() {
		return false;
	}

	@Override
	public Component getDisplayableComponent() {
		return null;
	}

	@Override
	public ViewContext getViewContext() {
		return null;
	}

	@Override
	public Function[] getChanges() {
		return null;
	}

	@Override
	public String getDefaultFrameBoundsString() {
		return null;
	}

	@Override
	public String getFrameBoundsStringKey() {
		return null;
	}

	@Override
	public void localeChanged(LocaleChangeEvent e) {

	}

	@Override
	public void applyLocale(Locale newLocale) {

	}

	@Override
	public void handleSaveError(StatusResult statusResult) {

	}

	@Override
	public void initialize(ViewContext theContext, int viewId) {

	}

	@Override
	public boolean isDataValid() {
		return false;
	}

	@Override
	public void saveSucceeded() {

	}

	@Override
	public Identifier getIdentifier() {
		return null;
	}

}
