/*
 * Runs a box flow test on a list of devices. The setup tab shows one row per device and flow loop:
 * the user selects rows and picks starting positions, then sends start, cancel or read requests.
 * The results tab shows the values read back and can save them to a CSV file. moveOn rebuilds both
 * tables from the wizard's BoxFlowTestDeviceData. The actions reach rows through the row helpers
 * using model indices, and SwingWorkers do the device calls off the event thread. Each worker goes
 * into sendCommandSyncObjects before it runs and leaves it in done, and the Previous transition
 * stays blocked until that set is empty again.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.NumericDataType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.ui.common.utils.NumericSort;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.jtable.ExcelAdapter;
import com.rennovio.cct.ui.component.jtable.JTableCustom;
import com.rennovio.cct.ui.component.jtable.RowEditorCustomModel;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RootPaneContainer;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Builds on the device communication wizard page, which supplies getWizardData,
 * firePreviousTransitionChange and the base done used here.
 */
public class BoxFlowTestPage extends DeviceCommunicationWizardPage
{
   private static final Logger LOGGER = Logger.getLogger(BoxFlowTestPage.class);
      
   /**
    * Bottom panel. Its NORTH slot holds either pnlBtns or savePanel, depending on the selected
    * tab, and its SOUTH slot holds the parameter form.
    */
   JPanel confPanel;
   JPanel pnlBtns;

   /**
    * Kept as a field so the setup model listener can pass the selection state into its enablement,
    * and the worker timer can clear its processing flag.
    */
   StartTestAction beginTestAction;
   JButton beginTestButton;
   JButton readResultsButton;
   JButton cancelTestButton;
   JPanel savePanel;
   JButton saveResultsButton;
   JButton resultsTabReadResultsButton;

   /**
    * Ten setup columns. The tenth holds the row's device data object and is removed from the view.
    */
   private static final int SETUP_COLUMN_COUNT = 10;
   JLabel actStrokeTimeLabel;
   JLabel biDirectLabel;
   JLabel displayPrecisionLabel;
   JLabel strokeTimeUnit;
   JLabel displayPrecisionUnit;
   JTextField actStrokeTimeTextField;
   JComboBox<String> biDirectComboBox;
   JComboBox<String> displayPrecisionComboBox;
  
   BoxFlowTableCustom setupTable;
   private BoxFlowRowEditorCustomModel setupRowEditorModel = new BoxFlowRowEditorCustomModel();
   private JTextField setupFilterTextField;
   /**
    * Backing vector of the setup model. moveOn empties it in place, and addDeviceData refills it
    * before a new model is built around it.
    */
   private Vector<Vector<Object>> setupData = new Vector<>();
   /**
    * Row store handed to resultsModel through setDataVector, so ResultsTableModel.addRow and
    * removeData change the model's rows by editing this vector.
    */
   Vector<Vector<String>> resultsData = new Vector<>();
   /**
    * Each sorter is created once and pointed at whichever model is current; the setup sorter gets
    * a new model on every addDeviceData call.
    */
   private final TableRowSorter<ResultsTableModel> resultsRowSorter = new TableRowSorter<>();
   private final TableRowSorter<DeviceTableModel> setupRowSorter = new TableRowSorter<>();
   /**
    * Opens the starting position popup on the setup header. addDeviceData adds it and done removes
    * it.
    */
   MouseHeaderListener headerListener = new MouseHeaderListener();
   
   /**
    * Workers that have not finished yet. Each one is added before execute and removes itself in
    * its done; maybeEnablePreviousButton releases the Previous transition only when the set is
    * empty.
    */
   final Set<Object> sendCommandSyncObjects = Collections.synchronizedSet(new HashSet<>());  
   /**
    * Model column indices of the setup table. Because the hidden device data column is the last
    * one and reordering is off, the view indices of the other columns are the same.
    */
   private static final int SELECTION_INDEX = 0;
   private static final int DEVICE_INDEX = 1;
   private static final int DEVICE_MAC_ADDRESS_INDEX = 2;
   private static final int DEVICE_INSTANCE_INDEX = 3;
   private static final int SYSTEM_INDEX = 4;
   private static final int POSITION_INDEX = 5;
   private static final int LOOP_INDEX = 6;
   private static final int STATE_INDEX = 7;
   private static final int ERROR_SUMMARY_INDEX = 8;
   private static final int BOX_FLOW_TEST_DEVICE_DATA_INDEX = 9;
   /**
    * Columns passed to the highlighting renderers: every setup column except the selection check
    * box and the hidden device data column.
    */
   private static final int SETUP_FILTER_INDICES[] = { DEVICE_INDEX, DEVICE_MAC_ADDRESS_INDEX, DEVICE_INSTANCE_INDEX, 
                                                      SYSTEM_INDEX, POSITION_INDEX, 
                                                      LOOP_INDEX, STATE_INDEX, ERROR_SUMMARY_INDEX }; 
      
   /**
    * Model column indices of the results table, in the order that ReadResultsWorker.process and
    * processResultData fill a row. The P columns hold the first reading at each percentage; the N
    * columns hold the second reading, from 75 down to 0.
    */
   private static final int DEVICE_RESULTS_INDEX = 0;
   private static final int DEVICE_ADDRESS_RESULTS_INDEX = 1;
   private static final int DEVICE_INSTANCE_RESULTS_INDEX = 2;
   private static final int SYSTEM_RESULTS_INDEX = 3;
   private static final int LOOP_RESULTS_INDEX = 4;
   private static final int MAXCFM_RESULTS_INDEX = 5;
   private static final int P0PERCENT_INDEX = 6;
   private static final int P25PERCENT_INDEX = 7;
   private static final int P50PERCENT_INDEX = 8;
   private static final int P75PERCENT_INDEX = 9;
   private static final int P100PERCENT_INDEX = 10;
   private static final int N75PERCENT_INDEX = 11;
   private static final int N50PERCENT_INDEX = 12;
   private static final int N25PERCENT_INDEX = 13;
   private static final int N0PERCENT_INDEX = 14;
   private static final int STATE_RESULTS_INDEX = 15;
   private static final int ERROR_SUMMARY_RESULTS_INDEX = 16;
   private static final int BOX_FLOW_TEST_DEVICE_DATA_RESULTS_INDEX = 17;
   /**
    * Every results column except the hidden device data column takes part in filter highlighting.
    */
   private static final int RESULTS_FILTER_INDICES[] = { DEVICE_RESULTS_INDEX, DEVICE_ADDRESS_RESULTS_INDEX, DEVICE_INSTANCE_RESULTS_INDEX, SYSTEM_RESULTS_INDEX, 
                                                         LOOP_RESULTS_INDEX, MAXCFM_RESULTS_INDEX, P0PERCENT_INDEX, P25PERCENT_INDEX, 
                                                         P50PERCENT_INDEX, P75PERCENT_INDEX, P100PERCENT_INDEX, N75PERCENT_INDEX,
                                                         N50PERCENT_INDEX, N25PERCENT_INDEX, N0PERCENT_INDEX,
                                                         STATE_RESULTS_INDEX, ERROR_SUMMARY_RESULTS_INDEX }; 

      
   /**
    * Emptied and refilled from setPositionMenu and setAltPositionMenu each time it is shown. Those
    * items are created in addDeviceData.
    */
   private final JPopupMenu columnPopupMenu = new JPopupMenu();
   private JMenuItem setPositionMenu = null;
   private JMenuItem setAltPositionMenu = null;
   
   private BoxFlowTableCustom resultsTable;
   private JTextField resultsFilterTextField;
   ResultsTableModel resultsModel = null;
   
   /**
    * Index into displayPrecisionComboBox, used when the context holds no usable saved precision.
    */
   private static final int DEFAULT_DISPLAY_PRECISION = 4;
   /**
    * Header adapters for both tables. initializeUI attaches them and done detaches them.
    */
   private JTableHeaderMouseAdapter headerMouseAdapter = null;
   private JTableHeaderMouseAdapter resultsHeaderMouseAdapter = null;

   @Override
   public void initializeUI()
   {
      setLayout(new BorderLayout());
      // The line border uses the panel's own background color, so only the bold title stands out.
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getBackground()),
            ResourceManager.getInstance().getString("boxflow.pagetitle"), 2, 2, LnFUtil.boldLabelFont));

      JTabbedPane boxFlowTabbedPane = new JTabbedPane();

      //setupTab
      JPanel setupProgressTab = new JPanel();
      setupFilterTextField = new JTextField();
      JPanel form = createFilterField(setupFilterTextField);
      // Setup table: multiple selection, the per-row editor model for the position column, and
      // taller rows so the combo editors fit.
      setupTable = new BoxFlowTableCustom();
      setupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      setupTable.setRowEditorModel(setupRowEditorModel);
      setupTable.setRowHeight(25);
      // String and Integer cells get a renderer that is given the filter columns, the filter text
      // field and the sorter of the same table.
      setupTable.setDefaultRenderer(String.class, new PatternHighlightingRenderer(SETUP_FILTER_INDICES, setupFilterTextField, setupRowSorter));
      setupTable.setDefaultRenderer(Integer.class, new PatternHighlightingRenderer(SETUP_FILTER_INDICES, setupFilterTextField, setupRowSorter));
      // The ExcelAdapter is built for its effect on the table; no reference to it is kept.
      new ExcelAdapter(setupTable);

      // The generic header adapter is kept in a field so done can remove it again.
      headerMouseAdapter = new JTableHeaderMouseAdapter(setupTable);
      setupTable.getTableHeader().addMouseListener(headerMouseAdapter);
      JScrollPane scroll = new JScrollPane(setupTable);
      scroll.setBorder(BorderFactory.createLineBorder(Color.black));
      setupProgressTab.setLayout(new BorderLayout());
      setupProgressTab.add(form, BorderLayout.NORTH);
      setupProgressTab.add(scroll, BorderLayout.CENTER);

      //resultsTab
      JPanel resultsTab = new JPanel();
      resultsFilterTextField = new JTextField();
      JPanel form1 = createFilterField(resultsFilterTextField);
      resultsTable = new BoxFlowTableCustom();
      resultsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // Cell selection is turned on so single result cells can be selected and copied.
      resultsTable.setCellSelectionEnabled(true);
      resultsTable.setDefaultRenderer(String.class, new PatternHighlightingRenderer(RESULTS_FILTER_INDICES, resultsFilterTextField, resultsRowSorter));
      resultsTable.setDefaultRenderer(Integer.class, new PatternHighlightingRenderer(RESULTS_FILTER_INDICES, resultsFilterTextField, resultsRowSorter));
      new ExcelAdapter(resultsTable);

      // Eighteen names, in results column order. The percentage captions appear twice because the
      // second pass reuses them, and the last empty name belongs to the hidden device data column.
      Vector<String> resultsColumnNames = new Vector<>(16);
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("common.devicename"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("common.macaddress"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("common.instanceNumber"));      
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("common.systemname"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.flowloop"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.maxcfm"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.0percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.25percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.50percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.75percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.100percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.75percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.50percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.25percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.0percent"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("common.state"));
      resultsColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.errorSummary"));
      resultsColumnNames.addElement("");
      
      resultsModel = new ResultsTableModel();
      // setDataVector keeps resultsData as the model's own row vector, which addRow and removeData
      // rely on.
      resultsModel.setDataVector(resultsData, resultsColumnNames);
      resultsRowSorter.setModel(resultsModel);
      resultsTable.setModel(resultsModel);
      // Hides the device data column from view only. It stays in the model so clearResultsData can
      // match rows by device and CSV export can write it.
      TableUtilities.removeColumn(resultsTable, BOX_FLOW_TEST_DEVICE_DATA_RESULTS_INDEX);
      resultsTable.setRowSorter(resultsRowSorter);
      resultsTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
      resultsTable.setFillsViewportHeight(true);      
      resultsTable.getTableHeader().setReorderingAllowed(false );
      resultsHeaderMouseAdapter = new JTableHeaderMouseAdapter(resultsTable);
      resultsTable.getTableHeader().addMouseListener(resultsHeaderMouseAdapter);
      
      // Cells in these columns are mostly strings, so the address, instance, rated flow and
      // percentage columns get NumericSort instead of the sorter's default comparison.
      resultsRowSorter.setComparator(DEVICE_ADDRESS_RESULTS_INDEX, new NumericSort());
      resultsRowSorter.setComparator(DEVICE_INSTANCE_RESULTS_INDEX, new NumericSort());
      resultsRowSorter.setComparator(MAXCFM_RESULTS_INDEX, new NumericSort());
      resultsRowSorter.setComparator(P0PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(P25PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(P50PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(P75PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(P100PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(N75PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(N50PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(N25PERCENT_INDEX, new NumericSort());
      resultsRowSorter.setComparator(N0PERCENT_INDEX, new NumericSort());
      
      JScrollPane scroll1 = new JScrollPane(resultsTable);
      scroll1.setBorder(BorderFactory.createLineBorder(Color.black));
      resultsTab.setLayout(new BorderLayout());
      resultsTab.add(form1, BorderLayout.NORTH);
      resultsTab.add(scroll1, BorderLayout.CENTER);

      boxFlowTabbedPane.add(setupProgressTab, ResourceManager.getInstance().getString("boxflow.setuptab"));
      boxFlowTabbedPane.add(resultsTab, ResourceManager.getInstance().getString("common.results"));

      // Tab 0 is setup and tab 1 is results. Switching tabs swaps which button panel sits in
      // confPanel's NORTH slot and shows the stroke time, bidirectional and precision inputs only
      // on the setup tab.
      boxFlowTabbedPane.addChangeListener(new ChangeListener()
      {
         @Override
         public void stateChanged(ChangeEvent evt)
         {
            JTabbedPane pane = (JTabbedPane)evt.getSource();
            int sel = pane.getSelectedIndex();
            if (sel == 0)
            {
               beginTestButton.setVisible(true);
               readResultsButton.setVisible(true);
               cancelTestButton.setVisible(true);
               savePanel.setVisible(false);
               actStrokeTimeLabel.setVisible(true);
               biDirectLabel.setVisible(true);
               displayPrecisionLabel.setVisible(true);
               strokeTimeUnit.setVisible(true);
               displayPrecisionUnit.setVisible(true);
               actStrokeTimeTextField.setVisible(true);
               biDirectComboBox.setVisible(true);
               displayPrecisionComboBox.setVisible(true);
               // The other panel is removed first so confPanel has only one panel in NORTH.
               // validate lays confPanel out again after the swap.
               confPanel.remove(savePanel);
               confPanel.add(pnlBtns, BorderLayout.NORTH);
               confPanel.validate();
            }
            else if (sel == 1)
            {
               beginTestButton.setVisible(false);
               readResultsButton.setVisible(false);
               cancelTestButton.setVisible(false);
               savePanel.setVisible(true);
               actStrokeTimeLabel.setVisible(false);
               biDirectLabel.setVisible(false);
               displayPrecisionLabel.setVisible(false);
               strokeTimeUnit.setVisible(false);
               displayPrecisionUnit.setVisible(false);
               actStrokeTimeTextField.setVisible(false);
               biDirectComboBox.setVisible(false);
               displayPrecisionComboBox.setVisible(false);
               confPanel.remove(pnlBtns);
               confPanel.add(savePanel, BorderLayout.NORTH);
               confPanel.validate();
               // Save is available only while the results model holds at least one row.
               saveResultsButton.setEnabled(resultsModel.getRowCount() > 0);
            }
         }
      });

      JScrollPane srollPane = new JScrollPane(boxFlowTabbedPane);
      srollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      // The tabbed pane is wrapped in a scroll pane with a fixed preferred size, so the bottom
      // panel keeps its room.
      srollPane.setPreferredSize(new Dimension(575, 100));

      // Buttons Panel
      confPanel = new JPanel();
      confPanel.setLayout(new BorderLayout());
      pnlBtns = new JPanel();

      // A single StartTestAction instance is kept, because its enablement combines the selection
      // state and the processing state.
      beginTestAction = new StartTestAction();
      beginTestButton = new JButton(beginTestAction);
      beginTestButton.setText(ResourceManager.getInstance().getString("boxflow.begintest"));
      pnlBtns.add(beginTestButton);

      readResultsButton = new JButton(new ReadResultsAction());
      readResultsButton.setText(ResourceManager.getInstance().getString("boxflow.readresults"));
      pnlBtns.add(readResultsButton);

      cancelTestButton = new JButton(new CancelTestAction());
      cancelTestButton.setText(ResourceManager.getInstance().getString("boxflow.canceltest"));
      pnlBtns.add(cancelTestButton);

      savePanel = new JPanel();
      // A second read button for the results tab, with its own ReadResultsAction, so results can
      // be read again without switching tabs.
      resultsTabReadResultsButton = new JButton(new ReadResultsAction());
      resultsTabReadResultsButton.setText(ResourceManager.getInstance().getString("boxflow.readresults"));
      savePanel.add(resultsTabReadResultsButton);

      saveResultsButton = new JButton(new SaveResultsAction());
      saveResultsButton.setText(ResourceManager.getInstance().getString("boxflow.saveresults"));
      savePanel.add(saveResultsButton);
      // Hidden until the results tab is chosen; the tab listener toggles it.
      savePanel.setVisible(false);

      JPanel pnlParameters = new JPanel();

      actStrokeTimeLabel = new JLabel(ResourceManager.getInstance().getString("boxflow.actstroketime") + " : ");
      actStrokeTimeTextField = new JTextField();
      actStrokeTimeTextField.setPreferredSize(new Dimension(150, 20));
      actStrokeTimeTextField.setDocument(new IntegerFieldDocument(3));
      // Starts at 90, matching the seconds unit label. If the context lookup throws, the value
      // stays 90 and is written back to the context.
      String actStrokeValue = "90";
      try
      {
         actStrokeValue = CCTContext.getContext().getString("BoxFlowTestWizard.ActualStrokeTime");
      }
      catch (Exception e)
      {
         actStrokeValue = "90";
         CCTContext.getContext().setString("BoxFlowTestWizard.ActualStrokeTime", actStrokeValue);
      }
      actStrokeTimeTextField.setText(actStrokeValue);      
      strokeTimeUnit = new JLabel(ResourceManager.getInstance().getString("common.secondsunit"));
      
      biDirectLabel = new JLabel(ResourceManager.getInstance().getString("boxflow.bidirecttest") + " : ");
      Vector<String> values = new Vector<>(2);
      values.addElement(ResourceManager.getInstance().getString("false"));
      values.addElement(ResourceManager.getInstance().getString("true"));
      biDirectComboBox = new JComboBox<>(values);
      biDirectComboBox.setPreferredSize(new Dimension(150, 20));
      
      displayPrecisionLabel = new JLabel(ResourceManager.getInstance().getString("common.displayprecision") + " : ");
      // The selected index itself is the number of fraction digits used by getResultValue, and it
      // is the value done stores.
      Vector<String> precisionData = DictionaryUtil.getDictionaryList(0);
      displayPrecisionComboBox = new JComboBox<>(precisionData);
      displayPrecisionComboBox.setPreferredSize(new Dimension(150, 20));
      int setIndex = DEFAULT_DISPLAY_PRECISION;
      // A missing or non-numeric saved value falls back to index 4, which is then written back to
      // the context.
      try
      {
          setIndex = Integer.parseInt(CCTContext.getContext().getString("BoxFlowTestWizard.DisplayPrecision"));
      }
      catch (Exception e)
      {
          setIndex = DEFAULT_DISPLAY_PRECISION;
          CCTContext.getContext().setString("BoxFlowTestWizard.DisplayPrecision", String.valueOf(setIndex));
      }
      displayPrecisionComboBox.setSelectedIndex(setIndex);
      displayPrecisionUnit = new JLabel(ResourceManager.getInstance().getString("boxflow.decimals"));


      // Three rows: stroke time, bidirectional flag and display precision. Labels go in column 0,
      // inputs in column 1 and units in column 2; the bidirectional row has no unit. The one
      // constraints object is changed in place, so insets are reset explicitly before each new
      // column.
      pnlParameters.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;

      c.weightx = 0.2;
      c.gridx = 0;
      c.gridy = 0;
      c.insets.left = 15;
      pnlParameters.add(actStrokeTimeLabel, c);

      c.gridy = 1;
      c.insets.top = 10;
      pnlParameters.add(biDirectLabel, c);

      c.gridy = 2;
      c.insets.bottom = 10;
      pnlParameters.add(displayPrecisionLabel, c);

      c.weightx = 0.3;
      c.gridx = 1;
      c.gridy = 0;
      c.insets.left = 0;
      c.insets.right = 15;
      c.insets.top = 0;
      c.insets.bottom = 0;
      pnlParameters.add(actStrokeTimeTextField, c);

      c.gridy = 1;
      c.insets.top = 10;
      pnlParameters.add(biDirectComboBox, c);

      c.gridy = 2;
      c.insets.bottom = 10;
      pnlParameters.add(displayPrecisionComboBox, c);

      c.weightx = 0.3;
      c.gridx = 2;
      c.gridy = 0;
      c.insets.left = 0;
      c.insets.right = 15;
      c.insets.top = 0;
      c.insets.bottom = 0;
      pnlParameters.add(strokeTimeUnit, c);
      
      // Precision unit placed on the third row, next to its combo box.
      c.gridy = 2;
      c.gridx = 2;
      c.insets.top = 10;
      pnlParameters.add(displayPrecisionUnit, c);

      // Setup buttons start in NORTH because the setup tab is selected first.
      confPanel.add(pnlBtns, BorderLayout.NORTH);
      confPanel.add(pnlParameters, BorderLayout.SOUTH);

      add(srollPane, BorderLayout.CENTER);
      add(confPanel, BorderLayout.SOUTH);
   }

   /**
    * Called when the page is entered. Clears both tables, disables save and rebuilds the setup
    * rows from the wizard's test data, so rows and results from an earlier visit are dropped.
    */
   public void moveOn(StepTransitionEvent event)
   {
      Collection<BoxFlowTestDeviceData> boxFlowTestData = getWizardData().getBoxFlowTestData();
      
      // Emptied in place because addDeviceData appends to this same vector before wrapping it in a
      // new model.
      setupData.removeAllElements();
      resultsModel.removeData();
      saveResultsButton.setEnabled(false);
      
      addDeviceData(boxFlowTestData);
   }

   @Override
   public boolean done(StepTransitionEvent e)
   {
      // Stores the stroke time text and the precision index so the next run of initializeUI starts
      // from them.
      CCTContext.getContext().setString("BoxFlowTestWizard.ActualStrokeTime",actStrokeTimeTextField.getText());
      CCTContext.getContext().setString("BoxFlowTestWizard.DisplayPrecision",String.valueOf(displayPrecisionComboBox.getSelectedIndex()));
      // Each header listener is detached and its field cleared before the base transition runs.
      setupTable.getTableHeader().removeMouseListener(headerListener);
      headerListener = null;
      
      setupTable.getTableHeader().removeMouseListener(headerMouseAdapter);
      headerMouseAdapter = null;
      
      resultsTable.getTableHeader().removeMouseListener(resultsHeaderMouseAdapter);
      resultsHeaderMouseAdapter = null;
      
      return super.done(e);
   }

   /**
    * Builds a one-row panel with a trailing-aligned label and the given field, laid out by
    * makeCompactGrid. setLabelFor ties the label to the field.
    */
   private JPanel createFilterField(JTextField field)
   {
      JPanel form = new JPanel(new SpringLayout());
      JLabel l1 = new JLabel(ResourceManager.getInstance().getString("common.filter"), SwingConstants.TRAILING);
      form.add(l1);
      l1.setLabelFor(field);
      form.add(field);
      SpringUtilities.makeCompactGrid(form,1, 2,6, 6,6, 6, 20);
      return form;
   }
   
   /**
    * Setup table model. Columns follow the setup index constants, and the last column holds the
    * BoxFlowTestDeviceData and is removed from the view.
    */
   static class DeviceTableModel extends DefaultTableModel
   {
      @Override
      public Class<?> getColumnClass(int c)
      {  
         // The instance number column always reports Integer; other columns take the class
         // of the value in the first row.
         if (c == DEVICE_INSTANCE_INDEX)
         {
            return Integer.class;
         }   
         
         Class<?> returnValue;
         // With no rows or an out-of-range column, Object is reported. Otherwise the first row's
         // value sets the class for the whole column; for example, the selection column yields
         // Boolean, which gives a check box.
         if ((c >= 0) && (c < getColumnCount()) && getRowCount() > 0)
         {
            returnValue = getValueAt(0, c).getClass();
         }
         else
         {
            returnValue = Object.class;
         } 
         return returnValue;
      }

      @Override
      public boolean isCellEditable(int row, int col)
      {  
         // Only the selection and starting position cells can be modified
         return (col == SELECTION_INDEX || col == POSITION_INDEX);
      }
      
      @Override
      public Object getValueAt(int row, int column)
      {
         // Selection is read from the row's BoxFlowTestDeviceData, not from the row vector, so the
         // check box shows the device object's own flag.
         if (column == SELECTION_INDEX)
         {
            return getRowDeviceData(row).isSelected();
         }
         return super.getValueAt(row, column);
      }
      
      @Override      
      public void setValueAt(Object aValue, int row, int column)
      {
         if (column == SELECTION_INDEX)
         {
            // The new value is written onto the device data object, and the update is fired here
            // because the base model's storage is bypassed.
            getRowDeviceData(row).setSelected((Boolean )aValue);
            fireTableCellUpdated(row, column);
         }
         else
         {
            super.setValueAt(aValue, row, column);
         }
      }

      /**
       * Reads the hidden column through this model, so row must be a model index.
       */
      BoxFlowTestDeviceData getRowDeviceData(int row)
      {
         return (BoxFlowTestDeviceData)getValueAt(row, BOX_FLOW_TEST_DEVICE_DATA_INDEX);
      }
   }

   /**
    * Read-only model over resultsData. Rows are added one at a time by processResultData.
    */
   class ResultsTableModel extends DefaultTableModel
   {
      @Override
      public Class<?> getColumnClass(int c)
      {  
         // Column class is taken from the value in the first row
         Class<?> returnValue;
         if ((c >= 0) && (c < getColumnCount()) && getRowCount() > 0)
         {
            returnValue = getValueAt(0, c).getClass();
         }
         else
         {
            returnValue = Object.class;
         } 
         return returnValue;
      }

      @Override
      public boolean isCellEditable(int row, int column)
      {
         return (false);
      }

      /**
       * Appends straight to resultsData, the vector given to setDataVector, and fires a
       * whole-table change instead of an insert event.
       */
      @Override
      public void addRow(Vector rowdata)
      {
         resultsData.add(rowdata);
         fireTableDataChanged();
      }  // Add new row to end of table

      /**
       * Clears the shared backing vector in place and fires a whole-table change so the sorter
       * refreshes.
       */
      public void removeData()
      {
         // An empty table is left alone, so no change event is fired.
         if (resultsData.size() > 0)
         {
            resultsData.removeAllElements();
            fireTableDataChanged();
         }
      }
   }
   
   /**
    * Table class for both tabs. Only view column 5 may get a per-row editor.
    */
   static class BoxFlowTableCustom extends JTableCustom
   {

      @Override
      public TableCellEditor getCellEditor(int row, int col)
      {
         TableCellEditor tmpEditor = null;
         // Column 5 is a view index. In the setup table it matches POSITION_INDEX, because
         // reordering is off and the only removed column is the last one.
         if (col == 5)
         {
            if (rm != null)
            {
               tmpEditor = rm.getEditor(row);
            }
            // When no row editor is found, the table's usual editor lookup is used.
            if (tmpEditor != null)
            {
               return tmpEditor;
            }
         }
         return super.getCellEditor(row, col);
      }
   }

   /**
    * Row editors are stored by model row. getEditor maps the view row first, so each editor stays
    * with its row when the setup table is sorted or filtered.
    */
   class BoxFlowRowEditorCustomModel extends RowEditorCustomModel
   {
      @Override
      public TableCellEditor getEditor(int row)
      {
         return data.get(setupTable.convertRowIndexToModel(row));
      }
      
   }

   /**
    * Map key for one setup row: address text, instance number and flow loop text, compared by
    * value. StartTestAction uses it to look up the position chosen for another loop of the same
    * device.
    */
   static class DevicePositionKey
   {
      private final String macAddress;
      private final Integer instanceNumber;
      private final String ductType;

      DevicePositionKey(String macAddress, Integer instanceNumber, String ductType)
      {
         this.macAddress = macAddress;
         this.instanceNumber = instanceNumber;
         this.ductType = ductType;
      }

      @Override
      public int hashCode()
      {
         return Objects.hash(macAddress, instanceNumber, ductType);
      }

      @Override
      public boolean equals(Object obj)
      {
         if (this == obj)
            return true;
         if (obj == null)
            return false;
         if (!(obj instanceof DevicePositionKey))
            return false;

         DevicePositionKey other = (DevicePositionKey)obj;
         return Objects.equals(ductType, other.ductType) && Objects.equals(instanceNumber, other.instanceNumber)
               && Objects.equals(macAddress, other.macAddress);
      }
   }

   /**
    * Checks the selected setup rows, warns about damper positions that conflict between loops of
    * one device, and then sends one start command per selected row. Its button is enabled only
    * while rows are selected and no start is being processed.
    */
   private class StartTestAction extends AbstractAction
   {
      /**
       * Both flags are combined in setEnabled; selectionExists comes from the setup model listener
       * and isProcessing from this action and its timer.
       */
      private boolean selectionExists;
      private boolean isProcessing;
       
      StartTestAction()
      {
         
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         boolean selected = false;
         // Row helpers take model indices, so these loops cover every model row, including rows
         // hidden by the filter.
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               selected = true;
               break;
            }
         }
         if (!selected)
         {
            Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.selectdevice"));
            return;
         }

         // Records the starting position of each selected row by device and flow loop, for the
         // checks between loops below. A selected row with an empty position stops the action
         // before any command is sent.
         Map<DevicePositionKey, String> deviceDuctTypeToPositionMap = new HashMap<>(setupTable.getModel().getRowCount());
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               String position = getRowStartingPosition(i);
               if (position.isEmpty())
               {
                  Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.specifyposition"));
                  return;
               }

               String macAddress = getRowMacAddress(i);
               Integer instanceNumber = getRowInstanceNumber(i);
               String ductType = getRowFlowLoop(i);
               deviceDuctTypeToPositionMap.put(new DevicePositionKey(macAddress, instanceNumber, ductType), position);
            }
         }

         // Each selected row also needs a flow loop; an empty one stops the action with an error.
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               String pos = getRowFlowLoop(i);
               if (pos.isEmpty())
               {
                  Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.selectflowloop"));
                  return;
               }
            }
         }

         try
         {
            setStartCursor();
            // One message per kind of conflict. Each message collects its resource prefix, an
            // opening parenthesis and the addresses, separated by commas.
            StringBuilder exhaustSupplyMessageBuilder = new StringBuilder();
            StringBuilder exhaustColdMessageBuilder = new StringBuilder();
            StringBuilder hotColdMessageBuilder = new StringBuilder();
            for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
            {
               if (isRowSelected(i))
               {
                  String macAddress = getRowMacAddress(i);
                  Integer instanceNumber = getRowInstanceNumber(i);
                  String ductType = getRowFlowLoop(i);
                  BoxFlowTestSystemType devSystemType = getRowDeviceData(i).getSystemType();
                  String position = getRowStartingPosition(i).toString();

                  // Single duct with exhaust: the exhaust row should have the supply damper row's
                  // position. For example, exhaust OPEN with supply damper CLOSE for MAC 12 adds
                  // 12. If no supply damper row of that device is selected, the lookup returns
                  // null, the comparison fails and the address is listed too.
                  if (devSystemType == BoxFlowTestSystemType.SINGLE_DUCT_WITH_EXHAUST)
                  {
                     if (ductType.equalsIgnoreCase(ResourceManager.getInstance().getString("boxflow.exhaust")))
                     {
                        String supplyPosition = deviceDuctTypeToPositionMap.get(new DevicePositionKey(macAddress, instanceNumber,
                              ResourceManager.getInstance().getString("boxflow.supplydamper")));
                        if (!position.equalsIgnoreCase(supplyPosition))
                        {
                           appendAddressToDuctMessage(exhaustSupplyMessageBuilder, macAddress, "boxflow.sdexhaustmessage");
                        }
                     }
                  }
                  else if (devSystemType == BoxFlowTestSystemType.DUAL_DUCT_WITH_EXHAUST
                        || devSystemType == BoxFlowTestSystemType.DUAL_DUCT)
                  {
                     // Both dual duct types compare against the same device's cold duct row.
                     // Exhaust must match the cold position, while hot duct must differ from it;
                     // either rule, when broken, lists the address.
                     String coldPosition = deviceDuctTypeToPositionMap.get(new DevicePositionKey(macAddress, instanceNumber,
                           ResourceManager.getInstance().getString("common.coldduct")));
                     if (ductType.equalsIgnoreCase(ResourceManager.getInstance().getString("boxflow.exhaust")))
                     {
                        if (!position.equalsIgnoreCase(coldPosition))
                        {
                           appendAddressToDuctMessage(exhaustColdMessageBuilder, macAddress, "boxflow.ddexhaustmessage");
                        }
                     }
                     else if (ductType.equalsIgnoreCase(ResourceManager.getInstance().getString("boxflow.hotduct")))
                     {
                        if (position.equalsIgnoreCase(coldPosition))
                        {
                           appendAddressToDuctMessage(hotColdMessageBuilder, macAddress, "boxflow.ddhotductmessage");
                        }
                     }
                  }
               }
            }
                        
            // Closes each non-empty message. The first two end with a newline so the messages
            // stack in the dialog.
            if (exhaustSupplyMessageBuilder.length() > 0)
            {
               exhaustSupplyMessageBuilder.append(")\n");
            }

            if (exhaustColdMessageBuilder.length() > 0)
            {
               exhaustColdMessageBuilder.append(")\n");
            }

            if (hotColdMessageBuilder.length() > 0)
            {
               hotColdMessageBuilder.append(')');
            }

            String ductMessage = "";
            ductMessage += exhaustSupplyMessageBuilder.toString() + exhaustColdMessageBuilder.toString() + hotColdMessageBuilder.toString();
            // Any conflict asks for confirmation. Only Cancel stops here; any other answer goes on
            // to send.
            if (!ductMessage.isEmpty())
            {
               DialogOption selectedOption = Dialogs.displayOptionDialog(BoxFlowTestPage.this,
                     ResourceManager.getInstance().getString("dialogs.confirm.title"), null,
                     ductMessage.trim(),
                     UIManager.getIcon("OptionPane.informationIcon"), new DialogOption[] { DialogOption.OK, DialogOption.CANCEL });

               if (selectedOption == DialogOption.CANCEL)
               {
                  return;
               }
            }

            // The stroke time is parsed before anything is disabled or sent.
            Integer strokeTimeValue = Integer.valueOf(actStrokeTimeTextField.getText().trim());

            // Blocks the Previous transition. Each worker's done releases it once
            // sendCommandSyncObjects is empty.
            firePreviousTransitionChange(false);
            
            // Disables Begin Test while the commands go out. The timer below clears the flag after
            // five seconds, whether or not the workers have finished.
            setEnabledFromProcessing(true);
            
            for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
            {
               if (isRowSelected(i))
               {
                  BoxFlowTestDeviceData deviceData = getRowDeviceData(i);
                  String ductType = getRowFlowLoop(i);
                  // The flow loop text picks the duct object instance, and 612 is passed with it
                  // to build the device reference.
                  Integer ductInstanceId = getDuctObjectInstance(ductType);
                  MstpReference reference = deviceData.getCommunicationInfo().toMstpReference((short)612, ductInstanceId);
                  String pos = getRowStartingPosition(i);
                  // Defaults to OPEN; only text equal to CLOSE's string switches it.
                  StartingPosition startPosition = StartingPosition.OPEN;
                  if (pos.equals(StartingPosition.CLOSE.getString()))
                  {
                     startPosition = StartingPosition.CLOSE;
                  }
                  else if (pos.equals(StartingPosition.OPEN.getString()))
                  {
                     startPosition = StartingPosition.OPEN;
                  }
                  
                  sendStartTestCommand(i, reference, startPosition, strokeTimeValue);
               }
            }
            // One-shot timer, run on the event thread, that only lifts the processing flag.
            Timer sleepTimer = new Timer(5000, new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent timerActionEvent)
               {
                  setEnabledFromProcessing(false);
               }
            });
            sleepTimer.setRepeats(false);
            sleepTimer.start();
         }
         finally
         {
            // The glass pane cursor is restored on every exit from the try block, including the
            // Cancel return after the dialog.
            setFinishCursor();
         }
      }
      
      /**
       * Called by the setup model listener each time the model changes.
       */
      public void setEnabledFromSelection(boolean b)
      {
          selectionExists = b;
          setEnabled();
      }
      
      void setEnabledFromProcessing(boolean b)
      {
         isProcessing = b;
         setEnabled();
      }
      
      /**
       * Enabled only when at least one row is selected and no start is in progress.
       */
      private void setEnabled()
      {
         setEnabled(selectionExists && !isProcessing);
      }
      
      /**
       * Starts a message with its prefix and " (", then separates addresses with ", ". For
       * example, addresses 12 and 15 give prefix (12, 15, and the caller adds the closing
       * parenthesis.
       */
      private void appendAddressToDuctMessage(StringBuilder stringBuilder, String address, String resourceKey)
      {
         if (stringBuilder.length() == 0)
         {
            stringBuilder.append(ResourceManager.getInstance().getString(resourceKey));
            stringBuilder.append(" (");
         }
         else
         {
            stringBuilder.append(", ");
         }
         stringBuilder.append(address);
      }
      
      /**
       * Builds the start command with user id 154 and runs it on its own worker, tagged with the
       * setup model row so done can update that row.
       */
      private void sendStartTestCommand(int devIndex, Identifier reference, StartingPosition startingPosition, Integer strokeTimeValue)
      {
         /*
          * userID = CommandID AI0 : Starting Position AI1 : Stroke Time AI2 : No of Steps AI3 : BiDirection
          */
         Command command = new Command();
         command.setUserId("154");
         CommandParameterList pl = new CommandParameterList();
         command.setParameters(pl);
         Vector<CommandParameter> parameters = new Vector<>(4);
         CommandParameter parm;
         Data commandData;
         parm = new CommandParameter();
         parm.setId(0);
         commandData = new Data();
         CCTEnum pos = new CCTEnum();
         pos.setContent(Integer.toString(startingPosition.getEnumMember()));
         commandData.setEnum(pos);
         parm.setData(commandData);
         parameters.add(parm);
         parm = new CommandParameter();
         parm.setId(1);
         commandData = new Data();
         IntegerPointer strokeTime = new IntegerPointer();
         strokeTime.setValue(strokeTimeValue);
         commandData.setUnsignedShort(strokeTime);
         parm.setData(commandData);
         parameters.add(parm);
         parm = new CommandParameter();
         parm.setId(2);
         commandData = new Data();
         IntegerPointer noOfSteps = new IntegerPointer();
         noOfSteps.setValue(4);
         commandData.setUnsignedShort(noOfSteps);
         parm.setData(commandData);
         parameters.add(parm);
         parm = new CommandParameter();
         parm.setId(3);
         commandData = new Data();
         BooleanPointer biDirect = new BooleanPointer();
         // Only the localized false text sends false; any other selection sends true.
         if (biDirectComboBox.getSelectedItem().toString().equalsIgnoreCase(ResourceManager.getInstance().getString("false")))
         {
            biDirect.setValue(Boolean.FALSE);
         }
         else
         {
            biDirect.setValue(Boolean.TRUE);
         }
         commandData.setBooleanVal(biDirect);
         parm.setData(commandData);
         parameters.add(parm);
         pl.setParameter(parameters);

         // Registered before execute, so the worker counts as pending until its done removes it.
         SendCommmandSwingWorker w = new SendCommmandSwingWorker(devIndex, reference, command);
         sendCommandSyncObjects.add(w);
         w.execute();
      }
   }
   
   /**
    * Sends one command to one device reference off the event thread and reports the outcome on the
    * setup row given by index, a model index. The background result is an empty string on success
    * and an error text otherwise.
    */
   private class SendCommmandSwingWorker extends SwingWorker<String, Void>
   {
      Command command = null;
      Command responseCommand = null;
      Identifier reference = null;
      int index = 0;
      
      public SendCommmandSwingWorker(int devIndex, Identifier ref, Command commandObject)
      {
         // The constructor runs on the calling thread and shows a wait cursor on this page; done
         // puts the default cursor back.
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         this.index = devIndex;
         this.reference = ref;
         this.command = commandObject;
      }

      @Override
      protected String doInBackground()
      {
         try
         {
            SystemAndDiagramService service = ServiceFactory.getInstance().getSystemService();
            RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
            responseCommand = service.sendCommand(reference, command, header);
         }
         catch (Exception e1)
         {
            return ResourceManager.getInstance().getString("boxflow.errorresponse") + " : " + e1.getMessage();
         }
         // An error in the response, a thrown exception and a null response each produce a
         // message. Only a non-null response without an error counts as success.
         if (responseCommand != null && responseCommand.getError() != null)
         {
            return ResourceManager.getInstance().getString("boxflow.errorresponse") + " : "
                  + DomainObjectUtilities.getErrorString(responseCommand.getError());
         }
         else if (responseCommand == null)
         {
            return ResourceManager.getInstance().getString("boxflow.errorstarttest");
         }
         else
         {
            return "";
         }         
      }

      @Override
      protected void done()
      {
         setCursor(Cursor.getDefaultCursor());
         
         // If get fails, the failure is logged and result stays empty, so that case goes down the
         // success branch.
         String result = "";
         try
         {
            result = get();
         }
         catch (Exception ex)
         {
            LOGGER.error("Exception while getting results of BoxFlowTestPage.SendCommandSwingWorker", ex);
         }
         
         // Removed before maybeEnablePreviousButton, so the last worker to finish is the one that
         // releases Previous.
         sendCommandSyncObjects.remove(this);

         // On success the row state is set from the command id (154 for start, 155 for cancel),
         // the row's error summary is cleared, and result rows of all currently selected devices
         // are removed.
         if (result.isEmpty())
         {
            if (command.getUserId().equalsIgnoreCase("154"))
            {
               setRowState(index, ResourceManager.getInstance().getString("boxflow.teststarted"));
            }
            else if (command.getUserId().equalsIgnoreCase("155"))
            {
               setRowState(index, ResourceManager.getInstance().getString("boxflow.testcanceled"));
            }            
            setRowErrorSummary(index, "");
            clearResultsData();
         }
         else
         {
            String macAddress = getRowMacAddress(index);
            Integer instanceNumber = getRowInstanceNumber(index);
            // Errors name the device as address/instance, for example 12/3: followed by the
            // message.
            Dialogs.displayError(BoxFlowTestPage.this, macAddress + "/" + instanceNumber + ": " + result);
         }
         
         maybeEnablePreviousButton();
      }
   }

   /**
    * Popup action: sets every selected model row, including rows hidden by the filter, to OPEN.
    */
   private class SetDefaultDamperPositionAction extends AbstractAction
   {
      SetDefaultDamperPositionAction()
      {
         super();
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               setRowStartingPosition(i, StartingPosition.OPEN.getString());
            }
         }
      }
   }

   /**
    * Popup action: alternates OPEN and CLOSE by address parity, the same rule addDeviceData uses
    * when it builds the rows.
    */
   private class SetAltDamperPositionAction extends AbstractAction
   {
      SetAltDamperPositionAction()
      {
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               BoxFlowTestDeviceData deviceData = getRowDeviceData(i);
               // Falls back to the model row index when the device is addressed by neither MAC nor
               // instance. For example, MAC 7 is odd and gives CLOSE; instance 12 is even and
               // gives OPEN.
               int addressValue = i;
               if (deviceData.getCommunicationInfo().getCommunicationIdentifier() == FcBusCommunicationIdentifier.MAC_ADDRESS)
               {
                  addressValue = Integer.parseInt(getRowMacAddress(i));
               }
               else if (deviceData.getCommunicationInfo().getCommunicationIdentifier() == FcBusCommunicationIdentifier.INSTANCE_NUMBER)
               {
                  addressValue = getRowInstanceNumber(i);
               }

               if (addressValue % 2 == 0)
               {
                  setRowStartingPosition(i, StartingPosition.OPEN.getString());
               }
               else
               {
                  setRowStartingPosition(i, StartingPosition.CLOSE.getString());
               }
            }
         }
      }
   }

   /**
    * Sends the cancel command, user id 155 with an empty parameter list, to each selected row's
    * duct object, one worker per row. Unlike start, it leaves the Begin Test processing flag
    * alone.
    */
   private class CancelTestAction extends AbstractAction
   {
      CancelTestAction()
      {
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         boolean selected = false;
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               selected = true;
               break;
            }
         }
         if (!selected)
         {
            Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.selectdevice"));
            return;
         }

         try
         {
            setStartCursor();
            
            // Previous is blocked until every cancel worker has finished.
            firePreviousTransitionChange(false);
            
            for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
            {
               if (isRowSelected(i))
               {
                  BoxFlowTestDeviceData deviceData = getRowDeviceData(i);
                  String ductType = getRowFlowLoop(i);
                  Integer ductInstanceId = getDuctObjectInstance(ductType);
                  MstpReference reference = deviceData.getCommunicationInfo().toMstpReference((short)612, ductInstanceId);

                  Command command = new Command();
                  command.setUserId("155");
                  CommandParameterList pl = new CommandParameterList();
                  pl.setParameter(Collections.emptyList());
                  command.setParameters(pl);
                  SendCommmandSwingWorker w = new SendCommmandSwingWorker(i, reference, command);
                  sendCommandSyncObjects.add(w);
                  w.execute();
               }
            }
         }
         finally
         {
            setFinishCursor();
         }
      }
   }

   /**
    * Writes the results table, in its current view order, to a CSV file chosen by the user. The
    * file starts with lines for the date, supervisor and trunk, then a blank line.
    */
   private class SaveResultsAction extends AbstractAction
   {
      SaveResultsAction()
      {
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         try
         {
            // Save only if there is data
            if (resultsTable.getRowCount() == 0)
            {
               Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.noresultsave"));
               return;
            }

            String directory;
            // The last used directory comes from the context. If it is missing, the lookup throws
            // and the application.upload.file.path system property is used instead.
            try
            {
               directory = CCTContext.getContext().getString("BFTResults_Directory");
            }
            catch (Exception ex)
            {
               directory = System.getProperty("application.upload.file.path");
            }
            // The suggested name is the localized prefix followed by a timestamp in parentheses,
            // and the path parts are joined with a backslash.
            String onlyfileName = ResourceManager.getInstance().getString("boxflow.filenameprefix") + " (" +" "+ now("yyyyMMdd EEE hhmmss") + " )";
            String fileName = directory + "\\" + onlyfileName + ".csv";
            File resultsFile = new File(fileName);

            JFileChooser fc = new JFileChooser(resultsFile);
            fc.setDialogTitle(ResourceManager.getInstance().getString("boxflow.saveresults"));
            fc.setFileHidingEnabled(false);
            // Only the csv filter is offered, since the all-files filter is turned off.
            fc.setAcceptAllFileFilterUsed(false);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("*.csv", "csv");
            fc.setFileFilter(filter);
            fc.setSelectedFile(resultsFile);

            int returnVal = fc.showSaveDialog(BoxFlowTestPage.this);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
               resultsFile = fc.getSelectedFile();
               // The chosen folder is remembered for the next save.
               CCTContext.getContext().setString("BFTResults_Directory", resultsFile.getParentFile().toString());

               // The wait cursor is shown only during writing; the outer finally clears it again.
               setStartCursor();

               // Store the results
               try
               {
                  // try-with-resources closes the writer even when a write throws.
                  try (BufferedWriter writer = new BufferedWriter(new FileWriter(resultsFile)))
                  {
                     String naeName = "n/a";
                     String trunkNumber = "n/a";
                     
                     writer.append(ResourceManager.getInstance().getString("common.date") + " : " + now("dd-MMMMM-yyyy hh:mm:ss"));
                     writer.newLine();
                     
                     // Supervisor and trunk are taken from the context only on an NXE pass-through
                     // connection; otherwise both stay n/a.
                     if (CCTContext.getContext().getConnection().getType() == ConnectionType.NXE_PASSTHRU)
                     {
                        naeName = CCTContext.getContext().getString("synch_connect_dialog_supervisorydevice");
                        trunkNumber = String.valueOf(CCTContext.getContext().getInt("synch_connect_dialog_trunknumber"));
                     }
                     writer.append(ResourceManager.getInstance().getString("boxflow.supervisor") + " : " + naeName);
                     writer.newLine();
                     
                     writer.append(ResourceManager.getInstance().getString("boxflow.trunk") + " : " + trunkNumber);
                     writer.newLine();
                     
                     writer.newLine();                                                                                                                                               
                     
                     // Headers
                     for (int i = 0; i < resultsModel.getColumnCount(); i++)
                     {
                        // Every model column is written, including the hidden device data column
                        // with its empty header. Each field is quoted and followed by a comma, so
                        // every line ends with a comma.
                        writer.append('"');
                        writer.append(resultsModel.getColumnName(i));
                        writer.append('\"');
                        writer.append(',');
                     }
                     writer.newLine();

                     // Rows follow the view, so sorting and filtering decide which rows appear and
                     // in what order. Each view row is mapped to its model row before it is read.
                     for (int i = 0; i < resultsTable.getRowCount(); i++)
                     {
                        for (int j = 0; j < resultsModel.getColumnCount(); j++)
                        {
                           writer.append('"');
                           // For the hidden column this writes the device data object's toString.
                           writer.append(resultsModel.getValueAt(resultsTable.convertRowIndexToModel(i), j).toString());
                           writer.append('\"');
                           writer.append(',');
                        }
                        writer.newLine();
                     }
                  }
               }
               catch (Exception ev)
               {
                  // Write failures are logged and shown, so the user knows the results were not saved.
                  LOGGER.error("Exception during BoxFlowTestPage.SaveResultsAction", ev);
                  Dialogs.displayError(BoxFlowTestPage.this, ResourceManager.getInstance().getString("application.savefailedprefix") + ev.getMessage());
               }
            }
         }
         finally
         {
            setFinishCursor();
         }
      }
   }

   /**
    * Reads test results for every selected row in one background worker, after clearing the
    * results table.
    */
   private class ReadResultsAction extends AbstractAction
   {      
      ReadResultsAction()
      {
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         boolean selected = false;
         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               selected = true;
               break;
            }
         }
         if (!selected)
         {
            Dialogs.displayError(ResourceManager.getInstance().getString("boxflow.selectdevice"));
            return;
         }
         
         // The wait cursor stays until ReadResultsWorker.done calls setFinishCursor.
         setStartCursor();
         
         // Old results are cleared first, so the table holds only the rows from this read.
         resultsModel.removeData();
         
         ArrayList<ReadResultItem> itemsToRead = new ArrayList<>(setupTable.getModel().getRowCount());

         for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
         {
            if (isRowSelected(i))
            {
               BoxFlowTestDeviceData deviceData = getRowDeviceData(i);
               String ductType = getRowFlowLoop(i);
               Integer ductInstanceId = getDuctObjectInstance(ductType);
               MstpReference reference = deviceData.getCommunicationInfo().toMstpReference((short)612, ductInstanceId);
               // Items carry model row indices, so process can read names and addresses back from
               // the setup model.
               itemsToRead.add(new ReadResultItem(i, reference));
            }
         }
         
         // Previous stays blocked until the worker's done finds no other worker pending.
         firePreviousTransitionChange(false);
         
         ReadResultsWorker worker = new ReadResultsWorker(itemsToRead);
         sendCommandSyncObjects.add(worker);
         worker.execute();
      }
   }
   
   /**
    * Carries one request to the worker. readResults is filled on the worker thread before the item
    * is published and read on the event thread in process.
    */
   private static class ReadResultItem
   {
      private final int index;
      private final Identifier reference;
      private Map<Integer, Data> readResults;
      
      ReadResultItem(int tableModelIndex, Identifier objectReference)
      {

         this.index = tableModelIndex;
         this.reference = objectReference;
      }
   }
   
   /**
    * Reads the items one after another. Each success is published so rows appear as they arrive;
    * failures are logged and skipped, which leaves no results row for that device.
    */
   class ReadResultsWorker extends SwingWorker<Void, ReadResultItem>
   {

      private final Collection<ReadResultItem> items;
      
      public ReadResultsWorker(Collection<ReadResultItem> itemsToRead)
      {
         this.items = itemsToRead;
      }

      @Override
      protected Void doInBackground()
      {
         for (ReadResultItem item : items)
         {
            try
            {
               // Rated flow, test status, error summary and flow test list
               item.readResults = ServiceUtil.readPropertyValues(Mode.ONLINE, item.reference,
                     3661,
                     30033,
                     3668,
                     3669);
               publish(item);
            }
            catch (Exception e)
            {
               LOGGER.error("Exception while reading results of ReadResultsWorker for "+item.reference, e);
            }
         }
         
         return null;
      }
      
      @Override
      protected void done()
      {
         // Restores the cursor set by ReadResultsAction and releases Previous if no other worker
         // is pending.
         setFinishCursor();         
         sendCommandSyncObjects.remove(this);
         
         maybeEnablePreviousButton();
      }
      
      @Override
      protected void process(List<ReadResultItem> chunks)
      {
         for (ReadResultItem chunk : chunks)
         {
            // Fills the five identity columns from the setup row. processResultData appends the
            // other thirteen and adds the row.
            if (chunk.readResults != null)
            {
               Vector<Object> rowData = new Vector<>(18);
               rowData.addElement(getRowDeviceName(chunk.index));
               rowData.addElement(getRowMacAddress(chunk.index));
               rowData.addElement(getRowInstanceNumber(chunk.index));
               rowData.addElement(getRowSystemName(chunk.index));
               rowData.addElement(getRowFlowLoop(chunk.index));
               processResultData(chunk.readResults, chunk.index, rowData);               
            }
         }
         // Save follows the row count after each batch.
         saveResultsButton.setEnabled(resultsModel.getRowCount()  > 0);
      }
   }
   
   /**
    * Maps a flow loop's display text, ignoring case, to its test instance id. Returns null when no
    * FlowLoop has that text.
    */
   Integer getDuctObjectInstance(String ductType)
   {
      for (FlowLoop flowLoop : FlowLoop.values())
      {
         if (ductType.equalsIgnoreCase(flowLoop.getString()))
         {
            return flowLoop.getBoxFlowTestInstanceId();
         }
      }
      return null;
   }

   class MouseHeaderListener extends MouseAdapter
   {
      // Some platforms report the popup trigger on press rather than on release.
      @Override
      public void mousePressed(MouseEvent e)
      {
         mouseReleased(e);
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
         // Shows the two position actions only when the popup trigger lands on the starting
         // position header. columnAtPoint returns a view index, which matches POSITION_INDEX
         // because reordering is off.
         int columnIndexToModify = setupTable.getTableHeader().columnAtPoint(e.getPoint());
         if (e.isPopupTrigger() && (columnIndexToModify != -1) && (columnIndexToModify == POSITION_INDEX))
         {
            columnPopupMenu.removeAll();
            columnPopupMenu.add(setPositionMenu);
            columnPopupMenu.add(setAltPositionMenu);
            columnPopupMenu.validate();
            columnPopupMenu.show(e.getComponent(), e.getX(), e.getY());
         }
      }
   }

   /**
    * Header check box listener: sets every model row, including filtered-out ones, to the box's
    * new state.
    */
   private class CheckBoxHeaderListener implements ItemListener
   {
      public CheckBoxHeaderListener()
      {
         super();
      }

      @Override
      public void itemStateChanged(ItemEvent e)
      {
         Object source = e.getSource();

         if (source instanceof JCheckBox)
         {
            for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
            {
               setRowSelected(i, (e.getStateChange() == ItemEvent.SELECTED));
            }
         }
      }
   }
   
   /**
    * Builds the setup model with one row per device and flow loop, appended to setupData. It then
    * connects the new model to the sorter, the table, the header listener, an enablement listener,
    * the popup items, the per-row position editors and the header check box.
    */
   private void addDeviceData(Collection<BoxFlowTestDeviceData> boxFlowTestData)
   {
      Vector<String> deviceTableColumnNames = new Vector<>(SETUP_COLUMN_COUNT);
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.selected"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.devicename"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.macaddress"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.instanceNumber"));    
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.systemname"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.startingposition"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.flowloop"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("common.state"));
      deviceTableColumnNames.addElement(ResourceManager.getInstance().getString("boxflow.errorSummary"));
      deviceTableColumnNames.addElement("");

      for (BoxFlowTestDeviceData deviceData : boxFlowTestData)
      {
         Collection<FlowLoop> flowLoops = deviceData.getFlowLoops();
         for (final FlowLoop flowLoop : flowLoops)
         {
            SetupTableRow setupRow = new SetupTableRow();
            // The starting position alternates by address parity. It uses the MAC address for
            // MAC-addressed devices, the instance number for instance-addressed ones, and
            // otherwise the index the row will get. For example, MAC 4 gives OPEN and MAC 5 gives
            // CLOSE.
            int addressValue = setupData.size();
            if (deviceData.getCommunicationInfo().getCommunicationIdentifier() == FcBusCommunicationIdentifier.MAC_ADDRESS)
            {
               addressValue = deviceData.getCommunicationInfo().getMacAddress();
            }
            else if (deviceData.getCommunicationInfo().getCommunicationIdentifier() == FcBusCommunicationIdentifier.INSTANCE_NUMBER)
            {
               addressValue = deviceData.getCommunicationInfo().getInstanceNumber();
            }
            setupRow.setStartingPosition(addressValue % 2 == 0 ? StartingPosition.OPEN : StartingPosition.CLOSE);
            setupRow.setFlowLoop(flowLoop);
            setupRow.setDeviceData(deviceData);
            setupData.addElement(setupRow.toVector());
         }
      }

      // A new model is created on each call, wrapping the refilled setupData.
      DeviceTableModel model = new DeviceTableModel();
      model.setDataVector(setupData, deviceTableColumnNames);
      setupRowSorter.setModel(model);
      setupTable.setModel(model);
      
      // Removed after setModel, because setting a model creates the table's columns again.
      TableUtilities.removeColumn(setupTable, BOX_FLOW_TEST_DEVICE_DATA_INDEX);
      setupTable.setRowSorter(setupRowSorter);
   
      setupTable.getTableHeader().setReorderingAllowed(false);
      // MAC address and instance columns use NumericSort in place of the sorter's default
      // comparison.
      setupRowSorter.setComparator(DEVICE_MAC_ADDRESS_INDEX, new NumericSort());
      setupRowSorter.setComparator(DEVICE_INSTANCE_INDEX, new NumericSort());      
      setupTable.getTableHeader().addMouseListener(headerListener);

      // Any model change, including selection edits, checks again whether any row is selected and
      // enables or disables start, cancel and both read buttons to match.
      model.addTableModelListener(new TableModelListener()
      {

         @Override
         public void tableChanged(TableModelEvent e)
         {
            boolean selected = false;
            for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
            {
               if (isRowSelected(i))
               {
                  selected = true;
                  break;
               }
            }
            beginTestAction.setEnabledFromSelection(selected);
            cancelTestButton.setEnabled(selected);
            readResultsButton.setEnabled(selected);
            resultsTabReadResultsButton.setEnabled(selected);
         }

      });
      // Menu items for the pop-up menu of the setup table header.

      setPositionMenu = new JMenuItem(ResourceManager.getInstance().getString("boxflow.setdefaultposition"));
      // Action handlers are attached to the menu items; MouseHeaderListener adds the items to the
      // popup.
      setPositionMenu.addActionListener(new SetDefaultDamperPositionAction());
      setAltPositionMenu = new JMenuItem(ResourceManager.getInstance().getString("boxflow.setalternatedefaultposition"));
      setAltPositionMenu.addActionListener(new SetAltDamperPositionAction());

      setupTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
      setupTable.setFillsViewportHeight(true);      

      // Adds one combo box editor per row for the starting position column.
      addColumnListeners();

      // Set Header for Selection Column
      TableColumn selectedCol = setupTable.getColumnModel().getColumn(0);
      // The header renderer draws a check box for column 0 and reports its changes to
      // CheckBoxHeaderListener.
      selectedCol.setHeaderRenderer(new JTableHeaderCheckBox(ResourceManager.getInstance().getString("common.selected"),
            new CheckBoxHeaderListener(), setupTable, 0));         
   }

   /**
    * Registers a combo box editor for each row, keyed by model row. All combo boxes share one
    * model holding the OPEN and CLOSE text.
    */
   private void addColumnListeners()
   {
      DefaultComboBoxModel<String> newComboBoxModel = getPositionData();

      for (int row = 0; row < setupTable.getModel().getRowCount(); row++)
      {
         JComboBox<String> cb = new JComboBox<>(newComboBoxModel);
         DefaultCellEditor ed = new DefaultCellEditor(cb);
         setupRowEditorModel.addEditorForRow(setupTable.convertRowIndexToModel(row), ed);
      }
   }
   
   /**
    * The choices are the display strings of OPEN and CLOSE, the same strings StartTestAction
    * compares against when it picks the position sent.
    */
   private DefaultComboBoxModel<String> getPositionData()
   {
      DefaultComboBoxModel<String> newComboBoxModel = new DefaultComboBoxModel<>();
      newComboBoxModel.addElement(StartingPosition.OPEN.getString());
      newComboBoxModel.addElement(StartingPosition.CLOSE.getString());
      return newComboBoxModel;
   }

   /**
    * Shows the glass pane of the top-level window with a wait cursor; setFinishCursor hides it
    * again.
    */
   void setStartCursor()
   {
      RootPaneContainer root = (RootPaneContainer)getRootPane().getTopLevelAncestor();
      root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      root.getGlassPane().setVisible(true);
   }

   void setFinishCursor()
   {
      JRootPane rootPane = getRootPane();
      // Does nothing when the page has no root pane, for example when it is no longer in a window.
      if (rootPane != null)
      {
         RootPaneContainer root = (RootPaneContainer)rootPane.getTopLevelAncestor();
         root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         root.getGlassPane().setVisible(false);
      }
   }

   /**
    * Turns one device's property map into results columns. On the way it updates the setup row's
    * state and error summary, then adds the finished row to resultsModel.
    */
   private void processResultData(Map<Integer, Data> dataMap, int deviceIndex, Vector<Object> resultsRowData)
   {
      Map<String, String> flowData = new Hashtable<>();
      // Stays 0.0 when the rated flow value or its float is missing.
      float maxCFM = 0.0F;
      Data ratedflowData = dataMap.get(3661);
      if (ratedflowData != null && ratedflowData.getFloatVal() != null)
      {
         maxCFM = ratedflowData.getFloatVal().getValue();
      }

      Data testStatusData = dataMap.get(30033);
      if (testStatusData != null && testStatusData.getEnum() != null)
      {
         // A set id of 65535 is replaced by the set from the static property info. If that info is
         // missing or not an integer, 938 is used.
         int setId = testStatusData.getEnum().getSet();
         if (setId == 65535)
         {
            ViewProperty property = StaticInfoCache.getProperty(612,
                  30033);
            if (property != null && property.getUniqueProp().getEnumProp() != null
                  && property.getUniqueProp().getEnumProp().getSet() != null)
            {
               try
               {
                  setId = Integer.parseInt(property.getUniqueProp().getEnumProp().getSet());
               }
               catch (NumberFormatException ex)
               {
                  setId = 938;
               }
            }
            else
            {
               setId = 938; // fall back to the default set
            }
         }
         
         // The member id is compared with the dictionary keys ignoring case, and the matching
         // string becomes the row state. With no match the state is left as it was.
         String memberId = testStatusData.getEnum().getContent();
         EnumDictionary testStatusEnum = DictionaryUtil.getEnumDictionary(setId);
         List<String> keys = testStatusEnum.getSortedKeyList();
         for (String enumId : keys)
         {
            if (enumId.equalsIgnoreCase(memberId))
            {
               String enumStr = testStatusEnum.getUnCheckedStringValue(Integer.valueOf(enumId));
               setRowState(deviceIndex, enumStr);
            }
         }
      }

      Data errorSummaryData = dataMap.get(3668);
      if (errorSummaryData != null && errorSummaryData.getBits() != null)
      {
         // As above: 65535 is replaced by the static property's bits set, or by 937 when that is
         // missing.
         int errorEnumID = errorSummaryData.getBits().getSet();
         if (errorEnumID == 65535)
         {
            ViewProperty property = StaticInfoCache.getProperty(612,
                  3668);
            if (property != null && property.getUniqueProp().getBitsProp() != null && property.getUniqueProp().getBitsProp().getSet() != null)
            {
               errorEnumID = property.getUniqueProp().getBitsProp().getSet();
            }
            else
            {
               errorEnumID = 937; // fall back to the default set
            }
         }

         String data = errorSummaryData.getBits().getContents();
         // A string of eight zeros means no errors. Otherwise each '1' at position i adds the
         // dictionary entry keyed by i. For example, 01000100 adds the entries for keys 1 and 5,
         // joined by a comma once the trailing comma is removed.
         if (data.equalsIgnoreCase("00000000"))
         {
            setRowErrorSummary(deviceIndex, ResourceManager.getInstance().getString("boxflow.noErrors"));
         }
         else
         {
            EnumDictionary errorStatusEnum = DictionaryUtil.getEnumDictionary(errorEnumID);
            Map<String, String> entries = errorStatusEnum.getDictionaryEntries();
            String status = "";
            for (int i = 0; i < data.length(); i++)
            {
               if (data.charAt(i) == '1')
               {
                  status = status + (entries.get(String.valueOf(i))).toString()+",";
               }
            }
            if(status.length() > 0)
            {
               int len = status.length();
               status = status.substring(0, len-1);
            }
            setRowErrorSummary(deviceIndex, status);
         }
      }

      Data flowData1 = dataMap.get(3669);
      // Each element holds an inner list of two elements: index 0 is the flow value and index 1 is
      // the flow percentage.
      if (flowData1 != null && flowData1.getList().getListElement() != null)
      {
         Object[] elements = flowData1.getList().getListElement().toArray();
         for (int i = 0; i < elements.length; i++)
         {
            Object[] innerLE = ((ListElement)elements[i]).getList().getListElement().toArray();
            float flowPercentage = ((ListElement)innerLE[1]).getFloatVal().getValue();
            String flowValue = ((ListElement)innerLE[0]).getFloatVal().getValue().toString();
            
            // A percentage seen a second time goes under its negative key. For example, a pass up
            // and back, 0 25 50 75 100 75 50 25 0, fills keys 0.0 to 100.0 and then -75.0 to -0.0.
            // String.valueOf(25.0f) is 25.0, matching the keys read below. Other percentages are
            // ignored.
            if (flowPercentage == 0.0f)
            {
               if(flowData.containsKey(String.valueOf(flowPercentage)))
               {
                  flowData.put("-0.0", flowValue);
               }
               else
               {
                  flowData.put(String.valueOf(flowPercentage), flowValue);
               }
            }
            else if (flowPercentage == 25.0f)
            {
               if(flowData.containsKey(String.valueOf(flowPercentage)))
               {
                  flowData.put("-25.0", flowValue);
               }
               else
               {
                  flowData.put(String.valueOf(flowPercentage), flowValue);
               }
            }
            else if (flowPercentage == 50.0f)
            {
               if(flowData.containsKey(String.valueOf(flowPercentage)))
               {
                  flowData.put("-50.0", flowValue);
               }
               else
               {
                  flowData.put(String.valueOf(flowPercentage), flowValue);
               }
            }
            else if (flowPercentage == 75.0f)
            {
               if(flowData.containsKey(String.valueOf(flowPercentage)))
               {
                  flowData.put("-75.0", flowValue);
               }
               else
               {
                  flowData.put(String.valueOf(flowPercentage), flowValue);
               }

            }
            else if (flowPercentage == 100.0f)
            {
               if(flowData.containsKey(String.valueOf(flowPercentage)))
               {
                  flowData.put("-100.0", flowValue);
               }
               else
               {
                  flowData.put(String.valueOf(flowPercentage), flowValue);
               }
            }
         }
      }
      // Appends thirteen values in results column order: rated flow, the nine flow columns, the
      // state and error summary just set on the setup row, and the device data object for the
      // hidden column.
      resultsRowData.addElement(String.valueOf(maxCFM));
      resultsRowData.addElement(getResultValue(flowData, "0.0"));
      resultsRowData.addElement(getResultValue(flowData, "25.0"));
      resultsRowData.addElement(getResultValue(flowData, "50.0"));
      resultsRowData.addElement(getResultValue(flowData, "75.0"));
      resultsRowData.addElement(getResultValue(flowData, "100.0"));
      resultsRowData.addElement(getResultValue(flowData, "-75.0"));
      resultsRowData.addElement(getResultValue(flowData, "-50.0"));
      resultsRowData.addElement(getResultValue(flowData, "-25.0"));
      resultsRowData.addElement(getResultValue(flowData, "-0.0"));
      resultsRowData.addElement(setupTable.getModel().getValueAt(deviceIndex, STATE_INDEX).toString());
      resultsRowData.addElement(setupTable.getModel().getValueAt(deviceIndex, ERROR_SUMMARY_INDEX).toString());
      resultsRowData.addElement(setupTable.getModel().getValueAt(deviceIndex, BOX_FLOW_TEST_DEVICE_DATA_INDEX));
      resultsModel.addRow(resultsRowData);
   }
   
   /**
    * Formats one flow value with the selected precision, or returns - when that key was never
    * filled. The value goes through NumericDataType formatting, is parsed back in the default
    * locale and returned with String.valueOf(double), so trailing zeros drop: a formatted 12.5000
    * comes back as 12.5. On a parse failure the raw value is returned.
    */
   private String getResultValue(Map<String, String> flowData, String key)
   {
      int precision = displayPrecisionComboBox.getSelectedIndex();
      if(flowData.get(key) != null)
      {
         String val = flowData.get(key);
         String temp = NumericDataType.getFormattedValue(new BigDecimal(val), NumericDataType.getPrecisionScale(precision),String.valueOf(val)); 
         NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
         nf.setMinimumFractionDigits(precision);
         nf.setMaximumFractionDigits(precision);
         try
         {
            return String.valueOf(nf.parse(temp).doubleValue());
         }
         catch (ParseException e)
         {
            LOGGER.error("Parse exception for parsing value: "
                     + temp, e);
            return flowData.get(key);
         }
      }
      else
      {
          return "-";
      }
   }

   /**
    * For each selected setup row, removes the first results row whose hidden device data equals
    * that row's device data. The break stops after one removal per selected row.
    */
   private void clearResultsData()
   {
      for (int i = 0; i < setupTable.getModel().getRowCount(); i++)
      {
         if (isRowSelected(i))
         {
            BoxFlowTestDeviceData deviceTableData = getRowDeviceData(i);
            for(int r=0;r<resultsModel.getRowCount();r++)
            {
               if(resultsModel.getValueAt(r, BOX_FLOW_TEST_DEVICE_DATA_RESULTS_INDEX).equals(deviceTableData))
               {
                  resultsModel.removeRow(r);                  
                  break;
               }
            }
         }
      }
   }
   
   /**
    * The row helpers read and write the setup model by model index, never by view index. Each one
    * casts to the type its column holds; here the selection value comes from the row's device
    * data.
    */
   boolean isRowSelected(int rowIndex)
   {
      return (Boolean)setupTable.getModel().getValueAt(rowIndex, SELECTION_INDEX);
   }
   
   String getRowDeviceName(int rowIndex)
   {
      return (String)setupTable.getModel().getValueAt(rowIndex, DEVICE_INDEX);
   }
   
   String getRowMacAddress(int rowIndex)
   {
      return (String)setupTable.getModel().getValueAt(rowIndex, DEVICE_MAC_ADDRESS_INDEX);
   }
   
   Integer getRowInstanceNumber(int rowIndex)
   {
      return (Integer)setupTable.getModel().getValueAt(rowIndex, DEVICE_INSTANCE_INDEX);
   }
   
   String getRowSystemName(int rowIndex)
   {
      return (String)setupTable.getModel().getValueAt(rowIndex, SYSTEM_INDEX);
   }
   
   String getRowStartingPosition(int rowIndex)
   {
      return (String)setupTable.getModel().getValueAt(rowIndex, POSITION_INDEX);
   }
   
   String getRowFlowLoop(int rowIndex)
   {
      return (String)setupTable.getModel().getValueAt(rowIndex, LOOP_INDEX);
   }
   
   /**
    * Returns the object stored in the hidden column, which carries the row's selection flag,
    * system type and communication info.
    */
   BoxFlowTestDeviceData getRowDeviceData(int rowIndex)
   {
      return (BoxFlowTestDeviceData)setupTable.getModel().getValueAt(rowIndex, BOX_FLOW_TEST_DEVICE_DATA_INDEX);
   }
   
   void setRowSelected(int rowIndex, boolean isSelected)
   {
      // Goes through DeviceTableModel.setValueAt onto the device data. The update it fires makes
      // the model listener recompute button enablement.
      setupTable.getModel().setValueAt(isSelected, rowIndex, SELECTION_INDEX);
   }
   
   void setRowStartingPosition(int rowIndex, String position)
   {
      // Used by the popup actions. The new text is what StartTestAction reads as the row's
      // position.
      setupTable.getModel().setValueAt(position, rowIndex, POSITION_INDEX);
   }
   
   void setRowState(int rowIndex, String state)
   {
      // Written by command workers and processResultData; processResultData copies it into the
      // results row right after.
      setupTable.getModel().setValueAt(state, rowIndex, STATE_INDEX);
   }
   
   void setRowErrorSummary(int rowIndex, String errorSummary)
   {
      setupTable.getModel().setValueAt(errorSummary, rowIndex, ERROR_SUMMARY_INDEX);
   }
   
   /**
    * Formats the current time with the given pattern in the default locale; used for the file name
    * and the CSV date line.
    */
   static String now(String dateFormat)
   {
      Calendar cal = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
      return sdf.format(cal.getTime());
   }
   
   /**
    * Releases the Previous transition only when no worker remains registered.
    */
   private void maybeEnablePreviousButton()
   {
      if (sendCommandSyncObjects.isEmpty())
      {
         firePreviousTransitionChange(true);
      }
   }

}
