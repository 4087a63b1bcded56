package com.rennovio.cct.ui.view.tabs.advanced.trend;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Static helpers that build the Swing panels of the trend view; not instantiable.
 */
public class TrendLayoutUtils {
    private TrendLayoutUtils() { }
    /**
     * Populates the main tool bar panel with a button for each view action.
     *        @param  viewActions - the actions for the view buttons
     * 
     * @return  a JPanel thats filled with the toolbar controls
     */
     public static JPanel populateMainToolbar(Action[] viewActions) {
        JPanel thePanel = new JPanel(new BorderLayout());
        // One 20x20 size shared by every view button, so the buttons come out as equal squares.
        Dimension buttonSize = new Dimension(20, 20); 

        JPanel viewBtnPanel = new JPanel();
        viewBtnPanel.setLayout(new FlowLayout());
        for (int x = 0; x<viewActions.length; x++) {
            JButton theButton = new JButton(viewActions[x]);
            theButton.setPreferredSize(buttonSize);
            viewBtnPanel.add(theButton);
        }

        // insert the view button JPanel
        thePanel.add(viewBtnPanel, BorderLayout.CENTER);
        return thePanel;
    }

     /**
      * Lays out the specified chart in its own panel.
      *    @param  theChart    the chart component which to be layed out
      *    @return a JPanel that containts the chart
      */
     public static Component layoutChartPanel(Component theChart) {
        // The chart sits in the center, so it takes all the space the panel gets.
        JPanel retVal = new JPanel(new BorderLayout());
        retVal.add(theChart, BorderLayout.CENTER);
        return retVal;
    }

    /**
     * Lays out the table in a container together with its header and buttons
     * @param theTable - the desired table to be added
     * @param updateAction - the table update action
     * @param copyButton - the table copy button
     * @return the layed out panel
     */
    public static JPanel layoutTablePanel(JTable theTable, 
                                                    Action updateAction,
                                                    Component copyButton) {
        //Create top panel to keep copy and update buttons
        JPanel topPanel = new JPanel(new BorderLayout());
        JButton updateButton = new JButton(updateAction);
        updateButton.setPreferredSize(new Dimension(20, 20));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(updateButton);

        // Keeps the copy button's own preferred width but forces a height of 20, matching the
        // update button.
        copyButton.setPreferredSize(
            new Dimension(copyButton.getPreferredSize().width, 20 ));
        buttonPanel.add(copyButton);
        // Buttons sit at the west edge, so they keep their preferred size instead of stretching.
        topPanel.add(buttonPanel, BorderLayout.WEST);

        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(theTable.getTableHeader(), BorderLayout.NORTH);
        tablePanel.add(new JScrollPane(theTable), BorderLayout.CENTER);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(topPanel, BorderLayout.NORTH);
        mainPanel.add(tablePanel, BorderLayout.CENTER);

        return mainPanel;
    }    
}
