/*
 * Shows a filtered, sorted table of system nodes in a scroll pane and keeps its row selection in
 * step with the shared application context. buildUIHelper creates the table, its row sorter, the
 * selection listener and header mouse handling, and registers listeners for system, mode, locale
 * and, in one case, minor refresh events; dispose removes them again. refreshData takes every node
 * from SystemNodeCollection, keeps those that pass the data-criteria filter and hands them to the
 * model. update reacts to context notifications by refreshing and re-selecting, and
 * updateRowComparator decides the row order. Programmatic selection changes are wrapped in
 * ignoreSelectionChanges so they are not published back as user selections.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PopupMenuFactory;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeActionComponent;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTable;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTableHeaderRenderer;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTableModel;
import com.rennovio.cct.ui.component.blockPanel.UiColumnFilter;
import com.rennovio.cct.ui.component.blockPanel.action.InvolvementUtils;
import com.rennovio.cct.ui.component.wizard.create.CreateWizardData;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.controlbarpanel.HighlightChangeUtils;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PDataCriteria;
import com.rennovio.cct.ui.perspective.PDataCriteriaType;
import com.rennovio.cct.ui.perspective.POrder;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;
import com.rennovio.cct.ui.view.tabs.connections.ComponentConnectionsTable;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.eclipse.jdt.annotation.NonNull;

public class BlockUI extends WidgetUI<JScrollPane> implements LocaleChangeListener, MinorRefreshEventListener
{
	/**
	 * Context key holding the BlockUI that last published a selection; update compares it with
	 * this instance to decide whether the stored selection belongs to this table.
	 */
	private static final String BLOCK_UI_SELECTION_SOURCE = "BlockUI Selection Source";
	private static final String BLOCK_UI_SELECTION = "BlockUI Selection";
	/**
	 * Context key for the selected view row indices, used in update as a fallback when none of the
	 * stored nodes can be found again after a refresh.
	 */
	private static final String BLOCK_UI_SELECTION_INDEX = "BlockUI Selection Index";
	private SystemNodeTable table;
	private TableRowSorter<SystemNodeTableModel> rowSorter;
	/**
	 * While true, the selection listener publishes nothing to the context; it is set around
	 * refreshes and programmatic selection.
	 */
	private boolean ignoreSelectionChanges;
	/**
	 * Kept in a field so dispose can unregister the same adapter instance.
	 */
	private SystemChangeEventAdapter systemChangeEventListener;

	@Override
	protected JScrollPane buildUIHelper(final PBuilder builder)
	{
		table = new SystemNodeTable(getComponentDisplayName(getPComponent()));
		table.setInvolvementRendering(!InvolvementUtils.getUseInvolvementDialogSetting());
		rowSorter = new SystemNodeTableRowSorter();
		rowSorter.setModel((SystemNodeTableModel) table.getModel());
		// Column 0 sorts ascending; what ascending means is decided by the comparator installed
		// later in updateRowComparator.
		rowSorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
		table.setRowSorter(rowSorter);

		final PDataCriteria dataCriteria = getPComponent().getDataCriteria();
		// Wires mouse, key and action handling onto the table, and is later passed to createAction
		// for its UI column supplier.
		final SystemNodeActionTable actionWrapper = new SystemNodeActionTable();
		actionWrapper.addMouseListener();
		actionWrapper.installInputMap();
		actionWrapper.installActionMap();

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				if (ignoreSelectionChanges)
				{
					return;
				}

				// A non-empty selection marks this table as source under both source keys before
				// publishing; when set returns false, notify is called so observers still hear
				// about the selection.
				if (!table.getSelectionModel().isSelectionEmpty())
				{
					// Set some source throughout all UI components, explaining
					// from which UI component the selection originated
					AppContext.getDefault().set(BLOCK_UI_SELECTION_SOURCE, BlockUI.this);
					AppContext.getDefault().set("Selection Source", BlockUI.this);

					if (!AppContext.getDefault().set("Selection", table.getSelectedSystemNodes()))
					{
						AppContext.getDefault().notify("Selection");
					}

					AppContext.getDefault().set(BLOCK_UI_SELECTION_INDEX, table.getSelectedRows());

					if (!AppContext.getDefault().set(BLOCK_UI_SELECTION, table.getSelectedSystemNodes()))
					{
						AppContext.getDefault().notify(BLOCK_UI_SELECTION);
					}
				}
				else
				{
					// An empty selection clears the shared selection but leaves both source keys
					// pointing at whichever component set them last.
					if (!AppContext.getDefault().set("Selection", Collections.<SystemNode>emptyList()))
					{
						AppContext.getDefault().notify("Selection");
					}

					AppContext.getDefault().set(BLOCK_UI_SELECTION_INDEX, table.getSelectedRows());

					if (!AppContext.getDefault().set(BLOCK_UI_SELECTION, table.getSelectedSystemNodes()))
					{
						AppContext.getDefault().notify(BLOCK_UI_SELECTION);
					}
				}
			}
		});

		Object orderProperty = getPComponent().getPropertyValue("order");
		updateRowComparator(orderProperty, dataCriteria);

		// Only a single state-generation column in as-defined order follows the diagram's port
		// order, which can change, so only that case listens for minor refreshes that re-sort.
		if (orderProperty == POrder.AS_DEFINED
			&& dataCriteria.getDataCriteriaType() == PDataCriteriaType.UI_COLUMN
			&& dataCriteria.getValue().size() == 1
			&& dataCriteria.getValue().get(0) == PUIColumn.STATE_GENERATION)
		{
			MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
		}

		table.getTableHeader().setToolTipText(getPComponent().getDescription());
		final SystemNodeTableHeaderRenderer columnHeaderRenderer = new SystemNodeTableHeaderRenderer(table);
		table.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(columnHeaderRenderer);

		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				// A plain release opens the create popup only within the add icon's width from the
				// header's right edge, for example x >= 184 for a 200 pixel header and a 16 pixel
				// icon; it then returns without showing a menu.
				if (!e.isPopupTrigger() && !ViewUtils.isSystemReadOnly())
				{
					CreateAction createAction = createAction(dataCriteria, actionWrapper);

					if (createAction != null
						&& createAction.canPerform()
						&& e.getPoint().x + SystemNodeTableHeaderRenderer.ADD_ICON_DIMENSION.width >= table.getTableHeader().getWidth()
						&& table.getTableHeader().getColumnModel().getColumn(0).getHeaderRenderer() != null)
					{
						createAction.openPopup();
					}

					return;
				}

				PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");

				// For this system type and a single output controller, setpoint determination or
				// state generation column, the popup trigger shows no menu at all.
				if (systemConfiguration.getSystemTypeNodeId() == 2225
					&& dataCriteria.getDataCriteriaType() == PDataCriteriaType.UI_COLUMN
					&& dataCriteria.getValue().size() == 1
					&& (dataCriteria.getValue().get(0) == PUIColumn.OUTPUT_CONTROLLERS
						|| dataCriteria.getValue().get(0) == PUIColumn.SETPOINT_DETERMINATION
						|| dataCriteria.getValue().get(0) == PUIColumn.STATE_GENERATION))
				{
					return;
				}

				JPopupMenu popupMenu = new JPopupMenu();

				if (!ViewUtils.isSystemReadOnly())
				{
					CreateAction createAction = createAction(dataCriteria, actionWrapper);
					JMenuItem newItem = new JMenuItem(createAction);
					PopupMenuFactory.processForAlreadyEditing(newItem);
					popupMenu.add(newItem);
				}

				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		});

		final JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		ModeSupport.getDefault().addModeChangeEventListener(table);

		systemChangeEventListener = new SystemChangeEventAdapter()
		{
			@Override
			public void refreshForCommissioning(SystemChangeEvent e)
			{
				// Row heights are recomputed before repainting; the row count check avoids firing
				// an update for the range 0 to -1 on an empty model.
				SystemNodeTableModel model = (SystemNodeTableModel) table.getModel();
				table.setRowHeights();

				if (model.getRowCount() > 0)
				{
					model.fireTableRowsUpdated(0, model.getRowCount() - 1);
				}
			}

			@Override
			public void refreshForFading(SystemChangeEvent e)
			{
				SystemNodeTableModel model = (SystemNodeTableModel) table.getModel();

				if (model.getRowCount() > 0)
				{
					if (HighlightChangeUtils.getHighlightChangeSelection())
					{
						// With highlighting on, only fading rows are repainted; their view indices
						// are converted to model indices because fireTableRowsUpdated works on
						// model rows.
						Collection<Integer> rowsFading = table.getFadingNodeIndices();

						for (Integer rowIndex : rowsFading)
						{
							int rowNumber = table.convertRowIndexToModel(rowIndex);
							model.fireTableRowsUpdated(rowNumber, rowNumber);
						}
					}
					else
					{
						model.fireTableRowsUpdated(0, model.getRowCount() - 1);
					}
				}
			}
		};

		// Removed in dispose along with the mode, locale and minor refresh listeners.
		SystemSupport.getDefault().addSystemChangeEventListener(systemChangeEventListener);

		LocaleManager.getInstance().addLocaleChangeListener(this, 100);

		return scrollPane;
	}

	/**
	 * Returns true only for the state-generation case, which tells minorRefreshRequired to
	 * re-sort. For BACOID criteria a node's position is its index in the criteria list, so ids
	 * [42, 7] map to 42→0 and 7→1, and a repeated id keeps its later index. Any other criteria
	 * leave the map empty, and the comparator then falls back to label order.
	 */
	private boolean updateRowComparator(Object orderProperty, final PDataCriteria dataCriteria)
	{
		boolean shouldSort = false;

		if (orderProperty == POrder.ALPHABETICAL)
		{
			rowSorter.setComparator(0, new AlphanumericalSystemNodeComparator());
		}
		else
		{
			Map<Long, Integer> objectIdToPositionMap = new HashMap<Long, Integer>();

			if (dataCriteria.getDataCriteriaType() == PDataCriteriaType.BACOID)
			{
				List<PBACoid> bacoids = (List<PBACoid>) dataCriteria.getValue();

				for (int i = 0; i < bacoids.size(); i++)
				{
					objectIdToPositionMap.put(bacoids.get(i).getId(), i);
				}
			}
			else if (dataCriteria.getDataCriteriaType() == PDataCriteriaType.UI_COLUMN
				&& dataCriteria.getValue().size() == 1
				&& dataCriteria.getValue().get(0) == PUIColumn.STATE_GENERATION)
			{
				shouldSort = true;
				Collection<Long> connectedSourceObjectIds = getOrderedStateSelectorSourcePorts();
				int i = 0;

				// A source connected to several ports keeps the position of its lowest port index;
				// the containsKey check skips its later occurrences.
				for (Long objectId : connectedSourceObjectIds)
				{
					if (objectIdToPositionMap.containsKey(objectId))
					{
						continue;
					}

					objectIdToPositionMap.put(objectId, i++);
				}
			}

			rowSorter.setComparator(0, new AsDefinedSystemNodeComparator(objectIdToPositionMap));

		}

		return shouldSort;
	}

	/**
	 * The TreeMap orders sources by the destination port's index on the state selector block. For
	 * example, with ports [p10, p11, p12] and connections A→p12 and B→p10, the map is {0: B, 2: A}
	 * and the result is [B, A]. A port missing from the block is skipped, and when two connections
	 * reach the same port the later one wins.
	 */
	private Collection<Long> getOrderedStateSelectorSourcePorts()
	{
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		SystemNode stateSelectorNode = SystemNodeCollection.getInstance().getStateSelectorNode();
		long stateSelectorObjectId = stateSelectorNode.getObjectId();
		Block stateSelectorBlock = DiagramUtils.findBlock(diagram, stateSelectorObjectId);
		Map<Integer, Long> portIndexToSourceObjectIdMap = new TreeMap<Integer, Long>();

		// Collect the source blocks connected to the state selector block, ordered by destination port index
		for (Connection connection : diagram.getConnections())
		{
			if (connection.getDestination().getBlockId() == stateSelectorObjectId)
			{
				int portId = connection.getDestination().getPortId();
				int portIndex = getPortIndex(stateSelectorBlock, portId);

				if (portIndex != -1)
				{
					portIndexToSourceObjectIdMap.put(portIndex, connection.getSource().getBlockId());
				}
			}
		}

		return portIndexToSourceObjectIdMap.values();
	}

	/**
	 * Returns the position of the port within the block's port list, or -1 when the list is null
	 * or no port has that id.
	 */
	private int getPortIndex(Block block, int portId)
	{
		int portIndex = -1;

		if (block.getPorts() != null)
		{
			for (int i = 0; i < block.getPorts().size(); i++)
			{
				Port port = block.getPorts().get(i);

				if (port.getPortId().intValue() == portId)
				{
					portIndex = i;
					break;
				}
			}
		}

		return portIndex;
	}

	@Override
	public boolean displaysName()
	{
		return true;
	}

	@Override
	protected boolean canBeInScrollPane()
	{
		return false;
	}

	@Override
	public void refreshData()
	{
		SystemNodeTableModel model = (SystemNodeTableModel) table.getModel();

		final Predicate<SystemNode> filter = getFilter();

		Collection<SystemNode> data = SystemNodeCollection.getInstance().getDataByItemId().values();
		Collection<SystemNode> filteredNodes = new ArrayList<SystemNode>(data.size());

		for (SystemNode node : data)
		{
			if (filter.test(node))
			{
				filteredNodes.add(node);
			}
		}

		// Nodes are registered with the commissioning cache before the model is refreshed with
		// them.
		CommissioningDataCache.getInstance().registerNodesForCommissioning(filteredNodes);
		model.refreshData(filteredNodes);
		// Row heights depend on the new rows, so they are recomputed after the model changes.
		table.setRowHeights();
	}

	/**
	 * The criteria type chooses the filter; any type other than BACOID or UI_COLUMN lets every
	 * node through.
	 */
	private Predicate<SystemNode> getFilter()
	{
		final PDataCriteria dataCriteria = getPComponent().getDataCriteria();
		final PDataCriteriaType dataCriteriaType = dataCriteria.getDataCriteriaType();
		final Predicate<SystemNode> filter;

		if (dataCriteriaType == PDataCriteriaType.BACOID)
		{
			filter = new BACOIdFilter((List<PBACoid>) dataCriteria.getValue());
		}
		else if (dataCriteriaType == PDataCriteriaType.UI_COLUMN)
		{
			filter = new UiColumnFilter((List<PUIColumn>) dataCriteria.getValue());
		}
		else
		{
			filter = new Predicate<SystemNode>()
			{
				@Override
				public boolean test(SystemNode o)
				{
					return true;
				}
			};
		}

		return filter;
	}

	@Override
	public void update(Observable o, Object arg)
	{
		// The previous selection is restored only when this table was the last BlockUI selection
		// source. If the global selection source is another component, ignoring continues during
		// re-selection so the restored rows are not published as a new selection.
		if (SystemNodeCollection.class.equals(arg))
		{
			boolean tempIgnoreSelectionChanges = false;
			int[] selectedNodeIndices;
			List<SystemNode> selectedNodes;

			if (AppContext.getDefault().get(BLOCK_UI_SELECTION_SOURCE) == this)
			{
				selectedNodeIndices = (int[]) AppContext.getDefault().get(BLOCK_UI_SELECTION_INDEX);
				selectedNodes = (List<SystemNode>) AppContext.getDefault().get(BLOCK_UI_SELECTION);
				tempIgnoreSelectionChanges = AppContext.getDefault().get("Selection Source") != this;
			}
			else
			{
				selectedNodeIndices = new int[0];
				selectedNodes = Collections.emptyList();
			}

			// refreshData replaces the model rows, which can change the selection; the flag keeps
			// that change from being published.
			ignoreSelectionChanges = true;
			refreshData();
			ignoreSelectionChanges = tempIgnoreSelectionChanges;

			if (selectedNodes != null && !selectedNodes.isEmpty())
			{
				// Rows are matched by object id rather than by instance, checking each stored node
				// against every row.
				for (SystemNode node : selectedNodes)
				{
					for (int i = 0; i < table.getRowCount(); i++)
					{
						final SystemNode tableNode = table.getSystemNodeAt(i);

						if (tableNode.getObjectId() == node.getObjectId())
						{
							table.getSelectionModel().addSelectionInterval(i, i);
						}
					}
				}

				// If no stored node is found, the first stored index is selected instead, clamped
				// to the last row: index 5 with 3 rows selects row 2, and with 0 rows the index is
				// -1 and nothing is selected.
				if (table.getSelectionModel().isSelectionEmpty() && selectedNodeIndices != null)
				{
					final int index = selectedNodeIndices.length > 0 ? Math.min(selectedNodeIndices[0], table.getRowCount() - 1) : -1;

					if (index >= 0)
					{
						table.getSelectionModel().addSelectionInterval(index, index);
					}
				}

				// The context is updated with the restored selection directly, without notify.
				AppContext.getDefault().set(BLOCK_UI_SELECTION_INDEX, table.getSelectedRows());
				AppContext.getDefault().set(BLOCK_UI_SELECTION, table.getSelectedSystemNodes());
				ignoreSelectionChanges = false;
				scrollToSelectedRow();
			}
			else
			{
				ignoreSelectionChanges = false;
			}
		}
		else if (ComponentConnectionsTable.class.equals(arg))
		{
			// Selects the first node of the shared selection if this table contains it. The stored
			// BlockUI keys are then cleared so a later SystemNodeCollection update does not
			// restore the old selection; this table's own selection is cleared either way.
			List<SystemNode> nodesSelected = (List<SystemNode>) AppContext.getDefault().get("Selection");

			if (nodesSelected.isEmpty())
			{
				return;
			}

			int selectedIndex = table.getRowIndex(nodesSelected.get(0));
			ignoreSelectionChanges = true;
			table.clearSelection();

			if (selectedIndex > -1)
			{
				AppContext.getDefault().set(BLOCK_UI_SELECTION, null);
				AppContext.getDefault().set(BLOCK_UI_SELECTION_INDEX, null);
				AppContext.getDefault().set(BLOCK_UI_SELECTION_SOURCE, null);
				table.setRowSelectionInterval(selectedIndex, selectedIndex);
				scrollToSelectedRow();
			}

			ignoreSelectionChanges = false;
		}
		else if (BLOCK_UI_SELECTION_SOURCE.equals(arg) && AppContext.getDefault().get(BLOCK_UI_SELECTION_SOURCE) != this)
		{
			ignoreSelectionChanges = true;
			table.clearSelection();
			ignoreSelectionChanges = false;
		}
		else if ("Involved List".equals(arg))
		{
			table.setInvolvementRendering(!InvolvementUtils.getUseInvolvementDialogSetting());
		}
	}

	private void scrollToSelectedRow()
	{
		final Rectangle firstSelectedCellRectangle = table.getCellRect(table.getSelectedRow(), 0, true);
		table.scrollRectToVisible(firstSelectedCellRectangle);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		LocaleManager.getInstance().removeLocaleChangeListener(this);
		SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeEventListener);
		ModeSupport.getDefault().removeModeChangedEventListener(table);
		MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);
	}

	/**
	 * With sortsOnUpdates off, the row updates fired by the commissioning and fading refreshes
	 * repaint rows without reordering them.
	 */
	private static class SystemNodeTableRowSorter extends TableRowSorter<SystemNodeTableModel>
	{
		public SystemNodeTableRowSorter()
		{
			setSortsOnUpdates(false);
		}
	}

	/**
	 * Keeps non-hardware nodes whose object id appears in the criteria list, leaving out criteria
	 * entries whose class id is in the fixed set in shouldShowClass.
	 */
	private static class BACOIdFilter implements Predicate<SystemNode>
	{
		private final List<Long> bacOIds;

		public BACOIdFilter(List<PBACoid> allowedBACOIds)
		{
			bacOIds = new ArrayList<Long>(allowedBACOIds.size());

			for (PBACoid bacOId : allowedBACOIds)
			{
				if (shouldShowClass(bacOId.getClassId()))
				{
					bacOIds.add(bacOId.getId());
				}
			}
		}

		private boolean shouldShowClass(int classId)
		{
			switch (classId)
			{
				case 6:
				case 15:
				case 17:
				case 20:
				case 25:
					return false;
				default:
					return true;
			}
		}

		@Override
		public boolean test(SystemNode o)
		{
			return !o.isHardware() && bacOIds.contains(o.getObjectId());
		}
	}

	private static class AlphanumericalSystemNodeComparator implements Comparator<SystemNode>
	{
		AlphanumericalSystemNodeComparator()
		{
			super();
		}

		@Override
		public int compare(SystemNode o1, SystemNode o2)
		{
			return o1.getLabel().compareToIgnoreCase(o2.getLabel());
		}
	}

	/**
	 * Nodes found in the map come first, in map position order, followed by unmapped nodes in
	 * case-insensitive label order. For example, with the map {42→0, 7→1}, node 7 sorts before an
	 * unmapped node "Alpha", and 42 sorts before 7.
	 */
	private static class AsDefinedSystemNodeComparator implements Comparator<SystemNode>
	{
		private final Map<Long, Integer> map;

		public AsDefinedSystemNodeComparator(Map<Long, Integer> objectIdToPositionMap)
		{
			this.map = objectIdToPositionMap;
		}

		@Override
		public int compare(SystemNode o1, SystemNode o2)
		{
			Long objectId1 = o1.getObjectId();
			Long objectId2 = o2.getObjectId();

			if (map.containsKey(objectId1) && map.containsKey(objectId2))
			{
				return map.get(objectId1).compareTo(map.get(objectId2));
			}
			else if (map.containsKey(objectId1))
			{
				return -1;
			}
			else if (map.containsKey(objectId2))
			{
				return 1;
			}
			else
			{
				return o1.getLabel().compareToIgnoreCase(o2.getLabel());
			}
		}
	}

	/**
	 * Destination supplier used by createAction when the criteria name a single UI column; it
	 * always supplies the root node.
	 */
	private static class ControlSequenceNodeSupplier implements Supplier<Optional<SystemNode>>
	{
		ControlSequenceNodeSupplier()
		{
			super();
		}

		@Override
		public Optional<SystemNode> get()
		{
			return Optional.of(SystemNodeCollection.getInstance().getRootNode());
		}
	}

	/**
	 * Destination supplier used for all other criteria; it supplies no node.
	 */
	private static class BACoidPanelNodeSupplier implements Supplier<Optional<SystemNode>>
	{
		BACoidPanelNodeSupplier()
		{
			super();
		}

		@Override
		public Optional<SystemNode> get()
		{
			return Optional.empty();
		}
	}

	/**
	 * Matches a node whose item id, either as-is or lowercased, is in the references; the
	 * references themselves are not lowercased.
	 */
	private static class MultipleItemIdPredicate implements Predicate<SystemNode>
	{
		private final Collection<String> references;

		public MultipleItemIdPredicate(Collection<String> references)
		{
			this.references = references;
		}

		@Override
		public boolean test(SystemNode o)
		{
			return references.contains(o.getItemId()) || references.contains(o.getItemId().toLowerCase());
		}
	}

	/**
	 * When the create wizard reports new references and the criteria are BACOID, the object ids of
	 * the matching nodes are appended to the criteria list, and refreshData is called so the new
	 * nodes pass the filter.
	 */
	private class CreateWizardDataPropertyChangeListener implements PropertyChangeListener
	{
		private PDataCriteria dataCriteria;

		public CreateWizardDataPropertyChangeListener(PDataCriteria dataCriteria)
		{
			this.dataCriteria = dataCriteria;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (CreateWizardData.class.getSimpleName().equals(evt.getPropertyName()))
			{
				final CreateWizardData wizardData = (CreateWizardData) evt.getNewValue();

				if (wizardData.getNewReferences() != null
					&& !wizardData.getNewReferences().isEmpty()
					&& dataCriteria.getDataCriteriaType() == PDataCriteriaType.BACOID)
				{
					List<SystemNode> newSystemNodes = SystemNodeCollection.getInstance().findNodes(
						new MultipleItemIdPredicate(wizardData.getNewReferences()));

					List<PBACoid> newDataCriteriaValue = new ArrayList<PBACoid>((List<PBACoid>) getPComponent().getDataCriteria().getValue());

					for (SystemNode systemNode : newSystemNodes)
					{
						newDataCriteriaValue.add(new PBACoid(systemNode.getObjectId()));
					}

					getPComponent().getDataCriteria().setValue(newDataCriteriaValue);

					refreshData();
				}
			}
		}
	}

	/**
	 * Adapts the table to the shared action component; each supplier reads the table's live
	 * selection at the time get is called.
	 */
	private class SystemNodeActionTable extends SystemNodeActionComponent<JTable>
	{
		public SystemNodeActionTable()
		{
			super(table);
		}

		@Override
		protected @NonNull Supplier<Optional<SystemNode>> createSingleSupplier()
		{
			return new Supplier<Optional<SystemNode>>()
			{
				@Override
				public Optional<SystemNode> get()
				{
					final List<SystemNode> nodes = table.getSelectedSystemNodes();
					return nodes.isEmpty() ? Optional.empty() : Optional.of(nodes.get(0));
				}
			};
		}

		@Override
		protected @NonNull Supplier<Collection<SystemNode>> createMultiSupplier()
		{
			return new Supplier<Collection<SystemNode>>()
			{
				@Override
				public Collection<SystemNode> get()
				{
					return table.getSelectedSystemNodes();
				}
			};
		}

		@Override
		protected Supplier<PUIColumn> createUIColumnSupplier()
		{
			return new Supplier<PUIColumn>()
			{
				@Override
				public PUIColumn get()
				{
					final PDataCriteria dataCriteria = getPComponent().getDataCriteria();

					// Supplies the column only when the criteria name exactly one UI column;
					// otherwise it supplies null.
					if (dataCriteria.getDataCriteriaType() == PDataCriteriaType.UI_COLUMN && dataCriteria.getValue().size() == 1)
					{
						return (PUIColumn) dataCriteria.getValue().get(0);
					}

					return null;
				}
			};
		}

		@Override
		protected int getSelectedCount()
		{
			return table.getSelectedRowCount();
		}

		@Override
		protected void handleMousePressed(MouseEvent e)
		{
			// Only applies when at most one row is selected. Pressing the one selected row
			// republishes it to the context, because the selection listener would not fire for an
			// unchanged selection. Pressing any other row selects just that row, which fires the
			// listener.
			if (table.getSelectedRowCount() <= 1 && table.isEnabled())
			{
				int row = table.rowAtPoint(e.getPoint());

				if (row >= 0)
				{
					if (table.getSelectedRowCount() == 1
						&& table.getSelectionModel().isSelectedIndex(row))
					{
						if (!AppContext.getDefault().set("Selection", table.getSelectedSystemNodes()))
						{
							AppContext.getDefault().notify("Selection");
						}

						AppContext.getDefault().set(BLOCK_UI_SELECTION_INDEX, table.getSelectedRows());

						if (!AppContext.getDefault().set(BLOCK_UI_SELECTION, table.getSelectedSystemNodes()))
						{
							AppContext.getDefault().notify(BLOCK_UI_SELECTION);
						}
					}
					else
					{
						table.getSelectionModel().setSelectionInterval(row, row);
					}
				}
			}
		}

		@Override
		protected void handlePopupMenuAction()
		{
			if (table.getSelectedRowCount() > 0)
			{
				// The popup opens just inside the first selected row's first cell, offset by 10
				// and 25 pixels.
				final Rectangle firstCellRectangle = table.getCellRect(table.getSelectedRow(), 0, true);
				createPopup(firstCellRectangle.x + 10, firstCellRectangle.y + 25);
			}
		}
	}

	@Override
	public void localeChanged(LocaleChangeEvent e)
	{
		// Relies on column 0 still using the SystemNodeTableHeaderRenderer installed in
		// buildUIHelper.
		String headerName = getComponentDisplayName(getPComponent());

		((SystemNodeTableHeaderRenderer) table.getTableHeader().getColumnModel()
			.getColumn(0).getHeaderRenderer()).setHeaderText(headerName);
	}

	@Override
	public void minorRefreshRequired(MinorRefreshEvent e)
	{
		Object orderProperty = getPComponent().getPropertyValue("order");

		// Only the state-generation case needs a re-sort, since the state selector's port order
		// may have changed.
		if (updateRowComparator(orderProperty, getPComponent().getDataCriteria()))
		{
			rowSorter.sort();
		}
	}

	/**
	 * Builds a fresh action and wizard listener on each call. The destination is the root node for
	 * a single UI column and empty otherwise, and null is returned when the wrapper has no UI
	 * column supplier.
	 */
	private CreateAction createAction(final PDataCriteria dataCriteria, final SystemNodeActionTable actionWrapper)
	{
		Supplier<Optional<SystemNode>> destinationSupplier = new BACoidPanelNodeSupplier();

		if (dataCriteria.getDataCriteriaType() == PDataCriteriaType.UI_COLUMN && dataCriteria.getValue().size() == 1)
		{
			destinationSupplier = new ControlSequenceNodeSupplier();
		}

		Supplier<PUIColumn> uiColumnSupplier = actionWrapper.getUIColumnSupplier();

		if (uiColumnSupplier != null)
		{
			CreateAction createAction = new CreateAction(destinationSupplier, uiColumnSupplier);

			createAction.addPropertyChangeListener(new CreateWizardDataPropertyChangeListener(dataCriteria));

			return createAction;
		}

		return null;
	}
}
