package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.context.DefaultViewContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Hosts at most one GenericBlockDetailView. A "data not available" label stands in when there is
 * none. The view is refreshed on minor refresh events and rebuilt on mode changes.
 */
public class GBDVPanel extends JPanel implements MinorRefreshEventListener, ModeChangeEventListener {

	private static final int PEER_TO_PEER_SUBGROUP = 116;
	private static final int RESTART_OPTIONS_SUBGROUP = 13;
	private static final int TIME_SUBGROUP = 61;
	private static final int DEBUG_SUBGROUP_ID = 48;

	private GenericBlockDetailView gbdv;
	/**
	 * This is the caller's list, kept so modeChanged can rebuild with it. While it is null,
	 * modeChanged does nothing.
	 */
	private int[] hiddenSubGroups = null;
	
	public GBDVPanel() {
		super();

		setLayout(new BorderLayout());

		addDataNotAvailableLabel();
		
		// This listener stays registered until dispose removes it.
		ModeSupport.getDefault().addModeChangeEventListener(this);
	}

	private void addDataNotAvailableLabel() {
		JLabel label = new JLabel(ResourceManager.getInstance().getString("Perspective.widgetDataNotAvailable"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.TOP);
		add(label, BorderLayout.NORTH);
	}

	public void showDetails(SystemNode node, String parentReference, int... hiddenSubGroups) {
		this.hiddenSubGroups = hiddenSubGroups;
		setupContent(node, parentReference, hiddenSubGroups);
		// Let the details view know it is beings shown.
		gbdv.prepareForShow();	
		
		MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
	}	
		
	public void setupContent(final SystemNode node, final String parentReference, int... hiddenSubGroups) {
		boolean temp = false;
		
		// Clears the placeholder label or the previous view before the new view is added.
		removeAll();

		// Cleanup existing (if any)
		if (null != gbdv) {			
			// The add/delete port checkbox state is read only in config mode, and before the old
			// view is disposed. It is reapplied to the new view only when it was selected.
			if(CCTContext.getContext().isConfigMode()){
				temp = gbdv.getAddDelPortCheckSelectState();
			}
			gbdv.prepareForHide();
			gbdv.dispose();
		}

		// Create details view
		gbdv = new GenericBlockDetailView();
		Object theSessionKey = AppSessionManager.instance().getDefaultSession().getKey();
		// The view may be built for an ancestor rather than the node itself, as decided by
		// determineNodeToShow.
		SystemNode nodeToView = determineNodeToShow(node);
		Item contextItem = new DefaultItem(new DefaultIdentifier(nodeToView.getItemId()));
		int nodeClassId = nodeToView.getClassId();
		contextItem.setClassId(nodeClassId);		
		DefaultViewContext theContext = new DefaultViewContext(contextItem, theSessionKey);
		gbdv.initialize(theContext, CCTContext.getContext().getCurrentModeViewId());
		
		// re-add the add delete port checkBox
		if(temp) {
			gbdv.setAddDelPortCheckSelectState(temp);
		}
	
		gbdv.applyLocale(Locale.getDefault());
		
		gbdv.setGrandParentDiagramReference(determineGrandParentActivityId(nodeToView));
		gbdv.setParentDiagramReference(parentReference);
		// The element reference is set only for nodes with class id 536.
		gbdv.setElementDiagramReference(nodeClassId == ObjectType.ACTIVITY_CLASS ? nodeToView.getItemId() : null);

		// Add specified hidden sub groups, if not already added
		Set<Integer> distinctHiddenSubGroups = new HashSet<Integer>(hiddenSubGroups.length + 4);
		for (int id : hiddenSubGroups) {
			distinctHiddenSubGroups.add(id);
		}
		// Peer-to-peer and restart are hidden for a node with no parent, or one whose parent has a
		// non-empty item id.
		if (!nodeToView.hasParent() || !((SystemNode) nodeToView.getParent()).getItemId().isEmpty()) {
			// Hide the peer-to-peer and restart categories
			distinctHiddenSubGroups.add(PEER_TO_PEER_SUBGROUP);
			distinctHiddenSubGroups.add(RESTART_OPTIONS_SUBGROUP);
		}
		if (!CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController()) {
			// Hide the time subgroup for non-advanced controllers
			distinctHiddenSubGroups.add(TIME_SUBGROUP);
		}
		if (CCTContext.getContext().isCommissioningMode()) {
			// Hide the debug subgroup in commissioning mode
			distinctHiddenSubGroups.add(DEBUG_SUBGROUP_ID);
		}

		// The array order follows HashSet iteration, not the order the caller gave.
		int[] actualHiddenSubGroups = new int[distinctHiddenSubGroups.size()];
		int i = 0;
		Iterator<Integer> iterator = distinctHiddenSubGroups.iterator();
		while (iterator.hasNext()) {
			actualHiddenSubGroups[i++] = iterator.next().intValue();
		}
		gbdv.hideSubGroups(actualHiddenSubGroups);

		// Add details view to panel
		add(gbdv, BorderLayout.CENTER);
	}

	/**
	 * Returns the parent's parent item id only for an input or output block whose non-folder
	 * parent has class id 536 and has a parent itself. Otherwise it returns null.
	 */
	private String determineGrandParentActivityId(SystemNode node) {
		int classId = node.getClassId();

		// If the node is either an input or output block start calculating a
		// grand parent activity id, else return null
		if (!BlockUtils.isInputClass(classId) && !BlockUtils.isOutputClass(classId)) {
			return null;
		}

		// Does the given node have parent?
		if (!node.hasParent()) {
			return null;
		}
		// Get it!.
		SystemNode parentNode = (SystemNode) node.getParent();

		// Is the parent node something other than a folder?
		if (!parentNode.isFolder()) {
			// Yes, it is a block. Get the super block
			if (parentNode.getClassId() == ObjectType.ACTIVITY_CLASS && parentNode.hasParent()) {
				return parentNode.getParentItemId();
			}
		}

		// Nah.
		return null;
	}

	/**
	 * A hardware parent is skipped in favour of its own parent. The view moves to that ancestor
	 * only if its item id is non-empty, its class id is not 0x218 and its instance class is not 8.
	 */
	private SystemNode determineNodeToShow(SystemNode node) {

		/* By default show the node itself */
		SystemNode nodeToView = node;

		/* Starts if we have the Parent */
		if (node.hasParent()) {

			SystemNode parentSystemNode = (SystemNode) node.getParent();

			/* If the Parent is a Hardware Node */
			if (parentSystemNode.isHardware()) {

				/* Get the Grand Parent */
				parentSystemNode = (SystemNode) parentSystemNode.getParent();
			}

			if (!parentSystemNode.getItemId().isEmpty() && 
					(parentSystemNode.getClassId() != ObjectType.ACTIVITY_CLASS)
					&&
					(parentSystemNode.getInstanceClass() != 8)) {

				/* Show the parent node instead */
				nodeToView = parentSystemNode;
			}
		}

		return nodeToView;
	}

	/**
	 * Unregisters both listeners and releases the view in the same order setupContent uses. It
	 * then restores the placeholder so showDetails can reuse the panel.
	 */
	public void dispose() {
		MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);		
		ModeSupport.getDefault().removeModeChangedEventListener(this);
		if (null != gbdv) {
			gbdv.prepareForHide();
			gbdv.dispose();
			gbdv = null;
		}

		removeAll();
		addDataNotAvailableLabel();
	}

	@Deprecated
	public GenericBlockDetailView getGBDV() {
		return gbdv;
	}

	@Override
	public void minorRefreshRequired(MinorRefreshEvent e) {
		if (null != gbdv) {
			gbdv.refresh();
		}
	}

	@Override
	public void modeChanged(ModeChangeEvent e) {
		// check for valid system and valid mode
		if((CCTContext.getContext().hasSystem()) && ( CCTContext.getContext().getMode() != Mode.UNKNOWN)){
			if(null != gbdv){
				if(hiddenSubGroups != null){
					this.showDetails(gbdv.getSystemNode(), gbdv.getSystemNode().getAncestorDiagramNode(), hiddenSubGroups);
				}				
			}			
		}
	}
}
