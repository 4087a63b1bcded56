/*
 * Lets the user pick where new nodes go from a tree filtered by the destination predicate, and
 * enables Next only while a matching node is selected. moveOn reselects the destination already
 * held in the shared data. moveOff writes the choice back and derives the actual destination,
 * palettes and UI column from it.
 */
package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.eclipse.jdt.annotation.NonNull;

public class SelectDestinationPage extends CreateWizardPage
{
	/**
	 * Filters the tree and also decides whether Next is enabled: a node passes if it is a control
	 * sequence folder or has class id 536.
	 */
	private static final @NonNull Predicate<SystemNode> DESTINATION_PREDICATE = new Predicate<SystemNode>()
	{
		@Override
		public boolean test(SystemNode o)
		{
			return SystemNodeCollection.getInstance().isControlSequenceFolder(o) || o.getClassId() == 536;
		}
	};
	
	private SystemNodeTree tree;

	/**
	 * Holds the selected destination as it was at moveOn, so moveOff can tell whether the user
	 * changed it.
	 */
	private SystemNode originalDestination;

	/**
	 * On Start UI
	 */
	@Override
	public void initializeUI()
	{

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Select Destination", TitledBorder.CENTER,
				TitledBorder.TOP, LnFUtil.boldLabelFont));

		tree = new SystemNodeTree(DESTINATION_PREDICATE);
		TreeUtils.expandTree(tree);
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				updateNextTransitionChange();
			}
		});

		JScrollPane scrollPane = new JScrollPane(tree);

		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Move On Method
	 */
	@Override
	public void moveOn(StepTransitionEvent transitionEvent)
	{
		originalDestination = getData().getSelectedDestination();
		if (originalDestination != null)
		{
			tree.setSelectionPath(new TreePath(originalDestination.getPath()));
		}
		// This is called explicitly because no selection event fires when there is no stored
		// destination, and Next must still be set.
		updateNextTransitionChange();
	}

	/**
	 * Move Off Method
	 */
	@Override
	public void moveOff(StepTransitionEvent transitionEvent)
	{
		SystemNode selectedSystemNode = tree.getSelectedSystemNode();
		// An unchanged choice returns early, which keeps the palettes and UI column already in the
		// data instead of recomputing them. If nothing was stored at moveOn, any selection is
		// written.
		if (originalDestination != null && originalDestination.equals(selectedSystemNode))
		{
			return;
		}
		getData().setSelectedDestination(selectedSystemNode);
		if (SystemNodeCollection.getInstance().isControlSequenceFolder(selectedSystemNode))
		{
			// For a folder, the root becomes the actual destination and one palette id serves as
			// both palette and UI column. A non-null column makes the wizard skip the palette
			// page. For example, an output controller folder gives id 9, and setPalettes then adds
			// palettes 6 and 24.
			getData().setActualDestination(SystemNodeCollection.getInstance().getRootNode());
			int paletteIdToUse = getPaletteIdFromSystemNode(selectedSystemNode);
			getData().setPalettes(PaletteUtils.getPalette(paletteIdToUse));
			getData().setUIColumnDestination(paletteIdToUse);
		}
		else
		{
			// The node itself becomes the destination, with no palettes and a null column, so the
			// wizard shows the palette page next.
			getData().setActualDestination(selectedSystemNode);
			List<Palette> emptyList = Collections.emptyList();
			getData().setPalettes(emptyList);
			getData().setUIColumnDestination(null);
		}
	}

	private int getPaletteIdFromSystemNode(SystemNode systemNode)
	{
		// This id is used when the folder matches none of the checks below. The checks run in
		// order and the first match wins.
		int paletteIdToUse = 6;

		if (SystemNodeCollection.getInstance().isOutputControllerNode(systemNode))
		{
			paletteIdToUse = 9;
		}
		else if (SystemNodeCollection.getInstance().isSetpointNode(systemNode))
		{
			paletteIdToUse = 12;
		}
		else if (SystemNodeCollection.getInstance().isStateGenerationNode(systemNode))
		{
			paletteIdToUse = 13;
		}
		else if (SystemNodeCollection.getInstance().isNetworkInputsNode(systemNode))
		{
			paletteIdToUse = 0;
		}
		else if (SystemNodeCollection.getInstance().isNetworkOutputsNode(systemNode))
		{
			paletteIdToUse = 1;
		}
		else if (SystemNodeCollection.getInstance().isInputsNode(systemNode))
		{
			paletteIdToUse = 11;
		}
		else if (SystemNodeCollection.getInstance().isOutputsNode(systemNode))
		{
			paletteIdToUse = 7;
		}
		return paletteIdToUse;
	}

	/**
	 * Update Button Status on event
	 */
	private void updateNextTransitionChange()
	{
		SystemNode selectedNode = tree.getSelectedSystemNode();
		// The null check must come first, because the predicate calls getClassId on its argument
		// when the node is not a folder.
		if (selectedNode != null && DESTINATION_PREDICATE.test(selectedNode))
		{
			fireNextTransitionChange(true);
		}
		else
		{
			fireNextTransitionChange(false);
		}
	}

}
