package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.RenameDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Class BlockUtils.
 */
public class BlockUtils {

	/** The Constant DELIMITER. */
	public static final String DELIMITER = ".";

	/** The Constant EMPTY_STRING. */
	public static final String EMPTY_STRING = "";

	/** The Constant SPACE. */
	public static final String SPACE = " ";

	/** The Constant COMMA. */
	public static final String COMMA = ",";

	/** The Constant STATE_OUTPUT_BLOCK_TYPE. */
	public static final int STATE_OUTPUT_BLOCK_TYPE = 9;

	/** The Constant INPUT_BLOCK_TYPE. */
	public static final int INPUT_BLOCK_TYPE = 0;

	/** The Constant OUTPUT_BLOCK_TYPE. */
	public static final int OUTPUT_BLOCK_TYPE = 1;

	/** The Constant LOGIC_BLOCK_TYPE. */
	public static final int LOGIC_BLOCK_TYPE = 2;

	/** The Constant ACTIVITY_BLOCK_TYPE. */
	public static final int ACTIVITY_BLOCK_TYPE = 3;

	/** The Constant TEXT_BLOCK_TYPE. */
	public static final int TEXT_BLOCK_TYPE = 4;

	/** The Constant SENSOR_BLOCK_TYPE. */
	public static final int SENSOR_BLOCK_TYPE = 5;

	/** The Constant CONTROL_POINT_BLOCK_TYPE. */
	public static final int CONTROL_POINT_BLOCK_TYPE = 6;

	/** The Constant LAST_VALUE_BLOCK_TYPE. */
	public static final int LAST_VALUE_BLOCK_TYPE = 7;

	/** The Constant OTHER_BLOCK_TYPE. */
	public static final int OTHER_BLOCK_TYPE = 8;

	/** The Constant BLOCK_INPUT_PORT. */
	public static final int BLOCK_INPUT_PORT = 2;
	/** The Constant BLOCK_OUTPUT_PORT. */
	public static final int BLOCK_OUTPUT_PORT = 3;

	/** The Constant INPUT_UI_COLUMN. */
	public static final int INPUT_UI_COLUMN = 0;

	/** The Constant OUTPUT_UI_COLUMN. */
	public static final int OUTPUT_UI_COLUMN = 1;

	/** The Constant CONTROL_POINT_UI_COLUMN. */
	public static final int CONTROL_POINT_UI_COLUMN = 7;

	/** The Constant OUTPUT_CONTROL_UI_COLUMN. */
	public static final int OUTPUT_CONTROL_UI_COLUMN = 9;

	/** The Constant SENSOR_UI_COLUMN. */
	public static final int SENSOR_UI_COLUMN = 11;

	/** The Constant LOGIC_UI_COLUMN. */
	public static final int LOGIC_UI_COLUMN = 12;

	/** The Constant STATE_UI_COLUMN. */
	public static final int STATE_UI_COLUMN = 13;

	/** The Constant STATE_SELECTION_UI_COLUMN. */
	public static final int STATE_SELECTION_UI_COLUMN = 19;

	/** The Constant ACTIVITY_INPUTS_UI_COLUMN. */
	public static final int ACTIVITY_INPUTS_UI_COLUMN = 22;

	/** The Constant ACTIVITY_OUTPUTS_UI_COLUMN. */
	public static final int ACTIVITY_OUTPUTS_UI_COLUMN = 23;

	/** The Constant SENSOR_MISC_UI_COLUMN. */
	public static final int SENSOR_MISC_UI_COLUMN = 50;

	/** The Constant CONTROL_POINT_MISC_UI_COLUMN. */
	public static final int CONTROL_POINT_MISC_UI_COLUMN = 51;

	/** The Constant APPINPUT. */
	public static final Integer APPINPUT = 0;

	/** The Constant SENSOR. */
	public static final Integer SENSOR = 11;

	/** The Constant SENSOR_MISC. */
	public static final Integer SENSOR_MISC = 50;

	/** The Constant SETPOINT. */
	public static final Integer SETPOINT = 12;

	/** The Constant STATEGEN. */
	public static final Integer STATEGEN = 13;

	/** The Constant STATESELECT. */
	public static final Integer STATESELECT = 19;

	/** The Constant OUTPUTCONTROL. */
	public static final Integer OUTPUTCONTROL = 9;

	/** The Constant CONTROLPOINT. */
	public static final Integer CONTROLPOINT = 7;

	/** The Constant CONTROLPOINT_MISC. */
	public static final Integer CONTROLPOINT_MISC = 51;

	/** The Constant APPOUTPUT. */
	public static final Integer APPOUTPUT = 1;

	/**
	 * This is the display order of UI columns. Each value equals a *_UI_COLUMN constant, e.g.
	 * SETPOINT 12 is LOGIC_UI_COLUMN and STATESELECT 19 is STATE_SELECTION_UI_COLUMN.
	 */
	public static final Integer[] UICOLUMN_ORDER = { SETPOINT, STATEGEN, OUTPUTCONTROL, STATESELECT, APPINPUT, SENSOR, SENSOR_MISC,
			APPOUTPUT, CONTROLPOINT, CONTROLPOINT_MISC };

	/**
	 * Checks if is class to hide.
	 *
	 * @param classId
	 *            the class id
	 * @return true, if is class to hide
	 */
	public static boolean isClassToHide(int classId) {
		// Only class 538 is hidden, and only while HideLVBlocks is true. If the setting cannot be
		// read, it is reset to false and nothing is hidden.
		boolean currentHideLastValueSetting = false;
		try {
			currentHideLastValueSetting = CCTContext.getContext().getBoolean("HideLVBlocks");
			if (!currentHideLastValueSetting) {
				return false;
			}
		} catch (Exception e) {
			CCTContext.getContext().setBoolean("HideLVBlocks", false);
			return false;
		}

		return (classId == ObjectType.LAST_VALUE_CLASS);
	}

	/**
	 * Checks whether to hide warning flags.
	 *
	 * @return true, if hide warning flags
	 */
	public static boolean shouldHideWarningFlags() {
		boolean currentWarningFlagsSetting = false;
		try {
			// If the setting cannot be read, it is stored as false so that later calls can read
			// it.
			currentWarningFlagsSetting = CCTContext.getContext().getBoolean("HideWarningFlags");
		} catch (Exception e) {
			CCTContext.getContext().setBoolean("HideWarningFlags", false);
			return false;
		}
		return currentWarningFlagsSetting;
	}

	/**
	 * Gets the a list of active ports(ie the current ports)(useful when restoring port deletes)
	 *
	 * @param block
	 * @return active ports
	 */
	public static ArrayList<Port> getActivePorts(Block block) {
		// Never returns null. A null block or port list gives an empty list. Ports flagged
		// isDeletePort are skipped and the order is kept.
		ArrayList<Port> activePorts = new ArrayList<Port>();
		if (null != block) {
			ArrayList<Port> ports = block.getPorts();
			if (null != ports) {
				for (int i = 0; i < ports.size(); i++) {
					Port port = ports.get(i);
					if (!port.isDeletePort()) {
						activePorts.add(port);
					}
				}
			}
		}

		return activePorts;
	}

	/**
	 * Gets the block text.
	 * 
	 * @param blk
	 *            the blk
	 * @return the block text
	 */
	public static String getBlockText(Block blk) {
		// The label wins, and the standard name is used only when the label is empty. A null block
		// yields an empty string.
		String retval = getBlockLabel(blk);

		if (retval.isEmpty() && blk != null) {
			retval = getBlockStandardName(blk);
		}
		return retval;
	}

	/**
	 * Gets the block type.
	 * 
	 * @param block
	 *            the block
	 * @return the block type
	 */
	public static int getBlockType(Block block) {

		// A null block leaves class -1, which translates to LOGIC_BLOCK_TYPE. A null attrId only
		// rules out the state output case.
		int attrId = -1;
		int classId = -1;
		if (null != block) {
			if (null != block.getAttrId()) {
				attrId = block.getAttrId().intValue();
			}
			classId = block.getClassId();
		}
		return translateClassIdToBlockType(classId, attrId);
	}

	/**
	 * Checks if is input output node.
	 *
	 * @param block
	 *            the block
	 * @return true, if is input output node
	 */
	public static boolean isInputOutputNode(Block block) {
		int nodeType = BlockUtils.getBlockType(block);

		// State output blocks also count as input/output nodes.
		return (nodeType == BlockUtils.INPUT_BLOCK_TYPE || nodeType == BlockUtils.OUTPUT_BLOCK_TYPE || nodeType == BlockUtils.STATE_OUTPUT_BLOCK_TYPE);
	}

	/**
	 * Gets the data type from class id
	 * 
	 * @param classId
	 * @return data type for given class id
	 */
	public static int translateClassIdToDataType(int classId) {
		// 528 and 529 give 9, and 530 and 531 give 1. Every other class gives 4, including 526 and
		// 527.
		int dataType = 0;
		switch (classId) {
		case 528:
			dataType = 9;
			break;
		case 529:
			dataType = 9;
			break;
		case 530:
			dataType = 1;
			break;
		case 531:
			dataType = 1;
			break;
		default:
			dataType = 4;
			break;
		}
		return dataType;
	}

	/**
	 * Gets the block type from class id
	 * 
	 * @param classId
	 * @return block type for given class id
	 */
	public static int translateClassIdToBlockType(int classId) {
		// The input classes 526, 528, 530 and output classes 527, 529, 531 must stay in step with
		// isInputClass and isOutputClass. Any unlisted class, including -1, is LOGIC_BLOCK_TYPE,
		// so -1 is never returned.
		int blockType = -1;
		switch (classId) {
		case 526:
			blockType = INPUT_BLOCK_TYPE;
			break;
		case 528:
			blockType = INPUT_BLOCK_TYPE;
			break;
		case 530:
			blockType = INPUT_BLOCK_TYPE;
			break;
		case 527:
			blockType = OUTPUT_BLOCK_TYPE;
			break;
		case 529:
			blockType = OUTPUT_BLOCK_TYPE;
			break;
		case 531:
			blockType = OUTPUT_BLOCK_TYPE;
			break;
		case 536:
			blockType = ACTIVITY_BLOCK_TYPE;
			break;
		case 593:
			blockType = TEXT_BLOCK_TYPE;
			break;
		default:
			blockType = LOGIC_BLOCK_TYPE;
			break;
		}
		return blockType;
	}

	/**
	 * Gets the block type from class id and attr id
	 * 
	 * @param classId
	 *            and attrId
	 * @return block type for given class id and attr id
	 */
	public static int translateClassIdToBlockType(int classId, int attrId) {
		// Example: class 529 with attrId 32520 gives 9. Class 526 with attrId 32520 stays
		// INPUT_BLOCK_TYPE, because only output classes are promoted.
		int blockType = BlockUtils.translateClassIdToBlockType(classId);
		// an output block with attribute 32520 is a state output block
		if (blockType == BlockUtils.OUTPUT_BLOCK_TYPE && attrId == 32520)
			return BlockUtils.STATE_OUTPUT_BLOCK_TYPE;
		else
			return blockType;

	}

	/**
	 * Gets the block label.
	 * 
	 * @param block
	 *            the block
	 * @return the block label
	 */
	private static String getBlockLabel(Block block) {
		return (block == null ? EMPTY_STRING : block.getBlockLabel());
	}

	/**
	 * Gets the standard name.
	 * 
	 * @param b
	 *            the block
	 * @return the standard name
	 */
	public static String getBlockStandardName(Block b) {
		// Returns null for a null block, whereas getBlockText gives an empty string. Input/output
		// nodes look the name up under enum 433, and all others under 432.
		if (b == null) {
			return null;
		}
		return DictionaryUtil.getEnumItem(isInputOutputNode(b) ? 433 : 432, b.getStandardName());
	}

	public static boolean isInputClass(int classId) {
		return (classId == ObjectType.INPUT_BOOL_BLOCK_CLASS || classId == ObjectType.INPUT_ENUM_BLOCK_CLASS || classId == ObjectType.INPUT_FLOAT_BLOCK_CLASS);
	}

	public static boolean isOutputClass(int classId) {
		return (classId == ObjectType.OUTPUT_BOOL_BLOCK_CLASS || classId == ObjectType.OUTPUT_ENUM_BLOCK_CLASS || classId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS);
	}

	public static boolean isInputOrOutputClass(int classId) {
		return isInputClass(classId) || isOutputClass(classId);
	}

	/**
	 * Removes port 663 from the port list of an output class block.
	 * 
	 * @param block
	 *            the block
	 */
	public static void maybeRemoveOutputPort(Block block) {
		// Expects a non-null block with a port list. Only the first port with id 663 is removed
		// from the list getPorts returns, then the method stops.
		if (isOutputClass(block.getClassId())) {
			List<Port> portList = block.getPorts();
			for (int i = 0; i < portList.size(); i++) {
				Port port = portList.get(i);
				if (port.getPortId().intValue() == 663)
				{
					portList.remove(i);
					return;
				}
			}
		}
		return;
	}

	public static Vector<String> getBacOid(String objRef) {
		SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(objRef);
		Vector<String> bacOID;
		// The result is empty when no node matches objRef. Otherwise it holds the instance class
		// and then the instance, as decimal strings.
		bacOID = new Vector<String>(2);
		if (node != null) {
			bacOID.addElement(Integer.toString(node.getInstanceClass()));
			bacOID.addElement(Integer.toString(node.getInstance()));
		}
		return bacOID;
	}

	public static Item getItemFromBlock(Block block) {
		// A null block gives null. An input/output node with a system loaded is replaced by a new
		// class 575 block that refers to the control sequence and keeps the block's attrId. Any
		// other block is returned as is.
		Item selectedItem = block;
		if (block == null) {
			return null;
		}
		if (BlockUtils.isInputOutputNode(block) && CCTContext.getContext().hasSystem()) {
			// Represent the block by the system's control sequence
			Block tempBlock = new Block();
			tempBlock.setReference(CCTContext.getContext().getSystem().getControlSequenceItemId());
			tempBlock.setClassId(ObjectType.SEQUENCE_CLASS);
			tempBlock.setBlockLabel(CCTContext.getContext().getSystem().getName());
			tempBlock.setAttrId(block.getAttrId());

			selectedItem = tempBlock;
		}
		return selectedItem;
	}

	/**
	 * Helper function to create a temporary Block object from a SystemNode object.
	 * 
	 * @param node
	 * @return Block
	 */
	public static Block createTempBlockFromSystemNode(SystemNode node) {
		Block ret = new Block();

		ret.setBacnetExposed(node.isBACnetExposed());
		ret.setIsStandardModified(node.isUserModified());
		ret.setUiColumn(node.getUiColumn());
		ret.setClassId(node.getClassId());
		// The block id packs instance class and instance through BACoidUtil. The version is always
		// 1.0.
		ret.setBlockId(BACoidUtil.convertToLong(node.getInstanceClass(), node.getInstance()));
		ret.setBlockLabel(node.getLabel());
		ret.setVersion(1.0f);
		ret.setReference(node.getItemId());

		return ret;
	}

	/**
	 * Opens the rename dialog for the node and refreshes the system tree if it was saved.
	 * 
	 * @param currentNode
	 */
	public static SaveStatus renameBlock(SystemNode currentNode) {

		boolean shouldRefresh;

		RenameDialog dialog = new RenameDialog(currentNode);

		// The save result is read once the dialog exists, and the dialog is disposed before any
		// refresh.
		shouldRefresh = dialog.didSave();
		dialog.dispose();

		// Only a save refreshes the system tree. Any other outcome reports CANCELLED.
		if (shouldRefresh) {
			final SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
			refresher.refresh(null, SaveStatus.SUCCEEDED);
			return SaveStatus.SUCCEEDED;
		} else {
			return SaveStatus.CANCELLED;
		}
	}

	/**
	 * Returns a list of ports that are dynamic
	 * 
	 * @param block
	 * @return List<Port>
	 */
	public static List<Port> getDynamicPorts(Block block) {
		// The block must not be null. Port ids 7000 through 8999 inclusive count as dynamic. A
		// null port list gives an empty list.
		List<Port> ports = block.getPorts();
		List<Port> dynamicPorts = new ArrayList<Port>();
		if (ports != null) {
			for (Port port : ports) {
				if (port.getPortId().intValue() >= 7000 && port.getPortId().intValue() <= 8999) {
					dynamicPorts.add(port);
				}
			}
		}
		return dynamicPorts;
	}

	/**
	 * Quick function to test if a Port/Property supports an Enumeration State Text change.
	 * 
	 * @param classId
	 * @param portId
	 * @return boolean
	 */
	public static boolean supportsEnumSetChange(int classId, int portId) {
		// these classes never allow enumeration state text changes
		if (classId == ObjectType.COMMAND_HIERARCHY_CLASS || classId == ObjectType.MUX_2_CLASS || classId == ObjectType.EXPRESSION_CLASS) {

			return false;
		} else {
			// All other classes defer to the port's own configurable state text check.
			return PortUtils.isPortSupportsConfigurableStateText(classId, portId);
		}
	}
}
