/*
 * Runs a two-step wizard in which the user picks mechanical nodes, then control nodes, of a system
 * selection tree, and saves the resulting selection. Step changes from the CCTMultiStepController
 * come in through SelectionWizard_multiStepControllerAdapter to mscController_move, which swaps
 * the page shown and enables or disables buttons through msiHistory; sideloop mode moves straight
 * on to the control step. An optional help area, opened by F1 or through the help target hook,
 * shows a node's HTML help file, the nodes it affects and is affected by, and its modules. On
 * finish the control page saves its checked nodes, then a SaveSelectionsSwingWorker writes them as
 * XML through the tree service and completes the wizard in its done method.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeHelpModule;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.ControlSequenceDiagramSaveAction;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.ChangeFieldDeviceWorkflow;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpProvider;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTMultiStepControllerListener;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.DefaultMultiStepItem;
import com.rennovio.cct.ui.wizard.MultiStepControllerListener;
import com.rennovio.cct.ui.wizard.StepTransitionChangeEvent;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainerListener;
import com.rennovio.cct.ui.wizard.WizardContextBase;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * This class creates/runs the selection wizard.
 *
 */

public class SelectionWizard extends CCTWizard implements WizardContainerListener, HyperlinkListener, HelpTargetSupplier {

	private static final Logger LOGGER = Logger.getLogger(SelectionWizard.class);

	/**
	 * A zero-size rectangle at the origin; scrolling it into view moves the help pane back to its
	 * top-left corner after new content is loaded.
	 */
	private static final Rectangle DEFAULT_SCROLL_POSITION = new Rectangle(0, 0, 0, 0);
	/**
	 * View column of the modules table that holds the linked item name; clicks and the hand cursor
	 * react only to this column.
	 */
	private static final int ITEM_NAME_COLUMN_INDEX = 0;
	/**
	 * Model column of modulesModel holding the help context id; jbInit removes it from the table's
	 * view, but the click handler still reads it from the model.
	 */
	private static final int HELP_CONTEXT_ID_COLUMN_INDEX = 2;
	/**
	 * buildPathString joins node labels with this text and PathComparator splits paths on it
	 * again, so both must use the same text; a label that itself contains it sorts as extra path
	 * parts.
	 */
	private static final String PATH_SEPARATOR = " / ";

	/**
	 * The properties key for the data collection of all scopes (control and mechanical).
	 */
	public static final String ALL_SCOPES_KEY = "All";

	/**
	 * The properties key for the data collection of checked mechanical nodes.
	 */
	public static final String CHECKED_MECH_NODES_KEY = "CheckedMechNodes";
	/**
	 * The properties key for the data collection of checked control nodes.
	 */
	public static final String CONTROL_NODES_KEY = "ContNodes";

	/**
	 * The properties key for the control selection tree.
	 */
	public static final String CONTROL_TREE_KEY = "ContTree";

	/**
	 * The properties key for the data collection of excluded mechanical nodes.
	 */
	public static final String EXCLUDE_NODES_KEY = "ExcludeNodes";

	/** a column name for the selections map */
	public static final String IS_CHECKED_COLUMN_NAME = "isChecked";

	/** a column name for the selections map */
	public static final String ITEM_REFERENCE_COLUMN_NAME = "ItemReference";

	/**
	 * The properties key for the mechanical selection tree.
	 */
	public static final String MECH_TREE_KEY = "MechTree";


	/** a column name for the selections map */
	public static final String NODE_SCOPE_COLUMN_NAME = "nodeScope";

	/** a column name for the selections map */
	public static final String REFERENCE_COLUMN_NAME = "Reference";

	/** a column name for the selections map */
	public static final String SCOPE_COLUMN_NAME = "scope";

	/** a column name for the selections map */
	public static final String SELECTED_ITEMANDSET_COLUMN_NAME = "ItemIncludeAndSetId";

	/** a column name for the Selections map */
	public static final String SELECTION_DOC_COLUMN_NAME = "SelectionDoc";

	/** a column name for the Selections map */
	public static final String SELECTION_DOC_TYPE_COLUMN_NAME = "SelectionDocType";

	/** a column name for the selections map */
	public static final String SYSTEM_ID_COLUMN_NAME = "SystemId";

	/** a column name for the selections map */
	public static final String UID_SELECTION_TREE_NODE_ID_COLUMN_NAME = "uidSelectionTreeNodeID";

	/** a column name for the Selections map referencing the IsSideloop column */
	public static final String IS_SIDELOOP_COLUMN_NAME = "IsSideloop";

	/** a column name for the Selections map referencing the SideloopName column */
	public static final String SIDELOOP_NAME_COLUMN_NAME = "SideloopName";

	/** a column name for the Selections map referencing the HelpTopic column */
	public static final String HELP_TOPIC_COLUMN_NAME = "HelpTopic";

	/** a column name for the Selections map referencing the RendererType column */
	public static final String RENDERER_TYPE_COLUMN_NAME = "RendererType";

	/** a column name for the Selections map referencing the SelectionTreeNodeId column */
	public static final String SELECTIONTREENODE_COLUMN = ("SelectionTreeNodeId");

	/** String which identifies nodes selectable during Mech page of wizard  */
	protected static final String MECH_SCOPE = "Mechanical";
	/** String which identifies nodes selectable during Control page of wizard */
	protected static final String CONTROL_SCOPE = "Control";


	private static final String XMLNODEHEADER = "<S I=\"";
	private static final String XMLNODEFOOTER = "\"></S>";
	private static final String XMLHEADER = "<ROOT>";
	private static final String XMLFOOTER = "</ROOT>";
	private static final String XMLISCHECKED = "\" C=\"";

	/**
	 * MultiStep properties.
	 */

	private CCTMultiStepController mscController = new CCTMultiStepController();
	/**
	 * Added to the layout but kept hidden; the code still fires the finish, next, previous, cancel
	 * and done enable changes through it.
	 */
	private DefaultMultiStepItem msiHistory = new DefaultMultiStepItem();

	/** Mechanical page constant. */
	private static final int MECH_PAGE = 1;

	/** Mechanical page classes. */
	private MechSelectPage mechSelectPage;

	/** Control page constant. */
	private static final int CONTROL_PAGE = 2;

	/** Control page classes. */
	private ControlSelectPage controlSelectPage;

	/**
	 * Starts on MECH_PAGE; mscController_move keeps it in step with the page shown, and
	 * getCurrentPage treats any other value as the control page.
	 */
	private int curPage = 1;
	/**
	 * Set by the adapter's done and cleared by its cancel; containerClosing uses it to choose the
	 * wizard.didcomplete value.
	 */
	private boolean didWizardFinish = false;

	/**
	 * A correct message of SystemCommandEventType: NEW, SELECT or SIDELOOP.
	 */
	private SystemCommandEvent selectionMode;
	/**
	 * Becomes true once showHelp has added the help area; until then updateNodeSelection returns
	 * at once and makes no service calls.
	 */
	private boolean showingHelp = false;

	/**
	 * Shared by the affecting and affected tables; each table's row filter picks its own
	 * AllowStatus values from the same rows.
	 */
	private SelectionTableModel nodesModel = new SelectionTableModel();

	private final JLabel affectedLabel = new JLabel();
	private JTable affectedNodesTable = new JTable();
	private final JLabel affectingLabel = new JLabel();
	private JTable affectingNodesTable = new JTable();

	private final JLabel modulesLabel = new JLabel();
	private JTable modulesTable = new JTable();
	/**
	 * Read-only model for the modules table, with columns for the name link, the item definition
	 * and the hidden help context id.
	 */
	private DefaultTableModel modulesModel = new DefaultTableModel() {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	/**
	 * Makes the name column of the modules table act like a link: a left click opens help for the
	 * row's topic, and the cursor turns into a hand over that column.
	 */
	private final MouseAdapter modulesTableMouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			int rowIndex = modulesTable.rowAtPoint(e.getPoint());
			int columnIndex = modulesTable.columnAtPoint(e.getPoint());

			// Ignores clicks outside any row (rowAtPoint gives -1), clicks in other columns and
			// clicks with other mouse buttons.
			if (rowIndex < 0 || columnIndex != ITEM_NAME_COLUMN_INDEX || !SwingUtilities.isLeftMouseButton(e)) {
				return;
			}

			// Converts the view row to a model row before reading the help column, which exists
			// only in the model.
			final String helpTopic = (String) modulesModel.getValueAt(
					modulesTable.convertRowIndexToModel(rowIndex),
					HELP_CONTEXT_ID_COLUMN_INDEX);

			try {
				// Fires through the default HelpSupport with a one-off supplier that returns this
				// row's topic; a veto is passed to the ExceptionManager.
				HelpSupport.getDefault().fireEvent(
						new HelpCommandEvent(this, new HelpTargetSupplier() {
							@Override
							public String getHelpTarget() {
								return helpTopic;
							}
						},
								HelpCommandEvent.HelpCommandEventType.SHOW));
			} catch (EventVetoException ex) {
				ExceptionManager.instance().handle(ex);
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			int rowIndex = modulesTable.rowAtPoint(e.getPoint());
			int columnIndex = modulesTable.columnAtPoint(e.getPoint());

			// A point off any row or off the name column restores the default cursor.
			if (rowIndex < 0 || columnIndex != ITEM_NAME_COLUMN_INDEX) {
				modulesTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			modulesTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	};

	/**
	 * Shows either a plain label or a parsed help HTML document; its hyperlinks come back to
	 * hyperlinkUpdate.
	 */
	private JTextPane generalTextPane = new JTextPane();

	/**
	 * Once showHelp runs, this holds the page on the left and the help area on the right; before
	 * that it is not in the layout.
	 */
	private JSplitPane windowSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

	private JLabel pageLabel = MSEALookAndFeel.createTitledLabel(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
	/**
	 * Shows the current page; mscController_move replaces its viewport view on each step, and
	 * showHelp moves it into the split pane.
	 */
	private JScrollPane	pageScrollPane = new JScrollPane();

	/**
	 * Save is one of the steps of the selection wizard. This flag is necessary while closing selection wizard dialog in order to check
	 * if the save was successful or not.
	 */
	private boolean isSavingInProgress;

	/**
	 * Builds both pages first so they exist before any step event arrives; an exception during UI
	 * setup is logged and handed to the ExceptionManager instead of being thrown, which leaves the
	 * wizard partly built.
	 */
	public SelectionWizard(SystemCommandEvent mode) {
		super();
		mechSelectPage = new MechSelectPage(this);
		controlSelectPage = new ControlSelectPage(this);

		try  {
			// The mode must be set here, because isSideloop, isNewSystem, finish, containerClosing
			// and the save worker all read it.
			selectionMode = mode;
			jbInit();
		} catch (Exception e)  {
			LOGGER.error("Selection Wizard constructor: Unable to initialize UI", e);
			ExceptionManager.instance().handle(e);
		}
	}

	/**
	 * Puts the controller at the bottom, the page scroll pane in the centre and the title on top.
	 * It also builds the help area, an HTML pane above a details panel of affecting nodes,
	 * affected nodes and modules, which stays out of the window until showHelp inserts it.
	 */
	private void jbInit() {
		add(mscController, BorderLayout.SOUTH);

		add(msiHistory, BorderLayout.WEST);
		msiHistory.setVisible(false);

		JSplitPane helpSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		generalTextPane.setEditable(false);
		generalTextPane.setEditorKit(new HTMLEditorKit());
		generalTextPane.addHyperlinkListener(this);

		JScrollPane generalScrollPane = new JScrollPane();
		generalScrollPane.getViewport().add(generalTextPane, null);

		JPanel detailsPanel = new JPanel();
		detailsPanel.setLayout(new javax.swing.BoxLayout(detailsPanel, BoxLayout.Y_AXIS));

		// The affecting table shows only rows with In statuses; the affected table below shows the
		// Out statuses from the same model.
		setupNodeTable(affectingNodesTable, detailsPanel, affectingLabel, AllowStatus.InAllow, AllowStatus.InDisallow, AllowStatus.InGroupAllow, AllowStatus.InGroupDisallow);

		detailsPanel.add(Box.createRigidArea(new Dimension(0, 20)));

		setupNodeTable(affectedNodesTable, detailsPanel, affectedLabel, AllowStatus.OutAllow, AllowStatus.OutDisallow, AllowStatus.OutGroupAllow, AllowStatus.OutGroupDisallow);

		detailsPanel.add(Box.createRigidArea(new Dimension(0, 20)));

		modulesModel.addColumn(ResourceManager.getInstance().getString("common.name"));
		modulesModel.addColumn(ResourceManager.getInstance().getString("SelectionWizard.itemDefinitionColumn"));
		// The third column carries help context ids; it stays in the model after being removed
		// from the view so the click handler can still read it.
		modulesModel.addColumn("Help Context Id");

		modulesTable.setModel(modulesModel);
		modulesTable.setRowSelectionAllowed(false);
		modulesTable.setColumnSelectionAllowed(false);
		modulesTable.setAlignmentX(0.0f);
		modulesTable.getTableHeader().setAlignmentX(0.0f);
		modulesTable.getTableHeader().setReorderingAllowed(true);
		modulesTable.addMouseListener(modulesTableMouseListener);
		modulesTable.addMouseMotionListener(modulesTableMouseListener);

		TableUtilities.removeColumn(modulesTable, HELP_CONTEXT_ID_COLUMN_INDEX);

		modulesLabel.setText(ResourceManager.getInstance().getString("SelectionWizard.modulesLabel"));
		modulesLabel.setFont(LnFUtil.boldLabelFont_12);
		modulesLabel.setAlignmentX(0.0f);
		detailsPanel.add(modulesLabel);
		detailsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		detailsPanel.add(modulesTable.getTableHeader());
		detailsPanel.add(modulesTable);

		JScrollPane detailsScrollPane = new JScrollPane();
		detailsScrollPane.getViewport().add(detailsPanel, null);

		helpSplitPane.setTopComponent(generalScrollPane);
		helpSplitPane.setBottomComponent(detailsScrollPane);
		helpSplitPane.setResizeWeight(0.5d);
		helpSplitPane.setOneTouchExpandable(true);
		helpSplitPane.setContinuousLayout(true);

		windowSplitPane.setRightComponent(helpSplitPane);
		windowSplitPane.setOneTouchExpandable(true);
		windowSplitPane.setContinuousLayout(true);

		//Set the preferredSize of the scrollpane to have good proportions.
		pageScrollPane.setPreferredSize(new java.awt.Dimension(200, 200));
		// Scrolls the page 15 pixels for each unit step of the vertical scroll bar.
		pageScrollPane.getVerticalScrollBar().setUnitIncrement(15);

		// show pageScrollPane
		add(pageScrollPane, BorderLayout.CENTER);

		pageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// TODO: 50 is a hardcoded value again
		pageLabel.setPreferredSize(new Dimension(50, 35));
		add(pageLabel, BorderLayout.NORTH);
	}

	public void applyLocale() {
		setTitle(ResourceManager.getInstance().getString("selectionwizard.title"));
	}

	/**
	 * The container calls this as its help target supplier. Instead of naming a topic, it opens
	 * the inline help area and returns null.
	 */
	@Override
	public String getHelpTarget() {
		showHelp();

		return null;
	}

	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		container.setHelpTargetSupplier(this);
	}

	@Override
	public void initializeUI() {
		applyLocale();

		final HelpSupport support = new HelpSupport();
		support.setHelpProvider(new SelectionHelpProvider());

		Action helpAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					support.fireEvent(new HelpCommandEvent(this, HelpCommandEvent.HelpCommandEventType.SHOW));
				} catch (EventVetoException ex) {
					ExceptionManager.instance().handle(ex);
				}
			}
		};

		// map F1 to the help action
		getRootPane().getActionMap().put("help", helpAction);
		// WHEN_IN_FOCUSED_WINDOW makes F1 work whichever component inside the wizard window has
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// Returns a new adapter on each call; the controller's step, finish, done and cancel
		// callbacks all go through it.
		return new SelectionWizard_multiStepControllerAdapter();
	}

	/**
	 * Handles a step change: it leaves the page being exited, enters the target page, sets the
	 * buttons for that page, then shows the title and content of the page now current. A
	 * transition to any other step only refreshes the title and view of the current page.
	 */
	void mscController_move(StepTransitionEvent event) {
		int curWizardPage = event.getCurrentStep();
		switch (event.getTransitionStep()) {
			case MECH_PAGE:
				if (curWizardPage == CONTROL_PAGE) {
					controlSelectPage.moveOff(event);
				}
					curPage = MECH_PAGE;
					mechSelectPage.moveOn(event);
					// On the mechanical step finish is disabled and next is enabled, so the user
					// must pass the control step to finish.
					msiHistory.fireFinishTransitionChange(new StepTransitionChangeEvent(mechSelectPage, false));
					msiHistory.fireNextTransitionChange(new StepTransitionChangeEvent(mechSelectPage, true));

					// Sideloop selection does not stay on the mechanical step: it asks the
					// controller to move to the next step at once.
					if (isSideloop()) {
						mscController.fireMove("next");
					}
				break;

			case CONTROL_PAGE:
					if (curWizardPage == MECH_PAGE) {
						mechSelectPage.moveOff(event);
					}
					curPage = CONTROL_PAGE;
					controlSelectPage.moveOn(event);
					// Finish is enabled only when the system is not read-only; next is disabled
					// because this is the last step.
					msiHistory.fireFinishTransitionChange(new StepTransitionChangeEvent(controlSelectPage, !ViewUtils.isSystemReadOnly()));
					msiHistory.fireNextTransitionChange(new StepTransitionChangeEvent(controlSelectPage, false));
					// In sideloop mode previous is disabled as well, so the skipped mechanical
					// step cannot be reached.
					if (isSideloop()) {
						msiHistory.firePreviousTransitionChange(new StepTransitionChangeEvent(controlSelectPage, false));
					}
				break;
			default:
				break;
		}

		// Title and view come from getCurrentPage, so they follow curPage as set above.
		pageLabel.setText(getCurrentPage().getPageTitle());

		pageScrollPane.setViewportView(getCurrentPage());
	}

	@Override
	public boolean containerClosing() {

		if (!didWizardFinish) {
			if (selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.NEW) {
				CCTContext.getContext().setInt("wizard.didcomplete", 1);
			}

			if(curPage == CONTROL_PAGE){
				return !isSavingInProgress;
			}

		} else if (selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.NEW) {
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
		}

		// Stores the window bounds as four comma-separated doubles; for example, a window at 10,20
		// sized 800 by 600 gives 10.0,20.0,800.0,600.0.
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("SelectionWizard.frame.size", size.toString());

		// remove listeners
		modulesTable.removeMouseListener(modulesTableMouseListener);
		modulesTable.removeMouseMotionListener(modulesTableMouseListener);

		return true;
	}

	/**
	 * Fills the help area for a node. It clears everything, loads the affected and affecting nodes
	 * into the shared table model, shows the node's help page and labels naming the node, and
	 * lists its modules. While help is hidden it does nothing, and a null node leaves the area
	 * cleared. The table change is fired once, at the end, so both filtered tables refresh after
	 * all rows are in.
	 */
	public void updateNodeSelection(SystemSelectionTreeNode node, ArrayList<IncludeExcludeProcessing.AllowNodeInfo> affectedNodes, ArrayList<IncludeExcludeProcessing.AllowNodeInfo> affectingNodes) {
		if (!showingHelp) {
			return;
		}

		resetNodeSelection();

		if (node == null) {
			nodesModel.fireTableDataChanged();
			return;
		}

		WizardSystemSelectionTree tree = getCurrentPage().getTree();

		// Both lists go into the same model; their paths are built from the current page's tree
		// model, so the nodes must belong to that tree.
		processNodes((DefaultTreeModel) tree.getModel(), affectedNodes);
		processNodes((DefaultTreeModel) tree.getModel(), affectingNodes);

		updateHelpDocument(node);

		// labels
		String affectingText = String.format(
				ResourceManager.getInstance().getString("SelectionWizard.affectingNodes"),
				node.getLabel());
		affectingLabel.setText(affectingText);

		String affectedText = String.format(
				ResourceManager.getInstance().getString("SelectionWizard.affectedNodes"),
				node.getLabel());
		affectedLabel.setText(affectedText);

		updateModules(node);

		nodesModel.fireTableDataChanged();
	}

	/**
	 * Adds one row for each help module of the node, found by the node's reference; the name is
	 * wrapped in an HTML anchor so that it looks like a link. A ServiceException is logged, and
	 * any rows already added stay in the table.
	 */
	private void updateModules(SystemSelectionTreeNode node) {
		try {
			Collection<SystemSelectionTreeHelpModule> helpModules = ServiceFactory.getInstance().getSystemTreeServices().getModulesBySelectionTreeNodeId(node.getReference());

			for (SystemSelectionTreeHelpModule helpNode : helpModules) {
				String itemNameLink = "<html><a href=\"\">" + helpNode.getItemName() + "</a></html>";
				String itemDefinitionName = helpNode.getItemDefinitionName();
				String helpContextId = helpNode.getHelpContextId();

				modulesModel.addRow(new Object[]{itemNameLink, itemDefinitionName, helpContextId});
			}
		} catch (ServiceException se) {
			LOGGER.error("Unable to get modules from selection tree node id", se);
		}
	}

	private SelectionPage getCurrentPage() {
		return curPage == MECH_PAGE ? mechSelectPage : controlSelectPage;
	}

	/**
	 * Groups nodes by their and-set number. An and-set with more than one node becomes a numbered
	 * group: its members are added indented with the group number, followed by a group row whose
	 * status is InGroupAllow if any member is InAllow and InGroupDisallow otherwise. An and-set
	 * with a single node becomes a plain path row.
	 */
	private void processNodes(DefaultTreeModel treeModel, Collection<IncludeExcludeProcessing.AllowNodeInfo> nodes) {
		Hashtable<Integer, List<IncludeExcludeProcessing.AllowNodeInfo>> andSetMap = new Hashtable<Integer, List<IncludeExcludeProcessing.AllowNodeInfo>>();

		for (IncludeExcludeProcessing.AllowNodeInfo info : nodes) {
			Integer andSet = info.getAndSet();

			if (!andSetMap.containsKey(andSet)) {
				andSetMap.put(andSet, new ArrayList<IncludeExcludeProcessing.AllowNodeInfo>());
			}

			andSetMap.get(andSet).add(info);
		}

		// Numbers start at 1 on each call and follow the Hashtable's iteration order, not the
		// and-set order. Example: and-set 5 holding one InAllow and one InDisallow node gives
		// group 1 with status InGroupAllow, while and-set 7 with one node becomes a plain row.
		int group = 1;
		for (Map.Entry<Integer, List<IncludeExcludeProcessing.AllowNodeInfo>> entry : andSetMap.entrySet()) {
			if (entry.getValue().size() > 1) {
				AllowStatus status = AllowStatus.InGroupDisallow;
				for (IncludeExcludeProcessing.AllowNodeInfo node : entry.getValue()) {
					if (node.getStatus().equals(AllowStatus.InAllow)) {
						status = AllowStatus.InGroupAllow;
					}
					nodesModel.addGroupedNode("    " + buildPathString(treeModel, node), node, group);
				}

				nodesModel.addGroup(status, entry.getKey(), group);
				group++;
			} else {
				IncludeExcludeProcessing.AllowNodeInfo node = entry.getValue().get(0);
				nodesModel.addNode(buildPathString(treeModel, node), node);
			}
		}
	}

	/**
	 * Shows the node's help file when getHelpPath finds one; otherwise it shows just the node
	 * label as text.
	 */
	private void updateHelpDocument(SystemSelectionTreeNode node){
		String helpPath = getHelpPath(node);

		if (helpPath == null || helpPath.isEmpty()) {
			updateTextPaneContents(node.getLabel());
		} else {
			setHelpFile(new File(helpPath));
		}
	}

	@SuppressWarnings("unchecked")
	private String getHelpPath(SystemSelectionTreeNode node) {
		WizardContextBase ctx = mscController.getWizardContextBase();

		// Returns null until the wizard context holds the all-scopes list.
		if (ctx.getProperties().get(ALL_SCOPES_KEY) == null) {
			return null;
		}

		ArrayList<SystemSelectionTreeNode> allScopes = (ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get(ALL_SCOPES_KEY);

		String result = null;
		for (SystemSelectionTreeNode findNode : allScopes) {
			if (findNode.getReference().equals(node.getReference())) {
				result = findNode.getHelpTopic();
			}
		}

		if (result != null && !result.isEmpty()) {
			File f = getHelpFile(result);

			if (f.exists()) {
				result = f.getAbsolutePath();
			} else {
				result = null;
			}
		} else {
			if (node.getParent() != null) {
				result = getHelpPath((SystemSelectionTreeNode) node.getParent());
			}
		}

		return result;
	}

	/**
	 * Resolves a topic under the webhelp_out folder of the application.help.path system property;
	 * for example, topic a/b.htm gives HELP/webhelp_out/a/b.htm, where HELP is the property value.
	 */
	private File getHelpFile(String target) {
		String helpFilePath = System.getProperty("application.help.path") + "/webhelp_out/" + target;
		return new File(helpFilePath);
	}

	/**
	 * Loads an exported help page into a fresh HTML document and shows it. The file is read whole,
	 * stripped of the parts the text pane should not show, and parsed with a base URL so that
	 * relative images and links resolve. If the file is missing, or reading or parsing fails, the
	 * failure is logged and an empty document is shown instead.
	 */
	private void setHelpFile(File file) {
		EditorKit kit = generalTextPane.getEditorKitForContentType("text/html");
		Document document = kit.createDefaultDocument();

		if (file.exists()) {
			try {
				try (Scanner s = new Scanner(file, "UTF-8")) {
					// The end-of-input delimiter makes next() return the whole file as one token;
					// on an empty file next() throws, and the outer catch turns that into an empty
					// page.
					s.useDelimiter("\\Z");

					String html = s.next();

					// remove the leading text up to the next tag to prepare the html for the text pane
					// (note the lazy multi-line flavored regex)
					html = html.replaceFirst("(?is).+?(?=<.+)", "");
					// remove the meta tags
					html = html.replaceAll("<meta.+>\\s", "");
					// remove the default help stylesheet link
					html = html.replaceFirst("<link\\srel=\"stylesheet.+>\\s", "");
					// remove the breadcrumbs
					html = html.replaceFirst("(?is)<a\\sid=\"breadcrumb.+?<br/.+?/>\\s", "");
					// remove the standard webhelp footer
					html = html.replaceFirst("(?is)<hr.+?/><div\\sid=\"footer.+</div>\\s", "");

					URL url = new URL("file:/" + file.getAbsolutePath());
					// setting the document base will allow "relative" references with html (like an image reference)
					((HTMLDocument) document).setBase(url);
					// setting the stream property will give the document an InputStream references appropriate for the KIT during the read below
					document.putProperty(Document.StreamDescriptionProperty, url);

					kit.read(new StringReader(html), document, 0);
				}
			} catch (Exception e) {
				LOGGER.warn("Exception during SelectionWizard.setHelpFile(File)", e);
			}
		}

		// The document is swapped in every time, so an unreadable page replaces the old content
		// with an empty one instead of leaving it in place.
		updateTextPaneContents(document);
	}

	private void updateTextPaneContents(String text) {
		generalTextPane.setText(text);

		resetTextPaneScrollPosition();
	}

	private void updateTextPaneContents(Document document) {
		generalTextPane.setDocument(document);

		resetTextPaneScrollPosition();
	}

	private void resetTextPaneScrollPosition() {
		generalTextPane.scrollRectToVisible(DEFAULT_SCROLL_POSITION);
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			String relativeUrl = event.getDescription();
			if (relativeUrl.contains("#")) {
				relativeUrl = relativeUrl.substring(0, relativeUrl.indexOf("#"));
			}

			setHelpFile(getHelpFile(relativeUrl));
		}
	}

	/**
	 * Joins the labels on the node's path from the tree root, leaving out the root itself; for
	 * example, root, Plant, Pump gives Plant / Pump, and the root node alone gives an empty
	 * string.
	 */
	private String buildPathString(DefaultTreeModel treeModel, IncludeExcludeProcessing.AllowNodeInfo info) {
		TreeNode[] affectedPath = treeModel.getPathToRoot(info.node);
		StringBuilder pathBuilder = new StringBuilder();

		for (int i = 1; i < affectedPath.length; i++) {
			if (i > 1) {
				pathBuilder.append(PATH_SEPARATOR);
			}

			pathBuilder.append(((SystemSelectionTreeNode) affectedPath[i]).getLabel());
		}

		return pathBuilder.toString();
	}

	/**
	 * Binds a table to the shared nodesModel and adds it, with its label, to the details panel.
	 * Users can neither select cells nor sort by clicking. A fixed sort orders rows by model
	 * column 4 and then by path using PathComparator, and a row filter keeps only the given
	 * statuses.
	 */
	private void setupNodeTable(JTable table, JPanel container, JLabel label, AllowStatus ... filterStatuses) {
		table.setModel(nodesModel);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);

		TableUtilities.removeColumn(table, 3);
		TableUtilities.removeColumn(table, 4);
		TableUtilities.removeColumn(table, 5);

		TableRowSorter<SelectionTableModel> sorter = new TableRowSorter<SelectionTableModel>(nodesModel);
		table.setRowSorter(sorter);
		// Marking columns unsortable stops header clicks from changing the order; the sort keys
		// set below still apply.
		for (int i = 0; i < nodesModel.getColumnCount(); i++) {
			sorter.setSortable(i, false);
		}

		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(2);
		sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.setComparator(0, new PathComparator());

		RowFilter<SelectionTableModel, Integer> filter = new SelectionTableModel.AllowStatusRowFilter(filterStatuses);
		sorter.setRowFilter(filter);

		table.setAlignmentX(0.0f);
		table.getTableHeader().setAlignmentX(0.0f);
		table.getTableHeader().setReorderingAllowed(false);

		label.setFont(LnFUtil.boldLabelFont_12);
		label.setAlignmentX(0.0f);
		container.add(label);
		container.add(Box.createRigidArea(new Dimension(0, 5)));
		container.add(table.getTableHeader());
		container.add(table);
	}

	/**
	 * Opens the help area once. It moves the page scroll pane from the centre into the left side
	 * of the split pane and puts the split pane in the centre. Later calls do nothing, because
	 * showingHelp stays true.
	 */
	void showHelp() {
		if (!showingHelp) {
			showingHelp = true;
			remove(pageScrollPane);
			windowSplitPane.setLeftComponent(pageScrollPane);

			add(windowSplitPane, BorderLayout.CENTER);

			// Validating first gives the split pane a size; a proportional divider location is
			// computed from the current size, so setting it before layout would not give the half
			// split.
			validate();

			windowSplitPane.setDividerLocation(0.5d);

			// Asks the current page to refresh its selection now that showingHelp is set, since
			// updateNodeSelection ignored every call made while help was hidden.
			getCurrentPage().refreshSelection();
		}
	}

	/**
	 * Help provider behind the F1 action: both show requests open the inline help area, and
	 * supplier settings are ignored.
	 */
	private class SelectionHelpProvider implements HelpProvider {
		SelectionHelpProvider() {
			super();
		}

		public void setHelpTargetSupplier(HelpCommandEvent e) {
			// nop
		}

		public void showHelp(HelpCommandEvent e) {
			SelectionWizard.this.showHelp();
		}

		public void setHelpTargetSupplier(HelpTargetSupplier supplier) {
			// nop
		}

		public void showHelp() {
			SelectionWizard.this.showHelp();
		}
	}

	/**
	 * Receives the controller's callbacks. Next, finish and done are always allowed; button
	 * availability is controlled by the transition changes fired through msiHistory.
	 */
	class SelectionWizard_multiStepControllerAdapter implements CCTMultiStepControllerListener {

		public void move(StepTransitionEvent e) {
			mscController_move(e);

		}

		/**
		 * Starts the save for the current mode: a new system saves at once, reselecting an
		 * existing system asks for confirmation first, and a sideloop first asks for its name.
		 * Declining resets the controller cursor. The method always returns false; the wizard
		 * completes later, when the worker calls fireDone.
		 */
		public boolean finish(StepTransitionEvent stepTransitionEvent) {
			if (selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.NEW) {
				performFinish(null);
			} else if (selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_EXISTING) {
				DialogOption result = Dialogs.displayWarningQuestion(null,
						ResourceManager.getInstance().getString("selectionwizard.controlselectpage.warning2Message"),
						ResourceManager.getInstance().getString("selectionwizard.controlselectpage.warningTitle"));

					// A null answer saves nothing and leaves the cursor unchanged.
					if (result != null) {
						if (result.equals(DialogOption.YES)) {
							performFinish(null);
						} else {
							mscController.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
			}else if(isSideloop()) {
				SideloopNameDialog dialog = new SideloopNameDialog(
						ResourceManager.getInstance().getString("menu.sideloop"),
						ResourceManager.getInstance().getString("common.name"));
				UserInterfaceUtility.centerWindow(dialog);

				// The name is read only after prepareForShow returns; closing or cancelling the
				// dialog leaves wasOkPerformed false.
				dialog.prepareForShow();

				if (dialog.wasOkPerformed()) {
					performFinish(dialog.getName());
				} else {
					mscController.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			return false;
		}

		/**
		 * Marks a save as running and shows wait cursors. The control page saves its checked nodes
		 * before the worker starts reading the wizard context. Finish, previous and cancel stay
		 * disabled until the worker's done re-enables them or completes the wizard.
		 */
		private void performFinish(String name) {
			isSavingInProgress = true;

			CCTApplication.getFrame().startWaitCursor();
			SelectionWizard.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			controlSelectPage.saveCheckedNodes();

			// The mode flags are read here on the event thread and passed to the worker as fixed
			// values.
			SaveSelectionsSwingWorker w = new SaveSelectionsSwingWorker(name, isSideloop(), isNewSystem());
			w.execute();

			msiHistory.fireFinishTransitionChange(false);
			msiHistory.firePreviousTransitionChange(false);
			msiHistory.fireCancelTransitionChange(false);
		}

		/**
		 * Recording the finish lets containerClosing store the completed state and close the
		 * window normally.
		 */
		public boolean done(StepTransitionEvent e) {
			didWizardFinish = true;
			return true;
		}

		public boolean requestHelp() {
			return true;
		}

		public boolean isNextStepAllowed(StepTransitionEvent stepTransitionEvent) {
			return true;
		}

		public boolean isFinishAllowed() {
			return true;
		}

		public boolean isDoneAllowed() {
			return true;
		}

		/**
		 * Clears the finish flag, so a close after cancel counts as not completed.
		 */
		public void cancel(StepTransitionEvent stepTransitionEvent) {
			didWizardFinish = false;
		}

	}

	/*
	 * Comparator implementation for sorting table rows by node path
	 */
	private static class PathComparator implements Comparator<String> {

		PathComparator() {
			super();
		}

		/**
		 * Puts null first and the union group label before any path, then compares paths part by
		 * part. A path that matches the start of a longer one sorts first; for example, A / B
		 * comes before A / B / C, and A / C comes after A / B / C because C follows B.
		 */
		public int compare(String o1, String o2) {
			int result = 0;

			if (o1 == null && o2 == null) {
				return 0;
			} else if (o1 == null) {
				return -1;
			} else if (o2 == null) {
				return 1;
			} else if (o1.equals(ResourceManager.getInstance().getString("SelectionWizard.unionGroup"))) {
				return -1;
			} else if (o2.equals(ResourceManager.getInstance().getString("SelectionWizard.unionGroup"))) {
				return 1;
			}

			String[] o1Parts = o1.split(PATH_SEPARATOR);
			String[]	o2Parts = o2.split(PATH_SEPARATOR);

			// The loop stops at the first differing part; a part missing from the first path gives
			// -1, and one missing from the second gives 1.
			for (int i = 0; i < Math.max(o1Parts.length, o2Parts.length) && result == 0; i++) {
				if (i >= o1Parts.length) {
					result = -1;
				} else if (i >= o2Parts.length) {
					result = 1;
				} else {
					result = o1Parts[i].compareTo(o2Parts[i]);
				}
			}

			return result;
		}

	}

	/**
	 * Saves the selection off the event thread and finishes the wizard back on it. The result is
	 * true only when checked nodes were present and the save service call succeeded.
	 */
	class SaveSelectionsSwingWorker extends SwingWorker<Boolean, Void> {

		String name;
		final boolean isSideloop;
		final boolean isNewSystem;

		public SaveSelectionsSwingWorker(String name, boolean isSideloop, boolean isNewSystem) {
			this.name = name;
			this.isSideloop = isSideloop;
			this.isNewSystem = isNewSystem;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Boolean doInBackground() {
			// Returns false without saving if the context holds no checked nodes. Otherwise it
			// sends all nodes as XML, stores any returned control sequence id in the system and,
			// when a device was picked, adds it unless the type check rejects it. A
			// ServiceException outside the device-creation call gives false; one from creating the
			// device is only logged.
			WizardContextBase ctx = mscController.getWizardContextBase();

			if (ctx.getProperties().get(SelectionWizard.CHECKED_MECH_NODES_KEY) != null) {
				ArrayList<SystemSelectionTreeNode> checkedMechNodes = (ArrayList<SystemSelectionTreeNode>) ctx.getProperties().get(SelectionWizard.CHECKED_MECH_NODES_KEY);
				// useScope is false, so every node is written whatever its scope, and the
				// CONTROL_SCOPE argument has no effect.
				String newCheckedNodesAsString = saveSelectionsAndCheckedToString(checkedMechNodes, CONTROL_SCOPE, false);

				try {
					GUIDIdentifier controlSequenceItemId = ServiceFactory.getInstance().getSystemTreeServices().saveSystemSelection(newCheckedNodesAsString, isSideloop, name, isNewSystem);
					DefaultSystem system = CCTContext.getContext().getSystem();
					SystemInfo newSystemInfo = system.getSystemInfo();
					FieldControllerData selectedDevice = CCTContext.getContext().getSelectedDevice();
					
					// Update the control sequence within the system
					if (controlSequenceItemId != null) {
						newSystemInfo.setControlSequenceGuid(controlSequenceItemId);
						system.setSystemInfo(newSystemInfo);
						CCTContext.getContext().setSystem(system);
					}
					
					if (selectedDevice != null) {
						
						// Stays true when the attribute is not returned, so the device is then
						// added without the type check.
						boolean validCaf = true;
						
						Integer systemTypeAttribute = 3900;
						Map<Integer, Data> readData = ServiceUtil.readPropertyValues(true, Mode.CONFIGURATION, CCTContext.getContext().getSystem().getControlSequenceItemId(), systemTypeAttribute);
						if (readData.containsKey(systemTypeAttribute)) {
							
							int systemTypeId = readData.get(systemTypeAttribute).getUnsignedShort().getValue();
							
							// IOM controllers are only valid for system type 2225.
							if (selectedDevice.getDeviceType().equalsIgnoreCase("IOM") && systemTypeId != 2225) {
								validCaf = false;
							}
						}
						
						if (validCaf) {
							// A failure to add the device is logged, and the remaining controller
							// setup steps after this block still run.
							try {
								ServiceFactory.getInstance().getHardwareServices().addMultipleDevices(newSystemInfo.getSystemName(), selectedDevice.getLibraryId(), 1, 1, false);
							  ChangeFieldDeviceWorkflow.updateSystemMappedFlag();
							  } catch (ServiceException se) {
									LOGGER.error(String.format("Exception during CAF creation [itemId = %s, name= %s", selectedDevice.getLibraryId(), newSystemInfo.getSystemName()), se);
							}

							ServiceFactory.getInstance().getHardwareServices().getSoftwareMapping(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
							CCTContext.getContext().getSystem().setControllerModelName(selectedDevice.getDisplayName(), (short) 4, 1);
							boolean isAdvancedController = FieldControllerCache.getInstance().getInstalledDevice(selectedDevice.getCodeNumber()).isRealTimeClockEnabled();  
							CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(isAdvancedController);
							ChangeFieldDeviceWorkflow.updateLocalDisplayDeviceData(selectedDevice.getCodeNumber());
							// Clearing the selected device stops a later save from adding it
							// again, because this block runs only while a device is set.
							CCTContext.getContext().setSelectedDevice(null);                                
						}
					    
					}
					
				} catch (ServiceException se) {
					return false;
				}

				return true;
			}

			return false;
		}

		/**
		 * Writes the nodes as a ROOT element with one S element per node; for example, references
		 * r1 checked and r2 unchecked give ROOT holding S I="r1" C="true" and S I="r2" C="false",
		 * and an empty list gives an empty ROOT. With useScope true, only nodes whose scope equals
		 * the given scope are written.
		 */
		private String saveSelectionsAndCheckedToString(ArrayList<SystemSelectionTreeNode> checkedNodesDataSet, String scope, boolean useScope) {
			StringBuilder stringBuilder =  new StringBuilder(XMLHEADER);

			for (SystemSelectionTreeNode checkedNode : checkedNodesDataSet) {
				if (useScope) {
					if (checkedNode.getScope().equals(scope)) {
						stringBuilder.append(XMLNODEHEADER);
						stringBuilder.append(checkedNode.getReference());
						stringBuilder.append(XMLISCHECKED);
						stringBuilder.append(checkedNode.isChecked());
						stringBuilder.append(XMLNODEFOOTER);
					}
				} else {
						stringBuilder.append(XMLNODEHEADER);
						stringBuilder.append(checkedNode.getReference());
						stringBuilder.append(XMLISCHECKED);
						stringBuilder.append(checkedNode.isChecked());
						stringBuilder.append(XMLNODEFOOTER);
				}
			}
			stringBuilder.append(XMLFOOTER);

			String xmlString = stringBuilder.toString();
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("saveSelectionToString : " + xmlString);
			}
			return xmlString;
		}

		@Override
		protected void done() {
			try {
				// get() rethrows any failure from doInBackground, which leads to the catch below;
				// there the buttons are re-enabled, but no message is shown.
				Boolean didFinish = get();
				isSavingInProgress = false;
				msiHistory.fireDoneTransitionChange(true);

				if (didFinish) {

					if (selectionMode.getType() != SystemCommandEvent.SystemCommandEventType.NEW) {
						final ControlSequenceDiagramSaveAction action = new ControlSequenceDiagramSaveAction(true);
						SaveStatus saveStatus = action.save();

						if (saveStatus == SaveStatus.SUCCEEDED) {
							// A successful diagram save marks the system unmapped and renames it
							// after the label of the system node that matches the BACoid built
							// below.
							CCTContext.getContext().getSystem().setMapped(false);
							AppContext.getDefault().notify("System Reselection");

							//change the name of the system based on the selection template selected.
							BACoid controlSeq = new BACoid();
							controlSeq.setId(575);
							controlSeq.setContent("1");

							CCTContext.getContext().getSystem().setName(
									SystemNodeCollection.getInstance().getSystemNodeFromBACoid(controlSeq).
									getLabel());
							SystemSupport.getDefault().fireEvent(
									new SystemChangeEvent(this,
											SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED));

						} else{
							String error = ResourceManager.getInstance().getString("selectionwizard.controlselectpage.diagram.save");
							Dialogs.displayError(SelectionWizard.this, error);

							//force the new and save-required flags off and close the system
							CCTContext.getContext().getSystem().setNew(false);
							CCTContext.getContext().getSystem().setSaveRequired(false);
							SystemSupport.getDefault().fireEvent(
									new SystemCommandEvent(
											this,
											SystemCommandEvent.SystemCommandEventType.CLOSE));
						}
					}
					// Reached after either diagram outcome, so the wizard completes even when the
					// system has just been closed.
					mscController.fireDone();
				} else {
					String error = ResourceManager.getInstance().getString("selectionwizard.controlselectpage.dberror.save");
					Dialogs.displayError(SelectionWizard.this, error);

					msiHistory.firePreviousTransitionChange(true);
					msiHistory.fireFinishTransitionChange(true);
					msiHistory.fireCancelTransitionChange(true);
				}
			} catch (Exception e) {
				LOGGER.error("Exception during saving system selection", e);
				isSavingInProgress = false;
				msiHistory.firePreviousTransitionChange(true);
				msiHistory.fireFinishTransitionChange(true);
				msiHistory.fireCancelTransitionChange(true);
			}
		}
	}

	/**
	 * Asks for a sideloop name. getName returns the trimmed text after OK, and null after cancel
	 * or before any choice; closing the window only hides it and leaves wasOkPerformed false.
	 */
	private static class SideloopNameDialog extends ModalDialog {
		private JTextField nameField = new JTextField();
		private JButton okButton = new JButton();
		private JButton cancelButton;
		private String sideloopName;
		private String label;
		private boolean okClicked = false;
		
		public SideloopNameDialog(String title, String label) {
			super(title);
			this.label = label;
			setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}

		/**
		 * Overrides the component name getter so that it returns the entered sideloop name.
		 */
		@Override
		public String getName() {
			return sideloopName;
		}

		/**
		 * Builds the content, then shows the dialog; a setup failure is logged, and the dialog is
		 * still shown.
		 */
		public void prepareForShow() {
			try {
				initializeUI();
			} catch (Exception ex) {
				LOGGER.error("Unable to initialize SideloopNameDialog", ex);
			}
			validate();
			setVisible(true);
		}

		private void initializeUI() {
			getContentPane().setLayout(new BorderLayout());
			setupContent();
			setupButtons();
			UserInterfaceUtility.centerWindow(this);
		}

		private void setupContent() {
			JPanel mainPanel = new JPanel();
			JLabel nameLabel = new JLabel(label);
			nameField.setColumns(10);
			mainPanel.add(nameLabel);
			nameLabel.setLabelFor(nameField);
			mainPanel.add(nameField);
			getContentPane().add(mainPanel, BorderLayout.NORTH);
		}

		private void setupButtons() {
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			okButton = ButtonUtils.createOKButton();
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SideloopNameDialog.this.okPerformed();
				}
			});

			cancelButton = ButtonUtils.createCancelButton();
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sideloopName = null;
					dispose();
				}
			});

			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			// OK is the default button, so pressing Enter in the name field confirms.
			getRootPane().setDefaultButton(okButton);
			pack();
		}

		private void okPerformed() {
			// The text is trimmed, so a name of only spaces becomes an empty string, which is
			// still passed on as the sideloop name.
			sideloopName = nameField.getText().trim();
			okClicked = true;
			dispose();
		}

		public boolean wasOkPerformed() {
			return okClicked;
		}
	}
	
	/**
	 * Empties the node and module tables and the help pane, and formats both labels with an empty
	 * node name; updateNodeSelection calls this first, so each node starts from an empty area.
	 */
	public void resetNodeSelection() {
		nodesModel.setRowCount(0);

		EditorKit kit = generalTextPane.getEditorKitForContentType("text/html");
		updateTextPaneContents(kit.createDefaultDocument());

		modulesModel.setRowCount(0);

		// labels
		String affectingText = String.format(
				ResourceManager.getInstance().getString("SelectionWizard.affectingNodes"),
				"");
		affectingLabel.setText(affectingText);

		String affectedText = String.format(
				ResourceManager.getInstance().getString("SelectionWizard.affectedNodes"),
				"");
		affectedLabel.setText(affectedText);
	}

	/**
	 * True only for SELECT_SIDELOOP; the mode is fixed when the wizard is constructed.
	 */
	public boolean isSideloop() {
		return selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_SIDELOOP;
	}

	public boolean isNewSystem() {
		return selectionMode.getType() == SystemCommandEvent.SystemCommandEventType.NEW;
	}
}
