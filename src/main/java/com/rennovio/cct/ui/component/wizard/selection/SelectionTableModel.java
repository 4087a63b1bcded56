/*
 * Table model with six columns: path, scope, status, "And Set", group number and the AllowNodeInfo
 * itself. No cell is editable. The index constants must match the addColumn order in the
 * constructor. A node row takes its scope, status and and-set from its AllowNodeInfo. A group row
 * has a localized label, an empty scope and a null node. AllowStatusRowFilter keeps only the rows
 * whose status equals one of the given statuses.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

public class SelectionTableModel extends DefaultTableModel
{
	/**
	 * Group number used by addNode for ungrouped rows.
	 */
	static final int DEFAULT_GROUP = 0;
	
	static final int PATH_COLUMN_INDEX = 0;
	static final int SCOPE_COLUMN_INDEX = 1;
	static final int STATUS_COLUMN_INDEX = 2;
	static final int AND_SET_COLUMN_INDEX = 3;
	static final int GROUP_COLUMN_INDEX = 4;
	static final int NODE_COLUMN_INDEX = 5;

	public SelectionTableModel()
	{
		addColumn(ResourceManager.getInstance().getString("SelectionWizard.pathColumn"));
		addColumn(ResourceManager.getInstance().getString("SelectionWizard.scopeColumn"));
		addColumn(ResourceManager.getInstance().getString("common.status"));
		addColumn("And Set");
		addColumn("Group");
		addColumn("Node");
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
	
	public void addNode(String path, final IncludeExcludeProcessing.AllowNodeInfo node)
	{
		addGroupedNode(path, node, DEFAULT_GROUP);
	}
	
	public void addGroup(final AllowStatus status, int andSet, int group)
	{
		// The node cell is null, so code that reads NODE_COLUMN_INDEX must handle group rows.
		addRow(ResourceManager.getInstance().getString("SelectionWizard.unionGroup"),"",status,andSet,group,null);
	}
	
	public void addGroupedNode(String path, final IncludeExcludeProcessing.AllowNodeInfo node, int group)
	{
		addRow(path, node.getScope(), node.getStatus(), node.getAndSet(), group, node);
	}
	
	public void addRow(String path, String scope, AllowStatus status, int andSet, int group, IncludeExcludeProcessing.AllowNodeInfo node)
	{
		// The array order must follow the column index constants.
		addRow(new Object[]{path,scope,status,andSet,group,node});
	}
	
	
	static class AllowStatusRowFilter extends RowFilter<SelectionTableModel, Integer>
	{
		private final AllowStatus[] filterStatuses;
		
		AllowStatusRowFilter(AllowStatus[] filter)
		{
			this.filterStatuses = filter;
		}
		
		
		@Override
		public boolean include(Entry<? extends SelectionTableModel, ? extends Integer> entry)
		{
			// The status cell must be non-null. An empty filter array hides every row, and a
			// filter of {s} keeps only the rows whose status equals s.
			Object statusValue = entry.getValue(STATUS_COLUMN_INDEX);
			
			for( AllowStatus s : filterStatuses)
			{
				if( statusValue.equals(s) )
				{
					return true;
				}
			}
			
			return false;
		}
		
	}
}
