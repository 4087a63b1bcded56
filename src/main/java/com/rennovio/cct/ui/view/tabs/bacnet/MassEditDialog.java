package com.rennovio.cct.ui.view.tabs.bacnet;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BACnetExposedDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultNameDataType;
import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.StringProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.DataValidator;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.table.patternhighlight.IPatternFilterFactory;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternRowFilter;
import com.rennovio.cct.ui.component.type.CaseInsensitiveDataTypeComparator;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Displays Name, Description and BACnetExposed attributes in JTable. These
 * attributes can be edited in the JTable. All of the changed values can then be
 * saved to the persistence by clicking on the OK button.
 *
 * The method getHelpTarget is implemented here to return the help string for
 * this dialog. This help string is used to display context sensitive help in
 * this dialog.
 */
@SuppressWarnings( "serial")
public class MassEditDialog extends ModalDialog
{
    /** Logger */
    static final Logger LOGGER = Logger.getLogger( MassEditDialog.class );

    /** Property name used to remember the dialog size */
    private static final String DIALOG_SIZE_KEY = "MassEditDialog.frame.size";

    /** Maximum length of description data type */
    private static final int MAX_DESCRIPTION_LEN = 40;

    /** Property name used to remember BACnetExposed filter */
    private static final String BACNET_EXPOSED_FILTER_KEY = "filter.bacnetexposed.tree";

    /** Property name used to remember if show all filter was selected */
    private static final String SHOW_ALL_FILTER_KEY = "filter.masseditdialog.showall";

    /** Property name used to remember if show bacnet exposed filter was selected */
    private static final String SHOW_BACNET_EXPOSED_FILTER_KEY = "filter.masseditdialog.bacnetexposed";

    /** Property name used to remember if show hardware filter was selected */
    private static final String SHOW_HARDWARE_FILTER_KEY = "filter.masseditdialog.hardware";

    /** Property name used to remember if show duplicate filter was selected */
    private static final String SHOW_DUPLICATE_FILTER_KEY = "filter.masseditdialog.duplicate";

    /** Constants for navigation key assignment */
    private static final String NEXT_KEY = "selectNextEditableField";
    private static final String PREVIOUS_KEY = "selectPrevEditableField";

    private static final String UP_ACTION = "selectUpEditableField";
    private static final String DOWN_ACTION = "selectDownEditableField";

    private static final String ENTER_ACTION = "selectEnterEditableField";
    private static final String COPY_ACTION = "Copy";

    /** Columns of the table */
    private static final int BACNETEXPOSED_COL = 0;
    private static final int NAME_COL = 1;
    private static final int DESCRIPTION_COL = 2;
    private static final int FULL_NAME_COL = 3;
    private static final int STD_NAME_COL = 4;
    /**
     * NODE_COL must stay the last column. It is removed from the view, so the view indices 0 to 4
     * equal the model indices that the keyboard navigation and the column widths use.
     */
    private static final int NODE_COL = 5;

    /**
     * Only the text columns take part in pattern filtering and highlighting. The flag and node
     * columns are never matched.
     */
    private static final int[] FILTER_INDICES = { NAME_COL, DESCRIPTION_COL, FULL_NAME_COL, STD_NAME_COL };

    private JPanel dialogPanel = new JPanel( new BorderLayout() );
    private JPanel headerArea = new JPanel();
    private JPanel mainPanel;
    private JPanel buttonPanel = new JPanel();

    private JTextField filterTextField;
    private JButton btnOk;
    private JButton btnClose;

    /** Table used to display the data */
    JTable table;

    /** Table model */
    MassEditTableModel model;

    /** Used to sort the items in the table */
    private TableRowSorter<MassEditTableModel> sorter;

    /** Holds the rows shown in the table */
    private Vector<Vector<Object>> tableData = new Vector<>();

    /** Specifies which column to initially sort on and how to sort (ascending) */
    private RowSorter.SortKey sortKey = new RowSorter.SortKey( NAME_COL, SortOrder.ASCENDING );

    /** Show All Radio button */
    JRadioButton showAllRB;

    /** BACnetExposed Radio button */
    JRadioButton showBacnetExposedRB;

    /** Hardware Radio button */
    JRadioButton showHardwareRadioButton;

    /** BACnet duplicate Radio button */
    JRadioButton showBacnetExposedDuplicateRB;

    /** Modified values Radio button */
    JRadioButton showEditedValuesRB;

    /** Holds the coordinates of the cell selected by the user */
    TableCell focusCell = new TableCell( 0, 0 );

    /** Mouse listener on the table header */
    private JTableHeaderMouseAdapter headerMouseAdapter = null;

    /**
     * Display Name, Description and BACnetExposed attributes.
     */
    public MassEditDialog()
    {
        super( ResourceManager.getInstance().getString( "menu.massedit" ));
        setHelpTargetSupplier( this );
        setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );

        buildContent();
        setDialogContent( dialogPanel );
        pack();

        String frameBoundsString = null;
        try
        {
            // Any exception from reading or applying the stored bounds, including having no stored
            // value, leads to the default size.
            frameBoundsString = CCTContext.getContext().getString( DIALOG_SIZE_KEY );
            UserInterfaceUtility.setBounds( this, frameBoundsString );
            UserInterfaceUtility.ensureWindowVisibility( this );
        }
        catch( Exception e )
        {
            // The default is 885 by 800 pixels, centred.
            setSize( 885, 800 );
            UserInterfaceUtility.centerWindow( this );
        }
        // The dialog is shown only after content, packing and bounds are set, so it first appears
        // at its restored size.
        setVisible( true );
    }

    private void buildContent()
    {
        buildHeader();
        buildMainPanel();
        buildButtons();

        dialogPanel.add( headerArea, BorderLayout.NORTH );
        dialogPanel.add( mainPanel, BorderLayout.CENTER );
        dialogPanel.add( buttonPanel, BorderLayout.SOUTH );
    }

    private void buildHeader()
    {
        headerArea.setMinimumSize( new Dimension( 50, 25 ));
        headerArea.setForeground( LnFUtil.JCI_WHITE );
        headerArea.setBackground( LnFUtil.JCI_BLUE );
    }

    /** Create radio buttons and table */
    private void buildMainPanel()
    {
        mainPanel = new JPanel();

        mainPanel.setLayout( new BorderLayout() );

        showAllRB = new JRadioButton( ResourceManager.getInstance().getString( "menu.showall" ));
        showAllRB.setFocusPainted( false );
        showBacnetExposedRB = new JRadioButton( ResourceManager.getInstance()
            .getString( "common.massedit.showbacnetexposed" ));
        showBacnetExposedRB.setFocusPainted( false );
        showHardwareRadioButton = new JRadioButton( ResourceManager.getInstance()
            .getString( "common.massedit.showhardware" ));
        showHardwareRadioButton.setFocusPainted( false );
        showBacnetExposedDuplicateRB = new JRadioButton( ResourceManager.getInstance()
            .getString( "common.massedit.showbacnetexposedduplicates" ));
        showBacnetExposedDuplicateRB.setFocusPainted( false );
        showEditedValuesRB = new JRadioButton( ResourceManager.getInstance()
            .getString( "common.massedit.showeditedvalues" ));
        showEditedValuesRB.setFocusPainted( false );

        showAllRB.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent event )
            {
                // Each radio listener stores its own key and clears the other three, so at most
                // one stored choice is true. The edited-values choice is never stored.
                CCTContext.getContext().setBoolean( SHOW_ALL_FILTER_KEY, showAllRB.isSelected() );
                CCTContext.getContext().setBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_HARDWARE_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_DUPLICATE_FILTER_KEY, false );
                setAllTableData();
            }
        } );

        try
        {
            // When the show-all key cannot be read, the value stored under
            // BACNET_EXPOSED_FILTER_KEY is used instead. If both fail, show-all is stored as
            // false.
            showAllRB.setSelected( CCTContext.getContext().getBoolean( SHOW_ALL_FILTER_KEY ));
        }
        catch( Exception e )
        {
            try
            {
                showAllRB.setSelected( CCTContext.getContext().getBoolean( BACNET_EXPOSED_FILTER_KEY ));
            }
            catch( Exception ex )
            {
                CCTContext.getContext().setBoolean( SHOW_ALL_FILTER_KEY, false );
                showAllRB.setSelected( false );
            }
        }

        showBacnetExposedRB.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent event )
            {
                CCTContext.getContext().setBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY,
                    showBacnetExposedRB.isSelected() );
                CCTContext.getContext().setBoolean( SHOW_ALL_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_HARDWARE_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_DUPLICATE_FILTER_KEY, false );
                setBACnetExposedTableData();
            }
        } );

        try
        {
            showBacnetExposedRB.setSelected( CCTContext.getContext().getBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY ));
        }
        catch( Exception e )
        {
            CCTContext.getContext().setBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY, false );
            showBacnetExposedRB.setSelected( false );
        }

        showHardwareRadioButton.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent event )
            {
                CCTContext.getContext().setBoolean( SHOW_HARDWARE_FILTER_KEY, showHardwareRadioButton.isSelected() );
                CCTContext.getContext().setBoolean( SHOW_ALL_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_DUPLICATE_FILTER_KEY, false );
                setHardwareTableData();
            }
        } );

        try
        {
            showHardwareRadioButton.setSelected( CCTContext.getContext().getBoolean( SHOW_HARDWARE_FILTER_KEY ));
        }
        catch( Exception e )
        {
            CCTContext.getContext().setBoolean( SHOW_HARDWARE_FILTER_KEY, false );
            showHardwareRadioButton.setSelected( false );
        }

        showBacnetExposedDuplicateRB.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent event )
            {
                CCTContext.getContext().setBoolean( SHOW_DUPLICATE_FILTER_KEY,
                    showBacnetExposedDuplicateRB.isSelected() );
                CCTContext.getContext().setBoolean( SHOW_ALL_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_BACNET_EXPOSED_FILTER_KEY, false );
                CCTContext.getContext().setBoolean( SHOW_HARDWARE_FILTER_KEY, false );
                setDuplicateNodesTableData();
            }
        } );

        try
        {
            showBacnetExposedDuplicateRB.setSelected( CCTContext.getContext().getBoolean( SHOW_DUPLICATE_FILTER_KEY ));
        }
        catch( Exception e )
        {
            CCTContext.getContext().setBoolean( SHOW_DUPLICATE_FILTER_KEY, false );
            showBacnetExposedDuplicateRB.setSelected( false );
        }

        showEditedValuesRB.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent event )
            {
                setEditedTableData();
            }
        } );
        showEditedValuesRB.setSelected( false );

        // The buttons are grouped only after their stored states are restored. ButtonGroup.add
        // deselects a selected button when the group already has a selection, so the first
        // selected one in add order wins: all, edited, hardware, exposed, duplicates.
        ButtonGroup group = new ButtonGroup();
        group.add( showAllRB );
        group.add( showEditedValuesRB );
        group.add( showHardwareRadioButton );
        group.add( showBacnetExposedRB );
        group.add( showBacnetExposedDuplicateRB );

        JPanel radioButtonPanelLeft = new JPanel();
        // The 2 by 3 grid puts show-all, edited values and a blank cell on the first row, and
        // hardware, exposed and duplicates on the second.
        radioButtonPanelLeft.setLayout( new GridLayout( 2, 3 ));
        radioButtonPanelLeft.add( showAllRB );
        radioButtonPanelLeft.add( showEditedValuesRB );
        radioButtonPanelLeft.add( new JLabel()); // blank label
        radioButtonPanelLeft.add( showHardwareRadioButton );
        radioButtonPanelLeft.add( showBacnetExposedRB );
        radioButtonPanelLeft.add( showBacnetExposedDuplicateRB );

        JPanel radioButtonPanel = new JPanel();
        radioButtonPanel.setLayout( new BorderLayout() );
        Border loweredbevel = BorderFactory.createEtchedBorder();
        TitledBorder settingTitle = BorderFactory.createTitledBorder( loweredbevel, ResourceManager
            .getInstance().getString( "menu.settings" ));
        settingTitle.setTitleFont( MSEALookAndFeel.BOLD_DIALOG_FONT_12 );
        radioButtonPanel.setBorder( settingTitle );
        radioButtonPanel.add( radioButtonPanelLeft, BorderLayout.WEST );

        JPanel filterPanel = new JPanel( new SpringLayout() );
        JLabel filterLabel = new JLabel( ResourceManager.getInstance().getString( "common.filter" ), JLabel.TRAILING );
        filterPanel.add( filterLabel );
        filterTextField = new JTextField();
        filterLabel.setLabelFor( filterTextField );
        filterPanel.add( filterTextField );
        SpringUtilities.makeCompactGrid( filterPanel, 1, 2, // rows, cols
            6, 6,
            6, 6, 20 );

        String[] tableHeaders = { ResourceManager.getInstance().getString( "Widget.BACNET_EXPOSED_PANEL.name" ),
            ResourceManager.getInstance().getString( "common.username" ),
            ResourceManager.getInstance().getString( "common.description" ),
            ResourceManager.getInstance().getString( "common.longName" ),
            ResourceManager.getInstance().getString( "common.standardname" ), "" };
        model = new MassEditTableModel();

        for( String colHeader : tableHeaders )
        {
            model.addColumn( colHeader );
        }

        for( Vector<Object> row : getTableData() )
        {
            model.addRow( row );
        }

        // Tooltips convert view indices to model indices because sorting and filtering reorder
        // rows.
        table = new JTable( model )
        {
            /**
             * Shows the length limit for the name and description cells and the
             * full text for the full name and standard name cells
             */
            @Override
            public String getToolTipText( MouseEvent e )
            {
                String tip = null;
                Point p = e.getPoint();
                int row = rowAtPoint( p );
                int colIndex = columnAtPoint( p );
                int rowIndex = convertRowIndexToModel( row );
                int realColumnIndex = convertColumnIndexToModel( colIndex );
                if( realColumnIndex == NAME_COL )
                {
                    if( model.getValueAt( rowIndex, NODE_COL ) != null )
                    {
                        // The 400 in this hint must match the size given to the name data type.
                        // Rows without a node get no hint.
                        tip = "(" + ResourceManager.getInstance().getString( "string.tooltiptext" )
                            + 400 + ")";
                    }
                }
                else if( realColumnIndex == DESCRIPTION_COL )
                {
                    if( model.getValueAt( rowIndex, NODE_COL ) != null )
                    {
                        tip = "(" + ResourceManager.getInstance().getString( "string.tooltiptext" )
                            + MAX_DESCRIPTION_LEN + ")";
                    }
                }
                else if( realColumnIndex == STD_NAME_COL )
                {
                    if( model.getValueAt( rowIndex, STD_NAME_COL ) != null )
                    {
                        tip = (String)model.getValueAt( rowIndex, STD_NAME_COL );
                    }
                }
                else if( realColumnIndex == FULL_NAME_COL )
                {
                    if( model.getValueAt( rowIndex, FULL_NAME_COL ) != null )
                    {
                        tip = (String)model.getValueAt( rowIndex, FULL_NAME_COL );
                    }
                }
                return tip;
            }
        };

        table.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseReleased( MouseEvent e )
            {
                // The released cell becomes the starting point for keyboard navigation. Both
                // values are view indices.
                focusCell.setCol( table.getTableHeader().columnAtPoint( e.getPoint() ));
                focusCell.setRow( table.rowAtPoint( e.getPoint() ));
                super.mouseReleased( e );
            }
        } );

        table.getTableHeader().setBackground( UIManager.getColor( "TableHeader.background" ));
        table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        table.setRowSelectionAllowed( true );
        table.setRowHeight( 25 );
        // With reordering off, view column indices stay equal to model indices, which the
        // navigation actions and the column constants rely on.
        table.getTableHeader().setReorderingAllowed( false );
        headerMouseAdapter = new JTableHeaderMouseAdapter( table );
        table.getTableHeader().addMouseListener( headerMouseAdapter );
        sorter = new TableRowSorter<MassEditTableModel>( model );
        table.setRowSorter( sorter );

        // The DataType columns need their own case-insensitive comparator. The full-name and
        // standard-name columns hold plain Strings.
        sorter.setComparator( NAME_COL, new CaseInsensitiveDataTypeComparator() );
        sorter.setComparator( DESCRIPTION_COL, new CaseInsensitiveDataTypeComparator() );
        sorter.setComparator( STD_NAME_COL, String.CASE_INSENSITIVE_ORDER );
        sorter.setComparator( FULL_NAME_COL, String.CASE_INSENSITIVE_ORDER );

        // Adding actions to navigate the input fields Name, Description and
        // BACnet Exposed using arrow keys, tab key and enter key

        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "TAB" ), NEXT_KEY );
        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0, false ),
            NEXT_KEY );
        table.getActionMap().put( NEXT_KEY, new SelectNextEditableFieldAction() );

        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), ENTER_ACTION );
        table.getActionMap().put( ENTER_ACTION, new SelectEnterEditableFieldAction() );

        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "shift TAB" ), PREVIOUS_KEY );
        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0, false ),
            PREVIOUS_KEY );
        table.getActionMap().put( PREVIOUS_KEY, new SelectPrevEditableFieldAction() );

        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0, false ), UP_ACTION );
        table.getActionMap().put( UP_ACTION, new SelectUpFieldAction() );

        table.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
            KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0, false ), DOWN_ACTION );
        table.getActionMap().put( DOWN_ACTION, new SelectDownFieldAction() );

        // Copy is bound WHEN_FOCUSED, unlike the navigation keys, so Ctrl+C pressed inside an open
        // cell editor goes to the editor instead.
        table.getInputMap( JComponent.WHEN_FOCUSED ).put(
            KeyStroke.getKeyStroke( KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK, false ), COPY_ACTION );
        table.getActionMap().put( COPY_ACTION, new CopyAction() );

        // Set custom cell renderers
        table.setDefaultRenderer(StringDataType.class, new FilterCellRenderer(FILTER_INDICES, filterTextField, sorter));
        // Columns reported as StringDataType get the pattern-highlighting renderer. The DataType
        // columns get the shared DataType renderer and editors.
        table.setDefaultRenderer( DataType.class, new SelectedDataTypeCellRenderer());

        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());

        // The flag column's own renderer and editor replace the DataType defaults for that column.
        table.getColumnModel().getColumn( BACNETEXPOSED_COL ).setCellRenderer( new BACnetExposedCellRenderer() );
        table.getColumnModel().getColumn( BACNETEXPOSED_COL ).setCellEditor( new BACnetExposedCellEditor() );
        // The column is removed from the view only, so the model still returns the node at
        // NODE_COL.
        TableUtilities.removeColumn( table, NODE_COL );// Hiding the node column
        table.setAutoResizeMode( JTable.AUTO_RESIZE_NEXT_COLUMN );

        JPanel topPanel = new JPanel();
        topPanel.setLayout( new BorderLayout() );
        topPanel.add( radioButtonPanel, BorderLayout.NORTH );
        topPanel.add( filterPanel, BorderLayout.CENTER );
        JScrollPane pane = new JScrollPane( table );
        pane.getViewport().add( table, null );

        mainPanel.add( topPanel, BorderLayout.NORTH );
        mainPanel.add( pane, BorderLayout.CENTER );

        ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>( 1 );
        keys.add( sortKey );
        table.getRowSorter().setSortKeys( keys );

        table.setBackground(UIManager.getColor( "JCI.editpanelBackground" ));

        // After grouping, at most one of these is selected, so exactly one filter, or none, is
        // applied here.
        if( showAllRB.isSelected())
        {
            setAllTableData();
        }
        else if( showBacnetExposedRB.isSelected())
        {
            setBACnetExposedTableData();
        }
        else if( showHardwareRadioButton.isSelected())
        {
            setHardwareTableData();
        }
        else if( showBacnetExposedDuplicateRB.isSelected())
        {
            setDuplicateNodesTableData();
        }
        else
        {
            // No row filter is installed on this path, so all rows are already visible. Selecting
            // the button only updates the radio state.
            showAllRB.setSelected( true );
        }

        // In read-only mode the table is disabled and the header gets no select-all checkbox. The
        // button panel then offers only Close.
        if( ViewUtils.isSystemReadOnly() )
        {
            table.setEnabled( false );
        }
        else
        {
            // Adding select and deselect all checkbox to the table column
            // header
            TableColumn tc = TableUtilities.getColumn( table, BACNETEXPOSED_COL );
            tc.setHeaderRenderer( new JTableHeaderCheckBox( ResourceManager.getInstance()
                    .getString( "Widget.BACNET_EXPOSED_PANEL.name" ), new CheckBoxHeaderListener(), table, BACNETEXPOSED_COL ));
        }

        // The first view row is selected when the dialog opens.
        table.getSelectionModel().setSelectionInterval(0, 0);

        setColumnWidths();
    }

    /**
     * Sets the preferred column widths.
     */
    private void setColumnWidths()
    {
        table.getColumnModel().getColumn( BACNETEXPOSED_COL ).setPreferredWidth( 100 );
        table.getColumnModel().getColumn( NAME_COL ).setPreferredWidth( 150 );
        table.getColumnModel().getColumn( DESCRIPTION_COL ).setPreferredWidth( 200 );
        table.getColumnModel().getColumn( STD_NAME_COL ).setPreferredWidth( 100 );
        table.getColumnModel().getColumn( FULL_NAME_COL ).setPreferredWidth( 300 );
    }

    /**
     * When the Check All Box is selected on the BACnet Exposed column header,
     * this gets called. All of the BACnet Exposed check boxes in the rows will
     * get checked.
     */
    void selectAllForBACnetExposed()
    {
        setAllBACnetExposed( true );
    }

    /**
     * When the Check All Box is deselected on the BACnet Exposed column header,
     * this gets called. All of the BACnet Exposed check boxes in the rows will
     * get unchecked.
     */
    void deSelectAllForBACnetExposed()
    {
        setAllBACnetExposed( false );
    }

    private void setAllBACnetExposed(boolean setting)
    {
        // An open editor is stopped first. Otherwise its later stopCellEditing would write the
        // checkbox's old state back over the bulk change.
        if( table.isEditing())
        {
            table.getCellEditor().stopCellEditing();
        }

        for( int row = 0; row < table.getRowCount(); row++ )
        {
            int modelRow = table.convertRowIndexToModel( row );
            // This loop walks view rows, so the header checkbox only changes rows the current
            // filter shows. With the hardware filter on, only those rows are toggled.
            SystemNode node = (SystemNode)model.getValueAt( modelRow, NODE_COL );
            // skip referenced nodes
            if( !node.isReferenced() && isNodeOrHardwareBACnetExposedEditable(node))
            {
                // This applies the same rule that makes the cell editable, so the header box
                // changes exactly the cells a user could click. Those rows hold a
                // BACnetExposedDataType.
                BACnetExposedDataType bacnetExposedDataType = (BACnetExposedDataType)model.getValueAt( modelRow, BACNETEXPOSED_COL );
                bacnetExposedDataType.setData( ResourceManager.getInstance().getString( setting ? "true" : "false" ));
            }
        }

        // Every row is repainted so that changed cells show their modified background.
        model.fireTableDataChanged();
    }

    /**
     * Returns all the Name, Description and BACnet Exposed attributes which
     * needs to be displayed in the table
     *
     * @return Collection of Name, Description and BACnetExposed attributes
     */
    private Collection<Vector<Object>> getTableData()
    {
        // Retrieve nodes from the data store
        Map<String, SystemNode> nodes = SystemNodeCollection.getInstance().getDataByItemId();

        // Skip hardware nodes
        for( SystemNode node : nodes.values() )
        {
            if( node.isHardware())
            {
                continue;
            }

            // Element order must match the column constants: exposed flag, name, description, full
            // name, standard name, node. The filters, renderers and save loop all read the row by
            // those indices.
            Vector<Object> rowData = new Vector<Object>( 6 );

            // BACnet Exposed column
            if( isNodeOrHardwareBACnetExposed( node)
                || isNodeOrHardwareBACnetExposedEditable( node ))
            {
                rowData.addElement( createBACnetExposedDataType( node ));
            }
            else
            {
                // A node that can be neither exposed nor edited gets a plain DefaultDataType. The
                // flag renderer draws an empty panel for it, and isRowModified still reads it as a
                // DataType.
                rowData.add( new DefaultDataType( "" ));
            }

            // Name column
            rowData.addElement( createNameDataType( node ));

            // Description column
            rowData.addElement( createDescriptionDataType( node.getDescription() ));

            // FullName column
            rowData.addElement( node.getFullyQualifiedName() );

            // Standard name column
            rowData.addElement( getStandardName( node ) );

            // Node object
            rowData.addElement( node );

            tableData.add( rowData );
        }
        return tableData;
    }

    private String getStandardName( SystemNode node )
    {
        String standardName = "";

        if( node.getStandardNameEnumSetId() != null
            || node.getAttributeIdEnumSetId() != null )
        {
            // The standard-name enum set takes precedence, and the attribute-id set is used only
            // when no standard-name set is present. With neither set, the column holds an empty
            // string.
            boolean useStandardName = ( node.getStandardNameEnumSetId() != null );

            Integer setId = useStandardName ? node.getStandardNameEnumSetId() : node.getAttributeIdEnumSetId();
            Integer memberId = useStandardName ? node.getStandardNameEnumMemberId() : node.getAttributeIdEnumMemberId();

            standardName = DictionaryUtil.getEnumItem( setId, memberId );
        }
        return standardName;
    }

    /**
     * Creates the name data type of the node.
     *
     * @param node The node whose name is used
     * @return DataType the name data type for the node
     */
    DataType createNameDataType( SystemNode node )
    {
        DataType dt;
        String name = node.getLabel();

        if (DataValidator.canHaveEmptyName(node))
        {
            // Nodes that can have empty names get a data type built from a
            // unique string property, so that an empty name stays valid after
            // it has been saved and loaded again

            StringProp nameStringProp = new StringProp();
            // The 400-character limit must match the number shown in the name cell's tooltip.
            nameStringProp.setSize( 400 );

            UniqueProp nameUniqueProp = new UniqueProp();
            nameUniqueProp.setStringProp( nameStringProp );

            Data nameData = new Data();
            nameData.setString( name );
            nameData.setUniqueProp( nameUniqueProp );

            dt = DataTypeFactory.getDataType( nameData );
        }
        else
        {
            // All other nodes should have valid non-empty names
            dt = new DefaultNameDataType( name, 400 );
        }
        return dt;
    }

    /**
     * Creates the description data type
     * 
     * @param description the node description
     * @return description data type
     */
    DataType createDescriptionDataType( String description )
    {
        StringProp descriptionStringProp = new StringProp();
        descriptionStringProp.setSize( MAX_DESCRIPTION_LEN );
        UniqueProp descriptionUniqueProp = new UniqueProp();
        descriptionUniqueProp.setStringProp( descriptionStringProp );
        Data descriptionData = new Data();
        descriptionData.setString( description );
        descriptionData.setUniqueProp( descriptionUniqueProp );
        return DataTypeFactory.getDataType( descriptionData );
    }

    /**
     * @param node the node whose DataType object has to be retrieved
     * @return DataType object for this node.
     */
    private DataType createBACnetExposedDataType( SystemNode node )
    {
        DataType dt;
        Data bacnetExpData = new Data();
        BooleanPointer bp = new BooleanPointer();
        boolean isExposed = isNodeOrHardwareBACnetExposed(node);
        bp.setValue( isExposed );
        bacnetExpData.setBooleanVal( bp );

        try
        {
            dt = new BACnetExposedDataType(bacnetExpData, null, node.isSelfOrDescendantReferenced());
        }
        catch( InvalidPropertyException e )
        {
            LOGGER.error( "Unable to create BACnetExposed DataType", e );
            // If creation fails, the cell shows the same blank panel as a node that cannot be
            // exposed.
            dt = new DefaultDataType( "" );
        }
        return dt;
    }

    /**
     * Called when Show all Radio button is selected
     */
    void setAllTableData()
    {
        filterTextField.setText( "" );

        RowFilter<AbstractTableModel, Object> showAllRowFilter = new RowFilter<AbstractTableModel, Object>(){
            @Override
            public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Object> entry )
            {
                // Display all rows
                return true;
            }
        };

        sorter.setRowFilter( showAllRowFilter );
    }

    /**
     * Called when Show Edited Value Radio button is selected
     */
    void setEditedTableData()
    {
        filterTextField.setText( "" );

        // Stop editing of a cell before changing the filter
        TableCellEditor editor = table.getCellEditor();
        if( editor != null )
        {
            editor.stopCellEditing();
        }

        RowFilter<AbstractTableModel, Object> showEditedRowFilter = new RowFilter<AbstractTableModel, Object>(){

            @Override
            public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Object> entry )
            {
                return isRowModified( entry );
            }
        };
        sorter.setRowFilter( showEditedRowFilter );
    }

    /**
     * Called when show BACnetExposed Radio button is selected
     */
    void setBACnetExposedTableData()
    {
        filterTextField.setText( "" );

        // Stop editing of a cell before changing the filter
        TableCellEditor editor = table.getCellEditor();
        if( editor != null )
        {
            editor.stopCellEditing();
        }

        RowFilter<AbstractTableModel, Object> showBEAllRowFilter = new RowFilter<AbstractTableModel, Object>(){
            @Override
            public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Object> entry )
            {
                // Always display modified rows no matter the BACnet Exposed
                // state
                SystemNode node = (SystemNode)entry.getValue( NODE_COL );
                // Modified rows stay visible even after being unticked, so an edit does not vanish
                // from view.
                return isNodeOrHardwareBACnetExposed(node)
                       || isRowModified(entry);
            }
        };
        sorter.setRowFilter( showBEAllRowFilter );
    }

    /**
     * This method returns true if node is a non-misc control point or sensor
     *
     * @param node - Node to examine
     * @return true if node is a control point or sensor (non-misc)
     */
    private boolean isNonMiscControlPointOrSensorNode(SystemNode node)
    {
        return node.isControlPointOrSensor()
                && !node.isMiscellaneousInputOrOutput();
    }

    /**
     * Called when show Hardware Radio button is selected
     */
    void setHardwareTableData()
    {
        filterTextField.setText( "" );

        // Stop editing of a cell before changing the filter
        TableCellEditor editor = table.getCellEditor();
        if( editor != null )
        {
            editor.stopCellEditing();
        }

        RowFilter<AbstractTableModel, Object> tableFilter = new RowFilter<AbstractTableModel, Object>(){
            @Override
            public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Object> entry )
            {
                // Always display modified rows no matter if its a hardware node
                SystemNode node = (SystemNode)entry.getValue( NODE_COL );
                // This filter shows only control points and sensors, plus any modified row.
                return node.isControlPointOrSensor() || isRowModified(entry);
            }
        };
        sorter.setRowFilter( tableFilter );
    }

    /**
     * @return Collection of the BACnetExposed nodes which have the same name.
     */
    Collection<SystemNode> getDuplicateNodesList()
    {
        // Build a HashMap of the name of the nodes which are BACnetExposed
        // in the model
        Map<SystemNode, DataType> nodes = new HashMap<SystemNode, DataType>();
        // Nodes are collected from the model, so hidden rows count too. The map is keyed by node,
        // and only rows whose node or hardware node is exposed are kept.
        for( int i = 0; i < model.getRowCount(); i++ )
        {
            SystemNode node = (SystemNode)model.getValueAt( i, NODE_COL );
            boolean isBACnetExposedInTable = false;

            // Checking the BACnet Exposed attribute of the node in the model.
            boolean isNodeOrHardwareBACnetExposed = isNodeOrHardwareBACnetExposed(node);
            if( isNodeOrHardwareBACnetExposed )
            {
                BACnetExposedDataType beDataType = (BACnetExposedDataType)model.getValueAt( i, BACNETEXPOSED_COL );
                isBACnetExposedInTable = beDataType.getDomainData().getBooleanVal().getValue();
            }

            // Storing the BACnetExposed nodes for finding duplicates
            if( isNodeOrHardwareBACnetExposed || isBACnetExposedInTable )
            {
                nodes.put( node, (DataType)model.getValueAt( i, NAME_COL ) );
            }
        }

        Map<SystemNode, DataType> blockNames = new HashMap<SystemNode, DataType>();
        Collection<SystemNode> duplicateNodes = new ArrayList<SystemNode>();

        // Building a collection of duplicate SystemNodes from the map
        for( SystemNode node : nodes.keySet() )
        {
            for( SystemNode existingNode : blockNames.keySet() )
            {
                // Names are compared case-insensitively by upper-casing both sides, so "AHU-1" and
                // "ahu-1" count as duplicates.
                if( blockNames.get( existingNode ).getData().toUpperCase().equals( nodes.get( node ).getData().toUpperCase() ))
                {
                    // The contains checks keep each node in the result once. For three rows named
                    // "AHU-1", "ahu-1" and "Ahu-1", all three appear exactly once.
                    if( !duplicateNodes.contains( node ))
                    {
                        duplicateNodes.add( node );
                    }
                    if( !duplicateNodes.contains( existingNode ))
                    {
                        duplicateNodes.add( existingNode );
                    }
                }
            }
            // The node is added only after it has been compared with all earlier ones, so it is
            // never compared with itself and each pair is checked once.
            blockNames.put( node, nodes.get( node ) );
        }

        return duplicateNodes;
    }

    /**
     * Called when Show BACnetExposed Duplicates Radio button is selected
     */
    void setDuplicateNodesTableData()
    {
        filterTextField.setText( "" );

        // Stop editing of a cell before changing the filter
        TableCellEditor editor = table.getCellEditor();
        if( editor != null )
        {
            editor.stopCellEditing();
        }

        // Get a duplicate nodes list
        final Collection<SystemNode> duplicateNodes = getDuplicateNodesList();

        // The duplicate list is taken once, when this filter is applied. Later edits do not change
        // which rows it shows until the filter is applied again. Unlike the other radio filters,
        // it does not force modified rows into view.
        RowFilter<AbstractTableModel, Object> showDuplicateRowFilter = new RowFilter<AbstractTableModel, Object>(){
            @Override
            public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Object> entry )
            {
                return duplicateNodes.contains( entry.getValue( NODE_COL ));
            }

        };
        sorter.setRowFilter( showDuplicateRowFilter );
    }

    /**
     * Create OK and Cancel Buttons
     */
    private void buildButtons()
    {
        btnOk = ButtonUtils.createOKButton();
        btnOk.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // The wait cursor covers the whole save, including any confirmation or error
                // dialogs.
                CCTApplication.getFrame().startWaitCursor();
                boolean status = processMassEdit();
                CCTApplication.getFrame().stopWaitCursor();
                if( status )
                {
                    // The dialog stays open when the save returns false, that is, on invalid names,
                    // Cancel or a failed write.
                    hideDialog();
                }
            }
        } );

        btnClose = ButtonUtils.createCancelButton();
        btnClose.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed( ActionEvent e )
            {
                hideDialog();
            }
        } );

        // Close is the default button, so Enter pressed outside the table closes the dialog
        // without saving.
        this.getRootPane().setDefaultButton( btnClose );
        buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ));
        buttonPanel.setBackground( MSEALookAndFeel.JCI_BLUE );
        if( ViewUtils.isSystemReadOnly() )
        {
            buttonPanel.add( btnClose );
        }
        else
        {
            buttonPanel.add( btnOk );
            buttonPanel.add( btnClose );
        }
        buttonPanel.setMinimumSize( new Dimension( 50, 50 ));
    }

    /**
     * Searches through each row of the Name column and checks if the entered
     * names are valid. DataType isValid method returns true if name entered is
     * valid.
     *
     * @return return true if all names are valid
     */
    boolean isDataNameValid()
    {
        // Every model row is checked, including rows the current filter hides, so an invalid name
        // out of view still blocks saving. The error message does not say which row failed.
        for( int i = 0; i < model.getRowCount(); i++ )
        {
            DataType nameDataType = (DataType)model.getValueAt( i, NAME_COL );
            if( !nameDataType.isValid() )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Iterates through all the rows of the table model and checks if data is
     * modified
     *
     * @return returns true if any of the data is modified in the model
     */
    boolean isDataModified()
    {
        for( int i = 0; i < model.getRowCount(); i++ )
        {
            DataType nameDataType = (DataType)model.getValueAt( i, NAME_COL );
            DataType descDataType = (DataType)model.getValueAt( i, DESCRIPTION_COL );
            DataType bacnetExposedDataType = (DataType)model.getValueAt( i, BACNETEXPOSED_COL );
            if( nameDataType.isModified() || descDataType.isModified() || bacnetExposedDataType.isModified() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the data in the table to the persistence.
     * <p>
     * Steps:
     * <ol>
     * <li>Stop editing of a cell</li>
     * <li>Loop through the table to check any modified Name, Description, or
     * BACnet Flag.</li>
     * <li>If no changes are made to Name, Description or BACnetFlag, we exit
     * without saving to the persistence.</li>
     * <li>If changes are made to Name, Description or BACnetFlag, we save them
     * to the persistence</li>
     * </ol>
     * 
     * @return <code>true</code> if the edits were processed successfully
     */
    boolean processMassEdit()
    {
        // Stop editing of a cell to fire the isModified action of the
        // respective DataType
        TableCellEditor editor = table.getCellEditor();
        // A cell still being edited has not yet pushed its value into its DataType. Without this,
        // the last typed value would be missed by the validity and modified checks and would not
        // be saved.
        if( editor != null )
        {
            editor.stopCellEditing();
        }

        // If Not Valid
        if( !isDataNameValid() )
        {
            Dialogs.displayError( this, ResourceManager.getInstance().getString( "common.invalid.data" ));
            return false;
        }

        // If Data Modified
        if( isDataModified() )
        {
            // Displaying a message to get confirmation from the user before
            // saving the edits

            DialogOption option = Dialogs.displayConfirmWithCancel( this, ResourceManager
                .getInstance().getString( "common.massedit.saveconfirmmessage" ));

            // A null option falls through to saving, the same as YES. NO returns true, so the OK
            // handler hides the dialog and the edits are not written. CANCEL returns false and
            // keeps the dialog and its edits open.
            if( option != null )
            {
                // No: close without saving, Cancel: keep the dialog open
                if( option.equals( DialogOption.NO ))
                {
                    return true;
                }
                else if( option.equals( DialogOption.CANCEL ))
                {
                    return false;
                }
            }
        }

        // Write data in the table to persistence
        boolean isModified = false;
        boolean saveFailed = false;

        setCursor( new Cursor( Cursor.WAIT_CURSOR ));
        // This loop runs over model rows, not view rows, so edits in rows hidden by the current
        // filter are saved too.
        for( int i = 0; i < model.getRowCount(); i++ )
        {
            SystemNode node = (SystemNode) model.getValueAt( i, NODE_COL );
            DataType nameDataType = (DataType) model.getValueAt( i, NAME_COL );
            DataType descDataType = (DataType) model.getValueAt( i, DESCRIPTION_COL );
            DataType bacnetExposedDataType = (DataType) model.getValueAt( i, BACNETEXPOSED_COL );
            boolean sendStatesText = false;

            // Only the name is trimmed: "  AHU-1 " is saved as "AHU-1". The description is written
            // exactly as typed.
            String newName = nameDataType.getData().trim();
            String stdName = (String) model.getValueAt( i, STD_NAME_COL );
            // A row counts as changed when any one of name, description or flag is modified.
            // Untouched rows cause no service call.
            if( nameDataType.isModified() || descDataType.isModified() || bacnetExposedDataType.isModified() )
            {
                isModified = true;
                ViewProperty[] properties = null;
                ViewProperty nameProperty = null;
                ViewProperty descProperty = null;
                ViewProperty bacnetExposedProperty = null;
                ViewProperty statesTextProperty = null;

                if( nameDataType.isModified() )
                {
                    nameProperty = new ViewProperty();
                    nameProperty.setId( 2390 );
                    Data newData = new Data();
                    newData.setString( newName );
                    nameProperty.setData( newData );
                }

                if( descDataType.isModified() )
                {
                    descProperty = new ViewProperty();
                    descProperty.setId( 28 );
                    Data newData = new Data();
                    DomainString newDesc = new DomainString();
                    newDesc.setString( descDataType.getData() );
                    newData.setString( newDesc );
                    descProperty.setData( newData );
                }

                if( bacnetExposedDataType.isModified() )
                {
                    // Check whether this node is linked to any hardware and use
                    // that hardware for update
                    if(!isNonMiscControlPointOrSensorNode( node ))
                    {
                        bacnetExposedProperty = StaticInfoCache.getProperty(
                                String.valueOf( node.getClassId() ), Integer.valueOf( 3807 ) );

                        Boolean bacnetExposedNewValue = ((BACnetExposedDataType) bacnetExposedDataType).getDomainData().getBooleanVal().getValue();
                        Data newData = new Data();
                        BooleanPointer newBACnetExposed = new BooleanPointer();
                        newBACnetExposed.setValue( bacnetExposedNewValue );
                        newData.setBooleanVal( newBACnetExposed );
                        bacnetExposedProperty.setData( newData );

                        // If BACnetExposed is enabled for these block classes then
                        // the States Text property is also sent, filled with the
                        // enum set of the node's default data property
                        if ((node.getClassId() == ObjectType.INPUT_ENUM_BLOCK_CLASS
                                || node.getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS)
                                && bacnetExposedNewValue != null
                                && bacnetExposedNewValue)
                        {
                            statesTextProperty = StaticInfoCache.getProperty(
                                    String.valueOf( node.getClassId() ), Integer.valueOf( 931 ));

                            if (statesTextProperty != null)
                            {
                                Data statesTextData = new Data();
                                CCTEnum states = new CCTEnum();

                                states.setContent(node.getDefaultDataProperty().getData().getEnum().getSet().toString());
                                states.setSet(EnumSetConstants.MULTI_STATE_ENUM_SET);
                                statesTextData.setEnum(states);
                                statesTextProperty.setData(statesTextData);
                                sendStatesText = true;
                            }
                        }

                        // if BACnet Exposed is selected and there is no user name for the block, set
                        // the user name to the standard name of the block.
                        if (bacnetExposedNewValue != null && bacnetExposedNewValue
                            && !nameDataType.isModified())
                        {
                            // This only runs when the user left the name cell untouched, so the
                            // stored value decides whether a name is filled in. A non-empty stored
                            // name is never replaced here.
                            Data storedName = ServiceUtil.readPropertyValue(node.getItemId(), Integer.toString(2390));
                            if(storedName == null || storedName.getString().getString().isEmpty())
                            {
                                nameProperty = new ViewProperty();
                                nameProperty.setId(2390);
                                newName = stdName;
                                Data newNameData = new Data();
                                newNameData.setString(newName);
                                nameProperty.setData(newNameData);
                                // Marking the name as modified here matters for the class-575 and
                                // device branches below, which only act on a modified name, so
                                // this step has to come before them. For example, if the box is
                                // ticked, no user name is stored and the standard-name column
                                // shows "ZN-T", then "ZN-T" is written as the name. If that column
                                // is empty, an empty name is written.
                                nameDataType.setModified(true);
                            }
                        }
                    }
                    else
                    {
                        // This is a control point or sensor,
                        // let's get corresponding hardware object
                        SystemNode hw = node.getChildHardwareNode();

                        // And prepare change for it
                        bacnetExposedProperty = StaticInfoCache.getProperty(
                                String.valueOf( hw.getClassId() ),
                                Integer.valueOf( 3807 ) );

                        // Non-misc control points and sensors keep the flag on their child
                        // hardware node. That node gets its own write, sent at once and before the
                        // row's other properties. Its result is not part of the status check
                        // further down.
                        Boolean bacnetExposedNewValue = ((BACnetExposedDataType) bacnetExposedDataType).getDomainData().getBooleanVal().getValue();
                        Data newData = new Data();
                        BooleanPointer newBACnetExposed = new BooleanPointer();
                        newBACnetExposed.setValue( bacnetExposedNewValue );
                        newData.setBooleanVal( newBACnetExposed );
                        bacnetExposedProperty.setData( newData );

                        // and update hardware separately from loop point properties
                        ServiceUtil.writePropertyValue( new GUIDIdentifier( hw.getItemId()),
                                bacnetExposedProperty,
                                Integer.valueOf( hw.getClassId()));

                        // reset property, we do not want hw to be part of property array
                        bacnetExposedProperty = null;
                    }
                }

                // If the name of the system object is modified it
                // should also update the system name
                if( node.getClassId() == 575 && nameDataType.isModified())
                {
                    // The system name and the rename event use the trimmed name. A veto of the
                    // event is ignored, and the property write below still happens.
                    CCTContext.getContext().getSystem().setName( newName );
                    try
                    {
                        SystemSupport.getDefault().fireEvent( new SystemChangeEvent( this, SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED ));
                    }
                    catch( EventVetoException e )
                    {
                        /* event allowed */
                    }
                }
                // if we change a name for the device hardware
                // then the device name is updated as well
                else if (node.isDevice() && nameDataType.isModified())
                {
                    ServiceFactory.getInstance().getHardwareServices().updateDeviceName(newName);
                }

                // Create list of properties (nameProperty, descProperty and bacnetExposedProperty)
                List<ViewProperty> savePropertiesList = new ArrayList<ViewProperty>(4);
                if( nameProperty != null )
                {
                    savePropertiesList.add( nameProperty );
                }
                if( descProperty != null )
                {
                    savePropertiesList.add( descProperty );
                }
                if( bacnetExposedProperty != null )
                {
                    savePropertiesList.add( bacnetExposedProperty );
                    // States text only goes out together with the flag property. Only the
                    // non-hardware branch leaves that property set, because the hardware branch
                    // clears it after its own write.
                    if (sendStatesText)
                    {
                        savePropertiesList.add(statesTextProperty);
                    }
                }

                // This list is empty when the only change was a flag stored on hardware, and then
                // nothing is written for the node itself.
                if( !savePropertiesList.isEmpty())
                {
                    // Save the changes of this row to the persistence service
                    properties = savePropertiesList.toArray( new ViewProperty[ savePropertiesList.size() ] );

                    Identifier reference = new DefaultIdentifier( node.getItemId() );
                    WritePropertyMultipleResponseData resData = null;
                    try
                    {
                        resData = ServiceUtil.saveProperties( properties, reference, Integer.valueOf( node.getClassId() ) );
                    }
                    catch( ServiceException e )
                    {
                        LOGGER.error( "Unable to write User Name and Description properties", e );
                        saveFailed = true;
                        Dialogs.displayError( this, String.valueOf( e.getMessage() ));
                    }

                    // A non-zero status shows the returned note but does not stop the loop. A
                    // ServiceException is logged and shown, leaves resData null, and makes the
                    // method return false so the dialog stays open with its edits.
                    if( resData != null && resData.getStatusCode() != 0 )
                    {
                        Dialogs.displayError( resData.getNote() );
                    }
                }
            }
        }
        setCursor( Cursor.getDefaultCursor() );

        // Refresh the views if any of the data is modified
        if( isModified )
        {
            // One full refresh runs after all rows are done, and only if at least one row had a
            // change, whether or not its write succeeded.
            FullRefresher<Object> refresher = new FullRefresher<Object>();
            refresher.refresh( null, null );
        }

        return !saveFailed;
    }

    /**
     * Checks whether the BACnetExposed value of the node, or of its hardware
     * node for non-misc control points and sensors, can be edited
     *
     * @param node - SystemNode to evaluate
     * @return true if the node (or the hardware node if relevant) has the BACnetExposedEditable property set to "true"
     */
    boolean isNodeOrHardwareBACnetExposedEditable(SystemNode node)
    {
        // Miscellaneous input/output cannot be BACnet Exposed editable
        if( node.getClassId() == 263 )
        {
            // Class 263 is checked first, so it returns false even when the node's own editable
            // flag is set.
            return false;
        }

        // Evaluate the node first
        if( node.isBACnetExposedEditable())
        {
            return true;
        }
        else if( isNonMiscControlPointOrSensorNode( node ))
        {
            // For non-misc control points and sensors, the child hardware node decides. Such nodes
            // are expected to have one.
            return node.getChildHardwareNode().isBACnetExposedEditable();
        }
        return false;
    }

    /**
     * If BACnetExposed value is set in either the node or the hardware node, it
     * displays the checkmark
     *
     * @param node - SystemNode to evaluate
     * @return true if the node (or the hardware if relevant) has the BACnetExposed property set to "true"
     */
    boolean isNodeOrHardwareBACnetExposed(SystemNode node)
    {
        // There is no class check here, so a miscellaneous node is judged only by its own flag,
        // because isNonMiscControlPointOrSensorNode is false for it.
        if( node.isBACnetExposed())
        {
            return true;
        }
        else if( isNonMiscControlPointOrSensorNode( node ))
        {
            return node.getChildHardwareNode().isBACnetExposed();
        }
        return false;
    }

    /**
     * Stores the size of the dialog and its position and then the dialog is
     * made invisible.
     */
    void hideDialog()
    {
        // The bounds are stored as "x,y,width,height" built from doubles, for example
        // "120.0,80.0,885.0,800.0". The constructor reads this string back under the same key.
        Rectangle bounds = getBounds();
        StringBuilder size = new StringBuilder();
        size.append( bounds.getX() ).append( "," );
        size.append( bounds.getY() ).append( "," );
        size.append( bounds.getWidth() ).append( "," );
        size.append( bounds.getHeight() );
        CCTContext.getContext().setString( DIALOG_SIZE_KEY, size.toString() );
        setVisible( false );
    }

    @Override
    public String getHelpTarget()
    {
        return "massedit";
    }

    @Override
    public void dispose()
    {
        // References are dropped after super.dispose, and the header listener is removed so the
        // adapter no longer holds the table.
        super.dispose();

        sortKey = null;
        tableData = null;

        if( sorter != null )
        {
            sorter = null;
        }
        if( model != null )
        {
            model = null;
        }
        if( table != null )
        {
            table.getTableHeader().removeMouseListener( headerMouseAdapter );
            headerMouseAdapter = null;
            table = null;
        }
        if( mainPanel != null )
        {
            mainPanel.removeAll();
            mainPanel = null;
        }
        if( buttonPanel != null )
        {
            buttonPanel.removeAll();
            buttonPanel = null;
        }
        if( headerArea != null )
        {
            headerArea.removeAll();
            headerArea = null;
        }
        getContentPane().removeAll();
    }

    /**
     * @param rowEntry from the table model
     * @return true if the name, description or BACnetExposed value of the row
     *         is modified
     */
    boolean isRowModified(RowFilter.Entry<? extends AbstractTableModel, ? extends Object> rowEntry)
    {
        return ((DataType)rowEntry.getValue(NAME_COL)).isModified()
                    || ((DataType)rowEntry.getValue(DESCRIPTION_COL)).isModified()
                    || ((DataType)rowEntry.getValue(BACNETEXPOSED_COL)).isModified();
    }

    /**
     * Processes the key action by focusing on the next editable field and
     * scrolling the rectangle to its visible region
     *
     * @param row to highlight
     * @param col to highlight
     */
    void processKeyAction(int row, int col )
    {
        // An editor opens only on an editable cell. Selection and scrolling happen in every case,
        // so up and down can land on cells that cannot be edited.
        if( table.isCellEditable( row, col ) && table.editCellAt( row, col ))
        {
            Component c = table.getEditorComponent();
            if( c != null )
            {
                c.requestFocus();
            }
        }
        table.getSelectionModel().setSelectionInterval( row, row );
        Rectangle r = table.getCellRect( row, col, true );
        table.scrollRectToVisible( r );
    }

    /**
     * Check whether the rowEntry matches the input from the correct radio
     * button.
     *
     * @param entry is the row that is being evaluated
     * @return whether the entry matches up with the correct condition from
     *         selected radio button or not
     */
    boolean entryMatchesRadioBtnInput(RowFilter.Entry<? extends AbstractTableModel, ? extends Integer> entry)
    {
        if( showBacnetExposedDuplicateRB.isSelected())
        {
            // Get a duplicate nodes list
            Collection<SystemNode> duplicateNodes = getDuplicateNodesList();
            // Here the duplicate list is rebuilt on every call, so it follows the current table
            // values rather than the snapshot kept by the duplicate radio filter.
            return isNodeOrHardwareBACnetExposed((SystemNode) entry.getValue(NODE_COL))
                    && duplicateNodes.contains(entry.getValue(NODE_COL));
        }
        else if( showBacnetExposedRB.isSelected())
        {
            return isNodeOrHardwareBACnetExposed((SystemNode) entry.getValue(NODE_COL));
        }
        else if( showHardwareRadioButton.isSelected())
        {
            return ((SystemNode) entry.getValue(NODE_COL)).isControlPointOrSensor();
        }
        else if( showEditedValuesRB.isSelected())
        {
            return isRowModified(entry);
        }
        // If showAllRadioButton is selected
        else
        {
            return true;
        }
    }

    /**
     * Makes the Name column, the Description column (only when the Description
     * attribute is supported) and the BACnetExposed column (only when it can be
     * edited) editable. Overrides the TableModel isCellEditable method.
     */
    public class MassEditTableModel extends DefaultTableModel
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public synchronized Class<?> getColumnClass( int c )
        {
            // Setting specific classes to override the default renderer class
            // in the table
            switch( c )
            {
            case NAME_COL:
            case DESCRIPTION_COL:
            case BACNETEXPOSED_COL:
                return DataType.class;// specifies which renderers and editors
            default:
                // The full-name and standard-name columns report StringDataType so they get the
                // highlighting renderer and no DataType editor.
                return StringDataType.class;// specifies which renderers and
                                            // editors
            }
        }

        @Override
        public boolean isCellEditable( int row, int col )
        {
            // return false, if system is read only
            if( ViewUtils.isSystemReadOnly() )
            {
                return false;
            }
            // Always return true for column 1 i.e Name.
            if( col == NAME_COL )
            {
                // When the system is writable, the name is editable in every row, and the keyboard
                // navigation depends on that.
                return true;
            }
            // If the NODE_COL is null return false
            else if( col == DESCRIPTION_COL && getValueAt( row, NODE_COL ) != null )
            {
                SystemNode node = (SystemNode)model.getValueAt( row, NODE_COL );
                // Whether the description is editable depends only on the node's class.
                return StaticInfoCache.isDescriptionAttributeSupported( String.valueOf( node.getClassId() ) );
            }
            else if( col == BACNETEXPOSED_COL && getValueAt( row, NODE_COL ) != null )
            {
                SystemNode node = (SystemNode)model.getValueAt( row, NODE_COL );
                if( !node.isReferenced() && isNodeOrHardwareBACnetExposedEditable(node))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Creates a JCheckBox and sets the boolean attribute
     */
    private static class BACnetExposedCellRenderer implements TableCellRenderer
    {
        /** JCheckBox component */
        protected JCheckBox component;
        protected JPanel noBACnetExposedPanel = new JPanel();

        public BACnetExposedCellRenderer()
        {
            component = new JCheckBox();
            component.setHorizontalAlignment( SwingConstants.CENTER );
            component.setOpaque( true );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent( JTable aTable, Object value, boolean isSelected,
            boolean hasFocus, int row, int column )
        {
            // A DefaultDataType in this column marks a row whose node cannot be exposed, and it is
            // drawn as an empty panel.
            if( value instanceof DefaultDataType )
            {
                if( isSelected )
                {
                    noBACnetExposedPanel.setForeground( aTable.getSelectionForeground() );
                    noBACnetExposedPanel.setBackground( aTable.getSelectionBackground() );
                }
                else
                {
                    noBACnetExposedPanel.setForeground( UIManager.getColor( "Table.disabledForeground" ));
                    noBACnetExposedPanel.setBackground( UIManager.getColor( "Table.disabledBackground" ));
                }
                return noBACnetExposedPanel;
            }

            // The BACnetExposed attribute is a Boolean type, hence we always
            // expect boolean true/false as a String value for this BACnetExposed
            // attribute
            BACnetExposedDataType bacnetExposedDataType = (BACnetExposedDataType)value;
            Data bacnetExposedData = bacnetExposedDataType.getDomainData();
            boolean bacnetExposedNewValue = false;
            if( bacnetExposedData != null )
            {
                bacnetExposedNewValue = bacnetExposedData.getBooleanVal().getValue();
            }

            component.setSelected( bacnetExposedNewValue );

            // Disabling the checkbox if the cell cannot be edited.
            component.setEnabled( true );
            // The renderer component is shared by all cells, so enabled state and background are
            // reset on each call. A modified value shows green whatever its editability.
            if (bacnetExposedDataType.isModified())
            {
                component.setBackground( Color.green );
            }
            else
            {
                if( !ViewUtils.isSystemReadOnly() )
                {
                    if( !aTable.isCellEditable( row, column ))
                    {
                        component.setEnabled( false );
                        component.setBackground( UIManager.getColor( "Table.disabledBackground" ));
                    }
                    else
                    {
                        component.setBackground( LnFUtil.JCI_WHITE );
                    }
                }
                else
                {
                    component.setEnabled( false );
                    component.setBackground( UIManager.getColor( "Table.disabledBackground" ));
                    component.setForeground( UIManager.getColor( "Table.disabledForeground" ));
                }
            }

            // Selection colours are set last, so they override both the green and the disabled
            // background.
            if( isSelected )
            {
                component.setForeground( aTable.getSelectionForeground());
                component.setBackground( aTable.getSelectionBackground());
            }

            return component;
        }
    }

    /**
     * This cell editor is used for BACnetExposed column
     */
    private static class BACnetExposedCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        /** The BACnetExposed data type being edited */
        private BACnetExposedDataType theCellObject = null;
        /** The BACnetExposed checkbox */
        private JCheckBox cellComponent = null;

        public BACnetExposedCellEditor()
        {
            cellComponent = new JCheckBox();
            cellComponent.setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Object getCellEditorValue()
        {
            // The same DataType instance passed in is returned, so the model keeps that object
            // with its updated data.
            return theCellObject;
        }

        @Override
        public boolean stopCellEditing()
        {
            boolean isBACnetExposed = cellComponent.isSelected();
            // The checkbox state is written back as the data type's own true or false string,
            // which is how isModified sees the change.
            theCellObject.setData( isBACnetExposed ? theCellObject.getTrueString() : theCellObject.getFalseString());

            fireEditingStopped();
            return true;
        }

        @Override
        public Component getTableCellEditorComponent( JTable atable, Object value, boolean isSelected,
            int row, int column )
        {
            // The BACnetExposed attribute is a Boolean type, hence we always
            // expect boolean true/false as a String value for this BACnetExposed
            // attribute
            theCellObject = (BACnetExposedDataType)value;

            // The current state is read by comparing the data with the true string, ignoring case.
            boolean bacnetExposedNewValue = theCellObject.getData().equalsIgnoreCase( theCellObject.getTrueString() );

            cellComponent.setSelected( bacnetExposedNewValue );
            if( theCellObject.isModified())
            {
                cellComponent.setBackground( Color.green );
            }
            else
            {
                cellComponent.setBackground( LnFUtil.JCI_WHITE );
                cellComponent.setBorder( BorderFactory.createEtchedBorder() );
                cellComponent.setBorderPainted( true );
            }
            return cellComponent;
        }
    }

    /**
     * A pattern-based row filter factory.
     */
    private class MassEditFilterFactory implements IPatternFilterFactory
    {
        public MassEditFilterFactory()
        {
        }

        @Override
        public PatternRowFilter createFilter( Collection<JTextComponent> filterTextComponents,
            int[] filterColIndices, AbstractTableModel tableModel )
        {
            return new MassEditRowFilter( filterTextComponents, filterColIndices );
        }
    }

    /**
     * Filter which will filter out using the filter text box and data
     * modification state.
     *
     * @see PatternRowFilter
     */
    private class MassEditRowFilter extends PatternRowFilter
    {
        public MassEditRowFilter( Collection<javax.swing.text.JTextComponent> filterTextComponents,
            int[] filterColIndices )
        {
            super( filterTextComponents, filterColIndices );
        }

        @Override
        public boolean include( RowFilter.Entry<? extends AbstractTableModel, ? extends Integer> rowEntry )
        {
            boolean regexMatch = super.include( rowEntry );

            // Modified rows always pass. All other rows must match both the text pattern and the
            // selected radio filter.
            return isRowModified( rowEntry ) || ( regexMatch && entryMatchesRadioBtnInput( rowEntry ));
        }
    }

    /**
     * Renderer that provides pattern highlighting
     */
    private class FilterCellRenderer extends PatternHighlightingRenderer
    {
        /**
         * Constructor
         *
         * @param filterIndices The indices into the table model of the
         *            filterable fields
         * @param filterTextComponent The text component used to filter based on
         *            regex
         * @param rowSorter The row sorter used for the column display
         */
        FilterCellRenderer( int[] filterIndices, JTextComponent filterTextComponent, TableRowSorter<? extends AbstractTableModel> rowSorter )
        {
            super( filterIndices, filterTextComponent, rowSorter );
            super.setIPatternFilterFactory( new MassEditFilterFactory() );
        }

        @Override
        public Component getTableCellRendererComponent( JTable renderingTable, Object value, boolean isSelected,
            boolean hasFocus, int row, int column )
        {
            super.getTableCellRendererComponent( renderingTable, value, isSelected, hasFocus, row, column );

            // This renderer is reused across cells, so colours are reset before the editable and
            // selected states are applied.
            setForeground( renderingTable.getForeground() );

            if( renderingTable.isCellEditable( row, column ))
            {
                setBackground( LnFUtil.JCI_WHITE );
            }
            else
            {
                setBackground( renderingTable.getBackground() );
                setToolTipText( null );
            }
            if( isSelected )
            {
                setForeground( renderingTable.getSelectionForeground() );
                setBackground( renderingTable.getSelectionBackground() );
            }
            return this;
        }
    }

    /**
     * Listener for the TAB key. This is used to traverse out the editable cells
     * in the table.
     */
    private class SelectNextEditableFieldAction extends AbstractAction
    {
        SelectNextEditableFieldAction()
        {
        }

        private void setNextEditableIndexes()
        {
            // The search recurses cell by cell to the right, then to the next row, wrapping from
            // the last row to cell (0,0). It ends at the first editable cell. The name column is
            // editable in every row while the system is writable.
            if( !table.isCellEditable( focusCell.getRow(), focusCell.getCol() ))
            {
                // Past the last column: move to the next row, wrapping to the first
                if( focusCell.getCol() + 1 == table.getColumnCount() )
                {
                    if( focusCell.getRow() + 1 == table.getRowCount() )
                    {
                        focusCell.setRow( 0 );
                        focusCell.setCol( 0 );
                        setNextEditableIndexes();
                    }
                    else
                    {
                        focusCell.incrementRow();
                        focusCell.setCol( 0 );// Setting the column index to zero
                                           // so that the leftmost cell in the
                                           // row is highlighted/focused
                        setNextEditableIndexes();
                    }
                }
                else
                {
                    focusCell.incrementCol();
                    setNextEditableIndexes();
                }
            }
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            // The column is advanced before searching so the current cell is skipped, even when it
            // is editable.
            focusCell.incrementCol();
            setNextEditableIndexes();
            processKeyAction(focusCell.getRow(), focusCell.getCol());
        }
    }

    /**
     * Listener for the ENTER key. This is used to traverse down the editable
     * cells in the table
     */
    private class SelectEnterEditableFieldAction extends AbstractAction
    {
        /** Number of non-editable rows checked in the current search */
        private int rowsChecked;

        SelectEnterEditableFieldAction()
        {
        }

        private void setEnterEditableIndexes()
        {
            // Moving past the last row wraps to the first row.
            if( focusCell.getRow() == table.getRowCount())
            {
                focusCell.setRow( 0 );
                setEnterEditableIndexes();
            }
            else if( !table.isCellEditable( focusCell.getRow(), focusCell.getCol()))
            {
                // Decrementing undoes the row advance, so Enter on a full-name or standard-name
                // cell keeps the same row selected without opening an editor.
                if (focusCell.getCol() == STD_NAME_COL
                    || focusCell.getCol() == FULL_NAME_COL)
                {
                    // These columns are never editable, stay on the current row
                    focusCell.decrementRow();
                }
                else
                {
                    if( ++rowsChecked >= table.getRowCount())
                    {
                        return;
                    }
                    focusCell.incrementRow();
                    setEnterEditableIndexes();
                }
            }
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            rowsChecked = 0;
            focusCell.incrementRow();
            setEnterEditableIndexes();
            processKeyAction(focusCell.getRow(), focusCell.getCol());
        }
    }

    /**
     * Listener for the shift TAB key. This is used to traverse back the
     * editable cells in the table
     */
    private class SelectPrevEditableFieldAction extends AbstractAction
    {
        SelectPrevEditableFieldAction()
        {
        }

        private void setPrevEditableIndexes()
        {
            if( table.isCellEditable( focusCell.getRow(), focusCell.getCol()))
            {
                return;
            }

            if( ( focusCell.getCol() - 1 ) < 0 )
            {
                if( focusCell.getRow() - 1 == -1 )
                {
                    // Wrap to the description column of the last row
                    focusCell.setRow( table.getRowCount() - 1 );
                    // The search wraps to column 2 of the last row and continues leftward, landing
                    // on the description if it is editable, otherwise on the name.
                    focusCell.setCol( 2 );

                    setPrevEditableIndexes();
                    return;
                }
                focusCell.decrementRow();
                // Move to the rightmost cell of the previous row
                focusCell.setCol( table.getColumnCount() - 1 );
                setPrevEditableIndexes();
            }
            else
            {
                focusCell.decrementCol();
                setPrevEditableIndexes();
            }
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            focusCell.decrementCol();
            setPrevEditableIndexes();
            processKeyAction(focusCell.getRow(), focusCell.getCol());
        }
    }

    /**
     * Listener for the UP ARROW key. This is used to traverse up the cells in
     * the table.
     */
    private class SelectUpFieldAction extends AbstractAction
    {
        SelectUpFieldAction()
        {
        }

        private void setUpIndexes()
        {
            // If the row has moved above the first row, wrap around to the
            // last row

            if( focusCell.getRow() <= -1 )
            {
                // Wrapping keeps the current column. The target row is selected even when that
                // cell cannot be edited.
                focusCell.setRow( table.getRowCount() - 1 );
            }
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Stop editing of a cell
            TableCellEditor editor = table.getCellEditor();
            // The pending edit is committed before the row changes, so the value is kept.
            if( editor != null )
            {
                editor.stopCellEditing();
            }
            focusCell.decrementRow();
            setUpIndexes();
            processKeyAction(focusCell.getRow(), focusCell.getCol());
        }
    }

    /**
     * Listener for the DOWN ARROW key. This is used to traverse down the cells
     * in the table.
     */
    private class SelectDownFieldAction extends AbstractAction
    {
        SelectDownFieldAction()
        {
        }

        /**
         * If the row has moved past the last row, wrap around to the first
         * row
         */
        private void setDownIndexes()
        {
            // Moving past the last row wraps to row 0, in the same column.
            if( focusCell.getRow() == table.getRowCount())
            {
                focusCell.setRow( 0 );
            }
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Stop editing of a cell
            TableCellEditor editor = table.getCellEditor();
            if( editor != null )
            {
                editor.stopCellEditing();
            }
            focusCell.incrementRow();
            setDownIndexes();
            processKeyAction(focusCell.getRow(), focusCell.getCol());
        }
    }

    /**
     * This action copies the contents of the cell when ctrl + c is
     * pressed
     */
    private class CopyAction extends AbstractAction
    {
        CopyAction()
        {
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
            int row = table.getSelectedRow();
            int col = table.getSelectedColumn();
            // Copy reads from the selected view cell.
            Object value = table.getValueAt( row, col );
            String modelValue = value instanceof DataType ? ((DataType)value).getData() : (String)value;
            StringSelection stsel = new StringSelection(modelValue);
            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            system.setContents(stsel, stsel);
        }
    }

    /**
     * Listener class for checking and unchecking all items on the BACnet
     * Exposed checkbox header
     *
     * @see JTableHeaderCheckBox
     */
    private class CheckBoxHeaderListener implements ItemListener
    {
        public CheckBoxHeaderListener()
        {
        }

        @Override
        public void itemStateChanged( ItemEvent e )
        {
            Object source = e.getSource();
            if( source instanceof JCheckBox )
            {
                // Any state other than SELECTED, that is, deselection, clears the flag in every
                // visible editable row.
                if( e.getStateChange() == ItemEvent.SELECTED )
                {
                    selectAllForBACnetExposed();
                }
                else
                {
                    deSelectAllForBACnetExposed();
                }
            }
        }
    }

    /**
     * Data type renderer that uses the table selection colors for selected
     * cells
     */
    private static class SelectedDataTypeCellRenderer extends DataTypeCellRenderer
    {
        public SelectedDataTypeCellRenderer()
        {
            super( CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap() );
        }

        @Override
        public Component getTableCellRendererComponent( JTable aTable, Object aValue, boolean isSelected, boolean aHasFocus,
                int aRow, int aColumn )
        {
            Component c = super
                .getTableCellRendererComponent( aTable, aValue, isSelected, aHasFocus, aRow, aColumn );
            if( isSelected )
            {
                c.setForeground( aTable.getSelectionForeground());
                c.setBackground( aTable.getSelectionBackground());
            }
            return c;
        }
    }

    /**
     * Holds the co-ordinates of the cell specified by the user
     */
    static class TableCell
    {
        /**
         * No bounds are enforced here. The navigation actions do their own wrapping.
         */
        private int row;
        private int col;

        public TableCell( int row, int col )
        {
            this.row = row;
            this.col = col;
        }

        public int getRow()
        {
            return row;
        }

        public void setRow( int row )
        {
            this.row = row;
        }

        public int getCol()
        {
            return col;
        }

        public void setCol( int col )
        {
            this.col = col;
        }

        public void incrementCol()
        {
            col++;
        }

        public void incrementRow()
        {
            row++;
        }

        public void decrementRow()
        {
            row--;
        }

        public void decrementCol()
        {
            col--;
        }
    }
}
