/*
 * Configures the network tab of the TablePanel base with the same property lists, class ids, table
 * panel and writable-property source as the logic parameter tab, but with its own help target. Its
 * node filter differs: it keeps only BACnet-exposed input and output nodes in UI columns 0 or 1
 * that do have a control sequence as parent. Each matching node becomes an IntrinsicAlarmingItem
 * built from its id, class, label and qualified name.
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

public class NetworkPanel extends TablePanel
{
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
	public NetworkPanel()
	{
		super(CONFIG_PROPS, WRITE_PROPS, CLASS_IDS);
		setHelpTarget("networkinputsoutputstab");
	}

	/**
	 * @return instance of panel to store the IOBs
	 */
	protected IntrinsicAlarmingPanel createTablePanel()
	{
		// Shares the logic parameter tab's table, including its three written-property columns.
		return new LogicParameterTablePanel();
	}

	/**
	 * @return list of writable properties
	 */
	protected ArrayList<ViewProperty> getCachedWritableProperties()
	{
		// Writable properties come from the same cache lookup that the logic parameter tab uses.
		return StaticInfoCache.getPropsRecursively(String.valueOf(526), WRITABLE, new ArrayList<ViewProperty>());
	}

	protected List<IntrinsicAlarmingItem> getItems()
	{
		List<SystemNode> nodes = SystemNodeCollection.getInstance().findNodes(new
				Predicate<SystemNode>()
				{
					public boolean test(SystemNode o)
					{
						// Only objects in UI columns 0 and 1
						return (o.getUiColumn() == 0 || o.getUiColumn() == 1) && o.hasControlSequenceAsParent() && o.isBACnetExposed()
								&& (BlockUtils.isInputClass(o.getClassId()) || BlockUtils.isOutputClass(o.getClassId()));
					}
				});

		ArrayList<IntrinsicAlarmingItem> itemsToRead = new ArrayList<IntrinsicAlarmingItem>();

		for (int i = 0; i < nodes.size(); i++)
		{
			SystemNode node = nodes.get(i);

			// Items keep the order in which findNodes returned the nodes; the table then sorts
			// them by user name.
			itemsToRead.add(new IntrinsicAlarmingItem(node.getItemId(), node.getClassId(), node.getLabel(), node.getFullyQualifiedName()));
		}

		return itemsToRead;
	}
}
