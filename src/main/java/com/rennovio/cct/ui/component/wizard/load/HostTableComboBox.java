/*
 * Shows a list of host entries as a non-editable combo box whose drop-down is a sortable
 * four-column table (description, host, port, HTTP flag) instead of a plain list. Rows live in
 * tableData, and setTableData rebuilds it and adds one display string per row in the same order,
 * so combo index i names tableData row i. The popup table reads tableData through PopupTableModel.
 * Selection is kept in step both ways: picking a table row converts its view index to a model
 * index and selects that combo item, and a combo item change selects and scrolls to the matching
 * view row. Arrow, Home and End keys on the closed combo move the table selection, which then
 * drives the combo.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.string.ValidationUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class HostTableComboBox extends JComboBox {
    
    public static final String DISPLAY_SEPARATOR = " - ";
    public static final String PORT_SEPARATOR = " : ";

    /**
     * Positions inside each row array. Rows must hold exactly four values in this order, with
     * Strings in the first three slots and a Boolean in the HTTP slot, because the getters and
     * constructComboBoxString cast them.
     */
    public final static int DESCRIPTION_COLUMN_INDEX = 0;
    public final static int HOST_COLUMN_INDEX = 1;
    public final static int PORT_COLUMN_INDEX = 2;
    public final static int HTTP_COLUMN_INDEX = 3;


    /**
     * PopupTableModel reads this list directly, so its row indices are also the combo item
     * indices.
     */
    private ArrayList<Object[]> tableData;
    private String[] columnNames;
    /**
     * Created by TableComboPopup when setUI installs the UI, so it is non-null once the
     * constructor's setUI call returns; the key listener and setTableData depend on that.
     */
    private JTable table;


    public HostTableComboBox(String[] colNames) {
        columnNames = colNames;
        // Must run before anything touches table, because the popup this UI creates is what builds
        // the table.
        setUI(new TableComboBoxUI());
        setEditable(false);
        // Arrow, Home and End move the popup table's selection, and valueChanged then updates the
        // combo; Page Up and Page Down are swallowed.
        addKeyListener(new KeyAdapter() {
		    public void keyPressed(KeyEvent e) {
		        int keyCode = e.getKeyCode();
		        switch( keyCode )
		        {
		            case KeyEvent.VK_PAGE_UP:
		            case KeyEvent.VK_PAGE_DOWN:
		                e.consume();
		                break;
					case KeyEvent.VK_END:
					case KeyEvent.VK_HOME:
					case KeyEvent.VK_UP:
					case KeyEvent.VK_DOWN:
						// Starts from the selected view row, so the keys step through rows in the
						// current sort order; with no selection it is -1, so Down goes to row 0.
						int selectedRow = table.getSelectedRow();
						     
			            if (keyCode == KeyEvent.VK_DOWN) {
			            	selectedRow++;
			            }
			            else if (keyCode == KeyEvent.VK_UP) {
			            	selectedRow--;
			            }
			            else if (keyCode == KeyEvent.VK_HOME) {
			            	selectedRow = 0;
			            }
			            else if (keyCode == KeyEvent.VK_END) {
			            	selectedRow = table.getRowCount()-1;
			            }
			            
			            // Out-of-range targets are dropped: with 3 rows, Down from row 2 gives 3
			            // and Up from row 0 gives -1, and both leave the selection as it is.
			            if ((selectedRow < table.getRowCount()) && (selectedRow >= 0)) {
			                table.setRowSelectionInterval(selectedRow, selectedRow);
			            }		
			            // Consumed even when nothing moved, so the combo's own key bindings do not
			            // act on the same key as well.
			            e.consume();
			            break;   
		        }
		    }
		});
        
        // Fixes the preferred width to that of a 30-character string, so the combo does not grow
        // with the longest host entry.
        setPrototypeDisplayValue("123456789012345678901234567890");
    }

    public ArrayList<Object[]> getTableData() {
        // Returns the list held by the combo, not a copy; changing it changes what the popup table
        // reads without firing any table event.
        return(tableData);
    }
    
    /**
     * Parses tab-separated host lines with convertHostStringToArrayList and loads the result.
     */
    public void setTableDataString(String data) {

		
    	ArrayList<Object[]> tableDataList = convertHostStringToArrayList(data);
    	setTableData(tableDataList);
   }

    public void setTableData(ArrayList<Object[]> data) {
    	// Replaces the list rather than clearing it, so a list obtained earlier from getTableData
    	// no longer reflects the combo.
    	tableData = new ArrayList<>();
    
    	// create a copy of the list with copies of the rows that have 
    	// the right number of columns
		if (data != null) {
			for (Object[] row : data) {
				// Rows of any other length are dropped, for example five-field lines that
				// convertHostStringToArrayList lets through. clone copies the array but shares its
				// elements.
				if (row.length == 4 ) {
					tableData.add(row.clone());
				}
			}
		}
		
		// The old items go before the new ones are added, so item i matches row i; the previous
		// selection is lost.
		removeAllItems();
		if (tableData.isEmpty()) {
			// If no list was passed in or there was nothing useful in it
			// add a default entry
			tableData.add(ManageHostsTableModel.buildNewEntry());
		}
		// Fired once the default entry is in, so a sorted popup table already counts it when the
		// items added below select and align a row.
		((PopupTableModel) table.getModel()).fireTableDataChanged();
		// Adding in list order keeps combo index i equal to row i, which getSelectedRow and the
		// popup's index conversions rely on.
		for (int i=0; i<tableData.size(); i++) {
			Object[] row = tableData.get(i);
			addItem(constructComboBoxString((String) row[DESCRIPTION_COLUMN_INDEX],(String) row[HOST_COLUMN_INDEX], (String) row[PORT_COLUMN_INDEX], (Boolean) row[HTTP_COLUMN_INDEX]));
		}
    }

    /**
     * Returns the stored row array itself, or null when nothing is selected.
     */
    public Object[] getSelectedRow() {
        if (getSelectedIndex() < 0) {
    		return(null);
    	} 
        return(tableData.get(getSelectedIndex()));
    }

	/**
	 * Only the upper bound is checked; -1 clears the selection.
	 */
	public void setSelectedRow(int rowIndex) {
		if (rowIndex < tableData.size()) {
			setSelectedIndex(rowIndex);
		}
	}



    /**
     * Needs a selection: when getSelectedIndex is -1, tableData.get throws
     * IndexOutOfBoundsException. The same holds for the other getSelected getters below.
     */
    public String getSelectedHost() {
        Object[] row = tableData.get(getSelectedIndex());
        return((String) row[HOST_COLUMN_INDEX]);
    }

    public String getSelectedPort() {
        Object[] row = tableData.get(getSelectedIndex());
        return((String) row[PORT_COLUMN_INDEX]);
    }

    public String getSelectedDescription() {
        Object[] row = tableData.get(getSelectedIndex());
        return((String) row[DESCRIPTION_COLUMN_INDEX]);
    }

    public Boolean getSelectedHTTP() {
        Object[] row = tableData.get(getSelectedIndex());
        return((Boolean) row[HTTP_COLUMN_INDEX]);
    }

    private class TableComboBoxUI extends MetalComboBoxUI {

        /**
         * Replaces BasicComboPopup's list popup with the table popup.
         */
        protected ComboPopup createPopup() {
            return(new TableComboPopup(comboBox, this));
        }

        /**
         * Exposes the inherited list so the table popup can take its height from it.
         */
        public JList getList() {
            return(listBox);
        }
    }

    /**
     * Listens both to the table's selection and to the combo's item changes, so each side mirrors
     * the other.
     */
    private class TableComboPopup extends BasicComboPopup implements ListSelectionListener, ItemListener {
        private TableComboBoxUI comboBoxUI;
        private PopupTableModel tableModel;
        private JScrollPane scroll;
        

        public TableComboPopup(JComboBox combo, TableComboBoxUI ui) {
            super(combo);
            comboBoxUI = ui;
            tableModel = new PopupTableModel();
            // Assigns the outer table field, which the key listener and setTableData use.
            table = new JTable(tableModel) {
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component component = super.prepareRenderer(renderer, row, column);
                    // Each rendered cell gets the text of its value as a tooltip; the HTTP cell is
                    // rendered disabled, matching the model, where no cell is editable.
                    if( component instanceof JComponent )
                        ((JComponent)component).setToolTipText( getValueAt(row, column).toString() );
                    if (column == HTTP_COLUMN_INDEX) {
                    	component.setEnabled(false);
                    }
                    return component;
                }

                protected JTableHeader createDefaultTableHeader() {
			           // Only the HTTP column header gets a tooltip, read from the resource
			           // bundle. The mouse x position is mapped to a view column and then to its
			           // model index.
			           return new JTableHeader(columnModel) {
			               public String getToolTipText(MouseEvent evt) {
			            	   String retTooltip = new String();
			                   int column = columnModel.getColumnIndexAtX(evt.getPoint().x);
			                   // To the right of the last column there is no column and no tooltip.
			                   if (column < 0) {
			                	   return null;
			                   }
			                   int colIndex = columnModel.getColumn(column).getModelIndex();
			                   
			                   if(colIndex==HTTP_COLUMN_INDEX) {
			                	   ResourceManager resourceManager = ResourceManager.getInstance();
			                	   retTooltip = resourceManager.getString("typeSelectionPage.nxepassthru.http.tooltip");
			                   } else {
			                	   retTooltip = null;
			                   }

			                   return retTooltip;
			               }
			           };
                 }
            };
            // A TableRowSorter lets the user sort by clicking a header, so view and model row
            // indices can differ; valueChanged and alignRow convert between them.
            RowSorter<PopupTableModel> sorter = new TableRowSorter<PopupTableModel>(tableModel);
            table.setRowSorter(sorter);
            // Column widths are set in show, as percentages of the combo width, instead of by
            // automatic resizing.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Reordering is disabled, so view column positions equal model indices; show's
            // getColumn calls by model index rely on that.
            table.getTableHeader().setReorderingAllowed(false);
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.setColumnSelectionAllowed(false);
            scroll = new JScrollPane(table);
            scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

            ListSelectionModel selectionModel = table.getSelectionModel();
            selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            selectionModel.addListSelectionListener(this);
            // Listening to the combo's items keeps the table in step when the selection changes
            // from code, such as setSelectedHost.
            combo.addItemListener(this);
            // Uses the look and feel's combo list colours, so the table looks like the usual
            // drop-down.
            table.setBackground(UIManager.getColor("ComboBox.listBackground"));
            table.setForeground(UIManager.getColor("ComboBox.listForeground"));
        }

        public void show() {
            if( isEnabled() ) {
                // Clears the previous content, so each show adds the scroll pane only once.
                super.removeAll();
                // Height is the preferred viewport height of the hidden list; width matches the
                // combo.
                int scrollHeight = comboBoxUI.getList().getPreferredScrollableViewportSize().height;
                int scrollWidth = comboBox.getWidth();
                scroll.setPreferredSize(new Dimension(scrollWidth, scrollHeight ));
                super.add(scroll);

                // Selects the current item's row and scrolls to it before the popup appears.
                alignRow();
                
                int tablePositionX = 0;
                int tablePositionY = comboBox.getBounds().height;
                TableColumnModel columnModel = table.getColumnModel();
                TableColumn column = columnModel.getColumn(DESCRIPTION_COLUMN_INDEX);
                // Description and host get 35% each, and port and HTTP 15% each, using integer
                // division: a 400-pixel combo gives 140, 140, 60 and 60.
                column.setPreferredWidth(scrollWidth * 35 / 100);
                column = columnModel.getColumn(HOST_COLUMN_INDEX);
                column.setPreferredWidth(scrollWidth * 35 / 100);
                column = columnModel.getColumn(PORT_COLUMN_INDEX);
                column.setPreferredWidth(scrollWidth * 15 / 100);
                column = columnModel.getColumn(HTTP_COLUMN_INDEX);
                column.setPreferredWidth(scrollWidth * 15 / 100);

                // Places the popup directly below the combo, at its left edge.
                show(comboBox, tablePositionX, tablePositionY);
            }
        }

        /**
         * A table row was picked, by mouse or by the key listener. The view row is converted to
         * the model row, which is also the combo index, and that item becomes both the selection
         * and the tooltip.
         */
        public void valueChanged(ListSelectionEvent event) {
            int row = table.getSelectedRow();
            if( row >= 0 ) {
            	row = table.convertRowIndexToModel(row);
                comboBox.setSelectedIndex(row);
                comboBox.setToolTipText((String) comboBox.getSelectedItem());
            } else
                comboBox.setToolTipText(null);
        }

        /**
         * Deselect events arrive here too, but the table is realigned only while some item is
         * selected.
         */
        public void itemStateChanged(ItemEvent event) {
            if( HostTableComboBox.this.getSelectedIndex() >= 0 ) {
                alignRow();
            }
        }

        /**
         * Converts the combo index, which is a model row, to its position in the sorted view.
         */
        private void alignRow() {
            int rowIndex = comboBox.getSelectedIndex();
            if(rowIndex != -1){
            	int index = table.convertRowIndexToView(rowIndex);
                table.setRowSelectionInterval(index, index);
                table.scrollRectToVisible(table.getCellRect(index, 0, true));
            }
        }
    }

    /**
     * Read-only view over the outer tableData that holds no rows of its own, so setTableData must
     * call fireTableDataChanged after replacing the list.
     */
    private class PopupTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return(columnNames.length);
        }
        
        public Class<?> getColumnClass(int col){
        	// Reporting Boolean makes JTable draw the HTTP column as a checkbox.
        	if(col == HTTP_COLUMN_INDEX){
        		return Boolean.class;
        	} else {
        		return Object.class;
        	}
        }

        public int getRowCount() {
            return(tableData == null ? 0 : tableData.size());
        }

        public Object getValueAt(int row, int col) {
            // Rows out of range read as an empty string instead of failing.
            if( tableData == null || row >= tableData.size() )
                return("");
            Object[] rowArray = tableData.get(row);
            return(rowArray[col]);
        }

        public boolean isCellEditable(int row, int col) {
            return(false);
        }

        public String getColumnName(int column) {
            String columnName = null;
            if( column >= 0 && column < columnNames.length ) {
                columnName = columnNames[column].toString();
            }
            // Indices outside columnNames fall back to AbstractTableModel's default letter names.
            return(columnName == null ? super.getColumnName(column) : columnName);
        }
    }
    
    /**
     * Builds the item text from these parts in order: the description and separator when the
     * description is non-empty, then the host, then the separator and port when the port is
     * non-empty, then a space and a resource tag when http is true. For example ("Lab", "h1",
     * "8080", false) gives "Lab - h1 : 8080", and ("", "h1", "", false) gives "h1".
     */
    public static String constructComboBoxString(String description, String host, String port, Boolean http) {
        StringBuilder sb = new StringBuilder(50);
        if (!description.isEmpty()) {
            sb.append(description);
            sb.append(DISPLAY_SEPARATOR);
        }
        
        sb.append(host);
        
        if (!port.isEmpty()) {
            sb.append(PORT_SEPARATOR);
            sb.append(port);
        }
 
        if (http) {
        	sb.append(" ");
        	sb.append(ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.http.tag"));
        }
        
        return(sb.toString());
    }    
    
    /**
     * Parses one host per line, with tab-separated fields in the order description, host, port,
     * HTTP. An empty string gives an empty list, because its single line has only one field.
     */
    public static ArrayList<Object[]> convertHostStringToArrayList(String hostString) {
    	
    	List<String> stringArray = Arrays.asList(hostString.split("\n"));
    	ArrayList<Object[]> tableDataList = new ArrayList<Object[]>();
		ArrayList<Object> hostArray = new ArrayList<Object>(); 
	  	// Hosts seen so far, compared by ManageHostsTableModel.HostComparator.
	  	Set<String> hostSet = new TreeSet<String>(new ManageHostsTableModel.HostComparator());

		for (int i=0; i < stringArray.size(); i++) {
			// hostArray is reused for every line, and toArray below copies it into a new array, so
			// clearing it does not change rows already added.
			hostArray.clear();
			// The -1 limit keeps trailing empty fields, so "Lab\th1\t\t" yields four fields with
			// an empty port and an empty HTTP field.
			hostArray.addAll(Arrays.asList(stringArray.get(i).split("\t",-1)));

			// A two-field line gets an empty port and then an HTTP value of false; "Lab\th1"
			// becomes [Lab, h1, "", false].
			if (hostArray.size() == 2) {
				hostArray.add("");   // add in an empty port string
			} 
			if (hostArray.size() == 3) {
				hostArray.add(false); // add in false meaning the server does not use http
			} 
			
			// if there are not enough entries between the \t characters or the hostname is an empty string skip the host
			if (hostArray.size() < 4 || ((String)hostArray.get(HOST_COLUMN_INDEX)).isEmpty()){
				continue;
			} 
			// Lines with more than four fields pass the check above and are kept here, and
			// setTableData drops them later. The host is stored trimmed, and a host made only of
			// spaces is skipped by the check below.
			String host = ((String) hostArray.get(HOST_COLUMN_INDEX)).trim();
			hostArray.set(HOST_COLUMN_INDEX, host);
			
			if (!host.isEmpty()) {
				// only the first occurrence of a host name has its port validated
				if (hostSet.add(host)) {
					// The port is trimmed only for the check: a valid port is stored as written,
					// and an invalid one is replaced with an empty string.
					String portString = ((String) hostArray.get(PORT_COLUMN_INDEX)).trim();
					// validate the port value - if not legal clear it
					if (! ValidationUtil.validatePort(portString)) {
						hostArray.set(PORT_COLUMN_INDEX, "");
					}
				}
				// A parsed HTTP field is a String and becomes true when non-empty; the Boolean
				// false added above is kept as it is.
				if(hostArray.get(HTTP_COLUMN_INDEX) instanceof String){
					String httpColumn = (String) hostArray.get(HTTP_COLUMN_INDEX); 
					hostArray.set(HTTP_COLUMN_INDEX, !httpColumn.isEmpty());
				}
				// duplicate host names are still added to the list
				tableDataList.add(hostArray.toArray(new Object[hostArray.size()]));
			} 
		}
    	return(tableDataList);
    }

	/**
	 * Selects the first row whose host equals the argument, ignoring case, and returns true. When
	 * nothing matches, the selection is left unchanged and false is returned.
	 */
	public boolean setSelectedHost(String host) {
		boolean hostFound = false;
		for(int i=0; i< tableData.size(); i++){
			Object[] row = tableData.get(i);
			if (((String) row[HOST_COLUMN_INDEX]).toLowerCase().compareTo(host.toLowerCase()) == 0) {
				// The host being looked for is found, so set the selected index and exit the loop
				setSelectedIndex(i);
				hostFound = true;
				break;
			} 
		}
		return hostFound;
	}
}
