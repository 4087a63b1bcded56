/*
 * Displays a window that shows, for one chosen SystemNode, nine tables of blocks, each filled from
 * SystemNodeCollection with only the nodes that pass a UiColumnFilter for one PUIColumn. The
 * constructor builds a header strip, nested split panes holding the tables and a Close button,
 * then restores the window bounds from CCTContext and shows the window. Each split pane reads its
 * divider location from CCTContext when built. A SliderLocationChangeListener writes the location
 * back whenever the divider moves. hideDialog saves the window bounds. Every table draws its cells
 * with InvolvedRenderer, which calls back isSelectedNode so the queried node gets a distinct
 * border.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BorderUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTable;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTableCellRenderer;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTableModel;
import com.rennovio.cct.ui.component.blockPanel.UiColumnFilter;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.Border;
import javax.swing.table.TableRowSorter;

/**
 * The Class ShowInvolvementDialog.
 * This class will show the filtered list of blocks involved in generation of the respective point
 */

public class ShowInvolvementDialog extends ModalDialog
{
	private JPanel dialogPanel = new JPanel(new BorderLayout());
	private JPanel headerArea = new JPanel();
	private JPanel blockTablesPanel;	
	private JPanel buttonPanel = new JPanel();
	
	/**
	 * Default pixel location of the inputs/logic divider; it is also subtracted from DEFAULT_WIDTH
	 * to place the logic/outputs divider at 800 - 150 = 650.
	 */
	private static final int SIDE_PANEL_WIDTH = 150;
	private static final double SIDE_PANEL_WEIGHT = 0.5;
	/**
	 * Resize weight of 0.5 for the vertical input and output splits and the
	 * setpoint/state-generation split, so extra space is shared evenly between the two sides.
	 */
	private static final double LEFT_PANE_WEIGHT = 0.5;
	
	/**
	 * Resize weight of the logic split: 68% of any extra width goes to the
	 * setpoint/state-generation side and 32% to the output-controllers table.
	 */
	private static final double MAIN_PANE_WEIGHT = 0.68;
	/**
	 * One CCTContext key per split pane. Each key is read when its pane is built and rewritten by
	 * that pane's SliderLocationChangeListener.
	 */
	private static final String SETPOINT_STATEGEN_PANE_LOCATION_KEY = "ShowInvolvementDialog.setPointStateGenPane.location";
	private static final String LOGIC_PANE_LOCATION_KEY = "ShowInvolvementDialog.logictPane.Location";
	
	private static final String INPUTS_LOGIC_PANE_LOCATION_KEY = "ShowInvolvementDialog.inputsLogicPane.location";
	private static final String INPUTS_LOGIC_OUTPUTS_PANE_LOCATION_KEY = "ShowInvolvementDialog.inputsLogicOutputsPane.location";
	
	private static final String INPUTS_SPLIT_KEY = "ShowInvolvementDialog.inputsPanel.location";
	private static final String LEFT_SIDE_SENSOR_SPLIT_KEY = "ShowInvolvementDialog.leftSidePanel.sensor.location";
	private static final String OUTPUTS_SPLIT_KEY = "ShowInvolvementDialog.outputsPanel.location";
	private static final String RIGHT_SIDE_CONTROL_POINT_SPLIT_KEY = "ShowInvolvementDialog.rightSidePanel.controlPoint.location";
	/**
	 * Holds "x,y,width,height" as written by hideDialog; DEFAULT_DIALOG_SIZE is used and stored
	 * when no value can be read.
	 */
	private static final String DIALOG_SIZE = "ShowInvolvementDialog.frame.size";
	private static final String DEFAULT_DIALOG_SIZE = "0,0,800,450";
	
	/**
	 * Matches the width in DEFAULT_DIALOG_SIZE and sets the default logic/outputs divider
	 * location.
	 */
	private static final int DEFAULT_WIDTH = 800;
	
	//Buttons
	private JButton btnClose;
	
	/** The SystemNode node */
	private SystemNode node = null;
	
	/** The system node table. */
	private SystemNodeTable nwInputsTable;
	private SystemNodeTable inputsTable;
	private SystemNodeTable miscInputsTable;

	private SystemNodeTable nwOutputsTable;
	private SystemNodeTable outputsTable;
	private SystemNodeTable miscOutputsTable;
	
	private SystemNodeTable setPointTable;
	private SystemNodeTable stateGenTable;
	private SystemNodeTable outputCtrlTable;
	
	/**
	 * Instantiates a new show involvement dialog.
	 * @param node - SystemNode. The corresponding system node whose involvement is queried
	 * 
	 */
	public ShowInvolvementDialog(SystemNode node)
	{
		// The window title comes from the "menu.showInvolvement" resource string.
		super(ResourceManager.getInstance().getString("menu.showInvolvement"));
		this.node = node;
		// This dialog supplies its own help target, returned by getHelpTarget.
		setHelpTargetSupplier(this);
		// Closing only hides the window; the window listener below routes the close through
		// hideDialog so the bounds are saved.
		setDefaultCloseOperation(ModalDialog.HIDE_ON_CLOSE);
		
		// Content is built and set before pack, so pack sizes the window from the tables'
		// preferred sizes.
		buildContent();
		setDialogContent(dialogPanel);
		pack();
		
		// Centering runs before the saved bounds are applied.
		UserInterfaceUtility.centerWindow(this);
		
		String frameBoundsString = null;
		// If reading the stored bounds throws, the default is used and also stored, so the key can
		// be read on later openings.
		try
		{
			frameBoundsString = CCTContext.getContext().getString(DIALOG_SIZE);
		} 
		catch (Exception e)
		{
			frameBoundsString = DEFAULT_DIALOG_SIZE;
			CCTContext.getContext().setString(DIALOG_SIZE, frameBoundsString);
		}
		
		//Apply the saved location and size
		UserInterfaceUtility.setBounds(this, frameBoundsString);
		
		// The window's close box goes through hideDialog, the same path as the Close button, so
		// the bounds are saved either way.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				hideDialog();
			}
		});
		
		// The dialog is shown from the constructor itself, so creating it is enough to display it.
		setVisible(true);
	}
	
	/**
	 * Creates the content.
	 */
	private void buildContent()
	{
		// blockTablesPanel is only created inside buildBlockTablesPanel, so the three builders
		// must run before the panels are added below.
		buildHeader();
		buildBlockTablesPanel();
		buildButtons();
		
		dialogPanel.add(headerArea, BorderLayout.NORTH);
		dialogPanel.add(blockTablesPanel, BorderLayout.CENTER);
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * The header is an empty blue strip with a 50x25 minimum size.
	 */
	private void buildHeader()
	{
		headerArea.setMinimumSize(new Dimension(50,25));
		headerArea.setForeground(LnFUtil.JCI_WHITE);
		headerArea.setBackground(LnFUtil.JCI_BLUE);		
	}
	
	/**
	 * Lays out three areas. On the left, network inputs sit above a split of sensors over
	 * miscellaneous inputs. In the centre is the logic panel. On the right, network outputs sit
	 * above a split of control points over miscellaneous outputs. inputsLogicPane splits the
	 * inputs from the logic, and inputsLogicOutputsPane splits that pair from the outputs.
	 */
	private void buildBlockTablesPanel()
	{
		// Create the split panes
		blockTablesPanel = new JPanel();
		blockTablesPanel.setLayout(new BorderLayout());
		
		JSplitPane inputsPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		//Left side
		//Top Panel
		nwInputsTable = createBlockTable(ResourceManager.getInstance().getString("UIColumn.NETWORK_INPUTS.name"), PUIColumn.NETWORK_INPUTS);
		JScrollPane nwInputsPane = new JScrollPane(nwInputsTable);
		nwInputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		
		//Bottom Panel - split into top and bottom
		inputsTable = createBlockTable(ResourceManager.getInstance().getString("common.inputs"), PUIColumn.SENSORS);
		JScrollPane inputsPane = new JScrollPane(inputsTable);
		inputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		
		miscInputsTable = createBlockTable(ResourceManager.getInstance().getString("common.miscellaneous"), PUIColumn.MISCELLANEOUS_INPUTS);
		JScrollPane miscInputsPane = new JScrollPane(miscInputsTable);
		miscInputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		
		JSplitPane sensorSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		// Reads the stored divider location; if the read throws, the pane's own current location
		// is kept.
		int leftSideSensorLocation;
		try
		{
			leftSideSensorLocation = CCTContext.getContext().getInt(LEFT_SIDE_SENSOR_SPLIT_KEY);
		}
		catch(Exception e)
		{
			leftSideSensorLocation = sensorSplitPane.getDividerLocation();
		}
		sensorSplitPane.setDividerLocation(leftSideSensorLocation);
		// The listener is added after the initial setDividerLocation, so restoring the stored
		// value is not written back; later moves are saved under this key.
		sensorSplitPane.addPropertyChangeListener(new SliderLocationChangeListener(LEFT_SIDE_SENSOR_SPLIT_KEY));
		
		
		sensorSplitPane.setTopComponent(inputsPane);
		sensorSplitPane.setBottomComponent(miscInputsPane);
		
		// Set the inputs into the inputs panel
		inputsPanel.setTopComponent(nwInputsPane);
		inputsPanel.setBottomComponent(sensorSplitPane);
		// With weight 0.5, extra height is shared evenly between network inputs and the sensor
		// split.
		inputsPanel.setResizeWeight(LEFT_PANE_WEIGHT);
		
		int inputsSideLocation;
		try
		{
			inputsSideLocation = CCTContext.getContext().getInt(INPUTS_SPLIT_KEY);
		}
		catch(Exception e)
		{
			inputsSideLocation = inputsPanel.getDividerLocation();
		}
		inputsPanel.setDividerLocation(inputsSideLocation);
		inputsPanel.addPropertyChangeListener(new SliderLocationChangeListener(INPUTS_SPLIT_KEY));
		
		JSplitPane outputsPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		//Right side
		//Top Panel 
		nwOutputsTable = createBlockTable(ResourceManager.getInstance().getString("UIColumn.NETWORK_OUTPUTS.name"), PUIColumn.NETWORK_OUTPUTS);
		JScrollPane nwOutputsPane = new JScrollPane(nwOutputsTable);
		nwOutputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		//Bottom Panel 
		outputsTable = createBlockTable(ResourceManager.getInstance().getString("common.outputs"), PUIColumn.CONTROL_POINTS);
		JScrollPane outputsPane = new JScrollPane(outputsTable);
		outputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		
		miscOutputsTable = createBlockTable(ResourceManager.getInstance().getString("common.miscellaneous"), PUIColumn.MISCELLANEOUS_OUTPUTS);
		JScrollPane miscOutputsPane = new JScrollPane(miscOutputsTable);
		miscOutputsPane.getViewport().setBackground(LnFUtil.JCI_WHITE);
		
		JSplitPane controlPointSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		int rightSideControlPointLocation;
		try
		{
			rightSideControlPointLocation = CCTContext.getContext().getInt(RIGHT_SIDE_CONTROL_POINT_SPLIT_KEY);
		}
		catch(Exception e)
		{
			rightSideControlPointLocation = controlPointSplitPane.getDividerLocation();
		}
		controlPointSplitPane.setDividerLocation(rightSideControlPointLocation);
		controlPointSplitPane.addPropertyChangeListener(new SliderLocationChangeListener(RIGHT_SIDE_CONTROL_POINT_SPLIT_KEY));
		
		controlPointSplitPane.setTopComponent(outputsPane);
		controlPointSplitPane.setBottomComponent(miscOutputsPane);
		
		outputsPanel.setTopComponent(nwOutputsPane);
		outputsPanel.setBottomComponent(controlPointSplitPane);
		outputsPanel.setResizeWeight(LEFT_PANE_WEIGHT);
		
		int outputsSideLocation;
		try
		{
			outputsSideLocation = CCTContext.getContext().getInt(OUTPUTS_SPLIT_KEY);
		}
		catch(Exception e)
		{
			outputsSideLocation = outputsPanel.getDividerLocation();
		}
		
		outputsPanel.setDividerLocation(outputsSideLocation);
		outputsPanel.addPropertyChangeListener(new SliderLocationChangeListener(OUTPUTS_SPLIT_KEY));
		
		JPanel logicTablePanel = createLogicTablesPanel();
		
		JSplitPane inputsLogicPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, inputsPanel, logicTablePanel);
		// With weight 0.0, all extra width goes to the logic panel and the inputs column keeps its
		// width. By default the divider sits at 150 px.
		inputsLogicPane.setResizeWeight(0.0);
		inputsLogicPane.setOneTouchExpandable(true);

		int inputsLogicPaneLocation;
		try
		{
			inputsLogicPaneLocation = CCTContext.getContext().getInt(INPUTS_LOGIC_PANE_LOCATION_KEY);
		}
		catch (Exception e)
		{
			inputsLogicPaneLocation = SIDE_PANEL_WIDTH;
		}
		inputsLogicPane.setDividerLocation(inputsLogicPaneLocation);
		inputsLogicPane.addPropertyChangeListener(new SliderLocationChangeListener(INPUTS_LOGIC_PANE_LOCATION_KEY));
		
		JSplitPane inputsLogicOutputsPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, inputsLogicPane, outputsPanel);
		// With weight 1, extra width goes to the inputs/logic side and the outputs column keeps
		// its width.
		inputsLogicOutputsPane.setResizeWeight(1);
		inputsLogicOutputsPane.setOneTouchExpandable(true);

		int inputsLogicOutputsPaneLocation;
		try
		{
			inputsLogicOutputsPaneLocation = CCTContext.getContext().getInt(INPUTS_LOGIC_OUTPUTS_PANE_LOCATION_KEY);
		}
		catch (Exception e)
		{
			// With no stored value, the divider sits at 800 - 150 = 650 px, leaving about 150 px
			// for the outputs column in an 800-wide window.
			inputsLogicOutputsPaneLocation = DEFAULT_WIDTH-SIDE_PANEL_WIDTH;
		}
		inputsLogicOutputsPane.setDividerLocation(inputsLogicOutputsPaneLocation);
		inputsLogicOutputsPane.addPropertyChangeListener(new SliderLocationChangeListener(INPUTS_LOGIC_OUTPUTS_PANE_LOCATION_KEY));
		
		blockTablesPanel.add(inputsLogicOutputsPane, BorderLayout.CENTER);
	}
	
	/**
	 * Creates a block table filtered to the given column.
	 * 
	 * @return SystemNodeTable
	 */
	private SystemNodeTable createBlockTable(String tableHeaderValue, PUIColumn col)
	{
		// The given string becomes the table's header value; col selects which nodes are loaded.
		SystemNodeTable table = new SystemNodeTable(tableHeaderValue);
		
		// The rows are sorted ascending on model column 0 when the table first appears.
		TableRowSorter<SystemNodeTableModel> rowSorter = new TableRowSorter<SystemNodeTableModel>();
		rowSorter.setModel((SystemNodeTableModel)table.getModel());
		// Set the initial sort order.
		rowSorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
		table.setRowSorter(rowSorter);
		// The renderer holds this dialog so it can ask isSelectedNode which cell to highlight.
		table.setDefaultRenderer(SystemNode.class, new InvolvedRenderer(this));
		
		// Row and cell selection are turned off; the queried node is marked by its border instead
		// of by selection.
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Scans every node in SystemNodeCollection and keeps those that pass a filter for this one
		// column. Each of the nine tables repeats this scan.
		Predicate<SystemNode> filter = new UiColumnFilter(Arrays.asList(new PUIColumn[] {col} ));
		Collection<SystemNode> data = SystemNodeCollection.getInstance().getDataByItemId().values();
		// Sized to the full collection as an upper bound on the number of matches.
		Collection<SystemNode> filteredNodes = new ArrayList<SystemNode>(data.size());
		for(SystemNode node : data)
		{
			if(filter.test(node))
			{
				filteredNodes.add(node);
			}
		}
		
		// The matching nodes are registered with CommissioningDataCache before they are loaded
		// into the table model.
		CommissioningDataCache.getInstance().registerNodesForCommissioning(filteredNodes);

		( (SystemNodeTableModel)table.getModel()).refreshData(filteredNodes);
		
		//Set the row heights after the model update
		table.setRowHeights();
		
		// Format the table header
		table.getTableHeader().setBackground(SystemNodeTable.HEADER_COLUMN_COLOR);
		// Starts from an empty compound border and nests one 2-pixel matte border for each side
		// (top, left, bottom, right), which gives a 2-pixel outline in the header colour.
		Border headerBorder = BorderFactory.createCompoundBorder();
		headerBorder = BorderFactory.createCompoundBorder(headerBorder, BorderFactory.createMatteBorder(2, 0, 0, 0, SystemNodeTable.HEADER_COLUMN_COLOR));
		headerBorder = BorderFactory.createCompoundBorder(headerBorder, BorderFactory.createMatteBorder(0, 2, 0, 0, SystemNodeTable.HEADER_COLUMN_COLOR));
		headerBorder = BorderFactory.createCompoundBorder(headerBorder, BorderFactory.createMatteBorder(0, 0, 2, 0, SystemNodeTable.HEADER_COLUMN_COLOR));
		headerBorder = BorderFactory.createCompoundBorder(headerBorder, BorderFactory.createMatteBorder(0, 0, 0, 2, SystemNodeTable.HEADER_COLUMN_COLOR));
		table.getTableHeader().setBorder(headerBorder);
		table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(Font.BOLD));

		return table;
	}

	/**
	 * Places setpoint and state-generation tables side by side in one split, with that split left
	 * of the output-controllers table in an outer split.
	 */
	private JPanel createLogicTablesPanel()
	{
		JPanel logicTablePanel = new JPanel();
		logicTablePanel.setLayout(new BorderLayout());

		setPointTable = createBlockTable(ResourceManager.getInstance().getString("common.setpoint"), PUIColumn.SETPOINT_DETERMINATION);
		JScrollPane setpointPane = new JScrollPane(setPointTable);
		setpointPane.getViewport().setBackground(LnFUtil.JCI_WHITE);

		stateGenTable = createBlockTable(ResourceManager.getInstance().getString("UIColumn.STATE_GENERATION.name"), PUIColumn.STATE_GENERATION);
		JScrollPane stateGenPane = new JScrollPane(stateGenTable);
		stateGenPane.getViewport().setBackground(LnFUtil.JCI_WHITE);

		outputCtrlTable = createBlockTable(ResourceManager.getInstance().getString("common.outputctl"), PUIColumn.OUTPUT_CONTROLLERS);
		JScrollPane outputctrlPane = new JScrollPane(outputCtrlTable);
		outputctrlPane.getViewport().setBackground(LnFUtil.JCI_WHITE);

		// A JSplitPane made with no arguments splits horizontally, so its components are set as
		// left and right.
		JSplitPane setPointstateGenSplitPane = new JSplitPane();

		setPointstateGenSplitPane.setOneTouchExpandable(true);
		setPointstateGenSplitPane.setLeftComponent(setpointPane);
		setPointstateGenSplitPane.setRightComponent(stateGenPane);

		setPointstateGenSplitPane.setResizeWeight(LEFT_PANE_WEIGHT);


		setPointstateGenSplitPane.setBorder(BorderFactory.createEmptyBorder());
		// Unlike the panes in buildBlockTablesPanel, when no stored value can be read, the pane's
		// current divider location is written to the context instead.
		try
		{
			int loc = CCTContext.getContext().getInt(SETPOINT_STATEGEN_PANE_LOCATION_KEY);
			setPointstateGenSplitPane.setDividerLocation(loc);
		}
		catch (Exception e)
		{

			// This runs before layout, so the value stored is the pane's default location at
			// construction time.
			CCTContext.getContext().setInt(SETPOINT_STATEGEN_PANE_LOCATION_KEY, setPointstateGenSplitPane.getDividerLocation());
		}
		setPointstateGenSplitPane.addPropertyChangeListener(new SliderLocationChangeListener(SETPOINT_STATEGEN_PANE_LOCATION_KEY));

		JSplitPane logicSplitPane = new JSplitPane();

		//set the persistence location
		try
		{
			int loc = CCTContext.getContext().getInt(LOGIC_PANE_LOCATION_KEY);
			logicSplitPane.setDividerLocation(loc);
		}
		catch (Exception e)
		{

			CCTContext.getContext().setInt(LOGIC_PANE_LOCATION_KEY, logicSplitPane.getDividerLocation());

		}
		logicSplitPane.addPropertyChangeListener(new SliderLocationChangeListener(LOGIC_PANE_LOCATION_KEY));
		// The resize weight is set after the stored location is applied; the listener added above
		// also saves any divider change that comes from later layout.
		logicSplitPane.setResizeWeight(MAIN_PANE_WEIGHT);
		logicSplitPane.setBorder(BorderFactory.createEmptyBorder());
		logicSplitPane.setOneTouchExpandable(true);
		logicSplitPane.setLeftComponent(setPointstateGenSplitPane);
		logicSplitPane.setRightComponent(outputctrlPane);

		logicTablePanel.add(logicSplitPane, BorderLayout.CENTER);
		return logicTablePanel;
	}
	
	/**
	 * Called by InvolvedRenderer for each SystemNode cell; it compares getObjectId of the node
	 * given to the constructor with that of the cell's node. Both must be non-null.
	 */
	public boolean isSelectedNode(SystemNode sysNode)
	{
		boolean foundMatch = false;
		
		if(node.getObjectId() == sysNode.getObjectId())
		{
			foundMatch = true;
		}
		
		return foundMatch;
	}
	
	/**
	 * Builds the buttons.
	 */
	private void buildButtons()
	{
		// The Close button is also made the root pane's default button, so pressing Enter hides
		// the dialog.
		btnClose = ButtonUtils.createCloseButton();
		
		btnClose.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				hideDialog();
			}
		});
		getRootPane().setDefaultButton(btnClose);
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		buttonPanel.add(btnClose);
		buttonPanel.setMinimumSize(new Dimension(50,50));
	}
	
	/**
	 * Hide dialog.
	 */
	private void hideDialog()
	{
		// Rectangle's getX, getY, getWidth and getHeight return doubles, so the stored string
		// reads like "100.0,50.0,800.0,450.0", unlike the integer default "0,0,800,450".
		Rectangle bounds = getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());

		CCTContext.getContext().setString(DIALOG_SIZE, size.toString());


		// Only hides the window; nothing is disposed here.
		this.setVisible(false);

	}

	/**
	 * Gets the help target.
	 * @return String
	 */
	@Override
	public String getHelpTarget()
	{
		// Help id returned for this dialog as its own help target supplier.
		return "showinvolvement";
	}

	/**
	 * Dispose of this object
	 */
	@Override
	public void dispose() {
		// After the superclass dispose, the button and header panels are emptied and their fields
		// set to null. This means buildButtons and buildHeader cannot be run again on this
		// instance.
		super.dispose();
		
		if(buttonPanel != null)
		{
			buttonPanel.removeAll();
			buttonPanel = null;
		}
		if(headerArea != null)
		{
			headerArea.removeAll();
			headerArea = null;
		}
		//TODO Need to finish this cleanup 
		
		getContentPane().removeAll();

		
	}
	
	/**
	 * One instance is attached to each split pane, keyed by that pane's CCTContext key. Being
	 * static, it keeps no reference to the dialog.
	 */
	private static class SliderLocationChangeListener implements PropertyChangeListener
	{
		private String sliderKey = "";

		public SliderLocationChangeListener(String key)
		{
			sliderKey = key;
		}


		@Override
		public void propertyChange(PropertyChangeEvent e)
		{

			// Only "dividerLocation" changes are handled; other property changes on the split pane
			// are ignored. Its new value is unboxed from an Integer.
			if (e.getPropertyName().equals("dividerLocation"))
			{
				int loc = (Integer)e.getNewValue();
				CCTContext.getContext().setInt(sliderKey, loc);
			}

		}
	}
	
	/**
	 * The Class InvolvedRenderer. Renders the blocks with involvement rendering enabled.
	 * Also has a sensitivity to the passed in SystemNode, so it sets the highlighted node with a different border		
	 */
	private static class InvolvedRenderer extends SystemNodeTableCellRenderer
	{

		/**
		 * Back-reference used to call isSelectedNode, since this nested class is static.
		 */
		private ShowInvolvementDialog parent = null;
		
		public InvolvedRenderer(ShowInvolvementDialog p)
		{
			parent = p;
			// Involvement rendering is enabled for every cell this renderer draws.
			setInvolvementRendering(true);
		}
		
		/**
		 * Gets the table cell renderer component.
		 * @param table - Table
		 * @param value - Object
		 * @param isSelected - boolean
		 * @param hasFocus - boolean
		 * @param row - int
		 * @param column - int
		 * @return Component
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass first sets up the component for this cell; the border is then
			// overridden, and values that are not SystemNodes keep the superclass border.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if(value instanceof SystemNode)
			{
				SystemNode node = (SystemNode)value;
				// The border is set on every call, because one renderer component is reused for
				// all cells, and a highlight left over from the queried node would otherwise stay
				// on the next cell drawn.
				this.setBorder( parent.isSelectedNode(node) ? BorderUtils.getSelectedBlockBorder() : BorderUtils.getRegularBorder());
			}
			return this;
		}
	}
}
