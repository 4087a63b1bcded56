/*
 * Builds the Swing panel that a GenericDialog hosts through DialogDelegate to browse and edit
 * perspectives and system configurations. The left side is a two-tab pane: a perspectives tree
 * with a menu bar, a popup menu and key bindings, and a system configurations tree. The right side
 * is a card-based details panel. initialize() must run before getButtons() or
 * requestDefaultFocus(), because it creates the model, the tree, the actions and both buttons.
 * Tree selection sets selectedComponent and pushes the node to the details panel and the
 * context-sensitive actions. Edits in the details panels come back through actionPerformed to
 * refresh tree nodes. The Close button or closing the window runs prepareForHide, which detaches
 * listeners, nulls the fields and disposes the dialog.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.component.common.ContextContainerWrapper;
import com.rennovio.cct.ui.component.common.EnabledPopupMenuListener;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddContainerAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddWidgetAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.CopyComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.CutComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.DeleteComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ExportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ImportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.PasteComponentAction;
import com.rennovio.cct.ui.component.perspective.PerspectiveStringProvider;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PWidgetType;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.eclipse.jdt.annotation.Nullable;

public class PerspectiveManagerDialog extends JPanel implements DialogDelegate, HelpTargetSupplier, ActionListener, Supplier<PComponent> {  

	/**
	 * The tab indices match the order of the addTab calls in initialize: perspectives are added
	 * first and system configurations second.
	 */
	private static final int PERSPECTIVES_TAB_INDEX = 0;

	private static final int SYSTEM_CONFIGURATIONS_TAB_INDEX = 1;
	
	/**
	 * The close button is given this action command, so actionPerformed can tell it apart from any
	 * other JButton source.
	 */
	private static final String CLOSE_ACTION = "close"; //$NON-NLS-1$

	/**
	 * This is null when the no-argument constructor is used; getContext resolves it lazily.
	 */
	private AppContext context;

	private DefaultTreeModel perspectivesModel;

	/**
	 * Holds the PComponent of the last selected perspectives-tree node, or null when nothing is
	 * selected; it is exposed through get() and gates the apply button.
	 */
	private PComponent selectedComponent;

	private String title;

	private JButton applyButton;

	private JButton closeButton;

	private GenericDialog dialog;

	private JTree perspectivesTree;

	private JTabbedPane tabbedPane;

	private TabChangeListener tabChangeListener;

	private PerspectiveTreeSelectionListener ptsListener;

	private SetActivePerspectiveHandler applyButtonListener;

	private JMenuBar perspectivesMenuBar;

	private PerspectiveActionBuilder actionBuilder;

	private CardDetailsPanel detailsPanel;
	

	public PerspectiveManagerDialog() {
		// Passes null so that getContext falls back to AppContext.getDefault() on first use.
		this(null);
	}
	
	public PerspectiveManagerDialog(AppContext context) {
		this.context = context;
	}
	
	private AppContext getContext() {
		// The default context is fetched once and cached in the field, so later calls reuse the
		// same instance.
		if (this.context == null) {
			this.context = AppContext.getDefault();
		}
		return this.context;
	}

	
	private DefaultTreeModel buildPerspectivesModel() {
		@SuppressWarnings("unchecked")
		List<Perspective> perspectives = (List<Perspective>) getContext().get("Perspectives"); //$NON-NLS-1$
		// The context list is copied, so the sort below does not reorder the list held by the
		// context.
		List<Perspective> sortedPerspectives = new ArrayList<>(perspectives);
		final Function<Perspective, String> perspectiveNameProvider = new PerspectiveStringProvider();
		// The sort is case-insensitive on the display name from PerspectiveStringProvider; for
		// example, "beta" and "Alpha" become Alpha, beta.
		Collections.sort(sortedPerspectives, new Comparator<Perspective>() {

         @Override
         public int compare(Perspective o1, Perspective o2) {
            String o1Name = perspectiveNameProvider.apply(o1);
            String o2Name = perspectiveNameProvider.apply(o2);
            return o1Name.compareToIgnoreCase(o2Name);
         }
		});
		// The root node carries no user object; it is the parent of one node per perspective,
		// added in sorted order.
		DefaultMutableTreeNode perspectivesRoot = new DefaultMutableTreeNode();
		for (Perspective perspective : sortedPerspectives) {
			perspectivesRoot.add(buildPerspectiveNode(perspective));
		}
		return new DefaultTreeModel(perspectivesRoot);

	}

	/**
	 * Recursively build <code>DefaultMutableTreeNode</code>s from <code>PComponent</code>s
	 * @param component the component to build the node for.
	 * @return a nested tree of <code>DefaultMutableTreeNode</code>s
	 */
	static DefaultMutableTreeNode buildPerspectiveNode(PComponent component) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(component);
		// Only containers recurse, so the node tree mirrors the component hierarchy and widgets
		// become leaves.
		if (component instanceof PContainer) {
			for (PComponent childComponent : ((PContainer) component).getChildren()) {
				node.add(buildPerspectiveNode(childComponent));
			}
		}
		return node;
	}

	private <T> void addPopup(Component component, final ContextContainerWrapper<@Nullable T, JPopupMenu> popupWrapper) {
		// Both press and release are checked because isPopupTrigger is true on press on some
		// platforms and on release on others.
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				maybeShowMenu(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShowMenu(e);
			}
			private void maybeShowMenu(MouseEvent e) {
				if (e.isPopupTrigger()) {
					if (e.getComponent() instanceof JTree) {
						JTree tree = (JTree) e.getComponent();
						// getClosestRowForLocation returns the nearest row even for clicks below
						// the last row, so the click's y must also fall inside that row's bounds
						// to count as a hit.
						int closestRow = tree.getClosestRowForLocation(e.getX(), e.getY());
						Rectangle closestRowBounds = tree.getRowBounds(closestRow);
						if (e.getY() >= closestRowBounds.getMinY() && e.getY() <= closestRowBounds.getMaxY()) {
							TreePath treePath = tree.getPathForRow(closestRow);
							popupWrapper.setItem(treePath == null ? null : (T) treePath.getLastPathComponent());	
						} else {
							// A click outside every row clears the popup's item, so its actions
							// see no target node.
							popupWrapper.setItem(null);
						}
					}
					// The menu is shown for every popup trigger, whether or not a row was hit.
					popupWrapper.getComponent().show(e.getComponent(),
							e.getX(), e.getY());
				}
			}
		});		
	}
	

	private void updateApplyButtonEnabledState(boolean b) {
		// The parameter is the caller's verdict (true from the perspectives tab, false from the
		// system tab); enabling also needs a selected component and CCTContext reporting a system.
		this.applyButton.setEnabled(b && this.selectedComponent != null && CCTContext.getContext().hasSystem());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Events from the details panels carry the edited item; they are ignored unless it is a
		// PComponent that has a node in the perspectives model.
		if (e.getSource() instanceof IDetails) {
			Object component = ((IDetails) e.getSource()).getItem();
			if (!(component instanceof PComponent)) return;
			DefaultMutableTreeNode treeNode = TreeUtils.findTreeNodeForUserObject(this.perspectivesModel, component);
			if (treeNode == null) return;
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals("NameChanged") || actionCommand.equals("ContainerTypeChanged") || actionCommand.equals("PropertyChanged")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// Name, container type or property changes only alter how this node is displayed,
				// so a plain nodeChanged repaints it.
				this.perspectivesModel.nodeChanged(treeNode);
			} else if (actionCommand.equals("OrderChanged")) { //$NON-NLS-1$
				// On a reorder, the node's children are rebuilt from the container's current child
				// list. nodeStructureChanged then makes the tree re-read the whole subtree.
				treeNode.removeAllChildren();
				if (component instanceof PContainer) {
					for (PComponent childComponent : ((PContainer) component).getChildren()) {
						treeNode.add(buildPerspectiveNode(childComponent));
					}
				}
				this.perspectivesModel.nodeStructureChanged(treeNode);
			}
		} else if (e.getSource() instanceof JButton) {
			// The apply button uses its own handler, so in this dialog a JButton source here can
			// only be the close button.
			JButton btn = (JButton)(e.getSource());
			if (btn.getActionCommand().equals(CLOSE_ACTION)) {
				prepareForHide();
			}
		}
	}
	
	@Override
	public String getHelpTarget() {
		return "perspectmanage"; //$NON-NLS-1$
	}

	@Override
	public void setContainer(GenericDialog dialog) {
		this.dialog = dialog;
		// Registering this panel as the help supplier makes the dialog's help open the target
		// returned by getHelpTarget.
		this.dialog.setHelpTargetSupplier(this);
	}

	@Override
	public JButton[] getButtons() {
		// Both entries are null until initialize has built the buttons.
		return new JButton[]{this.applyButton, this.closeButton};
	}

	@Override
	public JComponent getContent() {
		// The panel itself is the dialog's content.
		return this;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void setDescription(String description) {
		// Not supported
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;		
	}

	@Override
	public void initialize() {
		// The order of the steps below matters. The model must exist before the action builder,
		// which takes it. The builder must exist before the actions and the menu bar. The apply
		// button must exist before selectActivePerspectiveNode fires the selection listener, which
		// enables or disables it.
		setBounds(100, 100, 569, 497);
		setLayout(new BorderLayout());
		this.perspectivesModel = buildPerspectivesModel();
		// The spinner starts at 1, allows 1 to 10 in steps of 1, and its value is handed to the
		// action builder through addCountSupplier.
		SpinnerNumberModel addCountSpinnerModel = new SpinnerNumberModel(1, 1, 10, 1);
		final JSpinner addCountSpinner = new JSpinner(addCountSpinnerModel);
		IntSupplier addCountSupplier = new IntSupplier() {
			@Override
			public int getAsInt() {
				try {
					// commitEdit makes text typed but not yet confirmed count. If it fails to
					// parse, the last valid value is used; for example, typing "abc" over 3 still
					// yields 3.
					addCountSpinner.commitEdit();					
				} catch (ParseException e) {
					// Do nothing; use the commited value
				}
				return addCountSpinnerModel.getNumber().intValue();
			}
		};
		this.actionBuilder = new PerspectiveActionBuilder(this.perspectivesModel, addCountSupplier);
		// This collection is filled with the container and widget menu wrappers during menu bar
		// construction, then shared with the selection listener.
		Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextContainerWrappers = new ArrayList<>(2);

		JPanel perspectivesPanel = new JPanel(new BorderLayout());
		// The context actions are created before the menu bar, because buildExportButton appends
		// the export action to this same collection.
		Collection<ContextAction<DefaultMutableTreeNode>> contextActions = createPerspectiveContextActions(perspectivesPanel);
		this.perspectivesMenuBar = buildPerspectiveMenuBar(addCountSpinner, contextActions, contextContainerWrappers);
		perspectivesPanel.add(this.perspectivesMenuBar, BorderLayout.NORTH);
		this.perspectivesTree = new PerspectivesTree();
		this.perspectivesTree.setModel(this.perspectivesModel);
		JScrollPane perspectivesTreeScrollPane = new JScrollPane(this.perspectivesTree);
		perspectivesPanel.add(perspectivesTreeScrollPane, BorderLayout.CENTER);
		this.detailsPanel = new CardDetailsPanel();
		// Both details panels report their edits back to actionPerformed.
		this.detailsPanel.getPerspectiveDetailsPanel().addActionListener(this);
		this.detailsPanel.getSystemConfigurationDetailsPanel().addActionListener(this);
		// The selection listener gets the same action and wrapper collections, so every keyboard
		// action, the export action and both add menus follow the tree selection.
		this.ptsListener = new PerspectiveTreeSelectionListener(contextActions, this.detailsPanel.getPerspectiveDetailsPanel(), contextContainerWrappers);
		this.perspectivesTree.addTreeSelectionListener(this.ptsListener);
		
		// The popup is built after the tree exists, because addPopup attaches a mouse listener to
		// it. Its item comes from the clicked row, not from the selection.
		ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JPopupMenu> perspectivesPopupWrapper = buildPerspectivePopupMenu(this.perspectivesTree);
		// The model listener receives the perspective details panel, the tree, the popup wrapper
		// and this panel, so it can react to model changes made by the actions.
		this.perspectivesModel.addTreeModelListener(new PerspectiveTreeModelListener(this.detailsPanel.getPerspectiveDetailsPanel(), perspectivesTree, perspectivesPopupWrapper, this));
		
		JScrollPane systemConfigurationsTreeScrollPane = buildSystemConfigurationsScrollPane(this.detailsPanel.getSystemConfigurationDetailsPanel());
		
		this.tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		this.tabbedPane.addTab(ResourceManager.getInstance().getString("Perspective.perspectivesTab"), null, perspectivesPanel, null); //$NON-NLS-1$
		this.tabbedPane.addTab(ResourceManager.getInstance().getString("Perspective.systemConfigurationsTab"), null, systemConfigurationsTreeScrollPane, null);   //$NON-NLS-1$
		// Switching tabs swaps the details card and re-evaluates the apply button.
		this.tabChangeListener = new TabChangeListener(this.detailsPanel);
		this.tabbedPane.addChangeListener(this.tabChangeListener);
		
		JSplitPane splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setLeftComponent(this.tabbedPane);
		splitPane.setRightComponent(this.detailsPanel);
		add(splitPane, BorderLayout.CENTER);
		this.applyButton = buildApplyButton();
		this.closeButton = buildCloseButton();
		// This preselects the active perspective, which fires the selection listener so the
		// details panel and the actions reflect it when the dialog opens.
		selectActivePerspectiveNode(perspectivesTree);
	}

	@Deprecated
	@Override
	public boolean requestDefaultFocus() {
		// This requires setContainer to have run and the panel to be in a root pane. Enter then
		// triggers apply.
		getRootPane().setDefaultButton(applyButton);
		// Closing through the window frame runs the same cleanup as the Close button; on opening,
		// focus moves to the perspectives tree.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				perspectivesTree.requestFocusInWindow();
			}
			@Override
			public void windowClosing(WindowEvent e) {
				prepareForHide();
			}
		});
		return true;
	}

	private void selectActivePerspectiveNode(JTree tree) {
		Perspective activePerspective = (Perspective) getContext().get("Active Perspective"); //$NON-NLS-1$
		// Without an active perspective nothing is selected, so the apply button stays disabled.
		if (activePerspective == null) return;		
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		Object rootNode = model.getRoot();
		// Only top-level perspective nodes are compared with equals. Nested components are never
		// matched, and the first equal node wins.
		for (int i = 0; i < model.getChildCount(rootNode); i++) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			if (childNode.getUserObject().equals(activePerspective)) {				
				TreePath path = new TreePath(childNode.getPath());
				tree.setSelectionPath(path);
				TreeUtils.expandPath(tree, path);				
				break;
			}
		}
	}

	private JMenuBar buildPerspectiveMenuBar(JSpinner addCountSpinner, Collection<ContextAction<DefaultMutableTreeNode>> contextActions, Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextContainerWrappers) {
		// Items are added left to right: import, export, add perspective, the container menu, the
		// widget menu, then the count spinner.
		JMenuBar newMenuBar = new JMenuBar();
		JButton importButton = buildImportButton();
		newMenuBar.add(importButton);
		
		JButton exportButton = buildExportButton(contextActions);
		newMenuBar.add(exportButton);
		
		JButton addPerspectiveButton = buildAddPerspectiveButton();
		newMenuBar.add(addPerspectiveButton);
		
		JMenu newContainerMenu = createNewContainerMenu(contextContainerWrappers);
		newMenuBar.add(newContainerMenu);
		
		JMenu newWidgetMenu = createNewWidgetMenu(contextContainerWrappers);
		newMenuBar.add(newWidgetMenu);
		
		newMenuBar.add(addCountSpinner);
		return newMenuBar;
	}
		
	private JScrollPane buildSystemConfigurationsScrollPane(SystemConfigurationDetailsPanel sysConfigDetailsPanel) {
		final JTree systemConfigurationsTree = new SystemConfigurationsTree();
		// The tree is fully expanded before the active configuration is selected, so the selected
		// node is visible.
		TreeUtils.expandTree(systemConfigurationsTree);
		systemConfigurationsTree.addTreeSelectionListener(new SystemConfigurationTreeSelectionListener(sysConfigDetailsPanel));
		selectActiveSystemConfigurationNode(systemConfigurationsTree);
		return new JScrollPane(systemConfigurationsTree);
	}

	private void selectActiveSystemConfigurationNode(JTree tree) {
		PSystemConfiguration systemConfiguration = (PSystemConfiguration) getContext().get("Active System Configuration"); //$NON-NLS-1$
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
		// With no active configuration, the root node is selected instead.
		if (systemConfiguration == null) {
			tree.setSelectionPath(new TreePath(rootNode.getPath()));
		} else {
			// The depth-first enumeration visits children before their parents; the first node
			// whose user object equals the active configuration is selected.
			Enumeration<DefaultMutableTreeNode> enumeration = rootNode.depthFirstEnumeration();
			while (enumeration.hasMoreElements()) {
				DefaultMutableTreeNode node = enumeration.nextElement();
				if (node.getUserObject().equals(systemConfiguration)) {
					tree.setSelectionPath(new TreePath(node.getPath()));
					break;
				}
			}
		}
	}

	private JButton buildImportButton() {
		ImportPerspectiveAction action = this.actionBuilder.createImportPerspectiveAction(this);
		JButton button = new JButton(action);
		// The three toolbar buttons share this flat styling: no border, fill or focus ring, and
		// zero margin, so only the action's icon shows.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}

	private JButton buildExportButton(Collection<ContextAction<DefaultMutableTreeNode>> contextActions) {
		ExportPerspectiveAction action = this.actionBuilder.createExportPerspectiveAction(this);
		// Export starts disabled and joins the context actions, so the selection listener passes
		// it the selected node.
		action.setEnabled(false);
		contextActions.add(action);
		JButton button = new JButton(action);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}

	private JButton buildAddPerspectiveButton() {
		AddPerspectiveAction action = this.actionBuilder.createAddPerspectiveAction();
		JButton button = new JButton(action);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}
		
	private ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JPopupMenu> buildPerspectivePopupMenu(JTree perspectivesTree) {
		ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JPopupMenu> popupWrapper = new ContextContainerWrapper<>(new JPopupMenu());
		// The popup gets an EnabledPopupMenuListener and its own delete, cut, copy and paste
		// instances, separate from the keyboard-bound ones.
		popupWrapper.getComponent().addPopupMenuListener(new EnabledPopupMenuListener());
		addPopup(perspectivesTree, popupWrapper);
		popupWrapper.getComponent().add(new JMenuItem(this.actionBuilder.createDeleteComponentAction()));
		CutComponentAction popupCutAction = this.actionBuilder.createCutComponentAction();
		popupWrapper.getComponent().add(new JMenuItem(popupCutAction));
		CopyComponentAction popupCopyAction = this.actionBuilder.createCopyComponentAction();
		popupWrapper.getComponent().add(new JMenuItem(popupCopyAction));
		// Paste is built from the popup's own cut and copy actions, so it pairs with those rather
		// than with the keyboard instances.
		PasteComponentAction pasteAction = this.actionBuilder.createPasteComponentAction(popupCutAction, popupCopyAction);		
		popupWrapper.getComponent().add(new JMenuItem(pasteAction));
		return popupWrapper;
		
	}
	
	private JButton buildApplyButton() {
		JButton button = ButtonUtils.createApplyButton();
		// Apply starts disabled; updateApplyButtonEnabledState enables it later, on selection or
		// tab changes.
		button.setEnabled(false);
		this.applyButtonListener = new SetActivePerspectiveHandler(this);
		button.addActionListener(this.applyButtonListener);
		return button;
	}

	private JButton buildCloseButton() {
		JButton button = ButtonUtils.createCloseButton();
		button.setActionCommand(CLOSE_ACTION);
		button.addActionListener(this);
		return button;
	}

	private ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JMenu> configureContextMenu(JMenu menu) {
		// The menus show only their icon (the text is empty) and start disabled until the
		// wrapper's "contextItem" property changes and UpdateMenuEnabledStateListener updates
		// them.
		menu.setText(""); //$NON-NLS-1$
		menu.setEnabled(false);
		ContextContainerWrapper<@Nullable DefaultMutableTreeNode, JMenu> wrapper = new ContextContainerWrapper<>(menu);
		wrapper.addPropertyChangeListener("contextItem", new UpdateMenuEnabledStateListener()); //$NON-NLS-1$
		return wrapper;
	}

	private Collection<ContextAction<DefaultMutableTreeNode>> createPerspectiveContextActions(JPanel perspectivesContainer) {
		DeleteComponentAction deleteAction = this.actionBuilder.createDeleteComponentAction();
		// Each action is bound to its accelerator on the perspectives panel, so the keys work
		// while the tree, a descendant, has focus.
		registerKeyAction(perspectivesContainer, deleteAction);
		CutComponentAction cutAction = this.actionBuilder.createCutComponentAction();
		registerKeyAction(perspectivesContainer, cutAction);
		CopyComponentAction copyAction = this.actionBuilder.createCopyComponentAction();
		registerKeyAction(perspectivesContainer, copyAction);
		// Paste is created from the same cut and copy instances bound to keys, so it works on what
		// those actions captured.
		PasteComponentAction pasteAction = this.actionBuilder.createPasteComponentAction(cutAction, copyAction);
		registerKeyAction(perspectivesContainer, pasteAction);
		return CollectionUtil.<ContextAction<DefaultMutableTreeNode>>asList(deleteAction, cutAction, copyAction, pasteAction);
	}
	
	private void registerKeyAction(JComponent component, Action action) {
		// The input map maps the action's keystroke to its command string, and the action map maps
		// that string to the action; both values come from the action itself.
		String actionCommand = (String) action.getValue(Action.ACTION_COMMAND_KEY);
    	KeyStroke keyStroke  = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
    	component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
    		.put(keyStroke, actionCommand);
    	component.getActionMap()
    		.put(actionCommand, action);
	}
	
	private JMenu createNewContainerMenu(Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextWrappers) {
		JMenu menu = new JMenu();
		menu.setToolTipText(ResourceManager.getInstance().getString("Perspective.addContainer.label")); //$NON-NLS-1$
		menu.setIcon(IconFactory.getAddContainerIcon());
		for (PContainerType containerType : PContainerType.values()) {
			// FRAME is skipped, so no menu item adds a frame container; every other container type
			// gets one item.
			if (containerType == PContainerType.FRAME) continue;
			AddContainerAction action = this.actionBuilder.createAddContainerAction(containerType);
			menu.add(new JMenuItem(action));			
		}
		contextWrappers.add(configureContextMenu(menu));
		return menu;
	}
	
	private JMenu createNewWidgetMenu(Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextWrappers) {
		JMenu menu = new JMenu();
		menu.setToolTipText(ResourceManager.getInstance().getString("Perspective.addWidget.label")); //$NON-NLS-1$
		menu.setIcon(IconFactory.getAddWidgetIcon());		
		// Every widget type gets one menu item, in enum order.
		for (PWidgetType widgetType : PWidgetType.values()) {		
			AddWidgetAction action = this.actionBuilder.createAddWidgetAction(widgetType);
			menu.add(new JMenuItem(action));
		}
		contextWrappers.add(configureContextMenu(menu));
		return menu;
	}
	
	private class TabChangeListener implements ChangeListener {

		private final CardDetailsPanel detailsPanel;

		TabChangeListener(CardDetailsPanel detailsPanel) {
			this.detailsPanel = detailsPanel;
		}
		
		@Override
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() instanceof JTabbedPane) {
				JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
				// The perspectives tab shows the perspective card and lets apply follow the
				// selection; the system tab always disables apply.
				if (tabbedPane.getSelectedIndex() == PERSPECTIVES_TAB_INDEX) {
					this.detailsPanel.updateCardLayout("PersectiveDetailsCard"); //$NON-NLS-1$
					updateApplyButtonEnabledState(true);
				} else if (tabbedPane.getSelectedIndex() == SYSTEM_CONFIGURATIONS_TAB_INDEX) {
					this.detailsPanel.updateCardLayout("SystemConfigurationDetailsCard"); //$NON-NLS-1$
					updateApplyButtonEnabledState(false);
				}
			}			
		}
	}

	private class PerspectiveTreeSelectionListener implements TreeSelectionListener {

		private final Collection<ContextAction<DefaultMutableTreeNode>> contextActions;
		private final PerspectiveDetailsPanel perspectiveDetailsPanel;

		private final Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextContainerWrappers;

		PerspectiveTreeSelectionListener(Collection<ContextAction<DefaultMutableTreeNode>> contextActions,
												   PerspectiveDetailsPanel perspectiveDetailsPanel,
												   Collection<ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?>> contextContainerWrappers) {
			this.contextActions = contextActions;
			this.perspectiveDetailsPanel = perspectiveDetailsPanel;
			this.contextContainerWrappers = contextContainerWrappers;
		}
		
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			if (e.getSource() instanceof JTree) {
				JTree selectedTree = (JTree) e.getSource();
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedTree.getLastSelectedPathComponent();
				// A node whose user object is not a PComponent, such as the root, which has none,
				// leaves selectedComponent and the details panel untouched. The actions still
				// receive the node.
				if (selectedNode == null ||  selectedNode.getUserObject() instanceof PComponent) {
					selectedComponent = (selectedNode == null) ? null : (PComponent) selectedNode.getUserObject();
					this.perspectiveDetailsPanel.setItem(selectedComponent);
				}
				updateSelectionSensitiveActions(selectedNode);
				// Apply is re-evaluated after each selection change; it stays disabled while
				// selectedComponent is null.
				updateApplyButtonEnabledState(true);
			}
		}

		private void updateSelectionSensitiveActions(DefaultMutableTreeNode selectedNode) {
			
			// Each wrapper (the two add menus) and each context action (keyboard actions plus
			// export) receives the node, or null when the selection is cleared.
			for (ContextContainerWrapper<@Nullable DefaultMutableTreeNode, ?> wrapper : this.contextContainerWrappers) {
				wrapper.setItem(selectedNode);
			}
			for (ContextAction<DefaultMutableTreeNode> action : contextActions) {
				action.setItem(selectedNode);
			}
		}	
	}

	@Override
	public PComponent get() {
		return this.selectedComponent;
	}
	
  private void prepareForHide() {
    // This runs from both the Close button and the window-closing event. Each field is nulled
    // after use, so the guards below skip work that a previous call already did.
    getRootPane().setDefaultButton(null);
     
    if ( tabbedPane != null ) {
      if ( tabChangeListener != null )
        tabbedPane.removeChangeListener(tabChangeListener);
      tabbedPane.removeAll();
      tabbedPane = null;
    }
    tabChangeListener = null;
    
    if ( perspectivesModel != null ) {
      // Every tree model listener is removed, including the PerspectiveTreeModelListener added in
      // initialize.
      TreeModelListener [] tml = perspectivesModel.getTreeModelListeners();
      for ( TreeModelListener l : tml )
        perspectivesModel.removeTreeModelListener(l); 
      perspectivesModel = null;
    }
    
    if ( ptsListener != null ) {
      // This block must stay before the tree block below, because it dereferences perspectivesTree
      // before that block nulls it.
      perspectivesTree.removeTreeSelectionListener(ptsListener);
      ptsListener = null;
    }
      
    if ( perspectivesTree != null ) {
      // This removes every mouse listener on the tree, including the popup listener installed by
      // addPopup.
      MouseListener [] listeners = perspectivesTree.getMouseListeners(); 
      for ( MouseListener l : listeners )
        perspectivesTree.removeMouseListener(l);
      perspectivesTree.removeAll();
      perspectivesTree = null;
    }
    
    if ( closeButton != null ) {
      closeButton.removeActionListener(this);
      closeButton = null;
    }
    if ( applyButton != null ) {
      if ( applyButtonListener != null )
        applyButton.removeActionListener(applyButtonListener);
      applyButton = null;
    }
    applyButtonListener = null;
       
    if ( actionBuilder != null ) {
      // The action builder is disposed here, after every control that references its actions has
      // been detached.
      actionBuilder.dispose();
      actionBuilder = null;
    }
    
    if ( perspectivesMenuBar != null ) {
      perspectivesMenuBar.removeAll();
      perspectivesMenuBar = null;
    }
    
    if ( detailsPanel != null ) {
      // This panel is detached from the perspective details panel's events, while the system
      // configuration details panel is disposed.
      if ( detailsPanel.getPerspectiveDetailsPanel() != null )
        detailsPanel.getPerspectiveDetailsPanel().removeActionListener(this);
      if ( detailsPanel.getSystemConfigurationDetailsPanel() != null )
        detailsPanel.getSystemConfigurationDetailsPanel().dispose();
      detailsPanel.removeAll();
      detailsPanel = null;
    }
       
    if ( dialog != null ) {
      // The dialog is disposed last, once every listener and field that refers to it is cleared.
      dialog.dispose();
      dialog = null;
    }
  }
}
