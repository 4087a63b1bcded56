/*
 * Deletes the selected system nodes from their diagrams, along with hardware-side bookkeeping.
 * When the first selected node sits in the control point column, other sensor and control point
 * blocks that share its hardware point reference are gathered as associated nodes and named in the
 * optional confirmation. After a YES, each selected node whose child hardware node references an
 * SA bus device integration object has its related BACoids collected per device. Deletable nodes
 * and their associated nodes are then removed from cached diagrams and the diagrams are written.
 * Finally the collected points are stripped from each device's SABDI attribute properties and the
 * UI is fully refreshed.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.ReferenceUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DeleteUtility;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Action which controls the deletion of selected system nodes.
 * 
 */
public class DeleteNodeAction extends SystemNodeAction {
    private static final Logger LOGGER = Logger.getLogger(DeleteNodeAction.class);

    /**
     * Action Command
     */
    public static final String ACTION_COMMAND = "delete";

    /**
     * Keystroke for Delete
     */
    public static final KeyStroke KEYSTROKE = KeyResource.getKeyStroke("menu.delete.accelerator");

    private static final Integer KEYCODE = KeyResource.getKeyCode("menu.delete.mnemonic");

    /**
     * Read again on every canPerform and actionPerformed call; the collection's iteration order
     * fixes the indexes that tie nodesArray to nodePointMaps.
     */
    private @NonNull Supplier<? extends Collection<SystemNode>> supplier;

    /**
     * When false, actionPerformed skips the dialog and proceeds as if YES had been chosen.
     */
    private boolean showDeleteConfirmDialog = true;

    /**
     * Constructs a new system node delete action for the provided supplier.
     * 
     * @param supplier The Selection supplier
     * @param askForDeleteConfirmation Flag to display the delete confirmation dialog.
     */
    public DeleteNodeAction(@NonNull Supplier<? extends Collection<SystemNode>> supplier, 
            boolean askForDeleteConfirmation) {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.delete"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(ACCELERATOR_KEY, KEYSTROKE);
        putValue(MNEMONIC_KEY, KEYCODE);

        this.showDeleteConfirmDialog = askForDeleteConfirmation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Re-checks the enablement rules, so invoking the action directly, for example through the
        // accelerator, still does nothing when they fail.
        if (!canPerform()) {
            return;
        }

        final Collection<SystemNode> nodes = supplier.get();
        // Becomes true once any diagram block matches a selected control point's hardware
        // reference, including the selected block itself; this switches on the associated-node
        // handling further down.
        boolean inputDelete = false;
        // Keyed by node label, so two selected nodes with the same label share one entry, and the
        // later list replaces the earlier one.
        Map<String, List<SystemNode>> associatedNodes = new HashMap<String, List<SystemNode>>(nodes.size());
        // The array fixes an index per node; nodePointMaps below is keyed by the same index.
        SystemNode[] nodesArray = nodes.toArray(new SystemNode[nodes.size()]);
        final Diagram controlSequenceDiagram = DiagramCache.getInstance().getControlSequenceDiagram();
        // Only the first node's column is checked; the scan then runs for every selected node.
        if(nodesArray.length > 0 && nodesArray[0].getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN) {
            for(int i=0; i < nodesArray.length; i++) {
                ArrayList<SystemNode> nodesToBeDeleted = new ArrayList<SystemNode>();
				// The block is found in the control sequence diagram by the node's object id; its
				// point reference is trimmed, and later comparisons also ignore case.
				Block block = DiagramUtils.findBlock(controlSequenceDiagram,
						nodesArray[i].getObjectId());
				String hwPointReference = block.getPoint().getReference()
						.trim();
				for (Block diagramBlock : controlSequenceDiagram.getBlocks()) {
					// Blocks already flagged for deletion are ignored.
					if (!diagramBlock.getDeleteBlock()) {
						int uiColumn = diagramBlock.getUiColumn();
						// blocks in UI columns 11, 51 or 7 that share the same hardware point
						if ((uiColumn == BlockUtils.SENSOR_UI_COLUMN
								|| uiColumn == BlockUtils.CONTROL_POINT_MISC_UI_COLUMN || uiColumn == BlockUtils.CONTROL_POINT_UI_COLUMN)
								&& diagramBlock.getPoint() != null
								&& diagramBlock.getPoint().getReference()
										.trim()
										.equalsIgnoreCase(hwPointReference)) {
							// A block from the same source as the selected one, including the
							// selected block itself, still sets the flag and the map entry but is
							// not added to the list, so a control point with no partners maps to
							// an empty list.
							if (!diagramBlock.getSource().equalsIgnoreCase(
									block.getSource())) {
								SystemNode associatedNode = SystemNodeCollection
										.getInstance().findNodeFromItemId(
												diagramBlock.getReference());
								nodesToBeDeleted.add(associatedNode);
							}
							// The same list object is stored repeatedly under the label, so
							// entries added to it later still appear in the map.
							associatedNodes.put(nodesArray[i].getLabel(),
									nodesToBeDeleted);
							inputDelete = true;
						}
					}
				}
            }
        }
        // YES by default so that, when no dialog is shown, deletion goes ahead.
        DialogOption option = DialogOption.YES;

        if(showDeleteConfirmDialog) {
            String inputLabels = "";
            if(inputDelete) {
                // For associated nodes A and B this builds the prefix "A,B : " followed by the
                // input-delete text and a space; the trailing comma is removed before the
                // separator is appended.
                StringBuilder labelBuilder = new StringBuilder();
                for( List<SystemNode> val : associatedNodes.values()) {
                	for (int j = 0; j < val.size(); j++) {
						SystemNode valNode = val.get(j);
						labelBuilder.append(valNode.getLabel());
						labelBuilder.append(',');
					}
                }
                // When every list is empty nothing is added, and the prompt shows only the
                // standard confirmation message.
                if (labelBuilder.length() > 0) {
                    labelBuilder.deleteCharAt(labelBuilder.length() - 1);
					labelBuilder.append(" : ");
					labelBuilder.append(ResourceManager.getInstance().getString(
									"common.inputdelete"));
                    labelBuilder.append(' ');
					inputLabels = labelBuilder.toString();
                }
            }

            // Display a confirmation dialog if needed.
            option = Dialogs.displayConfirm(inputLabels + ResourceManager.getInstance().
                    getString("common.delete.confirmMessage"));
        }
        // Any answer other than YES, including null, leaves everything untouched.
        if (option != null && option.equals(DialogOption.YES)) {
            // A merged map from device reference to BACoids, built only from nodes that are
            // actually deleted; it drives the SABDI cleanup after the diagrams are saved.
            Map<String, ArrayList<BACoid>> gsabDeviceToBeDeletedPointMap = new HashMap<String, ArrayList<BACoid>>();
            // Holds each node's device points separately, keyed by its index in nodesArray, until
            // it is known whether that node can be deleted.
            final Map<Integer, Map<String, ArrayList<BACoid>>> nodePointMaps = new HashMap<Integer, Map<String, ArrayList<BACoid>>>();
            Collection<ControllerTreeRow> controllerTree = null;

            try {
                // If the hardware tree cannot be read, the failure is only logged; no device
                // points are collected, yet blocks are still deleted below.
                controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure(false);
            } catch (ServiceException e1) {
                LOGGER.error("Unable to get hardware tree structure", e1);
            }

            if (controllerTree != null) {
                for (int i = 0; i < nodesArray.length; i++) {
                    Map<String, ArrayList<BACoid>> nodeDevicePoints = new HashMap<String, ArrayList<BACoid>>();
                    // An entry is stored for every index, even when nothing is collected for it.
                    nodePointMaps.put(i, nodeDevicePoints);
                    SystemNode hwNode = nodesArray[i].getChildHardwareNode();
                    if (hwNode != null) {
                        String hwPointReference = hwNode.getIdentifier().getIdentifier();
                        // 32527 is the reference property id
                        Data refData = ServiceUtil.readPropertyValue(new GUIDIdentifier(hwPointReference),
                                32527);
    
                        // The reference string yields an int array: the first element is compared
                        // with the SA bus device integration class, the second with a controller
                        // row's BACnet instance, and the third and fourth form the point's BACoid.
                        int[] parentChildBACoid = ReferenceUtil.getParentChildBACOId(refData.getString().getString());
                        if (parentChildBACoid != null && parentChildBACoid[0] == ObjectType.SA_BUS_DEV_INTEG_CLASS) {
                            for (ControllerTreeRow row : controllerTree) {
                                // Only generic interface rows whose BACnet instance equals the
                                // parent's instance count as the owning device; that row's device
                                // item id becomes the key for the collected points.
                                if (DeviceType.isGenericInterface(row.getDeviceType()) && parentChildBACoid[1] == row.getBACnetInstance()) {
                                    String gsabReference = row.getDeviceItemId();
    
                                    // get all children (1248 is the SABDI attribute properties id)
                                    Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(gsabReference), 1248);
    
                                    try {
                                        // Parsed here only to validate the device data, and the
                                        // result is discarded. A parse failure aborts the whole
                                        // action with a message before any diagram has been
                                        // changed.
                                        SABDIAttributeProperties.mapXMLIDsFromMSEAData(propData);
                                    } catch (Exception e1) {
                                        LOGGER.error("Invalid SABDI Attribute Properties attribute data. Unable to perform deletion of "+nodesArray[i].getLabel(), e1);
                                        Dialogs.displayMessage(String.format(ResourceManager.getInstance().getString("deletenodeaction.invalidDeviceData"), nodesArray[i].getLabel()));
                                        return;
                                    }
                                    // add children of hwNode to the temp collection of toBeDeletedPoints
                                    addBACoidToDeviceChildList(nodeDevicePoints, gsabReference,
                                            new BACoid(parentChildBACoid[2], parentChildBACoid[3]));
                                    final ArrayList<SystemNode> childNodes = Collections.list(nodesArray[i].getChildHardwareNode().children());// this will take care of if not loaded to diagram it will not be added to collection
                                    // Each child's reference is read, and its last BACoid is added
                                    // under the same device key as the parent point.
                                    for (final SystemNode node : childNodes) {
                                        refData = ServiceUtil.readPropertyValue(node.getIdentifier(),
                                                32527);
                                        int[] childBACoid = ReferenceUtil.getLastBACOId(refData.getString().getString());
                                        addBACoidToDeviceChildList(nodeDevicePoints, gsabReference,
                                                new BACoid(childBACoid[0], childBACoid[1]));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Collection of diagrams that exist in the diagram tab
            final Map<String, Diagram> diagramsToSave = new HashMap<String, Diagram>(nodesArray.length);
            for(int i=0; i < nodesArray.length; i++) {
                // does a delete now need to go through block utils for deletion or can the following two lines do just that?

                SystemNode node = nodesArray[i];
                // Deletability is checked again for each node here; a node that fails is reported
                // and kept.
                boolean canDeleteBlock = SystemNodeCollection.getInstance().canDelete(node);
                // For a selected node with associated nodes, each associated node is checked in
                // turn and the loop stops at the first one that cannot be deleted, reporting it.
                // In that case canDeleteBlock stays false, so the selected node itself is kept
                // too.
                if(inputDelete && canDeleteBlock) {
                    final String key = node.getLabel();
                    if(associatedNodes.containsKey(key)) {
                    	List<SystemNode> val = associatedNodes.get(key);
                    	for (int j = 0; j < val.size() && canDeleteBlock; j++) {
    					    canDeleteBlock = SystemNodeCollection.getInstance().canDelete(
    							    val.get(j));
                        	if(!canDeleteBlock) {
                        		DeleteUtility.displayBasicError(val.get(j).getLabel());
                        	}
                    	}
                    if(canDeleteBlock) {
						for (SystemNode associatedNode : val) {
                         // Associated blocks are removed from the diagram of their own parent,
                         // which may differ from the selected node's diagram.
                         final String diagramReference = recordDiagram(
								 diagramsToSave, associatedNode);
                         DiagramUtils.deleteBlock(
								 diagramsToSave.get(diagramReference),
								 associatedNode.getItemId());
                        }
                    }
                }
                } else {
                    // Reached when no associated-node handling applies or when the node itself
                    // failed the check.
                    if(!canDeleteBlock) {
                	    DeleteUtility.displayBasicError(node.getLabel());
                    }
                }
                if(canDeleteBlock) {
                    // Only nodes that are actually deleted contribute their device points, so
                    // points behind a kept node stay in the device data.
                    Map<String, ArrayList<BACoid>> nodeDevicePoints = nodePointMaps.get(i);
                    if (nodeDevicePoints != null) {
                        for (Map.Entry<String, ArrayList<BACoid>> entry : nodeDevicePoints.entrySet()) {
                            for (BACoid bacoid : entry.getValue()) {
                                addBACoidToDeviceChildList(gsabDeviceToBeDeletedPointMap, entry.getKey(), bacoid);
                            }
                        }
                    }
                    // Deletions go into the shared diagram instance held in diagramsToSave, so
                    // several nodes on one diagram end up in a single write.
                    final String diagramReference = recordDiagram(diagramsToSave, node);
                    DiagramUtils.deleteBlock(diagramsToSave.get(diagramReference), node.getItemId());
                }
            }
            // Writing, SABDI cleanup and refresh run only when at least one diagram was touched;
            // if nothing could be deleted, nothing is saved.
            if (!diagramsToSave.isEmpty()) {
                CCTApplication.getFrame().startWaitCursor();
                // Save the diagrams
                for (final Diagram diagram : diagramsToSave.values()) {
                    // Diagrams are written before any device data is changed.
                    ServiceUtil.writeDiagram(diagram);
                }

                // delete the children of hwNode
                for (Map.Entry<String, ArrayList<BACoid>> refBacoidList : gsabDeviceToBeDeletedPointMap.entrySet()) {
                    ArrayList<BACoid> tobeDeletedPoints = refBacoidList.getValue();
                    String deviceReference = refBacoidList.getKey();
                    Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(deviceReference),
                            1248);

                    // A device whose attribute property cannot be read is skipped.
                    if(propData == null) {
                        continue;
                    }

                    // get a working SABDI Attribute Properties map
                    Map<String, SABDIAttributeProperties> pointStructMap = null;
                    try {
                        // A parse failure skips only this device; diagrams already written stay
                        // written.
                        pointStructMap = SABDIAttributeProperties.mapXMLIDsFromMSEAData(propData);
                    } catch (Exception e1) {
                        LOGGER.error("Error while parsing SABDI Attribute Properties", e1);
                        continue;
                    }
                    Iterator<Map.Entry<String, SABDIAttributeProperties>> it = pointStructMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, SABDIAttributeProperties> pointPropertyEntry = it.next();
                        SABDIAttributeProperties pointProperties = pointPropertyEntry.getValue();
                        BACoid pointBacoid = pointProperties.getLocalReference();
                        // Entries are matched by BACoid equality against the points collected for
                        // this device.
                        for (BACoid pointToDelete : tobeDeletedPoints) {
                            if (pointToDelete.equals(pointBacoid)) {
                                it.remove();
                                /* Immediately break from this loop since
                                 * you're modifying pointStructMap and the loop is no longer valid.
                                 */
                                break;
                            }
                        }

                    }
                    // serialize the working map back into the SABDIAttributeProperties data property
                    ViewProperty property = StaticInfoCache.getProperty(ObjectType.SA_BUS_DEV_INTEG_CLASS,
                            1248);
                    // The remaining entries are serialized into the SABDI property taken from the
                    // static cache, which is then written back to the device.
                    Data data = SABDIAttributeProperties.serializeMSEADataFromCollection(pointStructMap.values());
                    property.setData(data);

                    // Update the GSAB with the modified SABDIAttributePropertyCollection
                    ServiceUtil.writePropertyValue(new GUIDIdentifier(deviceReference), property, Integer.valueOf(ObjectType.SA_BUS_DEV_INTEG_CLASS));
                }

                // Marks the system as having unsaved changes and reloads the UI before the wait
                // cursor is released.
                CCTContext.getContext().getSystem().setSaveRequired(true);

                FullRefresher refresher = new FullRefresher();
                refresher.refresh(null, null);

                CCTApplication.getFrame().stopWaitCursor();
                CCTContext.getContext().getSystem().refreshSystemMappedStatus();
            }
        }
    }

    /**
     * Add a BACoid to the device children collection
     * @param gsabDeviceToBeDeletedPointMap
     * @param gsabReference
     * @param bacoid
     */
    private static void addBACoidToDeviceChildList(
            Map<String, ArrayList<BACoid>> gsabDeviceToBeDeletedPointMap, String gsabReference,
            BACoid bacoid) {
        // Gets or creates the list for a device reference, and duplicates are kept. For example,
        // adding (5,1) and then (5,2) under key R leaves R mapped to [(5,1),(5,2)].
        ArrayList<BACoid> toBeDeletedBACoid = gsabDeviceToBeDeletedPointMap.get(gsabReference);
        if(toBeDeletedBACoid != null) {
            toBeDeletedBACoid.add(bacoid);
        } else {
            toBeDeletedBACoid = new ArrayList<BACoid>();
            toBeDeletedBACoid.add(bacoid);
            gsabDeviceToBeDeletedPointMap.put(gsabReference, toBeDeletedBACoid);
        }
    }

    /**
     * Returns the node's parent item id, loading that diagram from the cache only the first time
     * the id is seen, so every deletion on the same diagram edits one instance.
     */
    private String recordDiagram(final Map<String, Diagram> diagramsToSave,
            final SystemNode nodeToDelete) {
        // Find the diagram that the node will be deleted from
        final String diagramReference = nodeToDelete.getParentItemId();
        if (!diagramsToSave.containsKey(diagramReference)) {
            // Add the diagram to the collection to be saved
            diagramsToSave.put(diagramReference, DiagramCache.getInstance()
                    .getDiagram(diagramReference));
        }
        return diagramReference;
    }

    /**
     * Provides the current perform context state.
     *
     * @return true when the selected right click action nodes are available for a particular system, otherwise false
     */
    @Override
    public boolean canPerform() {
        // Every selected node must pass all checks; the first failing node makes the action
        // unavailable.
        Collection<SystemNode> nodes = supplier.get();
        // Anything there?
        if (nodes.isEmpty()) {
            return false;
        }

        // Deletion is offered only outside edit mode and when the system is writable.
        if(!CCTContext.getContext().isEditMode() && !ViewUtils.isSystemReadOnly()) {
            for(SystemNode node : nodes) {
                // Cannot delete the global organization node (class 540)
                if(node.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
                    return false;
                }

                // A node without a parent is rejected before its parent is cast and inspected
                // below.
                if (!node.hasParent()) {
					return false;
				}

                // Is parent the diagram (class 536)? If not, can not perform
                if ((((SystemNode) node.getParent()).getItemId().isEmpty())
						|| (((SystemNode) node.getParent()).getClassId() == ObjectType.ACTIVITY_CLASS)) {
				} else {
                    // Allowed parents are one with an empty item id or one of the activity class;
                    // any other parent disables the action.
                    return false;
                }

                // Check that the individual node...
                if (!SystemNodeCollection.getInstance().canDelete(node)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }
}
