/*
 * Shows a dialog for editing one calendar, either as a local calendar of dated entries or as a
 * reference to a global calendar given by a device id and a calendar id. The constructor builds
 * both panels in jbInit. There the global panel reads the two ids from the passed Data struct and
 * decides whether a global calendar is defined, and that flag then picks the selected radio
 * button, the cards that exist and the bottom buttons. prepareForShow loads entries from the
 * ListOfDataType into a new DefaultCalendarModel and into the CalendarYear component, and the save
 * action writes edits back through the model. Hiding resets the loaded flag so the next show
 * reloads from the list, and dispose detaches the model, the component and the listeners.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.event.ModelChangedEvent;
import com.rennovio.cct.ui.component.event.ModelChangedListener;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Registered as change listener on each model passed to setModel, so model changes refresh the
 * year grid.
 */
public class CalendarView extends ModalDialog  implements ModelChangedListener {

	// ======================================================================
	// Class Data
	// ======================================================================

	private static final Logger logger = Logger
			.getLogger(CalendarView.class);

	/**
	 * Returned by getTitle and replaced by setTitle; starts from the calendar.title resource
	 * string, separate from the title passed to the super constructor.
	 */
	private String title = ResourceManager.getInstance().getString("calendar.title");

	/**
	 * Cleared through setSaveGood to keep the dialog open after a failed save; the save action
	 * sets it back to true before returning, so a failure blocks only one save attempt.
	 */
	private boolean saveGood = true; 
	/**
	 * True once prepareForShow has loaded data; prepareForHide resets it, so the next show builds
	 * a new model from listOfData and replaces the grid's entries.
	 */
	private boolean isViewLoaded = false; 

	/**
	 * Year grid holding the entries being edited; its dirty flag decides whether saveChanges
	 * writes anything.
	 */
	private CalendarYear calYear = new CalendarYear(); 

	/**
	 * Null until setCalendarData runs, which is why setEditMode checks it.
	 */
	private DefaultCalendarModel model = null;
	private ListOfDataType listOfData = null;

	JButton jEntriesButton = new JButton();
	JButton jIncrementButton = new JButton();
	JButton jDecrementButton = new JButton(); 
	JButton jResetButton = new JButton();
	JButton jDecrementYearButton = new JButton();
	JButton jIncrementYearButton = new JButton();

	JButton closeButton = ButtonUtils.createCloseButton();
	JButton saveButton = ButtonUtils.createSaveButton();
	JButton cancelButton = ButtonUtils.createCancelButton();

	private JPanel editBtnPanel = new JPanel();
	private JPanel localCalendarPanel = new JPanel();
	private JPanel globalCalendarPanel = new JPanel();
	private JPanel cardPanel = new JPanel();

	private JRadioButton localCalBtn;
	private JRadioButton globalCalBtn;

	/**
	 * Hold the device and calendar ids of the global calendar; "0" in both marks a local calendar.
	 */
	private JTextField deviceBacoidField = new JTextField();
	private JTextField calendarBacoidField = new JTextField();

	private Data globalCaldata;
	/**
	 * Set in initGlobalCalendarPanel from the two id fields and read afterwards by jbInit and the
	 * constructor, so that method must run first.
	 */
	private boolean isGlobalCalDefined = Boolean.FALSE;

	/**
	 * Inclusive bounds checked by validateBacoid.
	 */
	private int minBacoid = 1;
	private int maxBacoid = 4194302;

	/**
	 * Kept so dispose can remove this same listener instance.
	 */
	private WindowAdapter windowListener;

	// ======================================================================
	// Constructors
	// ======================================================================    

	public CalendarView(ListOfDataType curListOf, Data globaldata)
	{
		super(ResourceManager.getInstance().getString("schedule.Calendar"));

		setHandleModeChanged(true); 
		setHelpTargetSupplier(this);

		listOfData = curListOf; 
		globalCaldata = globaldata;
		// model is still null here, so only calYear and the id fields take this mode.
		setEditMode(DataTypeUtilities.isListOfEditable());
		// Must run before the branch below, because initGlobalCalendarPanel, called from jbInit,
		// computes isGlobalCalDefined.
		jbInit();

		// With a global calendar the global radio button and card start selected; otherwise the
		// local ones do.
		if (isGlobalCalDefined) {
			globalCalBtn.setSelected(true);
			globalCalendarPanel.validate();
			globalCalendarPanel.setVisible(true);

			localCalendarPanel.validate();
			localCalendarPanel.setVisible(false);

		}else {
			localCalBtn.setSelected(true);

			//We need to make sure global calendar panel is un-checked
			//or if we don't do this, it might be visible for local
			//calendar since it uses CardLayout
			localCalendarPanel.validate();
			localCalendarPanel.setVisible(true);

			globalCalendarPanel.validate();
			globalCalendarPanel.setVisible(false);
		}

		//If not in configMode and a global calendar is defined, the user may not
		//select the local calendar option nor edit anything; if no global calendar
		//is defined, the global calendar option is disabled.
		if(!CCTContext.getContext().isConfigMode()) {
			if (isGlobalCalDefined) {
				localCalBtn.setEnabled(false);
				// Makes calYear and the id fields read-only; setCalendarData skips re-enabling
				// them in this case.
				setEditMode(false);              
				localCalendarPanel.validate();
				// In this mode the local panel sits inside the global panel, so showing it puts
				// the year grid under the two ids.
				localCalendarPanel.setVisible(true);               
			}else {
				//We do not display global calendar panel
				globalCalBtn.setEnabled(false);
			}
		}

		// Listen for the window to be closing, handle it inline	
		windowListener = new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				// Hides instead of disposing, which pairs with DO_NOTHING_ON_CLOSE set in jbInit.
				prepareForHide();
			}
		};
		this.addWindowListener(windowListener);
	}
	
	/*
	   Override the window's help target.
	   @return The help target associated with this view.
	*/
	@Override
	public String getHelpTarget() {
		return "calendarview";
	}
	public void prepareForShow()
	{
		// Data is loaded only on the first show after construction or after a hide.
		if (isViewLoaded == false) 
		{
			setCalendarData();
			isViewLoaded = true; 
		}        
		this.setVisible(true); 
	}

	/**
	 * Builds a fresh model from listOfData and passes it to setModel, which copies its entries
	 * into calYear. Edit mode is applied again only in config mode or when no global calendar is
	 * defined, so outside config mode a global calendar keeps the read-only state set in the
	 * constructor.
	 */
	public void setCalendarData() {
		// set model and add data to calendar gui. 
		model = new DefaultCalendarModel(); 
		model.setEditMode(DataTypeUtilities.isListOfEditable()); 

		model.addViewData(listOfData);                                         
		setModel(model);  
		if (CCTContext.getContext().isConfigMode() || !isGlobalCalDefined) {
			setEditMode(DataTypeUtilities.isListOfEditable());
		}
	}

	public void prepareForHide()
	{
		isViewLoaded = false; 
		this.setVisible(false);
	}

	/**
	 * Builds all widgets and the card layout and wires the buttons. initLocalCalendarPanel runs
	 * before initGlobalCalendarPanel because the latter may embed the finished local panel and
	 * sets isGlobalCalDefined, which the card and button choices below depend on.
	 */
	private void jbInit()
	{    
		jEntriesButton.setFocusPainted(false);
		jIncrementButton.setFocusPainted(false);
		jDecrementButton.setFocusPainted(false);
		jResetButton.setFocusPainted(false);
		jDecrementYearButton.setFocusPainted(false);
		jIncrementYearButton.setFocusPainted(false);

		// create local and global panels, add these to the card panel
		JPanel localGlobalPanel = new JPanel(new BorderLayout());
		initLocalCalendarPanel();
		initGlobalCalendarPanel();

		// option buttons for cardPanel
		localCalBtn = new JRadioButton(
				new AbstractAction(ResourceManager.getInstance().getString("common.local"))
				{
					public void actionPerformed(ActionEvent e)
					{
						showSelectionPanel(e);
					}
				});
		globalCalBtn = new JRadioButton(
				new AbstractAction(ResourceManager.getInstance().getString("common.global"))
				{
					public void actionPerformed(ActionEvent e)
					{
						showSelectionPanel(e);
					}
				});

		JPanel radioBtnPanel = new JPanel();
		ButtonGroup group = new ButtonGroup();
		group.add(localCalBtn);
		group.add(globalCalBtn);

		//Place the buttons at the top of card layout
		radioBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		radioBtnPanel.add(localCalBtn);
		radioBtnPanel.add(globalCalBtn);
		localGlobalPanel.add(radioBtnPanel, BorderLayout.NORTH);

		// ready for the card panel
		cardPanel = new JPanel(new CardLayout());

		//Outside config mode, the local calendar card is only added
		//when no global calendar is defined
		if(!CCTContext.getContext().isConfigMode()) {
			if(!isGlobalCalDefined ) {
				// A Swing component has only one parent, so adding the local panel here moves it
				// out of the global panel where initGlobalCalendarPanel placed it.
				cardPanel.add(localCalendarPanel, ResourceManager.getInstance().getString("common.local"));
			}
		}else {
			cardPanel.add(localCalendarPanel, ResourceManager.getInstance().getString("common.local"));
		}                

		// Card names equal the radio button labels.
		cardPanel.add(globalCalendarPanel, ResourceManager.getInstance().getString("common.global"));
		localGlobalPanel.add(cardPanel, BorderLayout.CENTER);

		//Save button action listener
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try {
					// A local calendar is stored as device id 0 and calendar id 0, the same pair
					// initGlobalCalendarPanel reads as no global calendar.
					if (localCalBtn.isSelected()) {
						deviceBacoidField.setText("0");
						calendarBacoidField.setText("0");
					}else if (globalCalBtn.isSelected()) {
						if (deviceBacoidField.getText().isEmpty()) {
							Dialogs.displayError(ResourceManager.getInstance().getString("calendar.enterdeviceid"));
							return;
						}
						if (calendarBacoidField.getText().isEmpty()) {
							Dialogs.displayError(ResourceManager.getInstance().getString("calendar.entercalendarid"));
							return;
						}

						// For example 0 or 4194303 fails the range check and shows the device id
						// message. Text that Integer.valueOf cannot parse throws, and the catch
						// below only logs it.
						if (!validateBacoid(Integer.valueOf(deviceBacoidField.getText()))) {
							Dialogs.displayError(ResourceManager.getInstance().getString("calendar.enterdeviceid"));
							return;
						}

						boolean validBacoid = validateBacoid(Integer.valueOf(calendarBacoidField.getText()));
						if (!validBacoid) {
							Dialogs.displayError(ResourceManager.getInstance().getString("calendar.entercalendarid"));
							return;
						}

						//We need to clear local calendar if calendar has already been created.                        
						if (listOfData != null) {
							// An empty, dirty list makes saveChanges write an empty entry list
							// through the model.
							calYear.setEntryList(new ArrayList<>());
							calYear.setIsDirty(true);                            
						}
					}
					// Element 0 holds the device id and element 1 the calendar id, the order
					// initGlobalCalendarPanel reads them in; with no struct the ids are not
					// written back.
					if (globalCaldata.getStruct() != null) {
						ArrayList<StructElement> elements = (ArrayList<StructElement>) globalCaldata.getStruct().getStructElement();
						StructElement deviceElement = elements.get(0);
						deviceElement.getBACoid().setContent(deviceBacoidField.getText().trim());

						StructElement calElement = elements.get(1);
						calElement.getBACoid().setContent(calendarBacoidField.getText().trim());
					}  


					saveChanges(); // will check if anything actually changed
					// If setSaveGood(false) was called, the dialog stays open and the flag is
					// reset for the next attempt.
					if (! saveGood)
					{
						setSaveGood(true);
						return;
					}                    

					setEditMode(false);
					// Clearing the flag stops a later saveChanges from writing the same entries
					// again.
					if (calYear.getIsDirty())
					{
						calYear.setIsDirty(false);                    
					}

					//Do Refresh for GUI
					validate();
					prepareForHide();
				}catch (Exception ex) {
					logger.error("CalendarView.save error", ex);
				}
			}
		});

		// Replaces the button made by the field initializer, so only this instance gets the
		// listener and is placed on the panel.
		cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prepareForHide();
			}
		});

		// button panel.
		editBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// Editable lists get Save and Cancel, except outside config mode with a global calendar
		// defined, where only Close appears, matching the read-only state set in the constructor;
		// lists that are not editable get Close.
		if (DataTypeUtilities.isListOfEditable() ){
			if (! CCTContext.getContext().isConfigMode()) {
				if(isGlobalCalDefined) {
					closeButton.setPreferredSize(new Dimension(80,27));
					editBtnPanel.add(closeButton);
				} else {
					editBtnPanel.add(saveButton);
					editBtnPanel.add(cancelButton);
				}
			}else {
				editBtnPanel.add(saveButton);
				editBtnPanel.add(cancelButton);
			}  
		} else	{
			closeButton.setPreferredSize(new Dimension(80,27));
			editBtnPanel.add(closeButton);  //  must be available in readonly mode.
		}  
		editBtnPanel.setMinimumSize(new Dimension(300,200));


		localGlobalPanel.add(editBtnPanel, BorderLayout.SOUTH);

		// Closing from the window frame goes through the window listener's prepareForHide.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		this.setDialogContent(localGlobalPanel);  // displays main controls.

		// size and position the dialog 
		setSize(900, 720);
		setMinimumSize(new Dimension(400,400));
		setPreferredSize(new Dimension(800,800));
	}
	
	/**
	 * Wires the navigation buttons to calYear and lays them above a scrolling grid holding the
	 * year. The close button's listener is attached here too, though jbInit places that button.
	 */
	private void initLocalCalendarPanel()
	{
		jEntriesButton.setText(ResourceManager.getInstance().getString("schedule.EntryDetail"));
		jIncrementButton.setText(">"); 
		jIncrementButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.incrementAllMonths();  
			}
		});
		jDecrementButton.setToolTipText("");
		jDecrementButton.setText("<"); 
		jResetButton.setText("*");                 
		jDecrementYearButton.setText("<<"); 
		jDecrementYearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.decrementYear();
			}
		});
		jIncrementYearButton.setText(">>");
		jIncrementYearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.incrementYear();
			}
		});
		jResetButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.resetCalendar();
			}
		});
		jDecrementButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.decrementAllMonths();
			}
		});
		jEntriesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calYear.showDefnDialog();
			}
		});
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prepareForHide();
			}
		});

		JPanel jPanelControls = new JPanel(new FlowLayout());
		jPanelControls.add(jEntriesButton);
		jPanelControls.add(jDecrementYearButton);
		jPanelControls.add(jDecrementButton);
		jPanelControls.add(jResetButton);
		jPanelControls.add(jIncrementButton);
		jPanelControls.add(jIncrementYearButton);

		calYear.setMinimumSize(new Dimension(500,400));

		JPanel mainPanel= new JPanel(new GridBagLayout());
		// Row 1, three columns wide, stretched horizontally only.
		mainPanel.add(calYear, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setMinimumSize(new Dimension(500,400));





		JScrollPane jScrollPane1 = new JScrollPane(mainPanel);		
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setMinimumSize(new Dimension(500,400));

		localCalendarPanel.setLayout(new BorderLayout());
		localCalendarPanel.add(jPanelControls, BorderLayout.NORTH); 
		localCalendarPanel.add(jScrollPane1, BorderLayout.CENTER);
	}


	/**Builds the panel holding the device and calendar BACnet ids of the global calendar
	 * 
	 */
	private void initGlobalCalendarPanel() {

		deviceBacoidField.setDocument(new IntegerFieldDocument(7));
		calendarBacoidField.setDocument(new IntegerFieldDocument(7));
		deviceBacoidField.setToolTipText(ResourceManager.getInstance().getString("definehardwaredialog.networksetting.bacnet_range"));
		calendarBacoidField.setToolTipText(deviceBacoidField.getToolTipText());

		// Reads the device id from element 0 and the calendar id from element 1; null contents
		// leave a field empty.
		if (globalCaldata.getStruct() != null) {
			ArrayList<StructElement> elements = (ArrayList<StructElement>) globalCaldata.getStruct().getStructElement();
			StructElement deviceElement = elements.get(0);
			if (deviceElement.getBACoid().getContent() != null) {                
				deviceBacoidField.setText(deviceElement.getBACoid().getContent());                
			}

			StructElement calElement = elements.get(1);
			if (calElement.getBACoid().getContent() != null) {                
				calendarBacoidField.setText(calElement.getBACoid().getContent());                
			}            
		}
		
		// Only the exact pair "0" and "0" means no global calendar; empty fields, as when the
		// struct is null, count as defined.
		if (deviceBacoidField.getText().trim().equals("0") && calendarBacoidField.getText().trim().equals("0")) {
			isGlobalCalDefined=false;
		} else {
			isGlobalCalDefined=true;
		}
		
		JPanel devPanel = new JPanel();
		devPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray), ResourceManager.getInstance().getString("calendar.location"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
		devPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		String devLabel = ResourceManager.getInstance().getString("common.device") + " :";
		devPanel.add(new JLabel(devLabel));
		deviceBacoidField.setPreferredSize(new Dimension(150, 20));
		devPanel.add(deviceBacoidField);

		String calLabel = ResourceManager.getInstance().getString("schedule.Calendar") + " :";
		devPanel.add(new JLabel(calLabel));
		calendarBacoidField.setPreferredSize(new Dimension(150, 20));
		devPanel.add(calendarBacoidField);
		
		JPanel configPanel = new JPanel();
		configPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.2;
		c.gridx = 0;
		c.gridy = 0;
		c.insets.left = 15;
		configPanel.add(devPanel, c);
		
		globalCalendarPanel.setLayout(new BorderLayout());
		globalCalendarPanel.add(configPanel, BorderLayout.NORTH);

		//Outside config mode the calendar panel is shown below
		//the device id and calendar id
		if (!CCTContext.getContext().isConfigMode()) {
			// This stays the local panel's parent unless jbInit later adds it as its own card.
			globalCalendarPanel.add(localCalendarPanel, BorderLayout.CENTER);
		}
	}

	/**
	 * Shows the card whose name equals the clicked button's action command, then lays out and
	 * repaints the dialog.
	 */
	private void showSelectionPanel(ActionEvent e) {

		CardLayout cl = (CardLayout) cardPanel.getLayout();
		cl.show(cardPanel, e.getActionCommand());

		this.validate();
		this.repaint();
	}



	/**
	 * Applies the mode to the year grid, to the model when one exists and to both id fields; the
	 * bottom buttons are not changed.
	 */
	public void setEditMode(boolean editMode) 
	{
		calYear.setEditMode( editMode); 
		if (model != null) model.setEditMode( editMode);                      
		deviceBacoidField.setEnabled(editMode);
		deviceBacoidField.setEditable(editMode);
		calendarBacoidField.setEnabled(editMode);
		calendarBacoidField.setEditable(editMode);
	}

	/**
	 * Only stores the string for getTitle; super.setTitle is not called here.
	 */
	public void setTitle( String aTitle)
	{
		title = aTitle; 
	}

	public String getTitle()
	{
		return title; 
	}	

	// ======================================================================
	// Model handling
	// ======================================================================    

	public void setModel( DefaultCalendarModel theModel)
	{
		// Links the model back to this view and subscribes to its changes before copying its
		// entries into calYear.
		this.model = theModel;
		this.model.setParentCalendarView(this);
		this.model.addModelChangedListener(this);    

		showModelData();
	}

	private void showModelData()
	{        
		// Replaces the grid's entry list with the model's list; also runs on each model change.
		calYear.setEntryList(model.getEntryArrayList());
	}

	/**
	 * Writes calYear's entries through the model only when they are dirty.
	 */
	public void saveCalendarChanges()
	{
		if (calYear.getIsDirty())
		{        
			model.saveCalendarChanges(calYear.getEntryList());
		}
	}
	
	/**
	 * Accepts ids from minBacoid to maxBacoid inclusive: 1 and 4194302 pass, 0 and 4194303 fail.
	 */
	protected boolean validateBacoid(int newBacoid) { 

		if (newBacoid < this.minBacoid || newBacoid > this.maxBacoid) { 
			return false; 
		}

		return true;
	}	

	/**
	 * Writes dirty entries and marks listOfData modified; with nothing dirty it changes nothing.
	 * The dirty flag is left set here and cleared by the save action.
	 */
	public void saveChanges()
	{
		if (calYear.getIsDirty())
		{        
			saveCalendarChanges();
			listOfData.setModified(true);
		}
	}

	public CalendarModel getModel()
	{
		return model;
	}
	
	// ======================================================================
	// Misc Methods
	// ======================================================================    

	public void setSaveGood( boolean isSaveGood)
	{
		this.saveGood = isSaveGood; 
	}
		
	// ======================================================================
	// Implement Model Changed Interface
	// ======================================================================

	public void modelChanged(ModelChangedEvent e)
	{
		// Reads the model's entries into calYear again whenever the model fires a change.
		showModelData();
	}

	/**
	 * Releases the window first, then detaches this view from the model, cleans up calYear and
	 * strips the action listeners of the nine buttons and the window listener, so neither side
	 * keeps calling the other. Model and calYear are set to null afterwards.
	 */
	public void dispose()
	{
		super.dispose();
	
		// remove listeners
		if (this.model != null)
		{
			this.model.prepareForDelete();
			this.model.setParentCalendarView(null);
			this.model.removeModelChangedListener(this);
			this.model = null;
		}
		
		if (this.calYear != null)
		{
			this.calYear.prepareForDelete();
			this.calYear.cleanUp();
			this.calYear = null;
		}
		
		removeActionListeners(this.jIncrementButton);
		removeActionListeners(this.jIncrementYearButton);
		removeActionListeners(this.jDecrementYearButton);
		removeActionListeners(this.jResetButton);
		removeActionListeners(this.jDecrementButton);
		removeActionListeners(this.jEntriesButton);
		removeActionListeners(this.closeButton);
		removeActionListeners(this.saveButton);
		removeActionListeners(this.cancelButton);
		removeWindowListener(this.windowListener);
	}
	
	private void removeActionListeners(JButton button)
	{
		// getActionListeners returns an array, so removing listeners while looping over it skips
		// none.
		ActionListener listeners[] = button.getActionListeners();
		for (int i = 0; i < listeners.length; i++)
		{
			button.removeActionListener(listeners[i]);
		}
	}

}
