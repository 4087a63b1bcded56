/*
 * Builds the right-click popup menu for selected system nodes. createPopupMenu reads the selection
 * once: several nodes give a delete-only menu, exactly one node picks a strategy keyed by that
 * node's UI column (falling back to the default strategy), and an empty selection gives null. Each
 * strategy calls the package-level helpers, which build an action bound to a selection supplier
 * and add it only when the action can perform or the current application mode allows it. After
 * building, every top-level item backed by a SystemNodeAction has its enabled state refreshed. The
 * static initializer fills the strategy map once, and after that it is only read.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.blockPanel.action.BacnetExposedAction;
import com.rennovio.cct.ui.component.blockPanel.action.DeleteNodeAction;
import com.rennovio.cct.ui.component.blockPanel.action.ExportAndCleanModuleAction;
import com.rennovio.cct.ui.component.blockPanel.action.ExportModuleAction;
import com.rennovio.cct.ui.component.blockPanel.action.HideInvolvementAction;
import com.rennovio.cct.ui.component.blockPanel.action.ModifySignalAction;
import com.rennovio.cct.ui.component.blockPanel.action.SetDefaultElementAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowCommandsAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowHardwareCommandsAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowInvolvementAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowRenameDialogAction;
import com.rennovio.cct.ui.component.blockPanel.action.SystemNodeAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewCommandSignatureAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewDetailsAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewFsmExplorerAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewGlobalSequencerWizardAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewLogicAction;
import com.rennovio.cct.ui.component.perspective.CreateAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.logicview.LogicLaunchWizardAction;
import com.rennovio.dictionary.ObjectType;
import com.rennovio.util.SingleSupplier;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreeNode;

import org.eclipse.jdt.annotation.NonNull;

public class PopupMenuFactory {
    
	/**
	 * Maps a UI column value to the strategy that builds the menu for a node in that column;
	 * columns with no entry fall back to DEFAULT_CREATION_STRATEGY.
	 */
	private static final Map<Integer, PopupMenuCreationStrategy> POPUP_MENU_CREATION_STRATEGIES = new HashMap<>(10);
	/**
	 * Used both as the map value for the setpoint, state generator and output control columns and
	 * as the fallback for unmapped columns.
	 */
	private static final PopupMenuCreationStrategy DEFAULT_CREATION_STRATEGY;

	static {
    	// Shared by the sensor and control point columns (plain and misc): commands and hardware
    	// commands first, then delete, rename and details, then the involvement items, signal
    	// editing and the BACnet toggle.
    	PopupMenuCreationStrategy hardwareCreationStrategy = new PopupMenuCreationStrategy() {
			
			@Override
			public JPopupMenu createPopupMenu(@NonNull Supplier<? extends Collection<SystemNode>> multiSupplier) {
		        JPopupMenu popupMenu = new JPopupMenu();
		        // Adapts the multi-selection supplier into a supplier of at most one node for the
		        // single-node actions; delete still receives the original multiSupplier.
		        Supplier<Optional<SystemNode>> singleSupplier = new SingleSupplier<>(multiSupplier);

		        createCommandsMenuItem(popupMenu, singleSupplier);
		        
		        createHardwareCommandsMenuItem(popupMenu, singleSupplier);
		        
		        createDeleteMenuItem(popupMenu, multiSupplier);

		        createRenameMenuItem( popupMenu, singleSupplier );
		        
		        createViewDetailsMenuItem(popupMenu, singleSupplier);
		        
		        // The selection is read here once more so that the node's UI column can decide on
		        // the involvement items.
		        Optional<SystemNode> opNode = singleSupplier.get();

		        // The involvement items are offered only when the node sits in one of the two
		        // control point UI columns, even though this strategy is also registered for the
		        // sensor columns.
		        if (opNode.isPresent() && (opNode.get().getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN || opNode.get().getUiColumn() == BlockUtils.CONTROL_POINT_MISC_UI_COLUMN)) {
		        	createShowInvolvementMenuItem(popupMenu, singleSupplier);

		        	// The application context holds the current involvement list under this key;
		        	// Hide Involvement appears only when that list exists and has at least one
		        	// entry.
		        	Collection<?> involvedList = (Collection<?>)AppContext.getDefault().get("Involved List");
		        	
		        	if((involvedList != null) && !(involvedList.isEmpty())) {
		        		createHideInvolvementMenuItem(popupMenu);
		        	}
		        }
		        
		        // Signal modification is offered only in configuration mode, and even then only if
		        // ModifySignalAction reports that it can perform.
		        if (CCTContext.getContext().isConfigMode()) {
					createModifySignalMenuItem( popupMenu, singleSupplier );
				}

				createBACnetExposedMenuItem( popupMenu, singleSupplier );
		        		        
				return popupMenu;
			}
		};
		
		// Both sensor columns share the same strategy instance; it keeps no state of its own, so
		// sharing it is harmless.
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.SENSOR, hardwareCreationStrategy);
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.SENSOR_MISC, hardwareCreationStrategy);
		
		
		DEFAULT_CREATION_STRATEGY = new PopupMenuCreationStrategy() {
			
			@Override
			public JPopupMenu createPopupMenu(@NonNull Supplier<? extends Collection<SystemNode>> multiSupplier) {
		        JPopupMenu popupMenu = new JPopupMenu();
		        Supplier<Optional<SystemNode>> singleSupplier = new SingleSupplier<>(multiSupplier);
		        
		        createCommandsMenuItem( popupMenu, singleSupplier );
		        
		        // The single selection is read once and reused for the Create check, the
		        // instance-class switch and the logic check below.
		        Optional<SystemNode> systemNode = singleSupplier.get();
		        
		        // Create and the logic items are mutually exclusive: Create is added only when
		        // isInsertLogicMenuAllowed is false, and the logic items only when it is true. An
		        // empty selection counts as not allowed, so it gets the Create check.
		        if (!isInsertLogicMenuAllowed(systemNode)) {
		        	createCreateMenuItem(popupMenu, singleSupplier);
				}
		        
		        createDeleteMenuItem( popupMenu, multiSupplier );

		        createRenameMenuItem( popupMenu, singleSupplier );

		        createViewDetailsMenuItem(popupMenu, singleSupplier);

		        if(systemNode.isPresent()){
		            // Two specific instance-class values get their own explorer or wizard item.
		            // Any other class gets a submenu for its descendant FSM nodes, which
		            // makeMenuItemsForChildFsms adds only if such descendants exist.
		            switch(systemNode.get().getInstanceClass()){
		            case 0x21d:     //FSM
		                createViewFsmExplorerMenuItem(popupMenu, singleSupplier);
		                break;
		            case 0x31e:     //GLOBAL SEQ FSM
		                createViewGlobalSequencerWizardMenuItem(popupMenu, singleSupplier);
		                break;
		            default:
		                makeMenuItemsForChildFsms(popupMenu, singleSupplier);
		                break;
		            }
		        }
		        
		        if (isInsertLogicMenuAllowed(systemNode)) {
					createViewLogicMenuItem( popupMenu, singleSupplier );
				}
				
				createBACnetExposedMenuItem( popupMenu, singleSupplier );
				
				createViewCommandSignatureMenuItem( popupMenu, singleSupplier );

				return popupMenu;
			}
			
			// True when a node is present and it either has the activity instance class or sits in
			// the setpoint, state generator or output control UI column. The column is compared
			// through intValue() because those constants are Integers.
			private boolean isInsertLogicMenuAllowed(Optional<SystemNode> systemNode) {
				return systemNode.isPresent() && (systemNode.get().getInstanceClass() == ObjectType.ACTIVITY_CLASS 
						|| systemNode.get().getUiColumn() == BlockUtils.SETPOINT.intValue() || systemNode.get().getUiColumn() == BlockUtils.STATEGEN.intValue() || systemNode.get().getUiColumn() == BlockUtils.OUTPUTCONTROL.intValue());
			}
		};
		
		// These three columns map explicitly to the default strategy, which gives the same result
		// as leaving them unmapped.
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.SETPOINT, DEFAULT_CREATION_STRATEGY); 
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.STATEGEN, DEFAULT_CREATION_STRATEGY); 
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.OUTPUTCONTROL, DEFAULT_CREATION_STRATEGY); 
		
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.CONTROLPOINT, hardwareCreationStrategy);
		POPUP_MENU_CREATION_STRATEGIES.put(BlockUtils.CONTROLPOINT_MISC, hardwareCreationStrategy);
	}
    
    /**
     * Appends the logic wizard, view logic, the two module exports and set default, each only if
     * its action can perform. A single separator goes in front of the first logic item shown: if
     * the wizard adds it, view logic does not add another.
     */
    static void createViewLogicMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
    	boolean separatorAdded = false;
    	
    	LogicLaunchWizardAction launchAction = new LogicLaunchWizardAction(selectedComponentSupplier);
    	
    	// If the wizard cannot perform but view logic can, the separator is added in the next
    	// block instead, so the logic group is always preceded by exactly one separator.
    	if(launchAction.canPerform()){
    	    popupMenu.add( new JSeparator() );
    	    separatorAdded = true;
    	    
    		JMenuItem logic = new JMenuItem(launchAction);
    		popupMenu.add(logic);
    	}
    	
    	ViewLogicAction viewLogicAction = new ViewLogicAction(selectedComponentSupplier);
    	
    	if(viewLogicAction.canPerform()){ 
    		if (!separatorAdded)
    		    popupMenu.add( new JSeparator() );
    		
    		JMenuItem logic = new JMenuItem(viewLogicAction);
            popupMenu.add( logic );
        }
    	
    	// The export and set-default items follow the logic items without a separator of their own
    	// and are added even when neither logic item was.
    	ExportModuleAction exportAction = new ExportModuleAction(selectedComponentSupplier);
    	
    	if( exportAction.canPerform() ) {
    		JMenuItem exportmodule = new JMenuItem( exportAction );
    		popupMenu.add( exportmodule );
    	}
    	
    	ExportAndCleanModuleAction exportAndCleanAction = new ExportAndCleanModuleAction(selectedComponentSupplier);
    	
    	if( exportAndCleanAction.canPerform() ) {
    		JMenuItem exportmodule = new JMenuItem( exportAndCleanAction );
    		popupMenu.add( exportmodule );
    	}
    	
    	SetDefaultElementAction defaultAction = new SetDefaultElementAction(selectedComponentSupplier);
    	
    	if( defaultAction.canPerform() ) {
    	   JMenuItem setdefault = new JMenuItem( defaultAction );
    	   popupMenu.add( setdefault );
    	}
    }    

	/**
	 * Entry point. Returns null for an empty selection, so callers must check the result before
	 * showing it.
	 */
	public static JPopupMenu createPopupMenu(Supplier<? extends Collection<SystemNode>> multiSupplier) {
		
    	
        // Copies the supplier's collection so that the size checks and the get(0) below work on
        // one snapshot. The strategies and actions keep the supplier itself and may read the
        // selection again later.
        List<SystemNode> selectedNodes = new ArrayList<>(multiSupplier.get());

    	// With more than one node, only delete is offered. For example, three selected nodes give
    	// a menu holding at most a Delete item, or an empty menu if the system is read-only or the
    	// delete action cannot perform.
    	if (selectedNodes.size() > 1) {
    		JPopupMenu popupMenu = new JPopupMenu();

            createDeleteMenuItem( popupMenu, multiSupplier );
            
    		updateActionEnabledState(popupMenu);
    		return popupMenu;
    	} else if (selectedNodes.size() == 1) {
    		final SystemNode comp = selectedNodes.get(0);
    		
    		Integer uiColumn = comp.getUiColumn();
    		
    		// The key is the single node's UI column. For example, a node in the BlockUtils.SENSOR
    		// column gets the hardware strategy, and a column absent from the map gets the default
    		// strategy.
    		PopupMenuCreationStrategy strategy = POPUP_MENU_CREATION_STRATEGIES.containsKey(uiColumn) ? 
    				POPUP_MENU_CREATION_STRATEGIES.get(uiColumn) : DEFAULT_CREATION_STRATEGY;
    		
    		JPopupMenu popupMenu = strategy.createPopupMenu(multiSupplier);
    		// Runs after the strategy has finished adding items, so each action decides its
    		// enabled state against the finished menu's selection.
    		updateActionEnabledState(popupMenu);
    		return popupMenu;
    	}
    	else {
    		return null;
    	}
	}

	/**
	 * Only the popup's direct children are visited, so items inside a submenu (such as the child
	 * FSM entries) are not refreshed here. Separators and submenus fail the
	 * JMenuItem/SystemNodeAction test and are skipped.
	 */
	private static void updateActionEnabledState(final JPopupMenu popupMenu) {

		for ( int cnt = 0; cnt < popupMenu.getComponentCount(); cnt++) {
			Component object = popupMenu.getComponent(cnt);

			if (object instanceof JMenuItem
					&& ((JMenuItem) object).getAction() instanceof SystemNodeAction ) {
				((SystemNodeAction) ((JMenuItem) object).getAction()).updateEnabledState();
			}
		}

	}

    /**
     * The commands item and its trailing separator are added only in commissioning or simulation
     * mode, and without a canPerform check.
     */
    static void createCommandsMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
		if (CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION)) {
		    JMenuItem commands = new JMenuItem(new ShowCommandsAction(selectedComponentSupplier));
	        popupMenu.add(commands);
		    popupMenu.add(new JSeparator());
		}
    }

    /**
     * The separator is added only together with the item, so a node that cannot modify signals
     * leaves no stray separator behind.
     */
    static void createModifySignalMenuItem( JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier ) {
		ModifySignalAction modifySignalAction = new ModifySignalAction(selectedComponentSupplier);
		if (modifySignalAction.canPerform()) {
			JMenuItem setupMenu = new JMenuItem(modifySignalAction);
	        popupMenu.add(new JSeparator());
	        popupMenu.add(setupMenu);
		}
	}

	/**
	 * A check-box item whose tick reflects the node's current value of property 3807, read from
	 * the service at the moment the menu is built.
	 */
	static void createBACnetExposedMenuItem( JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier ) {
	    BacnetExposedAction bacnetExposedAction = new BacnetExposedAction(selectedComponentSupplier);
		
		if (bacnetExposedAction.canPerform()) {
			JCheckBoxMenuItem bacnetExposedMenuItem = new JCheckBoxMenuItem(bacnetExposedAction);
	        
	        // If the supplier yields no node, nothing is added, not even the separator, even when
	        // the action itself could perform.
	        Optional<SystemNode> opNode = selectedComponentSupplier.get();
	        
	        if (opNode.isPresent()) {
	        	SystemNode selectedNode = opNode.get();
	            
	            boolean isBacnetExposed = ServiceUtil.readPropertyValue(selectedNode.getIdentifier(), 3807).getBooleanVal().getValue();                
		        bacnetExposedMenuItem.setSelected(isBacnetExposed);
		        
		        popupMenu.add(new JSeparator());
		        popupMenu.add(bacnetExposedMenuItem);
	        }
		}
    }

	/**
	 * Skipped entirely when the system is read-only. The action receives the full multi-selection,
	 * so the same helper serves both single- and multi-node menus.
	 */
	static void createDeleteMenuItem(JPopupMenu popupMenu, @NonNull Supplier<? extends Collection<SystemNode>> multiSelectionComponentSupplier) {
    	if (!ViewUtils.isSystemReadOnly()) {
    		
    		DeleteNodeAction deleteAction = new DeleteNodeAction(multiSelectionComponentSupplier, true);
    		
    		if(deleteAction.canPerform()){
    			JMenuItem deleteMany = new JMenuItem(deleteAction);
    			popupMenu.add( deleteMany );
    		}
    	}
    }
	
	/**
	 * The mode test differs from createCommandsMenuItem: simulation qualifies here only when it
	 * runs with all objects.
	 */
	static void createHardwareCommandsMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
		if (CCTContext.getContext().isCommissioningMode() || CCTContext.getContext().isSimulationModeWithAllObjects()) {
            JMenuItem commands = new JMenuItem(new ShowHardwareCommandsAction(selectedComponentSupplier));
            popupMenu.add(commands);
            popupMenu.add(new JSeparator());
        }
    }

    static void createRenameMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {

        ShowRenameDialogAction action = new ShowRenameDialogAction(selectedComponentSupplier);

        if (action.canPerform()){
            JMenuItem renameItem = new JMenuItem(action);
        	popupMenu.add( renameItem );
        }
    }
    
    /**
     * Added without a canPerform check; the caller has already limited this item to control point
     * columns.
     */
    static void createShowInvolvementMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
    	
    	JMenuItem details = new JMenuItem(new ShowInvolvementAction(selectedComponentSupplier));
        popupMenu.add(details);
    }
    
    /**
     * The action takes no selection because it acts on the shared involvement list, not on a node.
     */
    static void createHideInvolvementMenuItem(JPopupMenu popupMenu) {
		
    	JMenuItem menuItem = new JMenuItem(new  HideInvolvementAction());
    	popupMenu.add(menuItem);
	}

    static void createViewDetailsMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
        final ViewDetailsAction action = new ViewDetailsAction(selectedComponentSupplier);
        if (action.canPerform()) {
            JMenuItem details = new JMenuItem(action);
            popupMenu.add(details);
        }
    }
    
    static void createViewGlobalSequencerWizardMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
        JMenuItem details = new JMenuItem(new ViewGlobalSequencerWizardAction(selectedComponentSupplier));
        popupMenu.add(details);
    }


    static void createViewFsmExplorerMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
        JMenuItem details = new JMenuItem(new ViewFsmExplorerAction(selectedComponentSupplier));
        popupMenu.add(details);
    }

    /**
     * Collects every FSM-class node anywhere below the selected node, searched across the whole
     * SystemNodeCollection, and lists them in a "View FSM Explorer" submenu. No submenu is added
     * when there are none.
     */
    static void makeMenuItemsForChildFsms(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
        Optional<SystemNode> opNode = selectedComponentSupplier.get();
        if (opNode.isPresent()) {
            final SystemNode nodeForMenu = opNode.get();
            
            // A candidate qualifies when its class is the FSM class and the selected node appears
            // somewhere on its parent chain, not only as its direct parent.
            List<SystemNode> childFsmNodes = SystemNodeCollection.getInstance().findNodes(new Predicate<SystemNode>() {

                @Override
                public boolean test(SystemNode t) {
                    if(t.getInstanceClass() == ObjectType.FSM_CLASS) {
                        boolean isFsmDescendant = false;
                        TreeNode parentTreeNode = t;
                        // Walks upward one ancestor at a time. The loop stops at the first match
                        // or once the current ancestor has no parent, that is, once it reaches the
                        // root.
                        do {
                            parentTreeNode = parentTreeNode.getParent();
                            isFsmDescendant = nodeForMenu.equals(parentTreeNode);
                        } while (!isFsmDescendant && parentTreeNode.getParent() != null);
                        return isFsmDescendant;
                    }
                    return false;

                }
            });

            // The submenu text and mnemonic both come from resources under the same key, with
            // ".mnemonic" appended for the key code.
            if (!childFsmNodes.isEmpty()) {
                final String menuItemTextKey = "menu.viewFsmExplorer";
                JMenu subMenu = new JMenu(ResourceManager.getInstance().getString(menuItemTextKey));
                subMenu.setMnemonic(KeyResource.getKeyCode(menuItemTextKey + ".mnemonic"));
                popupMenu.add(subMenu);
                addChildFsmsToSubMenu(childFsmNodes, subMenu);
            }
        }
    }

    /**
     * Numbers the entries from 1 in the order findNodes returned them, and passes each number to
     * ViewFsmExplorerAction along with its node.
     */
    private static void addChildFsmsToSubMenu(List<SystemNode> childFsmNodes, JMenu subMenu) {
        int menuIndex = 1;
        for (SystemNode fsmNode : childFsmNodes) {
            JMenuItem details = new JMenuItem(new ViewFsmExplorerAction(fsmNode, menuIndex));
            // Only the first ten entries get a mnemonic. For example, entry 3 takes the first
            // character of its text and entry 10 takes the second, while entry 11 and beyond get
            // none.
            if (menuIndex <= 10) {
                int mnemonicIndex = menuIndex < 10 ? 0 : 1; // items 1-9 use the first character of the text as mnemonic, item 10 the second
                details.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(details.getText().charAt(mnemonicIndex)));
            }
            subMenu.add(details);
            menuIndex++;
        }
    }
    
    static void createViewCommandSignatureMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> selectedComponentSupplier) {
		final ViewCommandSignatureAction csAction = new ViewCommandSignatureAction(selectedComponentSupplier);
		if (csAction.canPerform()) {
			JMenuItem commandSignature = new JMenuItem(csAction);
			popupMenu.add(commandSignature);
		}
	}
    
    /**
     * Despite the parameter name, this receives the single-selection supplier from the default
     * strategy.
     */
    static void createCreateMenuItem(JPopupMenu popupMenu, @NonNull Supplier<Optional<SystemNode>> multiSelectionComponentSupplier ) {
    	CreateAction action = new CreateAction(multiSelectionComponentSupplier);
    	if(action.canPerform()){
        	JMenuItem menuItem = new JMenuItem(action);
        	popupMenu.add(menuItem);
    	}
    } 
    
    /**
     * Public helper for callers outside this class: in edit mode it disables the given item and
     * sets an explanatory tooltip, and otherwise it leaves the item unchanged.
     */
    public static void processForAlreadyEditing(JMenuItem menuItem) {
        if (CCTContext.getContext().isEditMode()) {
        	menuItem.setEnabled(false);
        	menuItem.setToolTipText(ResourceManager.getInstance().getString("tooltip.InEditMode"));
        }
    }


}
