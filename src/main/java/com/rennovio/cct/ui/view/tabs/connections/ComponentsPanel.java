/*
 * Stacks one connection panel per selected component, in a single column, for each component that
 * maps to a block of the current control-sequence diagram. rebuildUI clears the old panels and the
 * commissioning cache's connection requests before building new ones, so requests made for earlier
 * panels are dropped. refresh and dispose fan out to every panel held in connPanels.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ComponentsPanel extends JPanel {

	private ArrayList<ComponentConnectionPanel> connPanels = new ArrayList<ComponentConnectionPanel>();
	
	 private void buildUI(List<SystemNode> components) {
		 	setLayout(new GridBagLayout());
		 	
		 	// Blocks are looked up in the diagram that the current system's control-sequence item
		 	// id refers to. Components with no matching block are skipped, so blocks can be
		 	// shorter than components.
		 	String diagramReference = CCTContext.getContext().getSystem().getControlSequenceItemId();
		 	
		 	Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
		 	List<Block> blocks = new ArrayList<Block>(components.size());
		 	for (SystemNode node : components){
		 		Block b = DiagramUtils.findBlock(diagram.getBlocks(), node.getItemId());
		 		if (b != null){
		 			blocks.add(b);
		 		}
		 	}
 			for (int i = 0 ; i < blocks.size(); i++) {
 				Block b = blocks.get(i);
 				double weighty = 0.0;
 				connPanels.add(new ComponentConnectionPanel(diagramReference,b));
 				// Only the last panel gets vertical weight 1, so any extra height goes below it
 				// and the tables stay packed at the top; with three blocks, the weights are 0, 0
 				// and 1.
 				if (i == blocks.size() - 1) weighty = 1;
 				// Rows step by two, so three panels land in rows 0, 2 and 4 and the odd rows stay
 				// empty.
 				this.add(connPanels.get(i),new GridBagConstraints( 0, (0+(i * 2)), 1, 1, 1, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
 						new Insets(0, 0, 0, 0), 0, 0 ));

 				
 			}
	 }
	 
	 /**
	  * Clears the panel and rebuilds it for the given components.
	  * 
	 * @param components   List<SystemNode> 
	 */
	public void rebuildUI(List<SystemNode> components){
		 this.removeAll();
		 connPanels.clear();
		 CommissioningDataCache.getInstance().removeAllConnectionRequests();
		 buildUI(components);
	 }
	

	public void refresh() {
		for (ComponentConnectionPanel panel : connPanels) {
			panel.refresh();
		}
	}

	
	/**
	 * Disposes each panel, then clears the list and sets it to null.
	 */
	public void dispose(){
		if(connPanels!=null){
			for(int i=0; i<connPanels.size(); i++){
				connPanels.get(i).dispose();
			}
			connPanels.clear();
			connPanels = null;
		}
	}
	

	/**
	 * @return The combined collection of all connection panels for this panel.
	 * 
	 */
	public ArrayList<ComponentConnectionPanel> getConnPanels() {
		return connPanels;
	}
	
	
}
