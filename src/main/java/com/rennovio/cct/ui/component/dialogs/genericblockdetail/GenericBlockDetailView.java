/*
 * Shows the details of one selected system item by fetching its view data from the system service
 * and splitting it in two. Groups with ids 4 to 7 go to a GenericBlockDetail (gbd) that lists the
 * block's elements, and all other groups go to a GenericObjectView (gov), sometimes with a
 * class-specific panel below it; the associated hardware view and its child views also go to gov.
 * initialize builds gov and the edit-mode title panel, prepareForShow wires the edit, apply and
 * cancel buttons, chooses the layout by class id and then calls startLoadViews, which loads or
 * reuses the cached retViews and hands them to each panel. Saving goes through getChanges, which
 * collects Function arrays from every panel and appends diagram-write functions when property 931
 * changed. Shared state includes the cached retViews, the isInitializing and savingView flags, and
 * a lazily resolved systemNode that is cleared whenever AppContext reports a SystemNodeCollection
 * change.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunctionImpl;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail.SequenceTablePanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail.ExpressionBuilderPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.linesegmentdetail.LineSegmentPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.muxdetail.MuxPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail.SeqLimitsPanel;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Optional;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

/**
 * Detail view combining a GenericObjectView for the object properties with a GenericBlockDetail for the
 * block elements.
 */
@SuppressWarnings("serial")
public class GenericBlockDetailView extends ViewBase implements Observer {
    /**
     * Indices into retViews, matching the order in which loadViews builds the array: object view,
     * element view, then hardware view.
     */
    private static final int OBJECT_VIEW = 0;
    private static final int ELEMENT_VIEW = 1;
    private static final int HARDWARE_VIEW = 2;
    
    // This is the logger for the class.
    private static final Logger LOGGER = Logger.getLogger(GenericBlockDetailView.class);
    
    /**
     * Compared, trimmed and case-insensitively, with the enum content of property 3886; when they
     * are equal the balancer command buttons are disabled.
     */
    private static final String FALSE_TRUE_FAULT_FALSE_MEMBER = "0";
    
    /**
     * Static, so every instance of this view shares it. The cancel listener sets it so that the
     * next startLoadViews reloads from the service even when retViews is cached, and
     * startLoadViews clears it once loading returns without throwing.
     */
    private static boolean isCancel = false;
    
    //<editor-fold defaultstate="collapsed" desc="Instance Data Members">
    protected TitledEditModePanel editModePanel = null;
    /**
     * True from the start of an apply until that apply ends or saveSucceeded runs. While it is
     * set, canHide treats gov as hideable, and the YES branch of canHide keeps the view open.
     */
    private boolean savingView = false;
    /**
     * Created lazily in startLoadViews, and only when the element view has at least one group;
     * items without element groups never get one.
     */
    private GenericBlockDetail gbd;
    /**
     * Bottom panel used for class 571 and for the sequence-table classes. It takes part in
     * canHide, isDataValid, isModified and getChanges like the other optional panels.
     */
    private GOVCustomPanel custom;
    @SuppressWarnings("FieldCanBeLocal")
    private JComponent govPanel = null;
    /**
     * Set by discardChanges; once set, isDataChanged reports false, so the apply button just
     * leaves edit mode without saving.
     */
    private boolean isDataDiscarded = false;
    /**
     * True while views are being loaded and distributed. canHide refuses to hide and the system
     * change listener ignores events while it is set.
     */
    private boolean isInitializing = false;
    /**
     * Cached result of loadViews, and null means the next startLoadViews must fetch again. It is
     * cleared by refresh, by isModified when gbd reports changes, and by the commissioning refresh
     * listener.
     */
    private View[] retViews = null;
    /**
     * Views of the children of the associated hardware node, passed to gov together with the
     * hardware view.
     */
    private List<View> childViews = null;
    private JSplitPane splitPane;
    private GenericObjectView gov;
    /**
     * The object-property half of the single returned View. A null value here or in gbdViewData
     * makes canHide return true at once, because nothing was loaded.
     */
    private View viewDelegateViewData;
    /**
     * The element half of the returned View, holding only groups 4 to 7 and carrying the same id
     * as the object half.
     */
    private View gbdViewData;
    /**
     * Set by loadViews when the service returns no data. While it is non-null, the finally block
     * of startLoadViews keeps the error title that updateFromError set instead of writing the node
     * label.
     */
    private String errorMessage = null;
    /**
     * Registered in initialize and removed and nulled in dispose.
     */
    private SystemChangeListener systemChangeListener = new SystemChangeListener();
    /**
     * Resolved lazily by getSystemNode and reset to null by update, so the next call looks it up
     * again.
     */
    private SystemNode systemNode;
    private String grandParentDiagramReference;
    private String parentDiagramReference;
    /**
     * When this is unset, getElementDiagram falls back to the parent reference and stores it here.
     */
    private String elementDiagramReference;
    private ExpressionBuilderPanel expressionPanel = null;
    private LineSegmentPanel lineSegmentPanel = null;
    private MuxPanel muxPanel = null;
    private CommandHierarchyPanel commandHierarchyPanel = null;
    /**
     * Created only for class 631 in commissioning mode, either in initialize or lazily in
     * loadViews.
     */
    private BalancerButtonUtils balancerUtils;
    /**
     * Set by buildWriteDiagramFunction when a written diagram has no system node; prepareForHide
     * then runs a full refresh.
     */
    private boolean shouldDoFullRefresh;
    //</editor-fold>

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canHide() {
        // A half-built view must not be torn down while startLoadViews is running.
        if (isInitializing) {
            return false;
        }
        // Nothing was loaded, or the load failed, so there are no edits to lose.
        if (viewDelegateViewData == null || gbdViewData == null) {
            return true;
        }
        boolean viewDelegateHide = true;
        boolean canHide = true;
        boolean viewIsModified = false;
        boolean viewIsDataValid = true;
        // gov agrees to hide when its own check passes or when a save is in progress, and then
        // every optional panel that exists must also agree. Any refusal sends control to the final
        // else, which returns false.
        if (gov != null) {
            viewDelegateHide = gov.canHide() || savingView;
            if (custom != null) {
                viewDelegateHide = viewDelegateHide && custom.canHide();
            }
            if (expressionPanel!= null) {
                viewDelegateHide = viewDelegateHide && expressionPanel.canHide();
            }
            if (lineSegmentPanel != null) {
                viewDelegateHide = viewDelegateHide && lineSegmentPanel.canHide();
            }
            if(muxPanel != null){
            	viewDelegateHide = viewDelegateHide && muxPanel.canHide();
            }
            if (commandHierarchyPanel != null) {
                viewDelegateHide = viewDelegateHide && commandHierarchyPanel.canHide();
            }
        }
        // In edit mode, modified data is validated first. isDataValid shows its own error dialog,
        // and this one then offers OK or discard. Discarding only sets isDataDiscarded and still
        // lets the view hide, while OK keeps it open.
        if (viewDelegateHide) {        
            if (CCTContext.getContext().isEditMode()) {
                viewIsModified = isModified();
                if (viewIsModified) {
                    viewIsDataValid = isDataValid();
                }
                if (!viewIsDataValid) {
                    DialogOption choice = Dialogs.displayOKWithDiscardConfirmation(this, ResourceManager.getInstance().
                        getString("gbdv.invalidData"));
                    if (choice == DialogOption.DISCARD) {
                        discardChanges();
                    }
                    else {
                        canHide = false;
                    }
                }
                else if (viewIsModified) {
                    DialogOption choice = Dialogs.displayConfirmWithCancel(ResourceManager.getInstance().
                        getString("common.cantReplaceViewInEdit"));
                    if (choice == DialogOption.NO) {
                        editModePanel.clickCancelButton();
                        canHide = true;
                    }
                    else if (choice == DialogOption.YES) {
                        editModePanel.clickApplyButton();
                        if (savingView) {
                            canHide = false;
                        }
                        else {
                            canHide = true;
                        }
                    }
                    else {
                        canHide = false;
                    }
                }
            }
            else if (gbd != null && gbd.isReorderingPending()) {
                DialogOption choice = Dialogs.displayConfirmWithCancel(ResourceManager.getInstance().
                    getString("common.cantReplaceViewInEdit"));
                if (choice == DialogOption.NO) {
                    gbd.cancelReordering();
                    canHide = true;
                }
                else if (choice == DialogOption.YES) {
                    gbd.applyReordering();
                    canHide = true;
                }
                else {
                    canHide = false;
                }
            }
        }
        else {
            canHide = false;
        }
        return canHide;
    }

    
    /**
     * Does not clear the changes gathered by the panels; it only makes isDataChanged report false
     * from now on.
     */
    public void discardChanges() {
        isDataDiscarded = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Each owned component is disposed and its field nulled, so later null-checking calls such
        // as canHide, isModified and getChanges skip it.
        if (balancerUtils != null) {
            balancerUtils.dispose();
            balancerUtils = null;
        }
        
        if (editModePanel != null) {
            editModePanel.dispose();
            editModePanel = null;
        }
        if (gov != null) {
            gov.dispose();
            gov = null;
        }
        if (custom != null) {
            custom.dispose();
            custom = null;
        }
        if (expressionPanel != null) {
        	expressionPanel.dispose();
        	expressionPanel = null;
        }
        if (lineSegmentPanel != null) {
            lineSegmentPanel.dispose();
            lineSegmentPanel = null;
        }
        if(muxPanel != null){
        	muxPanel.dispose();
        	muxPanel = null;
        }
        if (commandHierarchyPanel != null) {
            commandHierarchyPanel.dispose();
            commandHierarchyPanel = null;
        }
        // Undoes the registration made in initialize.
        if (systemChangeListener != null) {
            SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
            systemChangeListener = null;
        }
        if (gbd != null) {
            gbd.dispose();
            gbd = null;
        }
  
        if (splitPane != null) {
            splitPane.removeAll();
            splitPane = null;
        }
        // Undoes the addObserver made in prepareForShow.
        AppContext.getDefault().deleteObserver(this);
        
        viewDelegateViewData = null;
        gbdViewData = null;
        // Child components are removed before the base class disposes the view itself.
        removeAll();
        super.dispose();
    }

    /**
     * Synchronized lazy lookup by the identifier of the context item. It can return null when the
     * collection has no node with that id, and getHelpTarget handles that case.
     */
    public synchronized SystemNode getSystemNode() {
        if (systemNode == null) {
            systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(getViewContext().
                getContextSelectable().getIdentifier().getIdentifier());
        }
        return systemNode;
    }
    
    public void setGrandParentDiagramReference(String reference) {
        grandParentDiagramReference = reference;
    }
    
    private Diagram getGrandParentDiagram() {
        // No grandparent is known; addWriteDiagramFunctions calls this only when the reference is
        // set.
        if (grandParentDiagramReference == null) {
            return null;
        }
        return DiagramCache.getInstance().getDiagram(grandParentDiagramReference);
    }
    
    public void setParentDiagramReference(String reference) {
        parentDiagramReference = reference;
    }

	public String getParentDiagramReference() {
		return parentDiagramReference;
	}
    
    public void setAddDelPortCheckSelectState(boolean state) {
        if (editModePanel != null) {
            editModePanel.setAddDelPortCheckSelectState(state);
        }
    }
    
    /**
     * Returns false before initialize or after dispose, when there is no edit panel.
     */
    public boolean getAddDelPortCheckSelectState() {
        if (editModePanel != null) {
            return editModePanel.getAddDelPortCheckSelectState();
        }
        return false;
    }
	/**
	 * Looked up in DiagramCache on every call rather than kept in a field.
	 */
	public Diagram getParentDiagram() {
        return DiagramCache.getInstance().getDiagram(parentDiagramReference);
    }

    public void setElementDiagramReference(String reference) {
        elementDiagramReference = reference;
    } 
    
    /**
     * Synchronized. The first call with no element reference stores the parent reference, so from
     * then on getChanges and addWriteDiagramFunctions treat element and parent as the same
     * diagram.
     */
    public synchronized Diagram getElementDiagram() {
        if (elementDiagramReference == null) {
            elementDiagramReference = parentDiagramReference;
        }
        return DiagramCache.getInstance().getDiagram(elementDiagramReference);
    }

    @Override
    public Function[] getChanges() {
        // In config mode outside edit mode, the only output is diagram writes: one for the parent
        // diagram if cached, and one for the element diagram if it differs and is cached. For
        // example, parent "A" and element "B", both cached, give two functions. Both cache entries
        // are reset afterwards.
        if (CCTContext.getContext().isConfigMode() && !CCTContext.getContext().isEditMode()) {
            List<Function> functions = new ArrayList<Function>(2);
            if (DiagramCache.getInstance().isCached(parentDiagramReference)) {
                functions.add(buildWriteDiagramFunction(parentDiagramReference, getParentDiagram()));
            }
            if (!parentDiagramReference.equals(elementDiagramReference) 
                && DiagramCache.getInstance().isCached(elementDiagramReference)) {
                functions.add(buildWriteDiagramFunction(elementDiagramReference, getElementDiagram()));
            }
            DiagramCache.getInstance().reset(parentDiagramReference, elementDiagramReference);
            return functions.toArray(new Function[functions.size()]);
        }

        Function changes[] = null;
        Function viewdelegatechanges[] = null;
        Function gbdchanges[] = null;
        // Gets the changes of the object view, its custom panel and the element view.
        if (gov != null) {
            viewdelegatechanges = gov.getChanges();

            Function customchanges[] = null;
            if (custom != null) {
                customchanges = custom.getChanges();
            }
            if (expressionPanel != null) {
            	customchanges = expressionPanel.getChanges();
            }
            if (lineSegmentPanel != null && CCTContext.getContext().isConfigMode()) {
                customchanges = lineSegmentPanel.getChanges();
            }
            if(muxPanel != null && CCTContext.getContext().isConfigMode()) {
            	customchanges = muxPanel.getChanges();
            }	
            if (commandHierarchyPanel != null && CCTContext.getContext().isConfigMode()) {
                customchanges = commandHierarchyPanel.getChanges();
            }
            if(customchanges != null){
                viewdelegatechanges = getFullChanges(customchanges, viewdelegatechanges);
            }
        }

        if (gbd != null) {
            gbdchanges = gbd.getChanges();
        }

        // Object-side changes come first and element-side changes after them. For example, 2 gov
        // functions and 3 gbd functions give an array of 5 with gbd's at indices 2 to 4. If both
        // are null, changes stays null.
        if (viewdelegatechanges != null && gbdchanges == null) {
            changes = viewdelegatechanges;
        } else if (gbdchanges != null && viewdelegatechanges == null) {
            changes = gbdchanges;
        } else if (gbdchanges != null && viewdelegatechanges != null) {
            Function[] fullchanges = new Function[gbdchanges.length + viewdelegatechanges.length];
            System.arraycopy(viewdelegatechanges, 0, fullchanges, 0, viewdelegatechanges.length);
            System.arraycopy(gbdchanges, 0, fullchanges, viewdelegatechanges.length, gbdchanges.length);
            changes = fullchanges;
        }

        // A null array passes through unchanged, because getChangedStatesText then returns an
        // empty map and no diagram is marked for writing.
        return addWriteDiagramFunctions(changes);
    }
    
    /**
     * Builds a write function for one cached diagram. The class id is taken from the diagram's own
     * system node and falls back to 575 when no node is found; in that case shouldDoFullRefresh is
     * set.
     */
    private Function buildWriteDiagramFunction(String diagramReference, Diagram diagram) {
        SystemNode parentNode = SystemNodeCollection.getInstance().findNodeFromItemId(diagramReference);
        // This is very rare but can occur if the parent node is not yet defined. In this case
        // EVERYTHING has changed, so do a full refresh.
        if (parentNode == null) {
            shouldDoFullRefresh = true;
        }
        WriteDiagramFunctionImpl writeParentDiagramFunction = new WriteDiagramFunctionImpl();
        writeParentDiagramFunction.setDiagram(diagram);
        writeParentDiagramFunction.setClassId(parentNode == null ? 
            575 : parentNode.getClassId());
        writeParentDiagramFunction.setClassVersion(1.0f);
        // The reference of the write function is the diagram reference itself, wrapped as an
        // identifier.
        writeParentDiagramFunction.setReference(new DefaultIdentifier(diagramReference));
        return writeParentDiagramFunction;        
    }
    
    /**
     * For every item whose property 931 changed, copies the new enum set id into the matching port
     * or block in up to three diagrams: parent, element and grandparent. Each touched diagram for
     * which DiagramUtils.clean returns true gets a write function appended after the existing
     * changes.
     */
    private Function[] addWriteDiagramFunctions(Function[] changes) {
        List<Function> newFunctions = new ArrayList<Function>();
        boolean shouldCleanGrandParentDiagram = false;
        boolean shouldCleanParentDiagram = false;
        boolean shouldCleanElementDiagram = false;
        Map<String, Integer> itemIdToEnumSetMap = getChangedStatesText(changes);
        if (!itemIdToEnumSetMap.isEmpty()) {
            for (Map.Entry<String, Integer> entry : itemIdToEnumSetMap.entrySet()) {
                // The parent-diagram block is the one for this view's own node, found by its item
                // id; the port inside it is matched by the changed item's reference.
                Block blockInParentDiagram = DiagramUtils.findBlock(getParentDiagram().getBlocks(), 
                    getSystemNode().getItemId());                
                if (blockInParentDiagram != null) {
                    Port elementPort = DiagramUtils.findPort(blockInParentDiagram, entry.getKey());
                    if (elementPort != null) {
                        elementPort.setEnumSetId(entry.getValue());
                        shouldCleanParentDiagram = true;
                    }
                }
                // The element diagram is checked only when it differs from the parent, because
                // otherwise the step above has already updated it.
                if (!parentDiagramReference.equals(elementDiagramReference)) {
                    Block elementBlock = DiagramUtils.findBlock(getElementDiagram().getBlocks(), entry.getKey());
                    if (elementBlock != null) {
                        // In the element diagram the changed item is itself a block, and only its
                        // first port receives the enum set id.
                        elementBlock.getPorts().get(0).setEnumSetId(entry.getValue());
                        shouldCleanElementDiagram = true;
                    }
                }
                // The grandparent step runs only when a grandparent reference was set. There, the
                // block that stands for the parent diagram is found, and its port for the changed
                // item is updated.
                if (grandParentDiagramReference != null) {
                    Block parentBlockInGrandParentDiagram = DiagramUtils.findBlock(getGrandParentDiagram(), 
                        getParentDiagramReference());  
                       
                    if (parentBlockInGrandParentDiagram != null) {
                        Port elementPort = DiagramUtils.findPort(parentBlockInGrandParentDiagram, entry.getKey());     
                        if (elementPort != null) {
                            elementPort.setEnumSetId(entry.getValue());
                            shouldCleanGrandParentDiagram = true;
                        }
                    }
                }
            }
        }

        if (shouldCleanParentDiagram && DiagramUtils.clean(getParentDiagram())) {
            newFunctions.add(buildWriteDiagramFunction(parentDiagramReference, getParentDiagram()));
        }
        if (shouldCleanElementDiagram && DiagramUtils.clean(getElementDiagram())) {
            newFunctions.add(buildWriteDiagramFunction(elementDiagramReference, getElementDiagram()));
        }
        if (shouldCleanGrandParentDiagram && DiagramUtils.clean(getGrandParentDiagram())) {                   
            newFunctions.add(buildWriteDiagramFunction(grandParentDiagramReference, getGrandParentDiagram()));            
        }

        // All three cache entries are reset after the write functions have captured the modified
        // diagrams, and this happens even when nothing changed.
        DiagramCache.getInstance().reset(parentDiagramReference, elementDiagramReference,
            grandParentDiagramReference);
        
        // Add the diagram Persistence functions to the end of the array of Function
        if (!newFunctions.isEmpty()) {
            // Appends the diagram writes after the existing changes; for example, 3 changes and 2
            // writes give 5 slots, with the writes at indices 3 and 4.
            Function[] fullChanges = new Function[changes.length + newFunctions.size()];
            System.arraycopy(changes, 0, fullChanges, 0, changes.length); 
            for (int i = changes.length; i < fullChanges.length; i++) {
                fullChanges[i] = newFunctions.get(i - changes.length);
            }
            return fullChanges;
        }
        else {
            return changes;
        }
    }

    /**
     * Maps each changed item's reference to the new integer content of its property 931. Only
     * ViewObject parameters are inspected, and a null array gives an empty map.
     */
    private Map<String, Integer> getChangedStatesText(Function[] changes) {
        if (changes == null) {
            return new HashMap<String, Integer>();
        }
        // Map<itemId, enumMember>
        Map<String, Integer> itemIdToEnumSetMap = new HashMap<String, Integer>(changes.length);
        for (int functionIndex = 0; functionIndex < changes.length; functionIndex++) {
            for (Object parameter : changes[functionIndex].getParameters()) {
                if (parameter instanceof ViewObject) {
                    ViewObject obj = (ViewObject) parameter;
                    Collection<ViewProperty> properties = obj.getProperty();
                    for (ViewProperty property : properties) {
                        // The first property 931 of an object is taken and the loop stops there. A
                        // later function for the same reference overwrites the value.
                        // Integer.valueOf throws NumberFormatException if the content is not an
                        // integer.
                        if (property.getId().intValue() == 931) {
                            itemIdToEnumSetMap.put(obj.getRef(),
                                Integer.valueOf(property.getData().getEnum().getContent()));
                            break;
                        }
                    }
                }
            }
        }
        return itemIdToEnumSetMap;
    }

    /**
     * View-delegate entries come first and custom entries after them; for example, 2 plus 1 gives
     * 3. With no custom changes, the view-delegate array, possibly null, is returned as is.
     */
    private Function[] getFullChanges(Function[] customchanges, Function[] viewdelegatechanges) {
    	Function[] newChanges = viewdelegatechanges;

        if(customchanges != null && viewdelegatechanges != null){
            Function fullchanges[] = new Function[viewdelegatechanges.length + customchanges.length];
            System.arraycopy(viewdelegatechanges, 0, fullchanges, 0, viewdelegatechanges.length);
            System.arraycopy(customchanges, 0, fullchanges, viewdelegatechanges.length, customchanges.length);
            newChanges = fullchanges;
        }
        else if(customchanges != null && viewdelegatechanges == null){
            newChanges = customchanges;
        }
        return newChanges;
    }

    @Override
    public String getFrameBoundsStringKey() {
        // Key under which the frame bounds of this detail view are stored.
        return "blockdetailsview.frame.size";
    }

    @Override
    public String getDefaultFrameBoundsString() {
        return "0.0,0.0,600.0,400.0";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(final ViewContext theContext, int viewId) {
        // Builds gov and the edit panel but loads no data; the layout and the loading happen in
        // prepareForShow.
        super.initialize(theContext, viewId);
               

        gov = new GenericObjectView(theContext.getContextSelectable().getIdentifier());
        gov.initialize(theContext, viewId);

        SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);

        editModePanel = new TitledEditModePanel();
        // The help target depends on the system node of the context item, so it is resolved once
        // here when the panel is created.
        editModePanel.setHelpTarget(getHelpTarget());
        
//Balancer custom control        
        if (CCTContext.getContext().isCommissioningMode() && 
                631 == getViewContext().getContextSelectable().getClassId()) {
            // Balancer buttons exist only for class 631 in commissioning mode. loadViews can still
            // create them later if this field is null by then.
            balancerUtils = new BalancerButtonUtils(this, editModePanel,
                theContext.getContextSelectable().getIdentifier());
            
        } 

        setLayout(new BorderLayout());
        // Only the title bar is added here; startLoadViews adds the center content.
        add(editModePanel, BorderLayout.NORTH);        
    }

    @Override
    public String getHelpTarget() {
        // The first matching rule wins. A null node gives "details", then come the UI-column
        // constants, then the standard-name enum member id as a string, then "systemtab" for the
        // sequence class, and "details" for everything else.
        SystemNode systemNode = getSystemNode();
        if (systemNode == null) {
            return "details";
        }
        else if (systemNode.getUiColumn() == BlockUtils.INPUT_UI_COLUMN) {
            return "networkinputscolumn";
        }
        else if (systemNode.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN) {
            return "networkoutputscolumn";
        }
        else if (systemNode.getUiColumn() == BlockUtils.ACTIVITY_INPUTS_UI_COLUMN) {
            return "activityinputslogic";
        }
        else if (systemNode.getUiColumn() == BlockUtils.ACTIVITY_OUTPUTS_UI_COLUMN) {
            return "activityoutputslogic";
        }
        else if (systemNode.getUiColumn() == BlockUtils.SENSOR_UI_COLUMN) {
            return "inputscolumn";
        }
        else if (systemNode.getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN) {
            return "outputscolumn";
        }
        else if (systemNode.getUiColumn() == BlockUtils.SENSOR_MISC_UI_COLUMN) {
            return "miscinputscolumn";
        }
        else if (systemNode.getUiColumn() == BlockUtils.CONTROL_POINT_MISC_UI_COLUMN) {
            return "miscoutputscolumn";
        }
        else if (systemNode.getStandardNameEnumMemberId() != null) {
            return String.valueOf(systemNode.getStandardNameEnumMemberId());
        }
        else if (systemNode.getClassId() == ObjectType.SEQUENCE_CLASS) {
            return "systemtab";
        }
        else {
            return "details";
        }
    }

    /**
     * Reports false after discardChanges, so a discard outweighs real edits.
     */
    private boolean isDataChanged() {
        boolean modified = false;

        if (!isDataDiscarded) {
            modified = isModified();
        }

        return modified;
    }

	/**
	 * Checks if all fields contained contain valid contents.
	 * @return True if the data is valid; false otherwise.
	 */
	@Override
	public boolean isDataValid() {
		// Starts as false, so without gov the whole result is false. Each existing panel is ANDed
		// in, gbd is validated against gov's model, and the mux panel is checked after gbd. Any
		// failure shows the common invalid-data error dialog before returning; for example, valid
		// gov data with an invalid custom panel returns false and shows the dialog.
		boolean viewDelegateValid = false;
		boolean gbdViewValid = true;
		if (gov != null) {
			viewDelegateValid = gov.isDataValid();
			if (custom != null) {
				viewDelegateValid = viewDelegateValid && custom.isDataValid();
			}
			if (expressionPanel != null) {
				viewDelegateValid = viewDelegateValid && expressionPanel.isDataValid();
			}
			if (lineSegmentPanel != null) {
                viewDelegateValid = viewDelegateValid && lineSegmentPanel.isDataValid();
			}
			if (commandHierarchyPanel != null) {
			    viewDelegateValid = viewDelegateValid && commandHierarchyPanel.isDataValid();			
			}
		}
		if (gbd != null) {
			gbdViewValid = gbd.isDataValid(gov == null ? null : gov.getModel());
		}
		if (gov != null && muxPanel != null) {
			viewDelegateValid = viewDelegateValid && muxPanel.isDataValid();
		}
		if (!viewDelegateValid || !gbdViewValid) {
			Dialogs.displayError(this, ResourceManager.getInstance().getString("common.invalid.data"));
		}
		return viewDelegateValid && gbdViewValid;
	}

    public boolean isModified() {
        boolean viewdelegatemodified = false;
        boolean gbdmodified = false;
        // Runs the isModified() logic for all of the potential panels, viewdelegate OR gbd OR both.
        if (gov != null) {
        	// gov is given gbd's element data utility before its own check, or null when there is
        	// no gbd.
        	gov.setPortDataUtility(gbd == null ? null : gbd.getElementDataUtility());
            viewdelegatemodified = gov.isModified();
            if (custom != null) {
                viewdelegatemodified = viewdelegatemodified || custom.isModified();
            }
            if (expressionPanel != null) {
            	viewdelegatemodified = viewdelegatemodified || expressionPanel.isModified();
            }
            if (lineSegmentPanel != null) {
                viewdelegatemodified = viewdelegatemodified || lineSegmentPanel.isModified();
            }
            if(muxPanel != null) {
                viewdelegatemodified = viewdelegatemodified || muxPanel.isModified();
            }
            if (commandHierarchyPanel != null) {
                viewdelegatemodified = viewdelegatemodified || commandHierarchyPanel.isModified();
            }
        }
        // When gbd reports changes, the cached views are dropped so the next startLoadViews
        // fetches fresh data from the service. Calling this method therefore has that side effect.
        if (gbd != null) {
        	gbdmodified = gbd.isModified();
        	if (gbdmodified) {
        		retViews = null;
                 childViews = null;
        	}
        }
        return viewdelegatemodified || gbdmodified;
    }

    /**
     * Sets up the ViewData for the view delegate, gbd generator, and hardware view.
     */
    private void loadViews() {
		// A missing service is logged and the method returns before errorMessage is reset, leaving
		// both retViews and errorMessage as they were.
		SystemAndDiagramService service = null;
		try {
			service = ServiceFactory.getInstance().getSystemService();
		} catch (ServiceAccessException e1) {
			LOGGER.error("Unable to load gov data", e1);
			return;
		}

        Item viewItem = getViewContext().getContextSelectable();
        RequestHeader header = ServiceUtil.createRequestHeader();
        // Requests the view of the context item for the current mode's view id and type, passing
        // the current edit-mode flag.
        ViewData viewData = service.getView(viewItem.getIdentifier(), header, viewItem.getClassId(), viewItem.getClassVersion(), 
        	CCTContext.getContext().getCurrentModeViewId(), CCTContext.getContext().getCurrentModeViewType(), 
        	CCTContext.getContext().isEditMode());

		// Cleared before the checks, so a successful load removes a previous error.
		errorMessage = null;

        // No data, or data without an object, sets the load error that startLoadViews and
        // updateFromError then show.
        if (viewData == null) {
            errorMessage = ResourceManager.getInstance().getString("gbdv.loadDetailError");
            return;
        }

		if (viewData.getObject() == null) {
			errorMessage = ResourceManager.getInstance().getString("gbdv.loadDetailError");
			return;
		}

        Collection<View> viewsRet = viewData.getObject().getView();
        if (viewsRet != null) {
            // Exactly one view is expected; any other count is only logged and leaves retViews
            // unchanged.
            if (viewsRet.size() == 1) {
                View retView = (View) viewsRet.toArray()[0];
                Collection<ViewGroup> groupList = retView.getGroup();
                viewDelegateViewData = new View();
                gbdViewData = new View();
                viewDelegateViewData.setId(retView.getId());
                gbdViewData.setId(retView.getId());
                Collection<ViewGroup> viewDelegateGroups = new ArrayList<ViewGroup>();
                Collection<ViewGroup> gbdGroups = new ArrayList<ViewGroup>();

                // setGroup is called on the two halves only when the returned view has at least
                // one group.
                if (groupList != null && !groupList.isEmpty()) {
                    for (ViewGroup viewGroup : groupList) {
                        int groupId = viewGroup.getId();
                        // Groups 4, 5, 6 and 7 go to the element half, and every other group goes
                        // to the object half.
                        if (groupId == 4 || groupId == 5 || groupId == 6 || groupId == 7) {
                            gbdGroups.add(viewGroup);
                        }
                        else {
                            viewDelegateGroups.add(viewGroup);
                            //Balancer custom control
                            if (CCTContext.getContext().isCommissioningMode() && 
                                    631 == getViewContext().getContextSelectable().getClassId()) {
                                Collection<ViewSubGroup> subgroupList = viewGroup.getSubGroup();
                                if (subgroupList != null && !subgroupList.isEmpty()) {
                                    for (ViewSubGroup subgroup : subgroupList) {
                                    	Collection<ViewProperty> propertyList = subgroup.getProperty();
                                        for (ViewProperty propObj : propertyList) {
                                            if (propObj.getId().intValue() == 3886){
                                                if (propObj.getData().getEnum() != null) {
                                                    int setId = propObj.getData().getEnum().getSet();
                                                    String content = propObj.getData().getEnum().getContent();
                                                    if(setId == 373){
                                                        if (balancerUtils == null) {
                                                            balancerUtils = new BalancerButtonUtils(this,
                                                                editModePanel, getViewContext().getContextSelectable().
                                                                getIdentifier());                                   
                                                        }       
                                                        // the command buttons are enabled only if the
                                                        // value is not the false member
                                                        balancerUtils.setCommandButtonsState(!content.trim().
                                                            equalsIgnoreCase(FALSE_TRUE_FAULT_FALSE_MEMBER));  
                                                    }            
                                                }
                                                // Stops at the first property 3886 in a subgroup,
                                                // even when that property has no enum.
                                                break;
                                            }                                            
                                        }
                                    }
                                }
                            }
                        }
                    }
                    viewDelegateViewData.setGroup(viewDelegateGroups);
                    gbdViewData.setGroup(gbdGroups);
                }
                // Built in the order given by the index constants; the hardware entry is null when
                // there is no hardware view.
                retViews = new View[] {viewDelegateViewData, gbdViewData, loadHardwareView()};
                childViews = loadHardwareChildViews();                                
            }
            else {
                LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
            }
        }
        else {
            LOGGER.error("No view data returned from getView");
        }
    }
    
    public ValueList getExpressionTokenListValue() {
    	// Null unless this item got an expression panel, which happens only for class 776.
    	return expressionPanel == null ? null : expressionPanel.getTokenListAttrValue();
    }
    
    public boolean isMuxModeSetupDefinedPort(Block block, Port delPort){
    	// Reports false when there is no mux panel.
    	if (muxPanel != null) {
    		return muxPanel.isModeSetupPart(block, delPort);
    	}
    	else
    		return false;
    }
    
    public ViewProperty getMapTableProperty() {
        // Null unless this item got a command hierarchy panel, which happens only for class 543.
        if (commandHierarchyPanel != null) {
            return commandHierarchyPanel.getMapTableProperty();
        }
        else {
            return null;
        }
    }

    /**
     * No-op unless a command hierarchy panel exists; it passes on the new port count for its map
     * table.
     */
    public void updateCHMapTable(int portsCount) {
        if (commandHierarchyPanel != null) {
            commandHierarchyPanel.updateMapTableForAddition(portsCount);
        }
    }
    
    public void updateCHMapTable(Port delPort) {
        if (commandHierarchyPanel != null) {
            // Only the id of the deleted port is passed on.
            commandHierarchyPanel.updateMapTableForDeletion(delPort.getPortId());
        }
    }
    
    /**
	 * Leaves editing, prepares the object view for hiding and does a full refresh
	 * if a written diagram had no system node.
	 */
    @Override
    public void prepareForHide() {
        // Requires gov, so it must run before dispose. The full refresh runs only if a diagram
        // write found no system node.
        CCTContext.getContext().setIsEditing(false);
        gov.prepareForHide();
        if (shouldDoFullRefresh) {
            FullRefresher<Object> refresher = new FullRefresher<Object>();
            refresher.refresh(null, null);
        }
    }
    
    
    private void sentTabToFocus(){
    	
    	// Moves keyboard focus into the object view after edit mode is entered.
    	gov.setInitialFocus();
    }

	@Override
	public void setEnabled(boolean flag) {	
		// Enabling calls are ignored while the edit panel is in edit mode, and also before
		// initialize, when there is no panel.
		if(editModePanel != null && !editModePanel.isEditMode()){
			super.setEnabled(flag);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
    public void prepareForShow() {
        // Edit button: disables and unchecks the add/delete port check if it was enabled, enters
        // edit mode, then redistributes views. refreshWithoutCursor fetches again only when
        // retViews is null or a cancel happened; otherwise it reapplies the cached views to the
        // panels.
        editModePanel.addEditActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              
            	if(editModePanel.getAddDelPortCheckEnableState()){
            		editModePanel.setAddDelPortCheckEnableState(false);
            		editModePanel.setAddDelPortCheckSelectState(false);            		
            	}
            	editModePanel.setEditMode(true);
                CCTContext.getContext().setIsEditing(true);
                refreshWithoutCursor();
                sentTabToFocus();           
            }
        });
        editModePanel.addSaveActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Apply button: unchanged data just leaves edit mode. Changed but invalid data
                // stays in edit mode after isDataValid's error dialog.
                if (isDataChanged()) {
                    if (isDataValid()) {
                        savingView = true;
                        // savingView covers the whole save so that canHide does not block on gov
                        // during it. A failed status keeps the panel in edit mode, and the flag is
                        // reset whatever the outcome.
                        SaveStatus saveStatus = ViewUtils.savePersistable(GenericBlockDetailView.this, null);
                        if (saveStatus == SaveStatus.SUCCEEDED || saveStatus == SaveStatus.IGNORED) {
                            editModePanel.setEditMode(false);
                            CCTContext.getContext().setIsEditing(false);
                            setDidSave(true);
                            editModePanel.setAddDelPortCheckEnableState(true);
                            // In config mode the system tree is refreshed, device number and name
                            // are updated for device nodes, and SYSTEM_RENAMED is fired; in other
                            // modes the view simply reloads through refresh.
                            if (CCTContext.getContext().isConfigMode()) {
                                SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
                                refresher.refresh(null, null);
                                if (getSystemNode().isDevice()) {                                    
                                    gov.getModel().updateDeviceInstanceNumber();
                                    gov.getModel().updateDeviceName();
                                }
                                try {
                                    SystemSupport.getDefault().fireEvent(new SystemChangeEvent(this, 
                                        SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED));
                                }
                                catch (EventVetoException e) {
                                    //ignore
                                }
                            }
                            else {
                                refresh();
                            }
                        }
                        savingView = false;
                    }
                }
                else {
                    editModePanel.setEditMode(false);
                    CCTContext.getContext().setIsEditing(false);
                    refreshWithoutCursor();
                    editModePanel.setAddDelPortCheckEnableState(true);
                }
            }
        });
        editModePanel.addCancelActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	if (gov != null) {
            		gov.stopTableEditing();
            	}
                // Setting the static isCancel forces the next startLoadViews to fetch from the
                // service even with cached views, so the panels show the stored data again instead
                // of the unsaved edits.
                savingView = false;
                isCancel = true;
                editModePanel.setEditMode(false);
                CCTContext.getContext().setIsEditing(false);
                refreshWithoutCursor();
                editModePanel.setAddDelPortCheckEnableState(true);
            }
        });
        
        // gbd's add/delete controls show only when the check is selected and the context is not in
        // edit mode.
        editModePanel.addAddDelPortItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (gbd != null) {
                    boolean shouldShowAddDel = 
                        editModePanel.getAddDelPortCheckSelectState() && !CCTContext.getContext().isEditMode();
                    gbd.setAddDelVisibility(shouldShowAddDel);                    
                }
            }
        });
                                                              
        // The class id of the context item chooses the layout. 571 gets SeqLimitsPanel; 709, 745,
        // 708 or 768 get SequenceTablePanel when static property 1668 exists for that class; 776,
        // 546, 562 and 543 get the expression, line-segment, mux and command-hierarchy panels;
        // every other class gets gov alone.
        int contextItemClassId = getViewContext().getContextSelectable().getClassId();
        if (571 == contextItemClassId) {          
            govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            custom = new SeqLimitsPanel(getViewContext().getContextSelectable());              
            ((JSplitPane) govPanel).setTopComponent(gov);
            ((JSplitPane) govPanel).setBottomComponent((JPanel) custom);              
        } else if((709 == contextItemClassId ||  
                   745 == contextItemClassId ||  
                   708 == contextItemClassId||
                   768 == contextItemClassId) && 
                   StaticInfoCache.getProperty(String.valueOf(contextItemClassId),
                   Integer.valueOf(1668)) != null) {
            govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            custom = new SequenceTablePanel(getViewContext().getContextSelectable());              
            ((JSplitPane) govPanel).setTopComponent(gov);
            ((JSplitPane) govPanel).setBottomComponent((JPanel) custom);           
        }
        else if (776 == contextItemClassId){
        	govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            expressionPanel = new ExpressionBuilderPanel(this);
            ((JSplitPane) govPanel).setTopComponent(gov);
            ((JSplitPane) govPanel).setBottomComponent(expressionPanel);
            ((JSplitPane) govPanel).setResizeWeight(0.0);
        ((JSplitPane) govPanel).setOneTouchExpandable(true);
        // The divider starts where the user last left it, read from the context; any exception,
        // such as a missing key, falls back to 150.
        int paneOneLocation;
        try {
          paneOneLocation = CCTContext.getContext().getInt("expressionPanel.pane.location");
        }
        catch (Exception e) {
          paneOneLocation = 150;
        }
        ((JSplitPane) govPanel).setDividerLocation(paneOneLocation);
        ((JSplitPane) govPanel).addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {
            // Each divider move is written back under the same key, so the next show restores it.
            if (e.getPropertyName().equals("dividerLocation")) {
              int loc = (Integer) e.getNewValue();
              CCTContext.getContext().setInt("expressionPanel.pane.location", loc);
            }
          }
        });
        }else if(546 == contextItemClassId){
            govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            lineSegmentPanel = new LineSegmentPanel(getViewContext().getContextSelectable());
            ((JSplitPane) govPanel).setTopComponent(gov);
            ((JSplitPane) govPanel).setBottomComponent(lineSegmentPanel);
            ((JSplitPane) govPanel).setResizeWeight(0.0);
            ((JSplitPane) govPanel).setOneTouchExpandable(true);
            int paneOneLocation;
            try {
              paneOneLocation = CCTContext.getContext().getInt("lineSegmentPanel.pane.location");
            }
            catch (Exception e) {
              paneOneLocation = 150;
            }
            ((JSplitPane) govPanel).setDividerLocation(paneOneLocation);
            ((JSplitPane) govPanel).addPropertyChangeListener(new PropertyChangeListener() {
              public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals("dividerLocation")) {
                  int loc = (Integer) e.getNewValue();
                  CCTContext.getContext().setInt("lineSegmentPanel.pane.location", loc);
                }
              }
            });
	        } else if (562 == contextItemClassId) {
	    		govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	    		muxPanel = new MuxPanel(this);
	    		((JSplitPane) govPanel).setTopComponent(gov);
                        ((JSplitPane) govPanel).setBottomComponent(muxPanel);
	    		((JSplitPane) govPanel).setResizeWeight(0.0);
	            ((JSplitPane) govPanel).setOneTouchExpandable(true);
	            int paneOneLocation;
	            try {
	              paneOneLocation = CCTContext.getContext().getInt("MuxPanel.pane.location");
	            }
	            catch (Exception e) {
	              paneOneLocation = 150;
	            }
	            ((JSplitPane) govPanel).setDividerLocation(paneOneLocation);
	            ((JSplitPane) govPanel).addPropertyChangeListener(new PropertyChangeListener() {
	              public void propertyChange(PropertyChangeEvent e) {
	                if (e.getPropertyName().equals("dividerLocation")) {
	                  int loc = (Integer) e.getNewValue();
	                  CCTContext.getContext().setInt("MuxPanel.pane.location", loc);
	                }
	              }
	            });
		} else if (543 == contextItemClassId) {
            govPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            commandHierarchyPanel = new CommandHierarchyPanel(this);
            ((JSplitPane) govPanel).setTopComponent(gov);
            ((JSplitPane) govPanel).setBottomComponent(commandHierarchyPanel);
            ((JSplitPane) govPanel).setResizeWeight(0.0);
            ((JSplitPane) govPanel).setOneTouchExpandable(true);
            int paneOneLocation;
            try {
              paneOneLocation = CCTContext.getContext().getInt("CommandHierarchyPanel.pane.location");
            }
            catch (Exception e) {
              paneOneLocation = 150;
            }
            ((JSplitPane) govPanel).setDividerLocation(paneOneLocation);
            ((JSplitPane) govPanel).addPropertyChangeListener(new PropertyChangeListener() {
              public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals("dividerLocation")) {
                  int loc = (Integer) e.getNewValue();
                  CCTContext.getContext().setInt("CommandHierarchyPanel.pane.location", loc);
                }
              }
            });
        } else {
            govPanel = new JPanel(new BorderLayout());                     
            govPanel.add(gov, BorderLayout.CENTER);
        }
        
        // isInitializing is set before the observer registration and the load; startLoadViews
        // clears it in its finally block.
        isInitializing = true;
        AppContext.getDefault().addObserver(this);
        startLoadViews();
        determineAddDeleteVisibility();
    }

    private void determineAddDeleteVisibility() {
        // Only config mode is affected. The check is shown when ports can be added or removed and
        // the system is not upgradeable, and it is enabled only outside edit mode; otherwise it is
        // hidden.
        if (CCTContext.getContext().isConfigMode()) {
            if (PortUtils.isAddRemovePortSupported(getSystemNode()) && 
                !CCTContext.getContext().getSystem().isUpgradeable()) {
                editModePanel.setShowAddDelPortCheck(true);
                editModePanel.setAddDelPortCheckEnableState(!CCTContext.getContext().isEditMode());
            }
            else {
                editModePanel.setAddDelPortCheckVisibleState(false);
            }
        }
    }
    
    private void startLoadViews() {
    	try {
    		// Fetches only when nothing is cached or a cancel happened. Exceptions from loadViews
    		// are swallowed, which leaves retViews as it was and isCancel still set.
    		if (retViews == null || isCancel) {
    			isInitializing = true;
    			loadViews();
        	}
    		isCancel = false;
    	}
    	catch (Exception ex) {
    		isInitializing = false;
    	}
    	try {
            isInitializing = true;
    		// Distribution step: gov gets the object, hardware and child views, and the custom
    		// panel gets the object view.
    		if (retViews != null) {
                if (retViews[OBJECT_VIEW] != null && gov != null) {
                    gov.setViewData(retViews[OBJECT_VIEW], retViews[HARDWARE_VIEW], childViews);
                    if (custom != null) {
                        custom.setViewData(retViews[OBJECT_VIEW]);
                    }
                }                
                // An element view with at least one group switches to the two-pane layout;
                // otherwise govPanel fills the center alone.
                if (retViews.length > 0 && retViews[ELEMENT_VIEW] != null && 
                    !retViews[ELEMENT_VIEW].getGroup().isEmpty()) {

                    // The first load builds gbd and a horizontal split with govPanel on the left
                    // and gbd on the right. Later loads only replace gbd's data, so the split is
                    // built only once.
                    if (gbd == null) {
                        gbd = new GenericBlockDetail(this);
                        gbd.setViewData(retViews[ELEMENT_VIEW], getSystemNode());
                        Item item = getViewContext().getContextSelectable();
                        gbd.setParentAttributes(item.getIdentifier().getIdentifier(), item.getClassId());
                        splitPane = new JSplitPane();
                        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                        splitPane.setOneTouchExpandable(true);
                        add(splitPane, BorderLayout.CENTER);
                        splitPane.setLeftComponent(govPanel);
                        splitPane.setRightComponent(gbd);
                        int verticalPaneLocation;
                        try {
                          verticalPaneLocation = CCTContext.getContext().
                            getInt("detailsvertical.pane.location");
                        }
                        catch (Exception e) {
                          // The stored split position is used when present, and 500 is used when
                          // reading it fails.
                          verticalPaneLocation = 500;
                        }         
                        splitPane.setDividerLocation(verticalPaneLocation);
                        splitPane.addPropertyChangeListener(new PropertyChangeListener() {
                          public void propertyChange(PropertyChangeEvent e) {
                            if (e.getPropertyName().equals("dividerLocation")) {
                              int loc = (Integer) e.getNewValue();
                              CCTContext.getContext().setInt("detailsvertical.pane.location", loc);
                            }
                          }
                        });                      
                        
                    } else {
                        gbd.setViewData(retViews[ELEMENT_VIEW], getSystemNode());
                    }
                    // Follows only the check state here, while the item listener also requires
                    // that the context is not in edit mode.
                    gbd.setAddDelVisibility(editModePanel.getAddDelPortCheckSelectState());

                	// The class-specific panels are fed after gbd because they read gbd's input
                	// block data or data utilities. Each becomes editable only when the context is
                	// in both edit and config mode.
                	if(getSystemNode().getClassId() == ObjectType.EXPRESSION_CLASS){
                		if(expressionPanel != null){
                      expressionPanel.setViewData(retViews[OBJECT_VIEW]);
                			Vector<Vector<Object>> inputObject = gbd.getInputBlockData();
                			expressionPanel.buildInputTree(inputObject);
                			expressionPanel.setExpressionState(CCTContext.getContext().isEditMode() && CCTContext.getContext().isConfigMode());
                		}
                	}else if(getSystemNode().getClassId() == ObjectType.LINE_SEGMENT_CLASS){
                        if (lineSegmentPanel != null) {
                            lineSegmentPanel.refreshUI();
                            lineSegmentPanel.setEditState(CCTContext.getContext().isEditMode() &&
                                    CCTContext.getContext().isConfigMode());
                        }
                    }else if(getSystemNode().getClassId() == ObjectType.MUX_2_CLASS) {
                        if (muxPanel != null) {
                            muxPanel.setInputDataUtility(gbd.getInputDataUtility());
                            muxPanel.setViewData(retViews[OBJECT_VIEW]);                    
                            muxPanel.refresh();   
                            muxPanel.setEditState(CCTContext.getContext().isEditMode() &&
                                    CCTContext.getContext().isConfigMode());
                        }
                    } else if (getSystemNode().getClassId() == ObjectType.COMMAND_HIERARCHY_CLASS) {
                        if (commandHierarchyPanel != null) {
                            commandHierarchyPanel.setViewData(retViews[OBJECT_VIEW]);
                            commandHierarchyPanel.refresh(gbd.getElementDataUtility());   
                            commandHierarchyPanel.setEditState(CCTContext.getContext().isEditMode() &&
                                    CCTContext.getContext().isConfigMode());
                        }
                    }                   
                }
                else {
                    add(govPanel, BorderLayout.CENTER);
                }
            }
            else {
                // No cached views, from a failed load or an unexpected view count, switches the
                // view to the error display.
                updateFromError();
            }
        }
      	finally {
            // The flag is always cleared, even when distribution throws. The node label becomes
            // the title only when there is no load error.
            isInitializing = false;
      		if (errorMessage == null) {
                editModePanel.setTitle(getSystemNode().getExtendedLabel());
            }
    	}
    }

    /**
     * Shows errorMessage as the title and hides the edit button. It drops both view-data halves,
     * so canHide then returns true, and removes the split pane and govPanel from the view.
     */
    private void updateFromError() {
        revalidate();
        repaint();
        editModePanel.setTitle(errorMessage);
        editModePanel.setShowEditButton(false);
        viewDelegateViewData = null;
        gbdViewData = null;
        if (splitPane != null) {
            splitPane.removeAll();
            remove(splitPane);
            splitPane = null;
        }
        govPanel.removeAll();
        remove(govPanel);
    }

    /**
     * Returns the view data for the associated hardware system node. If this is not applicable it will return null.
     * @return The view data(if applicable) or null if not.
     */
    private View loadHardwareView() {
        View result = null;
        // A hardware view is fetched only when the release mode can simulate all objects or the
        // context is not in simulation mode.
        boolean canShowHardware = ReleaseModeCache.getInstance().getCurrentReleaseMode().canSimulateAllObjects() || 
            !CCTContext.getContext().isSimulationMode();
        if (canShowHardware) {
            SystemNode hardwareNode = SystemNodeCollection.getInstance().
                getAssociatedHardwareSystemNode(getSystemNode());
            if (hardwareNode != null) {
                SystemAndDiagramService service = null;
                try {
                    service = ServiceFactory.getInstance().getSystemService();
                }
                catch (ServiceAccessException e1) {
                    LOGGER.error("Unable to acquire service to return view.", e1);
                    return result;
                }
                RequestHeader header = ServiceUtil.createRequestHeader();
                // The associated hardware node is requested with class version "1.0". Null data, a
                // missing object or a view count other than one leave the result null.
                ViewData viewData = service.getView(new DefaultIdentifier(hardwareNode.getItemId()), header,
                    hardwareNode.getClassId(), "1.0", CCTContext.getContext().getCurrentModeViewId(), 
                    CCTContext.getContext().getCurrentModeViewType(), CCTContext.getContext().isEditMode());
                if (viewData != null && viewData.getObject() != null) {
                    Collection<View> viewsRet = viewData.getObject().getView();
                    if (viewsRet != null) {
                        if (viewsRet.size() == 1) {
                            result = (View) viewsRet.toArray()[0];
                        }
                        else {
                            LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
                        }
                    }
                    else {
                        LOGGER.error("No view data returned from getView");
                    }
                }
            }
        }
        return result;
    }

    /**
     * Issues one request per child of the associated hardware node and keeps the first view of
     * each. Children whose data or object is null are skipped silently, so the list can be shorter
     * than the child count.
     */
    private List<View> loadHardwareChildViews() {        
        SystemNode hardwareNode = SystemNodeCollection.getInstance().
            getAssociatedHardwareSystemNode(getSystemNode());
        if (hardwareNode != null && hardwareNode.getChildCount() > 0) {
           SystemAndDiagramService service = null;
    	   try { 
    		   service = ServiceFactory.getInstance().getSystemService(); 
    	   } 
    	   catch (ServiceAccessException e1) { 
    		   LOGGER.error("Unable to acquire service to return view.", e1); 
    		   return null; 
    	   }
    
           List<View> result = new ArrayList<View>(hardwareNode.getChildCount());
           for (int childIndex = 0; childIndex < hardwareNode.getChildCount(); childIndex++) {
                SystemNode childNode = (SystemNode) hardwareNode.getChildAt(childIndex);
                RequestHeader header = ServiceUtil.createRequestHeader();
                ViewData viewData = service.getView(new DefaultIdentifier(childNode.getItemId()), 
                    header, childNode.getClassId(), "1.0", CCTContext.getContext().getCurrentModeViewId(), 
                    CCTContext.getContext().getCurrentModeViewType(), CCTContext.getContext().isEditMode());
                if (viewData != null && viewData.getObject() != null) {
                    Optional<View> view = viewData.getObject().getView().stream().findFirst();
                    if (view.isPresent()) {
                        result.add(view.get());
                    }
                    else {                     
                        LOGGER.error("No View under ViewData/ViewObject");
                    }
                }
            }        
            return result;
        }
        // Null when there is no hardware node or it has no children, and also when the service is
        // unavailable.
        return null;
    }

    public void setBlockReorderingState(boolean reordering) {
        if (editModePanel != null) {
            // During reordering, both the edit button and the port check are disabled; afterwards
            // the edit button returns and the port check is recomputed.
            if (reordering) {
                editModePanel.disableEditButton();
                editModePanel.setAddDelPortCheckEnableState(false);               
            }
            else {
                editModePanel.enableEditButton();
                determineAddDeleteVisibility();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
    	CCTApplication.getFrame().startWaitCursor();
    	// Clearing both caches forces the next startLoadViews to fetch from the service; the frame
    	// shows a wait cursor during the reload.
    	retViews = null;
    	childViews = null;
    	refreshWithoutCursor();
    	CCTApplication.getFrame().stopWaitCursor(); 
    }
    
    public void saveAndRefresh() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Snapshots the element diagram's child references before saving. After a successful save
        // and tree refresh, subtracting the snapshot leaves only the ports this save created; for
        // example, [p1, p2] before and [p1, p2, p3] after leave [p3], which is exposed for
        // connection between parent and element diagrams.
        ArrayList<String> existingPortReferences = SystemNodeCollection.getInstance().
            findExistingChildReferences(elementDiagramReference);
        SaveStatus saveStatus = ViewUtils.savePersistable(this, null);
        if (saveStatus == SaveStatus.SUCCEEDED || saveStatus == SaveStatus.IGNORED) {
            setDidSave(true);
            SystemTreeRefresher<Object> refresher = new SystemTreeRefresher<Object>();
            refresher.refresh(null, null);
            ArrayList<String> newPortReferences = SystemNodeCollection.getInstance().
                findExistingChildReferences(elementDiagramReference);
            newPortReferences.removeAll(existingPortReferences);
            PortUtils.exposeNewPortsForConnection(parentDiagramReference, elementDiagramReference, newPortReferences);
            try {
                SystemSupport.getDefault().fireEvent(new SystemChangeEvent(this,
                    SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED));
            }
            catch (EventVetoException e) {
                // ignore
            }
        }
        // The cursor is restored whatever the save status.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
    }

    @Override
    public void saveSucceeded() {
        // Clears the flag that would otherwise keep canHide from hiding after an apply.
        savingView = false;
    }
    
    private void refreshWithoutCursor() {    	
    	revalidate();
        repaint();
        // Reuses cached views unless retViews is null or a cancel happened.
        startLoadViews();   
    }
    
    public void hideSubGroups(int...subGroups) {
    	// Delegates to gov's model, so gov must exist.
    	gov.getModel().hideSubGroups(subGroups);
    }

    class SystemChangeListener extends SystemChangeEventAdapter {
        @Override
        public void refreshForCommissioning(SystemChangeEvent e) {
            // Reloads only when no load is running and the context is not in edit mode, so edits
            // in progress are not replaced. childViews is left for loadViews to reassign.
            if (!isInitializing && !CCTContext.getContext().isEditMode()) {
                retViews = null;
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
                refreshWithoutCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    public void update(Observable o, Object arg) {
        // Only a notification whose argument is the SystemNodeCollection class clears the cached
        // node, so the next getSystemNode looks it up again.
        if (SystemNodeCollection.class.equals(arg)) {
            systemNode = null;
        }
    }
    
    
}
