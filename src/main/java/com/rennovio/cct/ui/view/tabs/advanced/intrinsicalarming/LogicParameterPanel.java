/*
 * Configures the logic-parameter tab of the shared TablePanel base: the configurable and written
 * property ids, the class ids, the help target, the table panel with three written-property
 * columns, and the writable properties taken from StaticInfoCache. getItems collects the
 * BACnet-exposed input and output nodes that do not have a control sequence as parent, and wraps
 * each one as an IntrinsicAlarmingItem.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LogicParameterPanel extends TablePanel
{
	/** List of all property identifiers that are configurable in the table */
	private final static Integer[] CONFIG_PROPS = new Integer[] { 569,
		113,
		17,
		72,
		35,
		52,
		45,
		59,
		25,
		6,
		7,
		39,
    };

	/** List of written property identifiers */
	private final static Integer[] WRITE_PROPS = new Integer[] { 4305,
		0,
		36,
	};

	/**
	 * Passed to the base constructor together with both property lists.
	 */
	private static final int[] CLASS_IDS = new int[] { 530, 528, 526 };

	/**
	 * Default constructor
	 */
	public LogicParameterPanel()
	{
		super(CONFIG_PROPS, WRITE_PROPS, CLASS_IDS);
		setHelpTarget("alarmparameterstab");
	}

	/**
	 * @return instance of panel to store the IOBs
	 */
	protected IntrinsicAlarmingPanel createTablePanel()
	{
		// The returned table adds columns for the three WRITE_PROPS ids on top of the base
		// columns.
		return new LogicParameterTablePanel();
	}

	/**
	 * @return list of writable properties
	 */
	protected ArrayList<ViewProperty> getCachedWritableProperties()
	{
		return StaticInfoCache.getPropsRecursively(String.valueOf(526), WRITABLE, new ArrayList<ViewProperty>());
	}

	protected List<IntrinsicAlarmingItem> getItems()
	{
		List<SystemNode> nodes = SystemNodeCollection.getInstance().findNodes(new
				Predicate<SystemNode>()
				{
					public boolean test(SystemNode o)
					{
						// Keeps only nodes that are not under a control sequence, are
						// BACnet-exposed, and whose class is an input or output class.
						return !o.hasControlSequenceAsParent() 
								&& o.isBACnetExposed()
								&& (BlockUtils.isInputClass(o.getClassId()) || BlockUtils.isOutputClass(o.getClassId()));
					}
				});

		ArrayList<IntrinsicAlarmingItem> itemsToRead = new ArrayList<IntrinsicAlarmingItem>();

		for (int i = 0; i < nodes.size(); i++)
		{
			SystemNode node = nodes.get(i);

			// Each item carries the node's item id, class id, label and fully qualified name.
			itemsToRead.add(new IntrinsicAlarmingItem(node.getItemId(), node.getClassId(), node.getLabel(), node.getFullyQualifiedName()));
		}

		return itemsToRead;
	}
}
