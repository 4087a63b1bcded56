/*
 * Shows a device's event log in a sortable table with update and copy buttons. The constructor
 * builds an EventLogModel, lets SamplesTableView set up samplesTable, and installs a row sorter
 * before adding the panel. Pressing update calls refreshSamples, which empties the model and asks
 * the EventSampleFetcher for all samples, with this view as listener. Each batch arrives through
 * samplesReceived and is appended to the model. dispose releases the fetcher and nulls it, after
 * which refreshSamples does nothing.
 */
package com.rennovio.cct.ui.view.tabs.advanced.events;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleFetcher;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleViewer;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesComparator;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesDateComparator;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesListener;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableModel;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableRowSorter;

/*
 * displays events from a device
 */
public class EventLogView extends SamplesTableView implements SamplesListener, SampleViewer<Item>{

    private                     SampleFetcher sampler = new EventSampleFetcher();
    /**
     * These are model column indices from EventLogModel: log time, priority, event time and value.
     */
    private static final int    TIME_COLUMN = 0, PRIORITY_COLUMN = 3, EVENT_TIMESTAMP = 4, VALUE_COLUMN = 5;


    public EventLogView(   ){
        setLayout(new BorderLayout (  ));

        // The model is assigned before setupTable and before the row sorter, which is built from
        // it.
        theModel = new EventLogModel();
        setupTable();

        TableRowSorter<SamplesTableModel> rowSorter = new  TableRowSorter(theModel);
        SamplesDateComparator dateComparator = new SamplesDateComparator();
        SamplesComparator doubleComparator = new SamplesComparator();
        // Both time columns share the date comparator, so they are ordered as times rather than as
        // text.
        rowSorter.setComparator(TIME_COLUMN, dateComparator);
        // dedicated comparators so these columns are not sorted alphabetically
        rowSorter.setComparator(PRIORITY_COLUMN, doubleComparator);
        rowSorter.setComparator(EVENT_TIMESTAMP, dateComparator);
        rowSorter.setComparator(VALUE_COLUMN, doubleComparator);
        samplesTable.setRowSorter(rowSorter);
        
        JPanel panel = layoutTablePanel();
        add(panel, BorderLayout.CENTER);
        samplesTable.requestFocus();
    }

    @Override
    public void dispose(){
        // The null check makes repeated dispose calls harmless, and nulling sampler stops later
        // refreshes.
        if (sampler != null){
            sampler.dispose();
            sampler = null;
        }
        super.dispose();
    }

    private JPanel layoutTablePanel(  ) {

        // add the "update" button to the table panel
        JButton updateButton = new JButton(ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("update.gif.key")));
        updateButton.setToolTipText(ResourceManager.getInstance().getString("common.update.tooltip"));
        updateButton.setPreferredSize( new Dimension( 20, 20 ) );

        // refresh the samples when the update button is pressed
        updateButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( final ActionEvent e ) {
                refreshSamples();
            }
        });

        // The copy button keeps its own preferred width but takes the 20-pixel height of the
        // update button.
        copyButton.setPreferredSize(new Dimension(copyButton.getPreferredSize().width, 20));

        JPanel topPanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel();

        buttonPanel.add(updateButton);
        buttonPanel.add(copyButton);
        topPanel.add(buttonPanel, BorderLayout.WEST);

        // main panel: buttons on top, table below
        JPanel retVal = new JPanel(new BorderLayout());
        retVal.add(topPanel, BorderLayout.NORTH);
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(samplesTable.getTableHeader(), BorderLayout.NORTH);
        tablePanel.add(new JScrollPane(samplesTable), BorderLayout.CENTER);
        retVal.add(tablePanel, BorderLayout.CENTER);
        return retVal;

    }

    @Override
    public void refreshSamples(){

        if ((sampler != null) && (theModel != null)){
            // The model is cleared first so that the fetched batches replace the old rows instead
            // of adding to them.
            theModel.clearDataSamples();
            sampler.getAllSamples((Identifier)null, (SamplesListener)this);
        }

    }

    @Override
    public void samplesReceived( String ref, Samples newSamples){
        // Batches are appended in arrival order; the ref argument is not used.
        if ((newSamples != null) && (theModel != null)){
            theModel.addDataSamples(newSamples);
        }
    }

}
