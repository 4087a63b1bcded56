package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.tree.SystemSelectionTreeCellRendererUtil;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.filefilters.CAFFilter;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Panel that lists all network point node. Use this panel to customize and organize the client displays.
 */
public class DisplayPagesPanel extends JPanel implements ActionListener, Observer
{
    /** Type for the root node in the Display Pages Tree. */
    static final int ROOT_TYPE = -1;

    /** Type for a member node in the Display Pages Tree. */
    static final int MEMBER_TYPE = -2;

    private static final Logger LOGGER = Logger.getLogger(DisplayPagesPanel.class);

    /** Types of pages found on the page list. */
    private static final int IDLE_PAGE_TYPE = 0, HARDWARE_PAGE_TYPE = 1, PARAMETERS_PAGE_TYPE = 2;

    /** Types of pages found on the page list. */
    public static final int USER_DEFINED_PAGE_TYPE = 3;
    
    /** Status of an entry on the page. */
    private static final int EDITABLE = 0, READ_ONLY = 1;

    private static final String EXPORT_DIRECTORY_PREFERENCE_KEY = "displayconfiguration.ExportDirectory";
    private static final String EXPORT_FILE_PREFERENCE_KEY = "displayconfiguration.ExportFile";
    private static final int HOROZONTAL_GAP = 5;
    private static final int VERTICAL_GAP = 2;

    /**
     * Flavor for a Collection of CheckBoxNode. The paste check accepts clipboard contents only
     * when they are offered in this flavor.
     */
    public static final DataFlavor NODE_COLLECTION_DATA_FLAVOR = new DataFlavor(Collection.class,
            "CheckBoxNode Collection");

    private static final String ADDPAGE_HELPTARGET = "displaycreatepage";

    private static final String DISPLAY_CONFIGURATION_FILE_EXTENSION = "xml";

    // Button used to create the DIS-1710 for inputs/outputs (Point Information Displays).
    private JButton populateAutoButton = new JButton("");

    // Button used to create a page.
    private JButton createPageButton = new JButton("");

    // Button used to import a display configuration.
    private JButton importButton = new JButton("");

    // Button used to export a display configuration.
    private JButton exportButton = new JButton("");

    // Button that displays a dialog with a note about populating DIS-1710.
    private JButton noteDIS1710Button = new JButton();
    private String noteDIS1710ToolTip;

    // Panel that encapsulates the buttons.
    private JPanel buttonsPanel = new JPanel();

    // Panel that encapsulates the DIS-1710 autopopulate button.
    private JPanel dis1710Panel = new JPanel();

    // Panel that encapsulates the create page button.
    private JPanel pagesButtonPanel = new JPanel();

    // Panel that encapsulates the export/import buttons.
    private JPanel portPanel = new JPanel();

    /**
     * The root node in the display tree.
     * 
     * <pre>
     * Display Configuration
     * ---- Point Information
     * ---- Hardware
     * ---- Parameters
     * </pre>
     */
    private CheckBoxNode rootNode;

    JTree tree = null;

    // Input property, filled with our data.
    private ViewProperty inputListProperty;

    private MouseListener mouseListener;

    // Context menu hooked to the Tree
    JPopupMenu nodePopupMenu = new JPopupMenu();

    private DisplayTreeNodeTransferHandler nodeTransferHandler = new DisplayTreeNodeTransferHandler();

    // Action that pastes nodes in the Tree
    PasteDisplayTreeNodeAction pasteAction;

    /**
     * Constructor.
     */
    public DisplayPagesPanel()
    {
        super();

        // Create the main layout of the destination panel
        setLayout(new BorderLayout());

        // Create and add the buttons
        add(buildButtonsPanel(), BorderLayout.NORTH);

        // The tree is built here and reads the page data from the device at once. The observer
        // registered next is removed again in removeContent.
        add(buildDisplayTreePanel(), BorderLayout.CENTER);

        // Register for show all observer actions.
        AppContext.getDefault().addObserver(this);
    }

    /**
     * Creates the panel that contains the buttons. - DIS-1710 display creator panel. - Page customizer panel. - Import/export panel.
     * 
     * @return the panel that holds the buttons.
     */
    private JPanel buildButtonsPanel()
    {
        GridBagLayout gbl_buttonsPanel = new GridBagLayout();
        gbl_buttonsPanel.columnWidths = new int[] { 0, 0, 0 };
        gbl_buttonsPanel.rowHeights = new int[] { 0 };
        gbl_buttonsPanel.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        gbl_buttonsPanel.rowWeights = new double[] { Double.MIN_VALUE };

        buttonsPanel.setLayout(gbl_buttonsPanel);

        // Start by building the display autopopulate panel.
        dis1710Panel.setLayout(new FlowLayout(FlowLayout.LEFT, HOROZONTAL_GAP, VERTICAL_GAP));
        dis1710Panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                ResourceManager.getInstance().getString("display.displaypages.dis1710.title"), TitledBorder.LEFT, TitledBorder.TOP, MSEALookAndFeel.BOLD_DIALOG_FONT_12));

        // The populate button
        createDisplayPagesButton(populateAutoButton, "display.displaypages.dis1710.populatetooltip", IconFactory.getSystemSelectionIcon());
        populateAutoButton.addActionListener(this);
        dis1710Panel.add(populateAutoButton);

        // The note button
        createDisplayPagesButton(noteDIS1710Button, "display.displaypages.dis1710.title", IconFactory.getWarningIcon());
        // HTML tooltips ignore plain newlines, so each one is turned into a line break tag.
        String toolTipText = ResourceManager.getInstance().getString("display.displaypages.dis1710.notetooltip");
        toolTipText = toolTipText.replaceAll("\n", "<br/>");
        // The icon's string form goes into an img tag so the note shows the same icon as the
        // populate button. This depends on that string being a location the HTML renderer can
        // load.
        String pathForAutoPopulateButton = IconFactory.getSystemSelectionIcon().toString();
        // The same HTML is shown in the note dialog when the note button is clicked.
        noteDIS1710ToolTip = "<html>" + toolTipText + "<img src=" + pathForAutoPopulateButton + "></html>";
        noteDIS1710Button.setToolTipText(noteDIS1710ToolTip);
        noteDIS1710Button.addActionListener(this);
        dis1710Panel.add(noteDIS1710Button);

        // Now build the Pages buttons panel
        pagesButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, HOROZONTAL_GAP, VERTICAL_GAP));
        pagesButtonPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                ResourceManager.getInstance().getString("display.displaypages.customize.title"), TitledBorder.LEFT, TitledBorder.TOP, MSEALookAndFeel.BOLD_DIALOG_FONT_12));

        // Set a smaller version of the add icon
        ImageIcon addIcon = IconFactory.getAddIcon();
        Image scaledAddImage = addIcon.getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT);
        ImageIcon scaledAddIcon = new ImageIcon(scaledAddImage);
        createDisplayPagesButton(createPageButton, "display.displaypages.createpage.tooltip", scaledAddIcon);

        pagesButtonPanel.add(createPageButton);
        createPageButton.addActionListener(this);

        // Add a invisible label for space
        JLabel inVisibleLabel = new JLabel();
        inVisibleLabel.setText(ResourceManager.getInstance().getString("display.displaypages.customize.title"));
        // The rigid area pads the group to at least the width of its title so the border title is
        // not cut. For example, a 120-pixel title and a 24-pixel button give a 96-pixel filler.
        // The label is only measured and never added.
        Dimension extraSpace = new Dimension(inVisibleLabel.getPreferredSize().width - createPageButton.getPreferredSize().width, inVisibleLabel.getPreferredSize().height);
        pagesButtonPanel.add(Box.createRigidArea(extraSpace));

        // Lastly build the Import Export buttons panel
        portPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                ResourceManager.getInstance().getString("display.displaypages.importexport.title"), TitledBorder.LEFT, TitledBorder.TOP, MSEALookAndFeel.BOLD_DIALOG_FONT_12));
        portPanel.setLayout(new FlowLayout(FlowLayout.LEFT, HOROZONTAL_GAP, VERTICAL_GAP));

        // The import button
        createDisplayPagesButton(importButton, "menu.import", IconFactory.getImportIcon());
        portPanel.add(importButton);
        importButton.addActionListener(this);

        // The export button
        createDisplayPagesButton(exportButton, "menu.export", IconFactory.getExportIcon());
        portPanel.add(exportButton);
        exportButton.addActionListener(this);

        // Add a invisible label for space
        inVisibleLabel.setText(ResourceManager.getInstance().getString("display.displaypages.importexport.title"));
        // Same padding for the two port buttons: a 120-pixel title with two 24-pixel buttons gives
        // a 72-pixel filler. The label from the first group is reused for the measurement.
        extraSpace = new Dimension(inVisibleLabel.getPreferredSize().width - importButton.getPreferredSize().width - exportButton.getPreferredSize().width, inVisibleLabel.getPreferredSize().height);
        portPanel.add(Box.createRigidArea(extraSpace));

        // Now add all the panels
        GridBagConstraints gbc_dis1710Panel = new GridBagConstraints();
        gbc_dis1710Panel.fill = GridBagConstraints.NONE;
        gbc_dis1710Panel.anchor = GridBagConstraints.LINE_START;
        gbc_dis1710Panel.gridx = 0;
        gbc_dis1710Panel.gridy = 0;
        buttonsPanel.add(dis1710Panel, gbc_dis1710Panel);

        GridBagConstraints gbc_pagesButtonPanel = new GridBagConstraints();
        gbc_pagesButtonPanel.fill = GridBagConstraints.NONE;
        gbc_pagesButtonPanel.anchor = GridBagConstraints.LINE_START;
        gbc_pagesButtonPanel.gridx = 1;
        gbc_pagesButtonPanel.gridy = 0;
        buttonsPanel.add(pagesButtonPanel, gbc_pagesButtonPanel);

        GridBagConstraints gbc_portPanel = new GridBagConstraints();
        gbc_portPanel.fill = GridBagConstraints.NONE;
        gbc_portPanel.anchor = GridBagConstraints.LINE_START;
        gbc_portPanel.gridx = 2;
        gbc_portPanel.gridy = 0;
        buttonsPanel.add(portPanel, gbc_portPanel);

        return buttonsPanel;
    }

    private void createDisplayPagesButton(JButton button, String toolTip, ImageIcon icon)
    {
        button.setBorderPainted(true);
        button.setContentAreaFilled(true);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(ResourceManager.getInstance().getString(toolTip));
        button.setIcon(icon);
    }

    private JScrollPane buildDisplayTreePanel()
    {
        // Create the root node.
        rootNode = new CheckBoxNode(new SystemNode(ResourceManager.getInstance().getString("display.displaypages.rootnode.title")), false, false, ROOT_TYPE);

        // Create the tree using the root node created above.
        tree = new JTree(rootNode)
        {
            /**
             * Overwrite {@link JTree#getToolTipText(MouseEvent)} so tree can display custom tooltip text.
             */
            @Override
            public String getToolTipText(MouseEvent e)
            {
                CheckBoxNode node = getTreeNode(e.getX(), e.getY());
                // Tooltips are suppressed while the tree is disabled and over empty space.
                if (null != node && tree.isEnabled())
                {
                    if (DisplayPagesPanelUtils.isPageNode(node) || DisplayPagesPanelUtils.isRootNode(node))
                    {
                        return node.getText();
                    }
                    else if (DisplayPagesPanelUtils.isMemberNode(node))
                    {
                        // The instance class and instance are appended straight after the name
                        // with no space, as "(class:instance)".
                        return node.getSystemNode().getFullyQualifiedName()
                                + String.format("(%s:%s)", DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, node.getSystemNode().getInstanceClass()), node.getSystemNode().getInstance());
                    }
                }
                return null;
            }
        };
        // A JTree asks for per-cell tooltips only after it is registered with the ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        
        // Discontiguous selection lets several nodes be cut, copied or dragged together.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        CheckBoxTreeCellRenderer renderer = new CheckBoxTreeCellRenderer();
        tree.setCellRenderer(renderer);
        tree.setDragEnabled(true);
        tree.setTransferHandler(nodeTransferHandler);
        // ON_OR_INSERT allows dropping onto a node or between nodes.
        tree.setDropMode(DropMode.ON_OR_INSERT);

        setUpDisplayTreeInputActionsMap();

        mouseListener = new MouseAdapter()
        {
            // This is the width of a standard check box, used as the clickable width at the left
            // edge of each row.
            int checkBoxWidth = new JCheckBox().getPreferredSize().width;

            @Override
            public void mouseClicked(MouseEvent event)
            {
                if (SwingUtilities.isLeftMouseButton(event))
                {
                    TreePath path = tree.getPathForLocation(event.getX(), event.getY());
                    if (path == null)
                    {
                        return;
                    }
                    // check whether check box is hit
                    if (event.getX() > tree.getPathBounds(path).x + checkBoxWidth)
                    {
                        // Clicks to the right of the check box area fall through to normal
                        // selection and never toggle the state.
                        return;
                    }
                    // The clicked row is selected before toggling, so the toggled node is also the
                    // selected one.
                    tree.setSelectionPath(path);
                    CheckBoxNode node = getTreeNode(event.getX(), event.getY());
                    if (null != node && tree.isEnabled())
                    {
                        toggleCheckedValue(node);
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                if (e.isPopupTrigger() && tree.isEnabled())
                {
                    CheckBoxNode node = DisplayPagesPanelUtils.getSelectedDisplayTreeNode(tree);
                    if (node != null)
                    {
                        // Remove all the items from the previous selection
                        nodePopupMenu.removeAll();
                        // A new paste action is made for each menu so its enabled state can match
                        // the node the menu was opened on.
                        pasteAction = new PasteDisplayTreeNodeAction(tree);

                        // Pages get rename, the root only accepts paste, and members get every
                        // entry except rename.
                        if (DisplayPagesPanelUtils.isPageNode(node))
                        {
                            nodePopupMenu.add(new JMenuItem(new RenameDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(new RemoveDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(new CutDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(new CopyDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(pasteAction));
                        }
                        else if (DisplayPagesPanelUtils.isRootNode(node))
                        {
                            nodePopupMenu.add(new JMenuItem(pasteAction));
                        }
                        else
                        {
                            nodePopupMenu.add(new JMenuItem(new RemoveDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(new CutDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(new CopyDisplayTreeNodeAction(tree)));
                            nodePopupMenu.add(new JMenuItem(pasteAction));
                        }
                        nodePopupMenu.validate();
                        nodePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                        nodePopupMenu.requestFocusInWindow();

                        // If the clipboard doesn't contain supported Transferable data, disables the paste action.
                        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                        Transferable contents = clipboard.getContents(null);
                        // This is set after showing the menu. A JMenuItem built from an Action
                        // follows its enabled property, so the item updates.
                        pasteAction.setEnabled(isPasteAllowed(contents, node));
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                // A right press on an unselected row moves the selection there, so the context
                // menu acts on the row under the pointer. With more than one row selected, the
                // selection is left as is so the menu acts on all of them.
                if (tree.getSelectionCount() <= 1)
                {
                    if (SwingUtilities.isRightMouseButton(e))
                    {
                        int row = tree.getRowForLocation(e.getX(), e.getY());
                        if (row >= 0)
                        {
                            if (tree.getSelectionCount() == 0 || !tree.getSelectionModel().isRowSelected(row))
                            {
                                tree.setSelectionRow(row);
                            }
                        }
                    }
                }
                // Some platforms report the popup trigger on press rather than on release.
                mouseReleased(e);
            }

            /**
             * Checks if the clipboard supports a supported flavor
             * 
             * @param contents the contents of the clipboard
             * @param node the node the paste targets
             * @return true if the clipboard contents can be pasted on the node
             */
            private boolean isPasteAllowed(Transferable contents, CheckBoxNode node)
            {
                // Only clipboard contents offered in the node-collection flavor can be pasted. The
                // empty string placed on the clipboard by setEditingState fails this check.
                boolean allowed = contents != null && contents.isDataFlavorSupported(NODE_COLLECTION_DATA_FLAVOR);
                if (!allowed)
                {
                    return allowed;
                }

                if (node != null)
                {

                    Collection<CheckBoxNode> data = Collections.emptyList();
                    boolean hasPageNode = false;
                    // The root accepts a paste only if the copied collection holds at least one
                    // node that is not a member. A null collection allows nothing.
                    if (DisplayPagesPanelUtils.isRootNode(node))
                    {
                        try
                        {
                            data = (Collection<CheckBoxNode>) contents.getTransferData(NODE_COLLECTION_DATA_FLAVOR);
                        }
                        catch (UnsupportedFlavorException | IOException ex)
                        {
                            LOGGER.error("Unable to get copied nodes for Display Configuration", ex);
                            // If the clipboard cannot be read, the paste is refused.
                            return false;
                        }
                        if (data != null)
                        {
                            for (CheckBoxNode copiedNode : data)
                            {
                                if (!DisplayPagesPanelUtils.isMemberNode(copiedNode))
                                {
                                    hasPageNode = true;
                                    break;
                                }
                            }
                        }

                        // paste allowed in root only if the data contains a page
                        return allowed && hasPageNode;
                    }
                }

                // Page and member targets accept any collection in the node-collection flavor.
                return allowed;
            }
        };
        tree.addMouseListener(mouseListener);

        // The property is fetched before buildDisplayTree because reading from the device fills
        // its data and unique property. writeData later writes this same object.
        inputListProperty = StaticInfoCache.getProperty(String.valueOf(640), Integer.valueOf(1062));

        buildDisplayTree();

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(tree);
        return scrollPane;
    }

    private void setUpDisplayTreeInputActionsMap()
    {
        ActionMap actionMap = tree.getActionMap();
        InputMap inputMap = tree.getInputMap();
        // F2 and Delete are bound here. The cut, copy and paste names replace the actions that
        // JTree's default input map already binds to the usual clipboard keys.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "rename");
        actionMap.put("rename", new RenameDisplayTreeNodeAction(tree));
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        actionMap.put("delete", new RemoveDisplayTreeNodeAction(tree));
        actionMap.put("cut", new CutDisplayTreeNodeAction(tree));
        actionMap.put("copy", new CopyDisplayTreeNodeAction(tree));
        actionMap.put("paste", new PasteDisplayTreeNodeAction(tree));
    }

    /**
     * Populate the DisplayTree by adding Page(s) with the existing data from the device.
     */
    private void buildDisplayTree()
    {
        // Read the input list from the device.
        rootNode.removeAllChildren();
        // Children were cleared just above. Reading appends pages, so without the clear a reload
        // would duplicate them.
        readInputListPropertyData();

        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        TreeUtils.expandTree(tree);
    }

    private void readInputListPropertyData()
    {
        Data data = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, DiagramCache.getInstance().getControlSequenceDiagram().getLocalDisplayRef(), Integer.toString(1062));

        // The new data takes the cached property's unique property so that the property and its
        // data stay paired.
        data.setUniqueProp(inputListProperty.getUniqueProp());
        inputListProperty.setData(data);

        populateDisplayTree(data);
    }

    /**
     * Parse the data to populate the DisplayTree.
     * 
     * @param data the data to be populated
     * @return list of BACoid's that are not present in SystemNodeCollection
     */
    private HashSet<BACoid> populateDisplayTree(Data data)
    {
        Collection<SystemNode> displayableNodes = SystemNodeCollection.getInstance().getDataByItemId().values();
        HashSet<String> readOnlyNodeIds = new HashSet<>();

        HashSet<BACoid> bacoidsNotDisplayed = new HashSet<>();

        // A value list without structs yields a tree with no pages.
        ValueList valueList = (ValueList) data.getCurVal();
        if (valueList.getStruct() != null)
        {
            Struct[] pages = valueList.getStruct();
            for (int i = 0; i < pages.length; i++)
            {
                readAndShowPage(pages[i], displayableNodes, readOnlyNodeIds, bacoidsNotDisplayed);
            }
        }

        // Set readOnly Flag to matching nodes of the other customer Pages
        for (String id : readOnlyNodeIds)
        {
            // This runs only after every page is read, so an item marked read-only on a later page
            // is also checked on the earlier pages.
            setReadOnlyFlagForMatchingNodes(id);
        }

        return bacoidsNotDisplayed;
    }

    /**
     * Gets the page info and the points available on it.
     * 
     * @param pageData Data struct that holds the point info.
     * @param displayableNodes Contains all destination panel nodes.
     * 
     */
    private void readAndShowPage(Struct pageData, Collection<SystemNode> displayableNodes, HashSet<String> readOnlyNodeIds, HashSet<BACoid> bacoidsNotDisplayed)
    {
        String pageName = "";
        int pageType;
        // Elements are read by position: 0 is the type, 1 the name, 2 the list of points. Each
        // point struct holds the BACoid at 0 and the read-only flag at 1.
        ArrayList<StructElement> pageElements = ((ArrayList<StructElement>) pageData.getStructElement());
        StructElement pageNameElement = pageElements.get(1);
        pageName = pageNameElement.getString().getString();
        // This default is kept when the type element carries neither enum content nor an unsigned
        // short.
        pageType = USER_DEFINED_PAGE_TYPE; // Default value for undefined page type
        StructElement pageTypeElement = pageElements.get(0);
        // This dictionary set names an unnamed page. An enum element that names its own set
        // overrides it.
        int setId = 692;    // Page Type set ID
        if (pageTypeElement.getEnum() != null)
        {
            if (!pageTypeElement.getEnum().getContent().isEmpty())
            {
                if (null != pageTypeElement.getEnum().getSet())
                {
                    setId = pageTypeElement.getEnum().getSet();
                }
                pageType = Integer.parseInt(pageTypeElement.getEnum().getContent());
            }
        }
        else
        {
            if (pageTypeElement.getUnsignedShort() != null)
            {
                pageType = pageTypeElement.getUnsignedShort().getValue();
            }
        }

        // A page stored without a name shows the dictionary text for its type, and it is later
        // written back under that text.
        if (pageName == null || pageName.isEmpty())
        {
            pageName = DictionaryUtil.getEnumItemValue(setId, pageType);
        }

        // The node keeps the stored type, but updatePageData writes the type derived from the
        // page's position instead.
        CheckBoxNode pageNode = new CheckBoxNode(new SystemNode(pageName), false, false, pageType);

        rootNode.add(pageNode);

        StructElement structElement = pageElements.get(2);
        ValueList pointsData = structElement.getListof();
        Struct[] structData = pointsData.getStruct();

        if (structData != null)
        {
            for (int i = 0; i < structData.length; i++)
            {
                Struct data = structData[i];
                ArrayList<StructElement> elementData = ((ArrayList<StructElement>) data.getStructElement());
                BACoid bacoid = elementData.get(0).getBACoid();

                int bacoidClassId = bacoid.getId();
                // The BACoid content holds the instance number as text. Content that is not a
                // decimal integer throws NumberFormatException out of the whole tree build.
                int bacoidInstanceId = Integer.parseInt(bacoid.getContent());
                SystemNode sysNode = DisplayPagesPanelUtils.findMatchingSystemNode(displayableNodes, bacoidClassId, bacoidInstanceId);
                // Points whose class and instance match no known system node are left off the page
                // and collected. Only an import reports them; a read from the device drops them
                // without a message.
                if (sysNode != null)
                {
                    int isReadOnly = EDITABLE;
                    // The flag may arrive as an unsigned short or an unsigned byte. If neither is
                    // set the entry stays editable, and any value other than READ_ONLY is treated
                    // as editable.
                    if (elementData.get(1).getUnsignedShort() != null)
                    {
                        isReadOnly = elementData.get(1).getUnsignedShort().getValue();
                    }
                    else if (elementData.get(1).getUnsignedByte() != null)
                    {
                        isReadOnly = elementData.get(1).getUnsignedByte().getValue();
                    }

                    CheckBoxNode leafNode = new CheckBoxNode(sysNode, isReadOnly == READ_ONLY, true, MEMBER_TYPE);
                    pageNode.add(leafNode);

                    if (isReadOnly == READ_ONLY)
                    {
                        // A point that is read-only on any page is remembered by item id. After
                        // all pages are read, the same item is checked on every page, so the check
                        // state is one value per item, not per entry.
                        readOnlyNodeIds.add(leafNode.getSystemNode().getItemId());
                    }
                }
                else
                {
                    bacoidsNotDisplayed.add(bacoid);
                }
            }
        }
    }

    private void setReadOnlyFlagForMatchingNodes(String nodeItemId)
    {
        for (int page = 0; page < rootNode.getChildCount(); page++)
        {
            CheckBoxNode pageNode = (CheckBoxNode) rootNode.getChildAt(page);
            // continue through the nodes on the page.
            for (int i = 0; i < pageNode.getChildCount(); i++)
            {
                CheckBoxNode matchedNode = (CheckBoxNode) pageNode.getChildAt(i);
                // Item ids are compared case-insensitively.
                if (matchedNode.getSystemNode().getItemId().equalsIgnoreCase(nodeItemId))
                {
                    matchedNode.setSelected(true);

                }
            }
        }
    }
    
    /**
     * Create a page element.
     * 
     * @param pageType Type of page selected.
     * @param pageName Name of the page.
     * 
     * @return A page struct.
     */
    private static Struct createPage(int pageType, String pageName)
    {
        Struct pageStruct = new Struct();
        Collection<StructElement> pageElements = new ArrayList<StructElement>(3);

        // Page type.
        StructElement pageTypeElement = new StructElement();
        CCTEnum pageTypeEnum = new CCTEnum();
        pageTypeEnum.setSet(EnumSetConstants.LOCAL_DISPLAY_PAGES_ENUM_SET);
        pageTypeEnum.setContent(Integer.toString(pageType));

        pageTypeElement.setEnum(pageTypeEnum);
        pageElements.add(pageTypeElement);

        // Page name.
        StructElement pageNameElement = new StructElement();
        DomainString pageNameString = new DomainString();
        pageNameString.setString(pageName);
        pageNameElement.setString(pageNameString);
        pageElements.add(pageNameElement);

        // The actual page.
        pageStruct.setStructElement(pageElements);

        // Return the page.
        return pageStruct;
    }

    /**
     * Adds the system nodes found on the specified page of the DisplayTree and adds them to a list of data entries for the InputList.
     * 
     * @param pageNode the DisplayTree page node.
     * @return A struct that holds the data entries for a page
     */
    private StructElement createPageEntries(CheckBoxNode pageNode)
    {
        StructElement pageEntriesElement = new StructElement();
        ValueList listOfStructs = new ValueList();

        Struct[] inputTableDataElements = new Struct[pageNode.getChildCount()];

        for (int entry = 0; entry < pageNode.getChildCount(); entry++)
        {
            CheckBoxNode node = (CheckBoxNode) pageNode.getChildAt(entry);
            // The node's check state is what gets written out as the entry's read-only flag.
            Struct newStruct = buildPageEntry(node.getSystemNode().getInstanceClass(), node.getSystemNode().getInstance(), node.isSelected());
            inputTableDataElements[entry] = newStruct;
        }

        listOfStructs.setStruct(inputTableDataElements);
        pageEntriesElement.setListof(listOfStructs);

        return pageEntriesElement;
    }

    /**
     * Builds a page entry by generating its list of Elements.
     * 
     * @param instanceClassId the instance class to create the entry from.
     * @param instanceId the instance to create the entry from.
     * @param isReadOnly true if the entry is read only otherwise false.
     * @return A struct with the page's elements (a single entry).
     */
    private static Struct buildPageEntry(int instanceClassId, int instanceId, boolean isReadOnly)
    {
        Struct entry = new Struct();

        StructElement bacoidElement = new StructElement();
        BACoid bacoid = new BACoid();
        bacoid.setId(instanceClassId);
        bacoid.setContent(Integer.toString(instanceId));
        bacoidElement.setBACoid(bacoid);

        StructElement readOnlyElement = new StructElement();

        // The flag is always written as an unsigned byte holding 1 or 0. The reader also accepts
        // an unsigned short, so either encoding loads.
        IntegerPointer in = new IntegerPointer(isReadOnly ? 1 : 0);
        readOnlyElement.setUnsignedByte(in);

        entry.setStructElement(CollectionUtil.asList(bacoidElement, readOnlyElement));
        return entry;
    }

    public void setEditingState(boolean flag)
    {
        ComponentUtil.setEnabled(this, true);

        // The buttons are only enabled while editing.
        populateAutoButton.setEnabled(flag);
        createPageButton.setEnabled(flag);
        importButton.setEnabled(flag);
        exportButton.setEnabled(flag);
        noteDIS1710Button.setEnabled(flag);

        tree.setEnabled(flag);

        /*
         * When editing is finished clear the clip board. Additionally the content of the clipboard could contain a node from a controller. That controller instance
         * existed without preserve dependency. We don't want to paste it in a new configuration.
         */
        StringSelection stringSelection = new StringSelection("");
        // Replacing the clipboard with plain text drops any copied nodes, so paste stays disabled
        // until nodes are copied again.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, null);
    }

    public boolean validateData()
    {
        boolean flag = true;
        // Stopping the edit commits a rename that is still being typed before the data is written.
        // Validation itself never fails.
        tree.stopEditing();
        return flag;
    }

    public boolean writeData()
    {
        // Populate the input list property with the new data.
        updatePageData(inputListProperty);

        // Write the updated data.
        WritePropertyMultipleResponseData writeData = ServiceUtil.writePropertyValue(DiagramCache.getInstance().getControlSequenceDiagram().getLocalDisplayRef(),
                inputListProperty, new Integer(640));
        // Success only means a response came back; its contents are not checked.
        return writeData != null;
    }

    /**
     * Populate the data in to the viewproperty for writing the input list
     * 
     * @param viewInputListProperty - view property to be updated with latest page details.
     */
    private void updatePageData(ViewProperty viewInputListProperty)
    {
        Data propNewData = new Data();
        ValueList newList = new ValueList();
        // One struct per page, in tree order.
        Struct[] pageStructs = new Struct[rootNode.getChildCount()];

        for (int pageIndex = 0; pageIndex < rootNode.getChildCount(); pageIndex++)
        {
            CheckBoxNode page = (CheckBoxNode) rootNode.getChildAt(pageIndex);
            Struct pageStruct = new Struct();

            // The first pages are predefined, the rest are user defined
            int pageType = pageIndex;
            // Page types come from position, not from the type kept on each node. The first three
            // pages are written as types 0, 1 and 2, and every later page as the user-defined
            // type. With five pages the written types are 0, 1, 2, 3, 3, so moving a page changes
            // the type it is saved with.
            if (pageIndex > PARAMETERS_PAGE_TYPE)
            {
                pageType = USER_DEFINED_PAGE_TYPE;
            }
            pageStruct = createPage(pageType, page.getText());
            
            StructElement entries = createPageEntries(page);
            // createPage builds only the type and name elements. The entries list is appended here
            // as the third element, matching the order readAndShowPage reads back: 0 type, 1 name,
            // 2 points.
            pageStruct.getStructElement().add(entries);
            pageStructs[pageIndex] = pageStruct;
        }

        newList.setStruct(pageStructs);
        propNewData.setListof(newList);
        viewInputListProperty.setData(propNewData);
    }

    public void removeContent()
    {
        if (tree != null)
        {
            tree.removeMouseListener(mouseListener);
            // The tree reference is cleared so update() no longer touches it after removal.
            tree = null;
        }

        AppContext.getDefault().deleteObserver(this);
        removeAll();
    }

    /**
     * Rebuilds the display tree from the device data.
     */
    public void populateData()
    {
        buildDisplayTree();
    }

    /**
     * Called when the checkbox of the tree node should be toggled. Only nodes that show a check box are toggled; all nodes for the same item on every page get the new state.
     * 
     * @param node a check box tree node
     */
    protected void toggleCheckedValue(CheckBoxNode node)
    {
        if (node.isCheckBoxVisible())
        {
            // Nodes without a visible check box are ignored.
            boolean newCheckState = !node.isSelected();
            setNodeState(newCheckState, node);
            invalidate();
            repaint();
        }
    }

    /**
     * Get the tree node corresponding to mouse location.
     * 
     * @param x
     * @param y
     * @return node
     */
    protected CheckBoxNode getTreeNode(int x, int y)
    {
        int row = tree.getRowForLocation(x, y);
        CheckBoxNode node = null;
        // Returns null when the point is not over a row.
        if (row > -1)
        {
            TreePath path = tree.getPathForRow(row);
            if (null != path)
            {
                node = (CheckBoxNode) path.getLastPathComponent();
            }
            else
            {
                LOGGER.warn("No node for selected tree position");
            }
        }
        return node;
    }


    /**
     * Sets the check state for all nodes matching the specified node.
     * 
     * @param state the check state to be set
     * @param nodeToBeMatched the tree node
     */
    private void setNodeState(boolean state, CheckBoxNode nodeToBeMatched)
    {
        for (int page = 0; page < rootNode.getChildCount(); page++)
        {
            CheckBoxNode pageNode = (CheckBoxNode) rootNode.getChildAt(page);

            // continue through the nodes on the page.
            for (int i = 0; i < pageNode.getChildCount(); i++)
            {
                CheckBoxNode matchedNode = (CheckBoxNode) pageNode.getChildAt(i);
                if (matchedNode.getSystemNode().getItemId().equalsIgnoreCase(nodeToBeMatched.getSystemNode().getItemId()))
                {
                    // Every entry for the same item on every page gets the new state and is
                    // repainted through the model.
                    matchedNode.setSelected(state);
                    ((DefaultTreeModel) tree.getModel()).nodeChanged(matchedNode);
                }
            }
        }
    }


    /**
     * This is a cell renderer for the CheckBoxTreeNode.
     */
    private static class CheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer
    {

        /** Holds the checkbox or checkbox button. */
        private JComponent buttonComponent = null;

        /** Displays a checkbox. */
        private JLabel checkBoxLabel = new JLabel("");

        /** Displays the text inside the node. */
        private DisplayTreeNodeTextRenderer textRenderer = new DisplayTreeNodeTextRenderer();

        /**
         * Creates a new tree cell renderer.
         */
        public CheckBoxTreeCellRenderer()
        {
            super();
            setLayout(new BorderLayout());
            setOpaque(false);
        }

        /**
         * Returns the component used for drawing the cell. 
         * This method's arguments are receive from the tree framework.
         * <p>
         * The Layout is a Border Layout with the following the check box at the WEST and
         * the text component we use to paint the cell contents at the CENTER.
         */
        @Override
        public Component getTreeCellRendererComponent(JTree atree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // The same panel renders every cell, so its previous children are removed on each
            // call. Otherwise components from earlier rows would pile up.
            removeAll();
            if (value instanceof CheckBoxNode)
            {
                CheckBoxNode node = (CheckBoxNode) value;

                if (node.isCheckBoxVisible())
                {
                    // Bit 0 is the check state and bit 1 is whether the tree is enabled, giving
                    // four keys into the icon map.
                    BitSet checkboxStateBitSet = new BitSet(2); // We have only two relevant states.
                    checkboxStateBitSet.set(0, node.isSelected());
                    checkboxStateBitSet.set(1, atree.isEnabled());

                    Icon checkBoxIcon = (Icon) SystemSelectionTreeCellRendererUtil.CHECKBOX_ICON_STATE_MAP.get(checkboxStateBitSet);
                    checkBoxLabel.setIcon(checkBoxIcon);
                    buttonComponent = checkBoxLabel;
                    buttonComponent.setBackground(atree.getBackground());
                    add(buttonComponent, BorderLayout.WEST);

                }

                // Paint the text and the border
                textRenderer.setFocus(hasFocus);
                textRenderer.setSelected(selected);
                textRenderer.setText(node.getText());
                textRenderer.setComponentOrientation(atree.getComponentOrientation());

                Color foregroundColor = Color.black;
                if (selected)
                {
                    foregroundColor = textRenderer.getTextSelectionColor();
                }
                else
                {
                    foregroundColor = textRenderer.getTextNonSelectionColor();
                }
                textRenderer.setForeground(foregroundColor);

                textRenderer.setFont(getTextFont());

                add(textRenderer.getTreeCellRendererComponent(atree, value, selected, expanded, leaf, row, hasFocus), BorderLayout.CENTER);
            }

            return this;
        }

        /**
         * Get the font to be used for displaying the cell.
         * 
         * @return the font
         */
        protected Font getTextFont()
        {
            Font font = getFont();
            if (font == null)
            {
                return LnFUtil.labelFont_12;
            }
            else
            {
                return font;
            }
        }

        /**
         * Overrided {@link JPanel#isVisible()} to suppress the Drag Icon.
         */
        @Override
        public boolean isVisible()
        {
            if (Boolean.TRUE.equals(AppContext.getDefault().get("Is Drag Drop Processing")))
            {
                return false;
            }

            return super.isVisible();
        }
    }

    /**
     * DISPLAY CONFIGURATION tab buttons handlers.
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Each handler catches and logs its own exceptions, so an exception from one action does
        // not propagate out of this listener.
        if (event.getSource() instanceof JButton)
        {
            JButton btn = (JButton) event.getSource();
            // If the DIS-1710 button was clicked, create a DIS-1710 display.
            if (btn == populateAutoButton)
            {
                try
                {
                    // Create an Auto-Populate display configuration.
                    checkAndCreateAutoPopulateDisplayConfiguration();
                }
                catch (Exception e)
                {
                    LOGGER.error("Unable to Auto Populate DIS-1710 Display Configuration", e);
                }
            }
            // If the Note button was clicked, display a dialog.
            else if (btn == noteDIS1710Button)
            {
                Dialogs.displayHTMLMessage(this, noteDIS1710ToolTip, ResourceManager.getInstance().getString("display.displaypages.dis1710.populatetooltip"));
            }
            // Handle create page button.
            else if (btn == createPageButton)
            {
                try
                {
                    showCreatePageDialog();
                }
                catch (Exception e)
                {
                    LOGGER.error("Unable to Create a new Display Page", e);
                }
            }
            // If the export button was clicked, export a display configuration.
            else if (btn == exportButton)
            {
                try
                {
                    // Export Display Configuration.
                    exportDisplayConfiguration();
                }
                catch (Exception e)
                {
                    LOGGER.error("Unable to Export Display Configuration", e);
                }
            }
            // If the import button was clicked, create a display from an imported configuration.
            else if (btn == importButton)
            {
                try
                {
                    // Import Display Configuration.
                    importDisplayConfiguration();
                }
                catch (Exception e)
                {
                    LOGGER.error("Unable to Import Display Configuration", e);
                }
            }
        }
    }

    /**
     * Opens the dialog that will let the user create a new Page. The new page needs a unique name to be able to add it to the DisplayTree otherwise the request is canceled.
     */
    private void showCreatePageDialog()
    {
        Set<String> nodesNames = getTreeNodeNames(tree);
        // The existing page names are handed to the dialog so it can reject a duplicate.
        AddRenameDisplayPageDialog dialog = new AddRenameDisplayPageDialog(nodesNames, ResourceManager.getInstance().getString("display.displaypages.createpage.tooltip"), ADDPAGE_HELPTARGET, ""); //$NON-NLS-1$

        dialog.prepareForShow();
        dialog.setVisible(true);

        String name = dialog.getNewPageName();
        // An empty name means no page is wanted, and nothing is added.
        if (!name.isEmpty())
        {
            // Before adding the node, save the expand/colapse state.
            List<String> expandedItemIds = new ArrayList<String>();
            if (tree != null)
            {
                expandedItemIds = DisplayPagesPanelUtils.getExpandedNodes(tree);
            }

            // User selected a name and clicked OK
            CheckBoxNode newPageNode = new CheckBoxNode(new SystemNode(name), false, false, USER_DEFINED_PAGE_TYPE);
            // nodeStructureChanged collapses the root's descendants, so the expanded rows saved
            // above are restored after it. With none saved, the whole tree is expanded.
            rootNode.add(newPageNode);
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);

            // Set the expand/colapse state the way it was before adding the node.
            if (expandedItemIds.isEmpty())
            {
                TreeUtils.expandTree(tree);
            }
            else
            {
                DisplayPagesPanelUtils.restoreExpandedNodes(tree, expandedItemIds);
            }

            TreeUtils.scrollTreeToAddedNode(tree, newPageNode);
        }

        dialog.dispose();
    }

    /**
     * Gets the name from all the nodes under the root node.
     * 
     * @param displayTree
     *            The DisplayTree that contains the nodes.
     * @return A list of node names.
     */
    static Set<String> getTreeNodeNames(JTree displayTree)
    {
        // Only page names are collected, not the root or member names. The set collapses
        // duplicates.
        Set<String> nodesNames = new HashSet<String>();
        // Get the root node.
        CheckBoxNode root = (CheckBoxNode) displayTree.getModel().getRoot();
        // Go through the current pages and get their names.
        for (int pageIndex = 0; pageIndex < root.getChildCount(); pageIndex++)
        {
            CheckBoxNode pageNode = (CheckBoxNode) root.getChildAt(pageIndex);
            nodesNames.add(pageNode.getText());
        }
        return nodesNames;
    }

    /*
     * Check the the existing configuration. If the configuration looks like default configuration, then overwrite, other wise display the choices of options
     * 'Merge/Replace/Cancel' for the existing configuration.
     */
    private void checkAndCreateAutoPopulateDisplayConfiguration()
    {
        // An empty or untouched default tree is replaced without asking.
        if (isDefaultConfiguration() || rootNode.getChildCount() == 0)
        {
            addAutoPopulateDisplayConfiguration();
        }
        else
        {
            // Display configuration options
            DialogOption[] options = { DialogOption.MERGE, DialogOption.REPLACE, DialogOption.CANCEL };
            DialogOption dialogResult = Dialogs.displayOptionDialog(this, ResourceManager.getInstance().getString("display.displaypages.autoPopulateQuestionTitle"), null,
                    ResourceManager.getInstance().getString("display.displaypages.autoPopulateQuestionMessage"), UIManager.getIcon("OptionPane.questionIcon"), options);
            // Cancel, or closing the dialog, leaves the tree as it was.
            if (dialogResult == DialogOption.REPLACE)
            {
                // Replace Point information and parameters with default configuration.
                addAutoPopulateDisplayConfiguration();
            }
            else if (dialogResult == DialogOption.MERGE)
            {
                // Merge Point information, parameters with existing configuration.
                mergeAutoPopulateDisplayConfiguration();
            }
        }
    }

    /**
     * Merges incoming configuration with existing configuration. If the page already exists, then inserts the elements into the same page. Otherwise adds a new page.
     */
    private void mergeAutoPopulateDisplayConfiguration()
    {

        // Which predefined pages exist is inferred only from the page count. Position 1 is taken
        // as the inputs/outputs page and position 2 as the parameters page; page names and types
        // are not checked. Zero pages never reach here because the caller replaces an empty tree.
        if (rootNode.getChildCount() == 1)
        {
            /* Neither of page exists. Populate point information page and parameters page */
            createPreDefinedPage(HARDWARE_PAGE_TYPE, getInputsOutputsNodes());
            createPreDefinedPage(PARAMETERS_PAGE_TYPE, getParametersNodes());
        }
        else if (rootNode.getChildCount() == 2)
        {
            /* Either point information page or parameters page does not exist. Add it. */
            CheckBoxNode page = (CheckBoxNode) rootNode.getChildAt(1);
            // With two pages, the second page is merged into and a parameters page is added after
            // it.
            addUniqueDisplayNodes(page, getInputsOutputsNodes());
            createPreDefinedPage(PARAMETERS_PAGE_TYPE, getParametersNodes());
        }
        else
        {
            /* Adding the unique Points */
            CheckBoxNode page = (CheckBoxNode) rootNode.getChildAt(1);
            // With three or more pages, positions 1 and 2 are merged into whatever they hold.
            // Pages after them are left untouched.
            addUniqueDisplayNodes(page, getInputsOutputsNodes());
            page = (CheckBoxNode) rootNode.getChildAt(2);
            addUniqueDisplayNodes(page, getParametersNodes());
        }
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        TreeUtils.expandTree(tree);
    }

    /**
     * Add the unique nodes to the page node. Set proper readonly for the nodes.
     * 
     * @param page
     *            node, List of Nodes to be added.
     */
    private void addUniqueDisplayNodes(CheckBoxNode page, List<SystemNode> nodesToBeAddedList)
    {
        // The caller's list is sorted in place.
        Collections.sort(nodesToBeAddedList, SystemNode.NODE_COMPARATOR);
        for (SystemNode node : nodesToBeAddedList)
        {
            CheckBoxNode leafNode = new CheckBoxNode(node, false, true, MEMBER_TYPE);
            // Items already on this page are skipped, so repeating a merge adds nothing twice.
            if (!DisplayPagesPanelUtils.isChildNodeAlreadyExist(page, leafNode))
            {
                /* Set the read only state correctly */
                boolean readOnlyState = DisplayPagesPanelUtils.getReadOnlyState(rootNode, leafNode);
                leafNode.setSelected(readOnlyState);
                page.add(leafNode);
            }
        }
    }
    
    /**
     * Check for default configuration
     * 
     * @return true if default configuration else false
     */
    private boolean isDefaultConfiguration()
    {
        // Default means exactly three pages, all empty, named in order after dictionary entries 0,
        // 1 and 2 of the page-type set. Any renamed, extra or filled page makes the tree custom,
        // and the user is then asked to merge or replace.
        if (rootNode.getChildCount() != 3)
        {
            return false;
        }
        for (int pageIndex = 0; pageIndex < rootNode.getChildCount(); pageIndex++)
        {
            CheckBoxNode page = (CheckBoxNode) rootNode.getChildAt(pageIndex);
            if (page.getChildCount() > 0)
            {
                return false;
            }
            String pageName = page.getText();
            String defaultPageName = DictionaryUtil.getEnumItem(EnumSetConstants.LOCAL_DISPLAY_PAGES_ENUM_SET, pageIndex);
            if (!pageName.equals(defaultPageName))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds a new AutoPopulate Display Page.
     */
    private void addAutoPopulateDisplayConfiguration()
    {
        // All pages are replaced. The first page is created with no members, and the next two are
        // filled from the system nodes.
        rootNode.removeAllChildren();

        /* Point Information Page. */
        createPreDefinedPage(IDLE_PAGE_TYPE, null);

        /* Inputs and Outputs Page. */
        createPreDefinedPage(HARDWARE_PAGE_TYPE, getInputsOutputsNodes());

        /* Parameters Page. */
        createPreDefinedPage(PARAMETERS_PAGE_TYPE, getParametersNodes());

        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        TreeUtils.expandTree(tree);
    }

    /**
     * Exports the display configuration to a file.
     */
    private void exportDisplayConfiguration()
    {
        String defaultDirectory = null;
        try
        {
            defaultDirectory = CCTContext.getContext().getString(EXPORT_DIRECTORY_PREFERENCE_KEY);
        }
        catch (Exception ex)
        {
            // get system default directory
            LOGGER.error("Error in exportDisplayConfiguration: ", ex);
            defaultDirectory = System.getProperty("user.home");
        }

        // The default name is the system name, an underscore and the localized label, plus the
        // extension. If that fails partway, "Display Configuration" is appended to whatever was
        // already written.
        StringBuilder fileName = new StringBuilder();
        try
        {
            fileName.append(CCTContext.getContext().getSystem().getName());
            fileName.append("_");
            fileName.append(ResourceManager.getInstance().getString("display.displaypages.displayconfiguration"));
        }
        catch (Exception e)
        {
            LOGGER.error("Error in exportDisplayConfiguration: ", e);
            fileName.append("Display Configuration");
        }

        // The extension is added only when it is missing.
        if (!fileName.toString().endsWith("." + DISPLAY_CONFIGURATION_FILE_EXTENSION))
        {
            fileName.append("." + DISPLAY_CONFIGURATION_FILE_EXTENSION);
        }

        FileNameExtensionFilter defaultFileFilter = new FileNameExtensionFilter(ResourceManager.getInstance().getString("display.displaypages.displayconfiguration")
                + " (*." + DISPLAY_CONFIGURATION_FILE_EXTENSION + ")", DISPLAY_CONFIGURATION_FILE_EXTENSION);

        JFileChooser fileChooser = new JFileChooser(defaultDirectory);
        fileChooser.setFileHidingEnabled(false);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(defaultFileFilter);
        fileChooser.setSelectedFile(new File(fileName.toString()));

        int result = fileChooser.showSaveDialog(CCTApplication.getFrame());

        // handle the user choice
        if (result != JFileChooser.APPROVE_OPTION)
        {
            // This is not exported actually..this is cancel.
            return;
        }

        // The chosen directory is stored before the overwrite question, so it is remembered even
        // if the user then declines.
        String selectedDirectory;
        try
        {
            selectedDirectory = fileChooser.getCurrentDirectory().getCanonicalPath();
        }
        catch (IOException e1)
        {
            LOGGER.error("Error in exportDisplayConfiguration: ", e1);
            // If something went wrong with getting the canonical path, just use the absolute path.
            selectedDirectory = fileChooser.getCurrentDirectory().getAbsolutePath();
        }

        // Save the location for future use
        CCTContext.getContext().setString(EXPORT_DIRECTORY_PREFERENCE_KEY, selectedDirectory);

        // ask to override
        File displayConfigurationFile = fileChooser.getSelectedFile();
        if (displayConfigurationFile.exists())
        {
            StringBuilder msg = new StringBuilder();
            msg.append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.one"));
            msg.append("  {0}  ");
            msg.append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.two"));
            Object[] args = new Object[1];
            args[0] = displayConfigurationFile.getName();
            String message = MessageFormat.format(msg.toString(), args);

            DialogOption action = Dialogs.displayConfirm(CCTApplication.getFrame(), message, ResourceManager.getInstance().getString("SystemControl.confirmSaveTitle"));
            if (action != DialogOption.YES)
            {
                return;
            }
        }

        // The export fills a separate ViewProperty, so setData is never called on
        // inputListProperty and writeData is unaffected.
        ViewProperty viewInputListProperty = new ViewProperty(inputListProperty);
        updatePageData(viewInputListProperty);

        Document document = DisplayPagesPanelUtils.createDisplayConfiguration(viewInputListProperty);

        if (document != null)
        {
            // The last file is remembered only after a successful save.
            if (!DisplayPagesPanelUtils.saveDocumentToFile(document, displayConfigurationFile))
            {
                String message = ResourceManager.getInstance().getString("displayconfiguration.document.unabletosaveconfiguration");
                Dialogs.displayError(message);
            }
            else
            {
                // Save the last displaconfiguration for future use
                CCTContext.getContext().setString(EXPORT_FILE_PREFERENCE_KEY, displayConfigurationFile.toString());
            }
        }
        else
        {
            String errorString = ResourceManager.getInstance().getString("displayconfiguration.document.unabletocreateconfiguration");
            Dialogs.displayError(errorString);
        }
    }

    /**
     * Imports a display configuration from a file.
     */
    private void importDisplayConfiguration()
    {
        String defaultDirectory = getConfigurationPath();

        StringBuilder filePath = new StringBuilder();

        // With no stored last file the exception is ignored and no file is preselected.
        try
        {
            filePath.append(CCTContext.getContext().getString(EXPORT_FILE_PREFERENCE_KEY));
            if (!filePath.toString().endsWith("." + DISPLAY_CONFIGURATION_FILE_EXTENSION))
            {
                filePath.append("." + DISPLAY_CONFIGURATION_FILE_EXTENSION);
            }
        }

        catch (Exception e)
        {
            // No last export file is stored yet so no file will be preselected.
        }

        FileNameExtensionFilter defaultFileFilter = new FileNameExtensionFilter(ResourceManager.getInstance().getString("display.displaypages.displayconfiguration")
                + " (*." + DISPLAY_CONFIGURATION_FILE_EXTENSION + ")", DISPLAY_CONFIGURATION_FILE_EXTENSION);

        JFileChooser fileChooser = new JFileChooser(defaultDirectory);
        fileChooser.setFileHidingEnabled(false);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(defaultFileFilter);
        fileChooser.addChoosableFileFilter(new CAFFilter());
        fileChooser.setFileFilter(defaultFileFilter);

        // setup the fileChooser for opening
        if (!filePath.toString().isEmpty())
        {
            fileChooser.setSelectedFile(new File(filePath.toString()));
        }

        // handle the user choice
        int result = fileChooser.showOpenDialog(CCTApplication.getFrame());

        if (result != JFileChooser.APPROVE_OPTION)
        {
            // This is not Imported actually.. but Cancel
            return;
        }

        // The directory is stored before the file is parsed, so it is kept even when the import
        // fails.
        saveConfigurationPath(fileChooser);

        File displayConfigurationFile = fileChooser.getSelectedFile();
        ViewProperty viewInputListProperty = DisplayPagesPanelUtils.importDisplayConfiguration(displayConfigurationFile.getAbsolutePath());
        // A file that cannot be read leaves the current tree untouched and shows an error.
        if (viewInputListProperty != null)
        {
            rePopulateDisplayTree(viewInputListProperty.getData());

            // Save the last displaconfiguration for future use
            CCTContext.getContext().setString(EXPORT_FILE_PREFERENCE_KEY, displayConfigurationFile.toString());
        }
        else
        {
            String error = ResourceManager.getInstance().getString("display.displaypages.importerror");
            Dialogs.displayError(error);
        }

    }

    /**
     * If Import is successful, rePopulates the Display Configuration Tree with the imported data.
     * 
     * @param data - Data to be used to populate the DisplayTree with Pages
     */
    private void rePopulateDisplayTree(Data data)
    {
        // The imported pages replace all current pages. Points unknown to this system are listed
        // afterwards instead of being added.
        rootNode.removeAllChildren();
        HashSet<BACoid> bacoidsnotDisplayed = populateDisplayTree(data);
        if (!bacoidsnotDisplayed.isEmpty())
        {
            displayImportErrors(bacoidsnotDisplayed);
        }
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        TreeUtils.expandTree(tree);
    }

    /**
     * Display list of bacoids that could not be populated in the DisplayPages Tree
     * 
     * @param bacoidsnotDisplayed - list of BACoids not displayed
     */
    private void displayImportErrors(HashSet<BACoid> bacoidsnotDisplayed)
    {
        StringBuilder error = new StringBuilder();
        String msg = ResourceManager.getInstance().getString("display.displaypages.importpointserror");
        error.append(msg);

        for (BACoid bacoid : bacoidsnotDisplayed)
        {
            // Null entries are skipped.
            if (bacoid != null)
            {
                error.append('\n');
                error.append(ResourceManager.getInstance().getString("display.displaypages.bacoidid"));
                error.append(": ");
                error.append(DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, bacoid.getId()));
                error.append("  ");
                error.append(ResourceManager.getInstance().getString("display.displaypages.bacoidinstance"));
                error.append(": ");
                error.append(bacoid.getContent());
            }
        }
        Dialogs.displayError(error.toString());
    }

    /**
     * Stores the export directory path from the file chooser
     * 
     * @param fileChooser The file chooser dialog
     */
    private void saveConfigurationPath(JFileChooser fileChooser)
    {
        String selectedDirectory;
        try
        {
            selectedDirectory = fileChooser.getCurrentDirectory().getCanonicalPath();
        }
        catch (IOException e1)
        {
            LOGGER.error("Error attempting to save the Display Export directory: ", e1);
            selectedDirectory = fileChooser.getCurrentDirectory().getAbsolutePath();
        }

        // Save the last directory for future use
        CCTContext.getContext().setString(EXPORT_DIRECTORY_PREFERENCE_KEY, selectedDirectory);
    }

    /**
     * Returns the stored export directory path for displayConfigurations
     * 
     * @return directory path
     */
    private String getConfigurationPath()
    {
        String defaultDirectory;
        try
        {
            defaultDirectory = CCTContext.getContext().getString(EXPORT_DIRECTORY_PREFERENCE_KEY);
        }
        catch (Exception ex)
        {
            // get system default directory
            LOGGER.error("Error attempting to GET the Display Export directory: ", ex);
            defaultDirectory = System.getProperty("user.home");
        }
        return defaultDirectory;
    }


    /**
     * Add a new predefined page to the DisplayTree.
     * 
     * @param pageType the page type to be added.
     * @param nodesListToBeAdded List of nodes to be added to the Page.
     */
    private void createPreDefinedPage(int pageType, List<SystemNode> nodesListToBeAdded)
    {
        String pageName = DictionaryUtil.getEnumItem(EnumSetConstants.LOCAL_DISPLAY_PAGES_ENUM_SET, pageType);
        String newName = DisplayPagesPanelUtils.getUniquePageName(tree, pageName);
        CheckBoxNode pageNode = new CheckBoxNode(new SystemNode(newName), false, false, pageType);
        // The page is appended after the existing pages. Its position therefore decides the type
        // it is saved with.
        rootNode.add(pageNode);

        if (nodesListToBeAdded != null)
        {
            // The caller's list is sorted in place, and every member starts unchecked.
            Collections.sort(nodesListToBeAdded, SystemNode.NODE_COMPARATOR);

            for (SystemNode node : nodesListToBeAdded)
            {
                CheckBoxNode leafNode = new CheckBoxNode(node, false, true, MEMBER_TYPE);
                pageNode.add(leafNode);
            }
        }
    }


    /**
     * Get the list of nodes to create the Point Information Display
     * 
     * @return List of input/output point nodes.
     */
    private List<SystemNode> getInputsOutputsNodes()
    {
        Map<String, SystemNode> nodes = SystemNodeCollection.getInstance().getDataByItemId();

        List<SystemNode> inputOutputsNodes = new ArrayList<SystemNode>();

        /*
         * inputOutputFunctionalDevices is nodes that belongs to Controls or Sensors folder. Add the BACnet exposed functional device children - inputs/outputs to the
         * page..
         */
        for (SystemNode node : nodes.values())
        {
            if (node.isControlPointOrSensor())
            {
                for (int i = 0; i < node.getChildCount(); i++)
                {
                    SystemNode childNode = (SystemNode) node.getChildAt(i);
                    // Only the first BACnet-exposed child of each control point or sensor is
                    // taken.
                    if (childNode.isBACnetExposed())
                    {
                        inputOutputsNodes.add(childNode);
                        break;
                    }
                }
            }
        }
        return inputOutputsNodes;
    }

    /**
     * Get the list of parameter nodes from the system inorder to construct the Parameter Display
     * 
     * @return List of parameter nodes.
     */
    private List<SystemNode> getParametersNodes()
    {
        Map<String, SystemNode> nodes = SystemNodeCollection.getInstance().getDataByItemId();

        List<SystemNode> parametersNodes = new ArrayList<SystemNode>();

        /*
         * The nodes that are in 'Connections', 'Plant' and 'Common' folder in the system and all the input objects
         */
        for (SystemNode node : nodes.values())
        {
            int uiCol = node.getUiColumn();
            // Nodes in UI columns 0 and 1 are added themselves when they are exposed and their
            // parent has class id -1. Nodes in columns 9, 12 and 13 contribute all their exposed
            // children. Other columns add nothing.
            if (uiCol != 0 && uiCol != 1)
            {
                switch (uiCol)
                {
                    case 12:
                    case 13:
                    case 9:
                        for (int i = 0; i < node.getChildCount(); i++)
                        {
                            SystemNode childNode = (SystemNode) node.getChildAt(i);
                            if (childNode.isBACnetExposed())
                            {
                                parametersNodes.add(childNode);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            else
            {
                if (((SystemNode) node.getParent()).getClassId() == -1 && node.isBACnetExposed())
                {
                    parametersNodes.add(node);
                }
            }
        }
        return parametersNodes;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Repaint the tree if the change was caused by the show all check box and the tree exists.
        if (("Show All".equals(arg) || "Show Bacoid".equals(arg) || "Show Description".equals(arg)) && tree != null)
        {
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
            // nodeStructureChanged re-reads every row and collapses the tree, so the tree is
            // expanded again.
            TreeUtils.expandTree(tree);
        }
    }
}
