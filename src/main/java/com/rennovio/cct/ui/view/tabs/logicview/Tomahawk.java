/*
 * Provides an abstract Swing panel for viewing and editing logic diagrams. It has a top toolbar
 * with a help button, and a horizontal split: on the left a palette tree above a filterable block
 * tree, on the right the graph canvas in a layered pane with three floating vertical toolbars. The
 * constructor builds the canvas, toolbars, trees, tools and key bindings. reloadActivityBlock or
 * reloadApplicationView then clear the graph, set the system reference, read a Diagram into the
 * JCGraph and swap the canvas into the right side. The purpose field records which view is shown
 * and drives display-only behaviour, printing and button state, while clearTomahawkReferences
 * tears everything down and leaves the instance unusable.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteItem;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.tree.FilterTreeModel;
import com.rennovio.cct.ui.component.tree.FilterTreePanel;
import com.rennovio.cct.ui.component.view.Persistable;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtilitySaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdgeUI;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraph;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraphManager;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCSwingCanvas;
import com.rennovio.cct.ui.view.tabs.logicview.node.BlockTreeChildData;
import com.rennovio.cct.ui.view.tabs.logicview.node.BlockTreeParentData;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCDefaultNodeUI;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCTree;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCTreeNode;
import com.rennovio.cct.ui.view.tabs.logicview.resources.TomahawkBundle;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCInteractiveZoomTool;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCPanTool;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCSelectTool;
import com.rennovio.cct.ui.view.tabs.logicview.tool.JCZoomTool;
import com.tomsawyer.application.reference.TSApplicationReference;
import com.tomsawyer.application.swing.export.TSEPrintPreviewWindow;
import com.tomsawyer.application.swing.export.TSEPrintSetupDialog;
import com.tomsawyer.canvas.printer.TSPrinterCanvas;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.grid.TSGridPreferenceTailor;
import com.tomsawyer.graphicaldrawing.grid.TSLineGrid;
import com.tomsawyer.graphicaldrawing.ui.TSLabelUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSETextLabelUI;
import com.tomsawyer.interactive.animation.TSAnimationPreferenceTailor;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectRegionTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSViewingToolHelper;
import com.tomsawyer.interactive.tool.TSToolManager;
import com.tomsawyer.licensing.TSLicenseManager;
import com.tomsawyer.service.layout.TSLayoutInputTailor;
import com.tomsawyer.util.TSObject;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;

/**
 * Deprecation warnings are suppressed for the whole class, which calls deprecated Swing methods
 * such as registerKeyboardAction and unregisterKeyboardAction.
 */
@SuppressWarnings("deprecation")
public abstract class Tomahawk extends JPanel 
	implements Persistable, Refresher<Object>, HelpTargetSupplier {

	@SuppressWarnings("unused")
    private JButton helpButton;
	
	@SuppressWarnings("unused")
	private ActionListener helpButtonListener;
	
    public static final int MAX_ZOOM = 5000;
    
	/**
	 * Values held in purpose: the application view is also the display-only view (see
	 * isDisplayOnly), and the closed value is set only by closeGraph.
	 */
	private static final int APPLICATION_LOGIC_VIEW = 0;
	private static final int ACTIVITY_LOGIC_VIEW = 1;
	private static final int CLOSED_LOGIC_VIEW = 2;
	
    /**
     * Thresholds used by setVerticalToolbarAndButtonSize: when the bar x position is under
     * MIN_WIDTH or the usable height is under MIN_HEIGHT, the floating toolbars switch to small
     * buttons.
     */
    private static final int MIN_WIDTH = 500;
    private static final int MIN_HEIGHT = 70;
	/**
	 * Edge lengths in pixels of a floating toolbar button in its reduced and normal size; a bar's
	 * height is a multiple of one of these.
	 */
	private static final int BUTTON_SMALL = 24;
	private static final int BUTTON_LARGE = 30;
	/**
	 * Pixel adjustments applied when placing the floating toolbars against the right edge of the
	 * visible canvas and above its bottom.
	 */
	private static final int SCROLL_OFFSET_15 = 15;
	private static final int WIDTH_OFFSET_47 = 47;
	private static final int WIDTH_OFFSET_6 = 6;
	private static final int HEIGHT_OFFSET_20 = 20;
	private static final int HEIGHT_OFFSET_155 = 155;
	/**
	 * Position among the tree root's children where the text tool entry is inserted by
	 * addRootChild.
	 */
	private static final int TEXT_TOOL_INDEX = 1;
	
	/**
	 * Static and shared by every instance: each constructor replaces it and
	 * clearTomahawkReferences sets it to null, so getResources returns null after any instance is
	 * torn down.
	 */
	private static TomahawkBundle resourceBundle = null;
	private static final Logger LOGGER = Logger.getLogger(Tomahawk.class);

	private JCSwingCanvas swingCanvas;
	/** used to toggle status */
	boolean isToolTipShown;
	
	private TomahawkActions actions = null;
    /**
     * Every button the resource bundle creates for the main toolbar and the three vertical
     * toolbars is appended here, so checkAllButtons, correlateButtons and teardown can reach them
     * all by action command.
     */
    private Vector<AbstractButton> appButtons = new Vector<AbstractButton>(90, 10);  // to keep track
    private JToolBar appToolBar;
    private JPanel verticalZoomToolBar;
    private JPanel verticalTraceToolBar;
    private JPanel verticalCursorToolBar;
    // line grid
    private TSLineGrid lineGrid;
    /**
     * Filled by getMenuArrays when the block tree is built; each child entry also sits in
     * childList as a flat list.
     */
    private LinkedList<BlockTreeParentData> folderList = null;
	
	/**
	 * Connector last stored through setClickedConnector, held here so other code can read it back
	 * with getClickedConnector.
	 */
	private TSConnector connector;
	private SystemNode diagramNode;
	/**
	 * Becomes true once drawGraph has finished and the canvas is on screen; onFitInWindow does
	 * nothing until then.
	 */
	private boolean diagramProcessed = false;
	private String graphFileName;
	private LinkedList<BlockTreeChildData> childList = null;
	private Diagram diagram;
	
	/**
	 * printSetup and pageSetup are created once by the first print, preview or setup call and
	 * reused, so page settings and the caption tailor persist across those three actions.
	 */
	private JDialog printPreviewWindow = null;
	private TSPreferenceData printSetup = null;
	private TSPageSetupPreferenceTailor pageSetup = null;
	/**
	 * Identifier string of the diagram owner, set by setDiagramNode; loadActivityViewGraph reads
	 * the diagram for it and getDefaultIdentifier wraps it.
	 */
	private String systemName = "";
	
	private boolean traceMode = false;
	private Set<TSObject> traceSet = null;
	/**
	 * Either null or the HTML tooltip text built by setConnectionStatus.
	 */
	private String connectionStatus = null;
	
	/**
	 * Long date and time in the default locale, used in every print caption.
	 */
	private DateFormat formatter = DateFormat.getDateTimeInstance
			(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
	
	private PaletteTreePanel paletteTreePanel = null;
	
	/**
	 * One of the three view constants; it starts at 0, the application view, until a reload or
	 * closeGraph changes it.
	 */
	private int purpose;
	private JSplitPane mainSplitPane = null;
	private JSplitPane navigationSplitPane = null;
	private JCTree availableBlockTree = null;
	private FilterTreePanel<JCTreeNode> jcTreeWithFilterPanel = null;
	private JLayeredPane layeredPane;
	public static enum ButtonSize {Normal , Reduced};
	
	/**
	 * Builds the whole panel in a fixed order: the license manager is set before the canvas and
	 * graph manager are created, the bundle is loaded before any toolbar is built from it, and the
	 * canvas exists before setDefaults installs UIs and tools on it.
	 */
	protected Tomahawk() {
		// Initialize license manager
		TSLicenseManager.setUserName(System.getProperty("user.name"));
		TSLicenseManager.axSuzszgQomlyiri();
		
		// Created first among the components because getGraph, getGraphManager, setDefaults and
		// the tree code all reach the graph through swingCanvas.
		swingCanvas = createSwingCanvas();

		setLayout(new BorderLayout());

		// The cast holds because the bundle is requested by TomahawkBundle's own class name; each
		// new instance overwrites the static reference.
		Tomahawk.resourceBundle = (TomahawkBundle) ResourceBundle.getBundle
				(TomahawkBundle.class.getName());
		
		// Buttons made here are appended to appButtons, and their commands are handled by the
		// single TomahawkActions returned by getActions.
		appToolBar =
				resourceBundle.createToolBar("toolbar.main", getActions(),
						appButtons);

		// initialize sets the icon and tooltip and returns the action itself, so the anonymous
		// action can be built and set up in one expression.
		Action helpAction = (new AbstractAction() {
			AbstractAction initialize() {
				putValue(Action.SMALL_ICON, GenericDialog.HELP_IMAGE_ICON);
				putValue(Action.SHORT_DESCRIPTION,
				ResourceManager.getInstance().getString("menu.help"));
				return(this);
			}

			// Both the help button and F1 fire a SHOW help event naming this panel; a veto from a
			// listener is passed to ExceptionManager instead of propagating out of the event
			// handler.
			public void actionPerformed(ActionEvent ae) {
				try {
					HelpSupport.getDefault().fireEvent(new HelpCommandEvent
							(this, Tomahawk.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				} catch (EventVetoException ex) {
					ExceptionManager.instance().handle(ex);
				}
			}
		}).initialize();
		helpButton = new JButton(helpAction);
		helpButton.setBackground(Color.yellow);
		helpButton.setOpaque(false);
		helpButton.setMargin(new Insets(0, 0, 0, 0));
		helpButton.setBorder(null);

		// F1 is bound for the whole panel whenever any descendant has focus, and shares the same
		// action object as the help button.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
		getActionMap().put("help", helpAction);
		
		// The main toolbar sits on the left of the top strip and the help button is pushed to the
		// right.
		JPanel buttonPanel = new JPanel(new BorderLayout());
		JPanel eastButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		eastButtonPanel.add(helpButton, null);
		buttonPanel.add(appToolBar, BorderLayout.WEST);
		buttonPanel.add(eastButtonPanel, BorderLayout.EAST);
		add(buttonPanel, BorderLayout.NORTH);
		
		// create good split pane
		mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		add(mainSplitPane, BorderLayout.CENTER);

		// Layered Pane Construction
		layeredPane = new JLayeredPane();
		// create tool bars:
        verticalCursorToolBar = resourceBundle.createVerticalToolBar
        		("toolbar.select", getActions(), appButtons);
        verticalZoomToolBar = resourceBundle.createVerticalToolBar
        		("toolbar.zoom", getActions(), appButtons);
        verticalTraceToolBar = resourceBundle.createVerticalToolBar
        		("toolbar.trace", getActions(), appButtons);
		
		// A resize weight of 0.5 splits extra height equally between the palette tree and the
		// block tree.
		navigationSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		navigationSplitPane.setResizeWeight(0.5);
		navigationSplitPane.setBackground(LnFUtil.JCI_WHITE);
		

		paletteTreePanel = new PaletteTreePanel(this);
		navigationSplitPane.setTopComponent(paletteTreePanel);
		// During construction purpose is still 0, the application view, so isDisplayOnly is true
		// and the block tree is built only when the system is not read-only.
		if (!isDisplayOnly() || !ViewUtils.isSystemReadOnly()) {
			// precreate the classic tree with filter
			createAvailableBlockTree();
			navigationSplitPane.setBottomComponent(jcTreeWithFilterPanel);
		}
		mainSplitPane.setLeftComponent(navigationSplitPane);

        // A blank white panel holds the right side until a diagram has been drawn.
        JPanel emptyPanel = new JPanel();
        emptyPanel.setBackground(Color.white);
		mainSplitPane.setRightComponent(emptyPanel);

		// setDefaults needs the canvas, actions and toolbars built above, and registerKeyCommands
		// needs the bundle; both must run last.
		setDefaults();
		registerKeyCommands();
	}

	/**
	 * With true the block tree panel is put back as the bottom component. With false the last
	 * child is removed only when the split pane holds three components, which for a JSplitPane is
	 * the divider plus a top and a bottom component.
	 */
	public void enableJCTreePanel(boolean flag) {
		if (flag)
			navigationSplitPane.setBottomComponent(jcTreeWithFilterPanel);
		else {
			if (navigationSplitPane.getComponentCount() == 3)
				navigationSplitPane.remove(navigationSplitPane.getComponentCount()-1);
		}
	}
	
	public boolean isActivityLogicView() {
		return(purpose == ACTIVITY_LOGIC_VIEW);
	}

	private boolean isApplicationLogicView() {
		return(purpose == APPLICATION_LOGIC_VIEW);
	}

	public boolean isClosed() {
		return(purpose == CLOSED_LOGIC_VIEW);
	}

	/**
	 * purpose is set before loading, so during drawGraph isDisplayOnly is false and no automatic
	 * layout is run.
	 */
	public void reloadActivityBlock(SystemNode selectedNode) {
		purpose = ACTIVITY_LOGIC_VIEW;
		reloadActivityDiagram(selectedNode);
	}

	/**
	 * Draws the cached control-sequence diagram. Because purpose is set first, drawGraph treats
	 * this view as display-only and runs auto layout; the null diagram node makes the system
	 * reference the current system's identifier.
	 */
	public void reloadApplicationView() {
		purpose = APPLICATION_LOGIC_VIEW;
		diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		clearCurrentGraph();
		setDiagramNode(null);
		drawGraph();
	}

	public static TomahawkBundle getResources() {
		return(resourceBundle);
	}

	public static boolean useEdgeRouter() {
		return(false);
	}

	/**
	 * Only the main toolbar's components are affected; the floating vertical toolbars keep their
	 * state.
	 */
	private void setToolbarEnabled(boolean enabled) {
		Component[] components = appToolBar.getComponents();
		for(int i = 0;i<components.length;i++)
			components[i].setEnabled(enabled);
	}

	public void checkAllButtons() {
		Enumeration<AbstractButton> buttonIter = getAllButtons();
		while(buttonIter.hasMoreElements()) {
			chooseState(buttonIter.nextElement());
		}
	}

	/**
	 * Print, preview, zoom and trace commands are enabled only when the graph has at least one
	 * node, so on an empty graph "fit" is disabled. select, pan and freeze are always enabled.
	 * setDefElement and extractModule are shown only in config mode on an editable,
	 * non-display-only view and stay enabled. Any other command is logged as an error and left
	 * enabled.
	 */
	private void chooseState(AbstractButton button) {
		String command = button.getActionCommand();
		boolean enabled = true;
		if("print".equals(command) || "print preview".equals(command)) {
			enabled = enabled && getGraph().numberOfNodes() > 0;
		} 
		else if("select".equals(command) || "pan".equals(command)
				|| "freeze selection".equals(command)) {
			enabled = true;
		}
		else if("fit".equals(command) || "width".equals(command)
				|| "height".equals(command) || "in".equals(command)
				|| "out".equals(command))
			enabled = enabled && getGraph().numberOfNodes() > 0;
		else if("lct_tracemode".equals(command))
			enabled = enabled && getGraph().numberOfNodes() > 0;
		else if ("setDefElement".equals(command) || "extractModule".equals(command))
			button.setVisible(!isDisplayOnly() && CCTContext.getContext().isConfigMode()
							 && !ViewUtils.isSystemReadOnly());
		else
			LOGGER.error("Unknown button command: " + command);
		button.setEnabled(enabled);
	}

	/**
	 * Tears the panel down in order: closeGraph runs while the canvas, layered pane and actions
	 * still exist, the graph leaves its manager before the manager is cleared and disposed, and
	 * button listeners are detached before appButtons is dropped. Afterwards the static bundle is
	 * null for every instance and the panel cannot be reused.
	 */
	public void clearTomahawkReferences() {
		helpButton.removeActionListener(helpButtonListener);
		getPaletteTreePanel().dispose();
		closeGraph();
		getGraph().clearTomahawkReferences();
		getGraphManager().remove(getGraph());
		if (actions != null) {
			actions.clearTomahawkReferences();
		}
		folderList = null;
		childList = null;
		traceSet = null;
		getSwingCanvas().clearTomahawkReferences();
		if (appButtons != null) {
			for(int i = 0;i<appButtons.size();i++) {
				AbstractButton but = appButtons.get(i);
				but.removeActionListener(actions);
			}
			appButtons.clear();
			appButtons.removeAllElements();
			appButtons = null;
		}
		if(getResources() != null) {
			getResources().clearTomahawkReferences();
			// Clearing the bundle cache makes the next getBundle call build a fresh TomahawkBundle
			// instead of returning the one just cleared.
			ResourceBundle.clearCache();
			Tomahawk.resourceBundle = null;
		} 
		if(null != appToolBar) {
			appToolBar.removeAll();
			appToolBar = null;
		}
		JCGraphManager graphManager = getGraphManager();
		if(graphManager != null) {
			graphManager.clear();
			graphManager.dispose();
		}
		setSystemReference(null);
		actions = null;
		if (availableBlockTree != null) {
			availableBlockTree.clearTomahawkReference();
			availableBlockTree = null;
		}
		if (jcTreeWithFilterPanel != null) {
			jcTreeWithFilterPanel.dispose();
			jcTreeWithFilterPanel = null;
		}
		if (navigationSplitPane != null) {
			navigationSplitPane.removeAll();
			navigationSplitPane = null;
		}
		if (mainSplitPane != null) {
			mainSplitPane.removeAll();
			mainSplitPane = null;
		}
		lineGrid = null;
		resourceBundle = null;
		removeAll(); // from JPanel
	}

	/**
	 * Keeps all buttons with the same action command in one selected state, for example a main
	 * toolbar and a floating "select" button; only buttons whose state differs are changed.
	 */
	public void correlateButtons(String command, boolean selected) {
		Enumeration<AbstractButton> buttonIter = getAllButtons();
		while(buttonIter.hasMoreElements()) {
			AbstractButton button = (buttonIter.nextElement());
			if(button.getActionCommand().equals(command) &&
					button.isSelected() != selected)
				button.setSelected(selected);
		}
	}
	
	/**
	 * Update the module panel in order to reflect new palette items.
	 */
	public void processPaletteReload() {
		// Drops the old tree and filter panel and rebuilds both from the current palette set, then
		// puts the new panel in the bottom of the navigation split.
		if (availableBlockTree != null) {
			availableBlockTree.removeAll();
			availableBlockTree = null;
		}
		if (jcTreeWithFilterPanel != null) {
			jcTreeWithFilterPanel.removeAll();
			jcTreeWithFilterPanel = null;
		}
		createAvailableBlockTree();
		navigationSplitPane.setBottomComponent(jcTreeWithFilterPanel);
	}

	/**
	 * Each parent entry from getMenuArrays becomes a top folder, the block finder first. The
	 * custom folder is matched by its localized name ignoring case and filled by addCustomNode
	 * instead of from its child list. Every other child becomes a leaf under its folder, except
	 * the text tool, which is matched by exact name and placed at the root at TEXT_TOOL_INDEX. Row
	 * 0 is expanded and the tree is wrapped in a filter panel.
	 */
	private void createAvailableBlockTree() {
		folderList = new LinkedList<BlockTreeParentData>();
		childList = new LinkedList<BlockTreeChildData>();
		getMenuArrays(folderList, childList);
		
		availableBlockTree = new JCTree
				(ResourceManager.getInstance().getString("JCModuleSelectionDlg.ModulePalette"),
						FilterTreeModel.ALL_FILTER);
		
		BlockTreeParentData nodeData;
		
		Iterator<BlockTreeParentData> iter = folderList.iterator();
		
		// used to decide when to reorder custom folder
		String customFolderName = DictionaryUtil.getEnumItem(EnumSetConstants.FOLDER_NAMES_ENUM_SET, PaletteUtils.CUSTOM_PALETTE);

		// name of the text tool, which goes to the root of the tree
		String textTool = DictionaryUtil.getEnumItem(EnumSetConstants.STD_COMP_NAME_ENUM_SET, 101);
		while (iter.hasNext()) {
			nodeData = iter.next();
			JCTreeNode nodeParent = availableBlockTree.addNode
				(null, nodeData.getText(), null, nodeData.getHelpTarget());
			if (nodeData.getText().equalsIgnoreCase(customFolderName))
				availableBlockTree.addCustomNode(nodeParent, nodeData);
			else {
				// process child folders
				if (nodeData.getChildList() != null) {
				Iterator<BlockTreeChildData> chIter = nodeData.getChildList().iterator();
				while (chIter.hasNext()) {
					BlockTreeChildData child = chIter.next();
					if (!child.getText().equals(textTool)) {
						availableBlockTree.addNode
							(nodeParent, child.getText(), child.getSource(), child.getHelpTarget());
					}
					// load text tool into root of module tree
					else {
						availableBlockTree.addRootChild(child.getText(), child.getSource(),
									child.getHelpTarget(), TEXT_TOOL_INDEX);
					}
				}}
			}
		}
		availableBlockTree.expandRow(0);
		jcTreeWithFilterPanel = new FilterTreePanel<JCTreeNode>();
		jcTreeWithFilterPanel.updateFilteredTree(availableBlockTree);
	}
	
	public PaletteTreePanel getPaletteTreePanel() {
		return paletteTreePanel;
	}

	/**
	 * Marks the view closed, empties the graph and puts a blank panel on the right;
	 * setMainRightComponent already clears the layered pane. Then the active tool is finalized,
	 * the layout tailor is disposed and the stored layout input data is removed from the
	 * application reference, so a later getServiceInputData call builds a fresh one.
	 */
	public void closeGraph() { 
		purpose = CLOSED_LOGIC_VIEW; 
		clearCurrentGraph();
		setMainRightComponent(new JPanel());
		layeredPane.remove(verticalZoomToolBar);
		layeredPane.remove(verticalTraceToolBar);
		layeredPane.remove(verticalCursorToolBar);
		
		setGraphFileName(null);
		getSwingCanvas().getToolManager().getActiveTool().finalizeTool();
		// getServiceInputData creates and stores the layout data if none exists, so this tailor
		// always has data to dispose even right after construction.
		TSLayoutInputTailor layoutTailor =
    		new TSLayoutInputTailor(getServiceInputData(getSwingCanvas()));
    	layoutTailor.setGraphManager(getGraphManager());
    	layoutTailor.dispose();
    	getSwingCanvas().getGraphManager().emptyTopology();
    	TSApplicationReference.getInstance().removeReference(getSwingCanvas().getGraphManager());
	}

	/**
	 * Retrieves (or creates and associates) service input data for the specified
	 * {@link TSSwingCanvas}.
	 * 
	 * @return TSAllOptionsServiceInputData
	 */
	private TSEAllOptionsServiceInputData getServiceInputData(TSSwingCanvas swingCanvas) {
		if (swingCanvas != null) {
			return getServiceInputData(swingCanvas.getGraphManager());
		}
		return null;
	}

	/**
	 * Retrieves (or creates and associates) service input data for the specified
	 * {@link TSEGraphManager}.
	 * 
	 * @param graphManager is TSEGraphManager
	 * @return TSAllOptionsServiceInputData
	 */
	private TSEAllOptionsServiceInputData getServiceInputData(TSEGraphManager graphManager) {
		// The data is stored in the application reference under the graph manager with the key
		// LAYOUT_INPUT_DATA; the first call creates and stores it with a tailor bound to the
		// manager, and later calls return the same object until closeGraph removes it.
		TSEAllOptionsServiceInputData result = 
			(TSEAllOptionsServiceInputData) TSApplicationReference.getInstance().getReference(
					graphManager, "LAYOUT_INPUT_DATA");
		if (result == null) {
			result = new TSEAllOptionsServiceInputData(graphManager);
			TSApplicationReference.getInstance().setReference(graphManager,
					"LAYOUT_INPUT_DATA", result);
	    	TSLayoutInputTailor tailor =
				new TSLayoutInputTailor(result);
			tailor.setGraphManager(graphManager);
		}

		return result;
	}

	/**
	 * Reads the current diagram into the graph; a read failure is only logged, so an empty or
	 * partial graph is still shown. In the display-only view auto layout runs with the palette
	 * tree and toolbar disabled, and the finally block re-enables them even if layout throws.
	 * setDiagramProcessed(true) then swaps the canvas into the right side.
	 */
	private void drawGraph() {
		try {
			if(diagram != null)
				getGraph().readDiagram(diagram);
		} catch(Exception e) {
			LOGGER.error("Exception during Tomahawk.drawGraph", e);
		}
		
        TSToolManager toolManager = getSwingCanvas().getToolManager();
        toolManager.setActiveTool(toolManager.getActiveTool());
		getSwingCanvas().deselectAll(false);
		if(isDisplayOnly()) {
			try {
				paletteTreePanel.setTreeEnabled(false);
				setToolbarEnabled(false);
				getActions().onAutoLayout();
			} finally {
				paletteTreePanel.setTreeEnabled(true);
				setToolbarEnabled(true);
			}
		}
		checkAllButtons();
		setDiagramProcessed(true);
		// after re-read, check swim lanes info for all nodes
		getGraph().checkSwimLanes();
	}
	
	/**
	 * Linear scan that returns the first node whose block id equals blockId, or null; blockId must
	 * not be null because equals is called on it.
	 */
	public JCNode findMatchingNode(Long blockId) {
		// Node lookup
		Iterator<JCNode> iter = getGraph().nodes().iterator();
		while (iter.hasNext()) {
			JCNode node = iter.next();
			if (blockId.equals(node.getBlock().getBlockId())) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * The primitive id is boxed to a Long for the lookup in findMatchingNode.
	 */
	public void reselectMatchingNode(long blockId) {
		JCNode node = findMatchingNode(blockId);
		node.setSelected(true);
		node.redraw(false);
	}
	
	/**
	 * One TomahawkActions per panel serves every button and key stroke; it is created on first use
	 * and built again if requested after teardown set it to null.
	 */
	public TomahawkActions getActions() {
		if(actions==null) {
			actions = new TomahawkActions(this);
		}
		return actions;
	}
	
	private Enumeration<AbstractButton> getAllButtons() {
		return appButtons.elements(); 
	}

	public TSConnector getClickedConnector() {
		return connector;
	}

	public String getConnectionStatus() {
		return connectionStatus;
	}
	
	public Diagram getDiagram() {
		return diagram;
	}

	public SystemNode getDiagramNode() {
		return diagramNode;
	}

	/**
	 * A null node means the application view, so the system reference becomes the current system's
	 * identifier; otherwise it is the node's item id. loadActivityViewGraph and
	 * getDefaultIdentifier read this value.
	 */
	private void setDiagramNode(SystemNode selectedNode) {
		diagramNode = selectedNode;
		if (selectedNode == null)
			setSystemReference(CCTContext.getContext().getSystem().
					getIdentifier().getIdentifier());
		else
			setSystemReference(selectedNode.getItemId());
	}
	
	
	public boolean getDiagramProcessed() {
		return diagramProcessed;
	}

	public JCGraph getGraph() {
		return (JCGraph)getSwingCanvas().getGraph();
	}

	public JCGraphManager getGraphManager() {
		return (JCGraphManager)getSwingCanvas().getGraphManager();
	}

	public JCSwingCanvas getSwingCanvas() {
		return swingCanvas;
	}

	/**
	 * The graph manager and canvas both receive this panel, and layout animations are turned off
	 * before the canvas is used.
	 */
	private JCSwingCanvas createSwingCanvas() {
		JCGraphManager graphManager = new JCGraphManager(this);
		JCSwingCanvas swingCanvas = new JCSwingCanvas(graphManager, true, this);
		setPreferenceDefaults(swingCanvas);
		return swingCanvas;
	}
	
	public String getSystemReference() {
		return systemName;
	}
	
	public Set<TSObject> getTraceSet() {
		return traceSet;
	}
	
	/**
	 * True exactly when the application view is shown.
	 */
	public boolean isDisplayOnly() {
		return isApplicationLogicView();
	}

	public boolean isInTestMode() {
		return CCTContext.getContext().isApplicationInTestMode();
	}
	
	public boolean isTraceMode() {
		return traceMode;
	}
	
	/**
	 * The diagram and processed flag are cleared first, so after a failure the old diagram is not
	 * redrawn. A ServiceException is logged and shown to the user in an error dialog, other
	 * exceptions are only logged. drawGraph still runs when the reference is null, drawing an
	 * empty graph.
	 */
	private void loadActivityViewGraph() {
		diagram = null;
		setDiagramProcessed(false);
		try {
			if(getSystemReference() != null)
				diagram = DiagramUtils.readAndCleanDiagram(getSystemReference());
			drawGraph();
		} catch(ServiceException se) {
			LOGGER.error("Exception during Tomahawk.loadActivityViewGraph", se);
			Dialogs.displayError(se.getMessage());
		} catch(Exception e) {
			LOGGER.error("Exception during Tomahawk.loadActivityViewGraph", e);
		}
	}

	public void onFitInWindow() {
		if(diagramProcessed) {
			getSwingCanvas().fitInCanvas(true);
		}
	}

	/*
	 * this method is added to allow time for swing to complete the layout routines
	 * before we try to fit the graph to the width.
	 */
	public void delayedFitToWidth()
	{
		// zoomToGraphWidth reads the device bounds of the canvas, which are only settled after
		// Swing's pending layout work runs on the event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				zoomToGraphWidth();	
			}	
		});	
	}

	/**
	 * Runs only in the activity or application view, not when closed. The caption is application
	 * name, version property, system name, diagram label and the LONG formatted date, joined with
	 * " - ". If the active window is a GenericDialog its parent frame is used as the root.
	 * Printing runs on a SwingWorker so the event thread is not blocked.
	 */
	public void onPrintGraph() {
		if(isActivityLogicView() || isApplicationLogicView()) {
			Date today = new Date();
			if (printSetup == null) {
				printSetup = new TSPreferenceData();
				getSwingCanvas().setPreferenceData(printSetup);
				pageSetup = new TSPageSetupPreferenceTailor(printSetup);
			}
			String datenewformat = formatter.format(today);
			
			String caption =
					CCTContext.getContext().getApplicationName() + " " +
					System.getProperty("application.cctVersion") +
					" - " +
					CCTContext.getContext().getSystem().getName() +
					" - " +
					getDiagramNodeLabel() +
					" - (" + datenewformat + ")";
			pageSetup.setCaption(caption);
			pageSetup.setCaptionPositionToTopLeft();
			
			Frame root = null;
			if(Dialogs.findWindowForComponent((Component)null) instanceof GenericDialog)
				root = (Frame)Dialogs.
					findWindowForComponent((Component)null).getParent();
			else
				root = (Frame)Dialogs.
					findWindowForComponent((Component)null);
			PrinterTask task = new PrinterTask(root);
			task.execute();
		}
	}
    
    /**
     * doInBackground prints the whole graph manager through a printer canvas off the event thread;
     * done runs on the event thread afterwards and brings the parent frame back to the front.
     */
    public class PrinterTask extends SwingWorker<Boolean, Void>   {
    	private Frame parentFrame;
    	
    	public PrinterTask(Frame frame) {
    		parentFrame = frame;
    	}
    	
    	@Override
		protected Boolean doInBackground() {
			TSEGraphManager tsGraphManager = Tomahawk.this.getGraphManager();
			TSPrinterCanvas printer = new TSPrinterCanvas(tsGraphManager);
			printer.print();
			
			return true;
    	}

    	@Override
		public void done() {
    		parentFrame.toFront();
    	}
    }

	/**
	 * Builds the same caption as printing, then opens a preview window for the canvas with the
	 * shared printSetup data, packs and shows it, and repaints this panel.
	 */
	public void onPrintPreview() {
		if(isActivityLogicView() || isApplicationLogicView()) {
			if (printSetup == null) {
				printSetup = new TSPreferenceData();
				getSwingCanvas().setPreferenceData(printSetup);
				pageSetup = new TSPageSetupPreferenceTailor(printSetup);
			}
			Date today = new Date();
			String datenewformat = formatter.format(today);
			
			String caption =
					CCTContext.getContext().getApplicationName() + " " +
					System.getProperty("application.cctVersion") +
					" - " +
					CCTContext.getContext().getSystem().getName() +
					" - " +
					getDiagramNodeLabel() +
					" - (" + datenewformat + ")";
			pageSetup.setCaption(caption);
			pageSetup.setCaptionPositionToTopLeft();
			
			Frame root;
			if(Dialogs.findWindowForComponent((Component)null) instanceof GenericDialog)
				root = (Frame)Dialogs.findWindowForComponent((Component)null).getParent();
			else
				root = (Frame)Dialogs.findWindowForComponent((Component)null);
			printPreviewWindow = new TSEPrintPreviewWindow
					(root, getResources().getStringResource
							("dialog.printPreview.title"), getSwingCanvas());
			((TSEPrintPreviewWindow)printPreviewWindow).setPreferenceData(printSetup, true, true);
			printPreviewWindow.pack();
			printPreviewWindow.setVisible(true);
			repaint();			
		}
	}
	
	/**
	 * In the application view there is no diagram node, so the localized application logic label
	 * is used instead.
	 */
	private String getDiagramNodeLabel() {
		String label;
		if (diagramNode == null)
			label = ResourceManager.getInstance().getString("common.viewAppLogic");
		else
			label = diagramNode.getLabel();
		
		return label;
	}
	
	/**
	 * Unlike print and preview this runs in any view, including the closed one, and builds the
	 * same caption before opening the setup dialog with the root frame chosen as in printing.
	 */
	public void onPrintSetup() {
		if (printSetup == null) {
			printSetup = new TSPreferenceData();
			getSwingCanvas().setPreferenceData(printSetup);
			pageSetup = new TSPageSetupPreferenceTailor(printSetup);
		}

		// Let's add one small caption for the page.
		Date today = new Date();
		String dateNewFormat = formatter.format(today);
	
		String caption = CCTContext.getContext().getApplicationName() + " "
				+ System.getProperty("application.cctVersion") + " - "
				+ CCTContext.getContext().getSystem().getName() + " - "
				+ getDiagramNodeLabel() + " - (" + dateNewFormat
				+ ")";
		pageSetup.setCaption(caption);
		pageSetup.setCaptionPositionToTopLeft();
		
		Frame root;
		if(Dialogs.findWindowForComponent((Component)null) instanceof GenericDialog)
			root = (Frame)Dialogs.
				findWindowForComponent((Component)null).getParent();
		else
			root = (Frame)Dialogs.
				findWindowForComponent((Component)null);
		new TSEPrintSetupDialog(root, getResources().getStringResource
				("dialog.printSetup.title"), getSwingCanvas());
	}

	/**
	 * Toggles tooltips on the inner canvas. The first call, from setDefaults, turns them on with a
	 * 250 ms initial delay; that delay is set on the shared ToolTipManager and so applies to every
	 * component in the application.
	 */
	private void onShowToolTips() {
		if (!isToolTipShown) {
			isToolTipShown = true;
			ToolTipManager ttm = ToolTipManager.sharedInstance();
			ttm.setEnabled(true);
			ttm.registerComponent(getSwingCanvas().getInnerCanvas());
			ttm.setInitialDelay(250);
		} else {
			isToolTipShown = false;
			ToolTipManager.sharedInstance()
					.unregisterComponent(getSwingCanvas().getInnerCanvas());
		}
	}

	/**
	 * For index 3 it reads key.3.keyCode and key.3.modifiers from the bundle. A missing keyCode
	 * returns null and ends the sequence; when keyCode exists, modifiers must be present and
	 * numeric or parseInt throws. The stroke fires on key press, not release.
	 */
	private static KeyStroke buildKeyStroke(int keyIndex) {
		String keyCodeString = getResources().getStringResource("key." + keyIndex + ".keyCode");
		if(	keyCodeString == null)
			return null;
		else {
			int keyCode = Integer.parseInt(keyCodeString);
			int modifiers = Integer.parseInt
					(getResources().getStringResource("key." + keyIndex + 
							".modifiers"));
			return KeyStroke.getKeyStroke(keyCode, modifiers, false);
		}
	}

	/**
	 * Registers key.1, key.2 and so on until the first index with no keyCode, so a gap at key.4
	 * means key.5 and above are ignored. Each stroke maps to its command and to the focus
	 * condition parsed from key.N.focus, all handled by the shared actions.
	 */
	private void registerKeyCommands() {
		KeyStroke keyStroke;
		for(int i = 1;(keyStroke = buildKeyStroke(i)) != null;i++) {
			String command = null;
			command = getResources().getStringResource("key." + i + ".command");
			int focus = Integer.parseInt
					(getResources().getStringResource("key." + i + ".focus"));
			registerKeyboardAction(getActions(), command, keyStroke, focus);
		}
	}

	/**
	 * Walks the same numbering as registerKeyCommands, so it removes exactly the strokes
	 * registered as long as the bundle has not changed.
	 */
	public void unregisterKeyCommands() {
		KeyStroke keyStroke;
		for(int i = 1;(keyStroke = buildKeyStroke(i)) != null;i++) {
			unregisterKeyboardAction(keyStroke);
		}
	}

	/**
	 * A null node is only logged and the current graph stays; purpose has already been set to the
	 * activity view by reloadActivityBlock.
	 */
	private void reloadActivityDiagram(SystemNode selectedNode) {
		if(selectedNode == null) {
			LOGGER.error ("Attempting to view logic for a NULL block");
		} else {
			clearCurrentGraph();
			setDiagramNode(selectedNode);
			loadActivityViewGraph();
		}
	}

	/**
	 * Empties the graph topology, then drops pending logic diagram requests from the commissioning
	 * cache; a NullPointerException there is logged so clearing the graph still completes.
	 */
	private void clearCurrentGraph() {
		getGraphManager().emptyTopology();
		try {
			CommissioningDataCache.getInstance().removeAllLogicDiagramRequests();
		} catch (NullPointerException np){
			LOGGER.error("Could not clear logic view commissioning data", np);
		}
	}

	public void setClickedConnector(TSConnector connector) {
		this.connector = connector;
	}

	/**
	 * A null reason clears the status. Otherwise an HTML tooltip is built with a bold heading and
	 * the reason; source and destination lines are added only when both errors are given, so
	 * reason "x" with a null sourceError gives heading and reason only.
	 */
	public void setConnectionStatus(String reason, String sourceError, String destError) {
		connectionStatus = reason;
		if( reason != null) {
			String tTip =   "<html><b>"+ResourceManager.getInstance().getString("tomahawk.invalidConnection")+"</b>"+
					"<br>"+ResourceManager.getInstance().getString("tomahawk.reason")+reason+"<br>";
			if(sourceError!=null && destError!=null){
				tTip       +=  ResourceManager.getInstance().getString("tomahawk.source")+sourceError+"<br>"+
						ResourceManager.getInstance().getString("tomahawk.destination")+destError;	
			}
			tTip 	   +=   "</html>";					
			connectionStatus = tTip;
		}
	}

	/**
	 * Layout fade and interpolation animations are turned off on the canvas preference data.
	 */
	private void setPreferenceDefaults(TSSwingCanvas canvas) {
		TSAnimationPreferenceTailor animationTailor =
				new TSAnimationPreferenceTailor(canvas.getPreferenceData());

		animationTailor.setLayoutFadeAnimation(false);
		animationTailor.setLayoutInterpolationAnimation(false);

	}

    /**
     * Installs the node, edge and label UIs, registers the select, region, zoom and pan tools with
     * select as default and marks the "select" buttons selected; a tool failure is logged without
     * stopping the rest. The grid is prepared with 0.5 spacing but the canvas grid is set to null,
     * so none is shown here. Max zoom is 50, listeners are registered and tooltips turned on.
     */
    private void setDefaults() {
        JCDefaultNodeUI nodeUI = new JCDefaultNodeUI();
        getSwingCanvas().getGraphManager().getNodeBuilder().setNodeUI(nodeUI);

        JCEdgeUI edgeUI = new JCEdgeUI();
        getGraphManager().getEdgeBuilder().setEdgeUI(edgeUI);
        getSwingCanvas().getGraphManager().getEdgeBuilder().setEdgeUI(edgeUI);

        TSLabelUI edgeLevelUI = new TSETextLabelUI();
        getGraphManager().getLabelBuilder().setLabelUI(edgeLevelUI);

       try {
        	TSToolManager toolManager = getSwingCanvas().getToolManager();
        	

        	JCSelectTool selectTool = new JCSelectTool(this);
        	TSViewingToolHelper.registerSelectTool(toolManager, selectTool);

        	TSESelectRegionTool selectRegionTool = new TSESelectRegionTool();
        	TSViewingToolHelper.registerSelectRegionTool(toolManager, selectRegionTool);

        	JCInteractiveZoomTool interactiveZoomTool = new JCInteractiveZoomTool();
        	TSViewingToolHelper.registerInteractiveZoomTool(toolManager, interactiveZoomTool);

			JCPanTool panTool = new JCPanTool();
			TSViewingToolHelper.registerPanTool(toolManager, panTool);

			JCZoomTool zoomTool = new JCZoomTool();
			TSViewingToolHelper.registerZoomTool(toolManager, zoomTool);

			toolManager.setDefaultTool(selectTool);
			correlateButtons("select", true);
        } catch(Exception e) {
			LOGGER.error("Exception during Tomahawk.setDefaults", e);
		}
        // Kept in lineGrid and handed out by getLineGrid; one subgrid with 0.5 spacing on both
        // axes.
        lineGrid = new TSLineGrid();
        TSGridPreferenceTailor tailor = new TSGridPreferenceTailor(new TSPreferenceData());
        tailor.setSpacingX(0.5);
        tailor.setSpacingY(0.5);
        tailor.setSubgridCount(1);
        lineGrid.setPreferenceData(tailor.getPreferenceData());
        getSwingCanvas().setGrid(null);
		setTraceSet(null);
		getSwingCanvas().setMaxZoomLevel(50.00);
		getActions().registerListeners();
		onShowToolTips();
    }
	
    public TSLineGrid getLineGrid() {
    	return lineGrid;
    }
       
    /**
     * true puts the canvas on the right side before the flag is set; false only changes the flag
     * and leaves the current component.
     */
    private void setDiagramProcessed(boolean process) {
		if(process) {
			setMainRightComponent(getSwingCanvas());
		}
		diagramProcessed = process;
	}

	/**
	 * Only JCEdge edges get labels; others are skipped. Then the graph is redrawn and quickly
	 * repainted so the new labels show.
	 */
	public void setEdgeLabels() {
		Iterator<Object> iter = getGraph().edges().iterator();
		while(iter != null && iter.hasNext()) {
			Object obj = iter.next();
			if(obj instanceof JCEdge)
				((JCEdge)obj).setEdgeLabels();
		}
		getSwingCanvas().drawGraph();
		getSwingCanvas().fastRepaint();
	}

	private void setGraphFileName(String fileName) {
		if( graphFileName == null || !graphFileName.equals(fileName)) {
			graphFileName = fileName;
		}
	}

	private void setSystemReference(String name) {
	  systemName = name;
	}

	public void setTraceMode(boolean mode) {
		traceMode = mode;
	}

	/**
	 * Assumes the trace toolbar's first component is its button. The off icon is chosen while
	 * trace mode is on and the normal icon otherwise; if the icon cannot be loaded the button
	 * keeps its current one.
	 */
	public void setTraceModeIcon() {
		AbstractButton button =
				(AbstractButton) verticalTraceToolBar.getComponents()[0];
		String name = isTraceMode() ? "lct.tracemodeOff.icon" : "lct.tracemode.icon";
		ImageIcon icon = resourceBundle.getIconResource(name, Tomahawk.class);
		if(icon != null)
			button.setIcon(icon);
	}
	
	public void setTraceSet(Set<TSObject> set) {
		traceSet = set;
	}

	/**
	 * Builds a new DefaultIdentifier from systemName on each call, so it follows later reloads.
	 */
	public Identifier getDefaultIdentifier() {
		return new DefaultIdentifier(getSystemReference());
	}

	/**
	 * Clears both lists, adds the block finder entry first, then one entry per palette valid for
	 * the logic view that has items. Returns false only for null lists; a missing palette set is
	 * logged and the method still returns true with only the block finder entry.
	 */
	private boolean getMenuArrays(List<BlockTreeParentData> buttonList, List<BlockTreeChildData> childList) {

		if (buttonList == null || childList == null)
			return false;

		buttonList.clear();
		childList.clear();

		// Add the block search
		BlockTreeParentData button = new BlockTreeParentData();
		button.setText(ResourceManager.getInstance().getString("paletteTree.blockFinder"));
		button.setHelpTarget("blockfinder");
		buttonList.add(button);

		List<Palette> paletteList = PaletteUtils.getPaletteSet();

		if (paletteList != null) {
			for (int i = 0; i < paletteList.size(); i++) {
				Palette palette = paletteList.get(i);
				if (PaletteUtils.isValidLogicViewPaletteItem(palette))
					if (palette != null && palette.getPaletteItems() != null) {
						processPalette(buttonList, childList, palette);
					}
			}
		} else
			LOGGER.error("Unable to load palette set, palette tree will be empty");
		return true;
	}
	
	/* returns the help topic for the selected logic block, else for the selection
	 * in the module tree or palette tree, else the logic view topic
	 */
	public String getHelpTarget()
	{
		String message = "logicview";	

		List<JCNode> list = getGraph().selectedNodes();
		if (list != null && list.size() > 0) {
			JCNode selectedNode = list.get(0);
			SystemNode selected = selectedNode.getSystemNode();
			if (selected != null)
			{	
				if(selected.getUiColumn()==BlockUtils.ACTIVITY_INPUTS_UI_COLUMN)
					message = "activityinputslogic";
				else if(selected.getUiColumn()==BlockUtils.ACTIVITY_OUTPUTS_UI_COLUMN)
					message = "activityoutputslogic";
				else
					message = selected.getStandardNameEnumMemberId().toString();
				return message;
			}
		}
		if (availableBlockTree != null && availableBlockTree.hasSelection()) {
			return availableBlockTree.getHelpTarget();
		}
		if (paletteTreePanel.hasSelection()) {
			return paletteTreePanel.getHelpTarget();
		}
		return message;
	}

	/**
	 * The parent entry is named from the folder enum by palette id and gets a help topic per id,
	 * "logicview" for unknown ids. Each palette item becomes a child with its display name, its
	 * class id as help target and its item id as source, added both under the parent and to the
	 * flat childList.
	 */
	private void processPalette(List<BlockTreeParentData> buttonList,
			List<BlockTreeChildData> childList, Palette palette) {
		BlockTreeParentData button = new BlockTreeParentData();
		button.setText(DictionaryUtil.getEnumItem(EnumSetConstants.FOLDER_NAMES_ENUM_SET, palette.getId()));
		switch(palette.getId()) {
		case PaletteUtils.BOOLEAN_PALETTE:
			button.setHelpTarget("booleanlogic");
			break;
		case PaletteUtils.CALCULATION_PALETTE:
			button.setHelpTarget("calculationlogic");
			break;
		case PaletteUtils.COMPARE_PALETTE:
			button.setHelpTarget("comparelogic");
			break;
		case PaletteUtils.CONSTANT_PALETTE:
			button.setHelpTarget("constantlogic");
			break;
		case PaletteUtils.CONTAINER:
			button.setHelpTarget("containerlogic");
			break;
		case PaletteUtils.MATH_PALETTE:
			button.setHelpTarget("mathlogic");
			break;
		case PaletteUtils.SELECTION_PALETTE:
			button.setHelpTarget("selectionlogic");
			break;
		case PaletteUtils.STATS_PALETTE:
			button.setHelpTarget("statslogic");
			break;
		case PaletteUtils.TIMING_PALETTE:
			button.setHelpTarget("timinglogic");
			break;
		case PaletteUtils.PSYCHROMETRIC_PALETTE:
			button.setHelpTarget("psychlogic");
			break;
		case PaletteUtils.CONTROL_PALETTE:
			button.setHelpTarget("controllogic");
			break;
		case PaletteUtils.ACTIVITY_INPUTS:
			button.setHelpTarget("activityinputslogic");
			break;
		case PaletteUtils.ACTIVITY_OUTPUTS:
			button.setHelpTarget("activityoutputslogic");
			break;
		case PaletteUtils.CUSTOM_PALETTE:
			button.setHelpTarget("customlogic");
			break;
		default:
			button.setHelpTarget("logicview");
			break;
		}

		buttonList.add(button);

		// Parse PaletteItems and add menu arrays
		List<PaletteItem> paletteItems = palette.getPaletteItems();
		for (int i = 0; i < paletteItems.size(); i++) {
			PaletteItem paletteItem = paletteItems.get(i);
			BlockTreeChildData child = new BlockTreeChildData();
			child.setText(paletteItem.getDisplayName());
			child.setHelpTarget(Integer.toString(paletteItem.getClassId()));
			child.setSource(paletteItem.getItemId());
			button.addChild(child);
			childList.add(child);
		}
	}
	
	/**
	 * Returns false when nothing is selected, otherwise true only if the system node collection
	 * allows deleting the system node of every selected node.
	 */
	public boolean canDelete() {
		if (!getSwingCanvas().getGraph().hasSelected()) {
			return (false);
		}
		List<JCNode> selectedNodes = getGraph().selectedNodes();
		for (JCNode selectedNode : selectedNodes) {
			SystemNode systemNode = selectedNode.getSystemNode();
			if (!SystemNodeCollection.getInstance().canDelete(systemNode)) {
				return false;
			}
		}
    	return true;
    }
		
	/**
	 * Disabling shows a blank panel on the right, enabling puts the canvas back; mainSplitPane is
	 * null before construction reaches it and after teardown, so the swap is skipped then.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(mainSplitPane != null) {
			setMainRightComponent(enabled? getSwingCanvas(): new JPanel());
		}
	}

	/**
	 * With no selection the result is built from a temporary block for the diagram node. With a
	 * selection only the first node counts: a null node or block returns null, an input/output or
	 * state node uses the diagram node's temporary block plus the node's attribute id, and any
	 * other node uses its own block. The result is always wrapped in a new Block.
	 */
	public Item getSelectedItem() {
		Block selectedItem = null;
	    Block selectedBlock = null;
	    Integer attrId = null;
	    
		if (getGraph().selectedNodes().isEmpty()) {
		    selectedBlock = BlockUtils.createTempBlockFromSystemNode
		    	    	(getDiagramNode());
        } else {
		    JCNode selectedNode = (JCNode)getGraph().selectedNodes().get(0);
		    if (selectedNode == null || selectedNode.getBlock() == null )
		    	return selectedItem;
		    if (selectedNode.isInputOutputNode() || selectedNode.isStateBlock()) {
	            selectedBlock = BlockUtils.createTempBlockFromSystemNode
	                (getDiagramNode());
	            attrId = selectedNode.getBlock().getAttrId();
	        } else {
				selectedBlock = selectedNode.getBlock();
		    }
		}
		selectedItem = new Block(selectedBlock);
        if (attrId != null) {
        		selectedItem.setAttrId(attrId);
        }
	
		return selectedItem;
	}
	
    /**
     * Falls back to the diagram node when nothing is selected, and returns null when the first
     * selected node or its block is null.
     */
    public SystemNode getSelectedNode() {
		if (getGraph().selectedNodes().isEmpty()) {
			return getDiagramNode();
        } 
		
	    JCNode selectedNode = (JCNode)getGraph().selectedNodes().get(0);	
	    if (selectedNode == null || selectedNode.getBlock() == null )
	    	return null;
	    return selectedNode.getSystemNode();
		
	}
	    
	/**
	 * Saves this panel through a persistable saver. On failure a note containing either loop
	 * message, matched as exact English text, shows the localized loop error; any other note is
	 * logged and shown with the save-failed prefix; a null note shows nothing.
	 */
	public SaveStatus save(Refresher<Object> refresher) {
		CCTSaveUtilitySaver saver = new CCTSaveUtilitySaver(
				CCTSaveUtilitySaver.SaveType.PERSISTABLE);
		saver.setPersistable(this);

		SaveAction<Object> saveAction = new SaveAction<Object>(saver, refresher) {
			@Override
			protected void onSaveError(Object obj,
					SaveResult result) {
				if (result.getStatusResult().getNote() != null) {
					if (result.getStatusResult()
							.getNote()
							.contains(
									"A component is connected in an unsupported loop configuration")
							|| result
									.getStatusResult()
									.getNote()
									.contains(
											"A last value block is either not connected or is connected in an unsupported loop configuration")) {
						Dialogs.displayError(ResourceManager.getInstance()
								.getString("lct.errors.Loop"));
					} else {
						LOGGER.error(ResourceManager.getInstance().getString("application.savefailedprefix")
								+ result.getStatusResult().getNote());
						Dialogs.displayError(ResourceManager.getInstance()
								.getString("application.savefailedprefix")
								+ result.getStatusResult().getNote());
					}
				}
			}
		};

		return (saveAction.save(null));
	}

	// Save refresher support
	@Override
	public void refresh(Object obj, SaveStatus status) {
		getSwingCanvas().repaintNow();
	}

	/*
	 * Zooms to the graph width unless the resulting visible height would exceed
	 * the graph height; in that case the graph is centred vertically in the
	 * scaled height instead.
	 */
	public void zoomToGraphWidth() {
		// Example with y growing upward: device 800 by 400 gives ratio 2. A graph 100 wide and 30
		// high with top 50 gives scaledHeight 50, more than 30, so with centre y 35 the rectangle
		// runs from top 60 to bottom 10. If the graph were 80 high, top stays 50 and bottom
		// becomes 0, showing only the upper part.
		TSConstRect graphFrameBounds = getSwingCanvas().getGraph().getFrameBounds();
		TSDeviceRectangle deviceBounds = getSwingCanvas().getTransform().getDeviceBounds();
		double deviceWidthToHeightRatio = deviceBounds.getWidth() /
										  deviceBounds.getHeight();
		//first zoom to the width and then see if the height is greater than the actual
		//height without the zoom
		double top = graphFrameBounds.getTop();
		double scaledHeight = graphFrameBounds.getWidth() / deviceWidthToHeightRatio;
		double bottom = top - scaledHeight; 
		if(scaledHeight > graphFrameBounds.getHeight()) {
			top = graphFrameBounds.getCenterY() + scaledHeight/2;
			bottom = graphFrameBounds.getCenterY() - scaledHeight/2;
		}
		TSConstRect fittedRectangle = new TSConstRect
				(graphFrameBounds.getLeft(), top,
						graphFrameBounds.getRight(), bottom);
		getSwingCanvas().fitRectInCanvas(fittedRectangle, true);
	}
	
	
	/**
	 * Zooms to the graph so that the bounds of the graph just fit
	 * into the canvas along the canvas's height.
	 */
	public void zoomToGraphHeight() {
		// Example: device 800 by 400 gives ratio 0.5. A graph 30 high gives scaledWidth 60; if the
		// graph is 100 wide, left stays and right is left plus 60, showing only the left part; if
		// it is 40 wide, the 60-wide rectangle is centred on the graph's centre x.
		TSConstRect graphFrameBounds = getSwingCanvas().getGraph().getFrameBounds();
		TSDeviceRectangle deviceBounds = getSwingCanvas().getTransform().getDeviceBounds();
		double deviceHeightToWidthRatio = deviceBounds.getHeight() / deviceBounds.getWidth();
		double left = graphFrameBounds.getLeft();
		double scaledWidth = graphFrameBounds.getHeight() / deviceHeightToWidthRatio;
		double right = left + scaledWidth;
		if(scaledWidth > graphFrameBounds.getWidth()) {
			left = graphFrameBounds.getCenterX() - scaledWidth/2;
			right = graphFrameBounds.getCenterX() + scaledWidth/2;
		}
		TSConstRect fittedRectangle = new TSConstRect(left,
				graphFrameBounds.getTop(), right, graphFrameBounds.getBottom());
		getSwingCanvas().fitRectInCanvas(fittedRectangle, true);
	}
	
	/**
	 * Freezes the palette panel's preferred size at its current size, empties the layered pane and
	 * sizes it and the new component to the old right component. The floating toolbars are added
	 * above the component only when the graph has nodes, in the order zoom, trace, cursor. A new
	 * wrapper panel is built on each call, with a resize listener that keeps the layered pane and
	 * component filling it and places the toolbars again.
	 */
	private void setMainRightComponent(final Component component) {
		paletteTreePanel.setPreferredSize(paletteTreePanel.getSize());
		layeredPane.removeAll();
		layeredPane.setBounds(mainSplitPane.getRightComponent().getBounds());
		component.setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
		
		// initialize buttons and traceBar location
		setVerticalToolbarAndButtonSize();
		
		layeredPane.add(component, JLayeredPane.DEFAULT_LAYER);
		if (getGraph().numberOfNodes() > 0 ) {
            layeredPane.add(verticalZoomToolBar, JLayeredPane.PALETTE_LAYER,0 );
            layeredPane.add(verticalTraceToolBar, JLayeredPane.PALETTE_LAYER,1);
            layeredPane.add(verticalCursorToolBar, JLayeredPane.PALETTE_LAYER,2);
		}

		JPanel mainPanel= new JPanel(new BorderLayout()) ;
		mainPanel.setBounds(mainSplitPane.getRightComponent().getBounds());
		mainPanel.add(layeredPane, BorderLayout.CENTER);

		// make sure layeredpanel always cover entire diagram panel
		mainPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				layeredPane.setBounds(mainPanel.getBounds());
				component.setBounds(0, 0, mainPanel.getWidth(), mainPanel.getHeight());
				component.revalidate();
				// reset the toolbar and traceBar once canvas is resized
				setVerticalToolbarAndButtonSize();
				
			}
		});

		mainSplitPane.setRightComponent(mainPanel);
	}
	
	/**
	 * reset the traceBar Button Size and the position of the traceBar on 
	 * every resize of the canvas and change of the diagram
	 */
	public void setVerticalToolbarAndButtonSize() {
		// check for the current size of the button
		int currentButtonSize = verticalZoomToolBar.getComponent(0).getWidth();

		int visibleX = (int) ( (JPanel)mainSplitPane.getRightComponent()).getVisibleRect().getLocation().getX();
		int visibleWidth = (int) ( (JPanel)mainSplitPane.getRightComponent()).getVisibleRect().getWidth();

		// get canvas width
		int tabWidth = ((JPanel) mainSplitPane.getRightComponent()).getWidth();

		// get canvas height, less the room kept below the bars
		int tabHeight = ((JPanel) mainSplitPane.getRightComponent()).getVisibleRect().height - HEIGHT_OFFSET_155;

		// put the bars in the right location when scroll bar is moved
		int barX;
		if (visibleX + visibleWidth + SCROLL_OFFSET_15 >= tabWidth ) {
			barX = tabWidth - WIDTH_OFFSET_47;
		} else
			barX = visibleX + visibleWidth - currentButtonSize;

		// Adjusting X
		int cursorBarX;
		int zoomBarX;
		int traceBarX;
		//if visibleWidth is less than tabWidth, dont need to adjust for scrollBar
		if(visibleWidth < tabWidth)
		{
			cursorBarX = barX;
			zoomBarX = barX;
			traceBarX = barX;
		}
		else
		{
			cursorBarX = barX + WIDTH_OFFSET_6;
			zoomBarX = barX + WIDTH_OFFSET_6;
			traceBarX = barX + WIDTH_OFFSET_6;
		}

		int cursorBarWidth = BUTTON_SMALL;
		int cursorBarHeight = BUTTON_SMALL + BUTTON_SMALL;
		int zoomBarWidth = BUTTON_SMALL;
		int zoomBarHeight = BUTTON_SMALL + BUTTON_SMALL + BUTTON_SMALL;
		int traceBarWidth = BUTTON_SMALL;
		int traceBarHeight = BUTTON_SMALL;

		// Adjusting Y
		int cursorBarY;
		int zoomBarY;
		int traceBarY;
		// In the reduced branches that use the bars' current y, zoom and trace positions are taken
		// from the bounds set by the previous call, not from the values computed in this one.
		if(barX < MIN_WIDTH && tabHeight < MIN_HEIGHT){
			
			currentButtonSize = reSizeButtonsDimension(ButtonSize.Reduced);
			cursorBarY = tabHeight - HEIGHT_OFFSET_20 ;
			zoomBarY = verticalTraceToolBar.getY() + currentButtonSize;
			traceBarY = verticalCursorToolBar.getY() + 2*currentButtonSize;
		}
		else if (barX < MIN_WIDTH && tabHeight > MIN_HEIGHT){
			
			currentButtonSize = reSizeButtonsDimension(ButtonSize.Reduced);
			cursorBarY = 0 ; 
			zoomBarY = tabHeight + 40;
			traceBarY = 2*currentButtonSize + 20;
		}
		
		else if(tabHeight < MIN_HEIGHT) {  

			currentButtonSize = reSizeButtonsDimension(ButtonSize.Reduced);
			cursorBarY = tabHeight - HEIGHT_OFFSET_20 ;
			zoomBarY = verticalTraceToolBar.getY() + currentButtonSize;
			traceBarY = verticalCursorToolBar.getY() + 2* currentButtonSize ;
			
		}
		else {
			currentButtonSize = reSizeButtonsDimension(ButtonSize.Normal);
			cursorBarX = barX;
			cursorBarY = 0;
			cursorBarWidth = BUTTON_LARGE;
			cursorBarHeight = BUTTON_LARGE + BUTTON_LARGE;
			zoomBarX = barX;
			zoomBarY = tabHeight + 40;
			zoomBarWidth = BUTTON_LARGE;
			zoomBarHeight = BUTTON_LARGE + BUTTON_LARGE + BUTTON_LARGE;
			traceBarX = barX;
			traceBarY = 80;
			traceBarWidth = BUTTON_LARGE;
			traceBarHeight = BUTTON_LARGE;
		}

		verticalCursorToolBar.setBounds(cursorBarX, cursorBarY, cursorBarWidth, cursorBarHeight);
		verticalZoomToolBar.setBounds(zoomBarX, zoomBarY, zoomBarWidth, zoomBarHeight);
		verticalTraceToolBar.setBounds(traceBarX, traceBarY, traceBarWidth, traceBarHeight);
		
	}	
	
	/**
	 * Compares the first zoom button's current width with the target edge and changes preferred
	 * sizes on all three bars only when they differ. It returns the target width, 24 or 30, in
	 * both cases; the actual bounds come from the bar sizes set by the caller.
	 */
	private int reSizeButtonsDimension(ButtonSize size)
		{
			int currentButtonWidth = verticalZoomToolBar.getComponent(0).getWidth();
			Dimension buttonSize = size.equals(ButtonSize.Reduced)? new Dimension(BUTTON_SMALL, BUTTON_SMALL) : new Dimension(BUTTON_LARGE, BUTTON_LARGE);
			//change the button size only if its not the same
			if(currentButtonWidth != buttonSize.getHeight())
			{
				//resize cursor buttons
				for(int i=0;i<verticalCursorToolBar.getComponentCount();i++)
				{
					verticalCursorToolBar.getComponent(i).setPreferredSize(buttonSize);
				}
				
				//resize zoom buttons
				for(int i=0;i<verticalZoomToolBar.getComponentCount();i++)
				{
					verticalZoomToolBar.getComponent(i).setPreferredSize(buttonSize);
				}
				
				//resize trace buttons
				for(int i=0;i<verticalTraceToolBar.getComponentCount();i++)
				{
					verticalTraceToolBar.getComponent(i).setPreferredSize(buttonSize);
				}
		    }
			return buttonSize.width;

		}
	
} // Tomahawk
