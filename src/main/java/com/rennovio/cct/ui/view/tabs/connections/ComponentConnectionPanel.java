/*
 * Wraps one block's connections table in a panel, with the table's header above it and a
 * fixed-height spacer below; refresh and dispose are passed through to the table.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.dataaccess.domain.diagram.Block;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class ComponentConnectionPanel extends JPanel {

	private JPanel buffer = null;
	private ComponentConnectionsTable connections = null;
    private JPanel tablePanel = null;
    ComponentConnectionPanel(String diagramReference,Block block){ 
		setLayout(new BorderLayout());
    	buffer = new JPanel();
    	// The 400x10 spacer adds a small gap under each table when ComponentsPanel stacks these
    	// panels in a column.
    	buffer.setPreferredSize(new Dimension(400,10));
    	tablePanel = new JPanel();
    	tablePanel.setLayout(new BorderLayout());
    	connections = new ComponentConnectionsTable(diagramReference,block);
    	tablePanel.add(connections.getTableHeader(),BorderLayout.NORTH);
    	tablePanel.add(connections,BorderLayout.CENTER);
    	add(tablePanel,BorderLayout.CENTER);
		add(buffer,BorderLayout.SOUTH);

    }

	/**
	 * Empties the inner panel before disposing the table, then detaches the inner panel and the
	 * spacer from this one.
	 */
	public void dispose() {
		tablePanel.removeAll();
		connections.dispose();
		removeAll();
	}

    public ComponentConnectionsTable getConnections() {
    	return connections;
    }
    
    public void refresh() {
    	 connections.fireTableDataChanged();
    }
   
}
