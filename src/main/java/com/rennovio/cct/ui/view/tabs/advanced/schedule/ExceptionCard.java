/*
 * Panel for editing a schedule's exceptions. The top half lists exception descriptions; the bottom
 * half is an ExceptionViewer showing the events of the selected exception. listData and
 * exceptionArrayList are kept parallel, so list row i always describes exception i. Every add,
 * delete or reload must change both together. Exceptions are created and edited through an
 * ExcepDialog, events through the viewer. List selection, viewer selection and viewer event
 * changes drive which buttons are enabled, and the viewer holds the card's dirty flag.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class ExceptionCard extends JPanel implements ListSelectionListener,
    ViewerSelectionListener,
    ViewerEventChangeListener
{

    private static final Logger LOGGER = Logger.getLogger(ExceptionCard.class);
    private JButton jExNewButton;
    private JButton jExDeleteButton;
    private JButton jExEvtDeleteButton;
    private JButton jExEvtNewButton;

    /**
     * Descriptions shown in the list, one per entry of exceptionArrayList at the same index.
     */
    private Vector<String> listData = new Vector<String>(3,1);
    /**
     * The exceptions themselves, indexed like listData and like the list rows.
     */
    private ArrayList<SchedException> exceptionArrayList = new ArrayList<SchedException>(3);
    /**
     * Shows the events of one exception and owns the dirty state reported by isDirty.
     */
    private ExceptionViewer exception_viewer1;

    private CaptionColorInfo ccInfo = null;

    /**
     * Effective edit state: true only when the card was enabled and the viewer is in edit mode. It
     * also sets the dialogs' edit mode.
     */
    private boolean bEnabled = true;
    /**
     * Told through notifyEventsChanged when the viewer is left with no events.
     */
    private Deck parentDeck = null;
    private JList<String> jExceptionList = new JList<>();

    private static final Dimension ADD_REMOVE_BTN_SIZE = new Dimension(20,20);
    /**
     * Same height as the add/remove buttons, so each header row is exactly one button tall.
     */
    private static final Dimension EXCEPTION_EVT_PANEL_SIZE = new Dimension(400, ADD_REMOVE_BTN_SIZE.height);

    /**
     * Failures while building the components are logged rather than thrown, so a caller always
     * gets a card, possibly only partly built.
     */
    public ExceptionCard(Deck parentView)
    {
        parentDeck = parentView;
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            LOGGER.error("Unable to construct ExceptionCard", ex);
        }
    }

    /**
     * Builds the layout. The labels with their add/remove buttons, the scroll list and the viewer
     * sit at fixed coordinates inside a null-layout master panel. That panel is anchored top-left
     * in a GridBagLayout.
     */
    private void jbInit() throws Exception
    {
        //Add exception list label
        JLabel jExceptionListLabel = new JLabel();
        jExceptionListLabel.setFont(UIManager.getFont("JCI.Bold"));
        jExceptionListLabel.setText(ResourceManager.getInstance().getString("schedule.ExceptionList"));
        //Add button for exception list
        jExNewButton = new JButton();
        jExNewButton.setFocusPainted(false);
        jExNewButton.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));
        jExNewButton.setMaximumSize(new Dimension(20, 20));
        jExNewButton.addActionListener(new java.awt.event.ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                jExNewButton_actionPerformed();
                            }
                        });

        jExDeleteButton = new JButton();
        jExDeleteButton.setFocusPainted(false);
        jExDeleteButton.setIcon(ResourceManager.getInstance().getIcon("Remove.gif"));

        jExDeleteButton.setMaximumSize(new Dimension(20, 20));
        // Stays disabled until a list row is selected; valueChanged turns it on.
        jExDeleteButton.setEnabled(false);
        jExDeleteButton.addActionListener(new java.awt.event.ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                jExDeleteButton_actionPerformed();
                            }
                        });

        jExceptionList.addListSelectionListener(this);
        jExceptionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A press loads the selected exception into the viewer. A double click opens it for
        // editing.
        jExceptionList.addMouseListener(new MouseAdapter()
                        {
                            public void mousePressed(MouseEvent e)
                            {
                                jExceptionList_mousePressed();
                            }

                            public void mouseClicked(MouseEvent e)
                            {
                                jExceptionList_mouseClicked(e);
                            }
                        });

        // Add scroll pane
        JScrollPane jScrollPane1 = new JScrollPane();
        // Placed at fixed bounds later on, because its parent panel has no layout manager.
        jScrollPane1.getViewport().add(jExceptionList, null);
        jScrollPane1.setPreferredSize(new Dimension(430, 100));

        //Add exception event list label
        JLabel jExceptionEventsLabel = new JLabel();
        jExceptionEventsLabel.setFont(UIManager.getFont("JCI.Bold"));
        jExceptionEventsLabel.setText(ResourceManager.getInstance().getString("schedule.ExceptionEvents"));
        jExEvtNewButton = new JButton();
        jExEvtNewButton.setFocusPainted(false);
        jExEvtNewButton.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));
        jExEvtNewButton.setMaximumSize(new Dimension(20, 20));
        jExEvtNewButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jExEvtNewButton_actionPerformed();
            }

        });

        jExEvtDeleteButton = new JButton();
        jExEvtDeleteButton.setFocusPainted(false);
        jExEvtDeleteButton.setIcon(ResourceManager.getInstance().getIcon("Remove.gif"));
        jExEvtDeleteButton.setMaximumSize(new Dimension(20, 20));
        jExEvtDeleteButton.setEnabled(false);
        jExEvtDeleteButton.addActionListener(new java.awt.event.ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                jExEvtDeleteButton_actionPerformed();
                            }
                        });

        exception_viewer1 = new ExceptionViewer();
        exception_viewer1.addSelectionListener(this);
        exception_viewer1.addEventChangeListener(this);
        exception_viewer1.setMinimumSize(new Dimension(530,100));
        exception_viewer1.setPreferredSize(new Dimension(530,100));

        jExEvtNewButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ExceptionNewEventButton"));
        jExEvtDeleteButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ExceptionDeleteEventButton"));
        jExNewButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ExceptionNewExceptionButton"));
        jExDeleteButton.setToolTipText(ResourceManager.getInstance().getString("schedule.ExceptionDeleteExceptionButton"));
        jExceptionList.setToolTipText(ResourceManager.getInstance().getString("schedule.ExceptionListTip"));
        // Keep the add/remove buttons at a fixed size
        jExNewButton.setPreferredSize(ADD_REMOVE_BTN_SIZE);
        jExDeleteButton.setPreferredSize(ADD_REMOVE_BTN_SIZE);
        jScrollPane1.setBounds(new Rectangle(21,30,453,100));
        jExEvtNewButton.setPreferredSize(ADD_REMOVE_BTN_SIZE);
        jExEvtDeleteButton.setPreferredSize(ADD_REMOVE_BTN_SIZE);
        exception_viewer1.setBounds(new Rectangle(12, 170, 490, 100));
        // One FlowLayout instance is shared by both header panels; it is left-aligned with no
        // vertical gap so the labels and buttons sit flush.
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        flowLayout.setVgap(0);
        JPanel exceptionListLabelPanel = new JPanel(flowLayout);
        exceptionListLabelPanel.setPreferredSize(EXCEPTION_EVT_PANEL_SIZE);
        exceptionListLabelPanel.setSize(EXCEPTION_EVT_PANEL_SIZE);
        exceptionListLabelPanel.setLocation(new Point(5, 4));
        exceptionListLabelPanel.add(jExceptionListLabel, null);
        exceptionListLabelPanel.add(jExNewButton, null);
        exceptionListLabelPanel.add(jExDeleteButton, null);

        JPanel exceptionEvtLabelPanel = new JPanel(flowLayout);
        exceptionEvtLabelPanel.setPreferredSize(EXCEPTION_EVT_PANEL_SIZE);
        exceptionEvtLabelPanel.setSize(EXCEPTION_EVT_PANEL_SIZE);
        exceptionEvtLabelPanel.setLocation(new Point(5, 150));
        exceptionEvtLabelPanel.add(jExceptionEventsLabel);
        exceptionEvtLabelPanel.add(jExEvtNewButton);
        exceptionEvtLabelPanel.add(jExEvtDeleteButton);

        // With a null layout, each child appears only where its setBounds or setSize/setLocation
        // puts it.
        JPanel masterPanel = new JPanel(null);
        masterPanel.setMinimumSize(new Dimension(500,250));
        masterPanel.setPreferredSize(new Dimension(500,250));

        masterPanel.add(exception_viewer1, null);
        masterPanel.add(jScrollPane1, null);
        masterPanel.add(exceptionListLabelPanel, null);
        masterPanel.add(exceptionEvtLabelPanel, null);


        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // The 100-pixel bottom inset keeps empty space below the master panel; fill NONE keeps the
        // panel at its preferred 500x250.
        c.insets = new Insets(0,0,100,0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.01;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        add(masterPanel, c);




        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Filler label with weight 1.0 takes all extra width, so the master panel stays pinned at
        // the left instead of being centred.
        add(new JLabel(" "), c);



    }

    /**
     * The dialog's edit mode follows bEnabled, so it is read-only whenever the card cannot be
     * edited.
     */
    private ExcepDialog createExceptionDialog()
    {
        ExcepDialog exceptionDialog = new ExcepDialog(ResourceManager.getInstance().getString("schedule.ExceptionDetail"));
        exceptionDialog.setBounds(0,0,440,300);
        exceptionDialog.setLocationRelativeTo(SwingUtilities.getWindowAncestor(this));
        exceptionDialog.setEditMode(this.bEnabled);

        return exceptionDialog;
    }


    /**
     * Opens a dialog on a fresh exception and checks exceptionSaved right after setVisible. That
     * check relies on the dialog blocking until it closes. Only a saved exception is added.
     */
    private void jExNewButton_actionPerformed()
    {
        SchedException tempException = new SchedException();
        ExcepDialog exceptionDialog = createExceptionDialog();
        exceptionDialog.setSchedException(tempException);
        exceptionDialog.setVisible(true);

        if (exceptionDialog.exceptionSaved())
        {
            // Appending to both lists keeps them aligned. With two existing exceptions the new one
            // lands at index 2 in each.
            exceptionArrayList.add(exceptionDialog.getExceptionFromDialog());
            listData.add(exceptionDialog.getExceptionFromDialog().getDescription());
            jExceptionList.setListData( listData );
            // Selects the new last row and loads the matching exception at the same index into the
            // viewer.
            jExceptionList.setSelectedIndex( listData.size()-1 );
            exception_viewer1.loadException(exceptionArrayList.get(listData.size()-1));
            exception_viewer1.setDirty(true);
            jExDeleteButton.setEnabled(true);
        }
    }

    /**
     * Replaces all shown exceptions. Null or empty input clears both lists and the viewer's
     * events. Otherwise every exception is loaded in order, the first row is selected and shown in
     * the viewer.
     */
    public void addExceptions(List<SchedException> exceptions)
    {
        /* if no exceptions have been received for the view, remove all exceptions */
      if(exceptions == null || exceptions.size()==0)
        {
          if(jExceptionList != null)
            jExceptionList.removeAll();
          if(listData != null)
            listData.clear();
          // Handing the emptied vector to the list is what removes the visible rows.
          if(jExceptionList != null)
            jExceptionList.setListData( listData );
          if(exceptionArrayList != null)
          exceptionArrayList.clear();
          if(exception_viewer1 != null)
            {
              exception_viewer1.clearEvents();
            }

        }
        else
        {
        jExceptionList.removeAll();
        listData.clear();
        exceptionArrayList.clear();
        // Description and exception are added in the same step, so row ii always matches exception
        // ii.
        for (int ii=0; ii<exceptions.size();ii++)
        {
            SchedException anException = exceptions.get(ii);
            listData.addElement(anException.getDescription());
            exceptionArrayList.add(anException);
        }

        jExceptionList.setListData( listData );
        // Row 0 is selected and exception 0 is loaded, so the viewer always shows the first
        // exception after a load.
        jExceptionList.setSelectedIndex( 0 );

        exception_viewer1.loadException(exceptionArrayList.get(0));
    }
    }


    /**
     * Removes the selected exception from both lists at the same index, clears the viewer's events
     * and marks the card dirty. A row must be selected; the delete button is enabled only while
     * one is. Once the list is empty, the delete button is disabled.
     */
    private void jExDeleteButton_actionPerformed()
    {
        int index = jExceptionList.getSelectedIndex();
        listData.removeElementAt(index);
        exceptionArrayList.remove(index);

        jExceptionList.setListData( listData );
        exception_viewer1.clearEvents();
        exception_viewer1.setDirty(true);

        if (jExceptionList.getModel().getSize() <= 0)
        {
            jExDeleteButton.setEnabled(false);
        }
    }

    /**
     * Removes the events selected in the viewer and marks the card dirty.
     */
    private void jExEvtDeleteButton_actionPerformed()
    {
        exception_viewer1.removeEvent();
        exception_viewer1.setDirty(true);
    }


    /**
     * Double-clicking edits the selected exception in place. Only its description at the same row
     * is replaced, so both lists stay aligned. Clicks on an empty list are ignored.
     */
    private void jExceptionList_mouseClicked(MouseEvent e)
    {
        // capture double mouse click
        if (this.exceptionArrayList.isEmpty())
            return;

        if (e.getClickCount() == 2 )
        {
            ExcepDialog exceptionDialog = createExceptionDialog();
            exceptionDialog.setSchedException(exceptionArrayList.get(jExceptionList.getSelectedIndex()));
            exceptionDialog.setVisible(true);
            if (exceptionDialog.exceptionSaved())
            {
                listData.setElementAt(exceptionDialog.getExceptionFromDialog().getDescription(),
                    jExceptionList.getSelectedIndex());
                exception_viewer1.setDirty(true);
                // The list reads its rows from listData, which was changed in place without
                // setListData, so a repaint shows the new text.
                this.jExceptionList.repaint();
            }
        }
    }

    /**
     * A press with no row selected (index -1) leaves the viewer unchanged.
     */
    private void jExceptionList_mousePressed()
    {
        int index = jExceptionList.getSelectedIndex();
        if (index >= 0)
        {
            exception_viewer1.loadException(exceptionArrayList.get(index));
        }
    }


    /**
     * Returns the field itself, so a caller's changes affect the card's data.
     */
    public ArrayList<SchedException> getExceptionArrayList()
    {
        return this.exceptionArrayList;
    }


    public boolean isDirty()
    {
        return exception_viewer1.isDirty();
    }

    /**
     * A null argument is ignored and the previous info is kept. Otherwise the info is stored and
     * passed to the viewer.
     */
    public void setCaptionColorInfo(CaptionColorInfo aCCInfo)
    {
        if (aCCInfo == null)
            return;

        ccInfo = aCCInfo;
        exception_viewer1.setCaptionColorInfo(aCCInfo);
    }

    /**
     * The requested state is combined with the viewer's edit mode. When disabled, all four buttons
     * are off. When enabled with no row selected, only the new-exception button is on. With a row
     * selected, every button except event delete is on; selectionChanged enables event delete once
     * events are selected.
     */
    public void setEnabled(boolean bEn)
    {
        bEnabled = (bEn  && getExceptionViewer().isEditMode());
        exception_viewer1.setEnabled(bEnabled);
        if (!bEnabled)
        {
            jExDeleteButton.setEnabled(bEnabled);
             jExNewButton.setEnabled(bEnabled);
             jExEvtDeleteButton.setEnabled(false);
             jExEvtNewButton.setEnabled(false);

         }

         else if (bEnabled)
         {
             if (jExceptionList.getSelectedIndex() < 0)
             {
                 jExEvtDeleteButton.setEnabled(false);
                 jExEvtNewButton.setEnabled(false);
                 jExDeleteButton.setEnabled(false);
                 jExNewButton.setEnabled(true);
             }
             else
             {
                 jExEvtDeleteButton.setEnabled(false);
                 jExEvtNewButton.setEnabled(true);
                 jExDeleteButton.setEnabled(true);
                 jExNewButton.setEnabled(true);
             }
         }

    }

    public boolean isEnabled()
    {
        return bEnabled;
    }

    /**
     * Re-types the time-value pairs of every exception for a new data type. The old type is read
     * from the stored info, so setCaptionColorInfo must have been called with a non-null value
     * first. Pairs with a null value are always typed numeric. Then the new info is stored, and
     * the first exception is reloaded and selected.
     */
    public void notifyDataTypeChange(CaptionColorInfo newCCInfo)
    {
         int oldType = this.ccInfo.getType();
         int newType = newCCInfo.getType();
         String newValue = "0";

         exception_viewer1.setDirty(true);
         exception_viewer1.notifyDataTypeChange(newCCInfo);

         // Types that ScheduleConstants does not report as matching: each non-null value becomes
         // "0" under the new type, e.g. an old value "75.5" becomes "0".
         if (!ScheduleConstants.doesDataTypesMatch(oldType, newType))
        {
            for (int ii=0; ii<exceptionArrayList.size(); ii++)
            {
                SchedException anException = exceptionArrayList.get(ii);
                List<TimeValuePair> tvpArrayList = anException.getTVPArrayList();
                for (int jj=0; jj<tvpArrayList.size(); jj++)
                {
                    TimeValuePair aTVP = tvpArrayList.get(jj);
                     if (aTVP.getValue()== null)
                     {
                         aTVP.setValueType(ScheduleConstants.TYPE_NUMERIC);
                     }
                    else
                    {
                        aTVP.setValueType( newType );
                        aTVP.setValue(newValue);
                    }
                }
            }
        }
        else if (newType == ScheduleConstants.TYPE_ENUM)
        {
            for (int ii=0; ii<exceptionArrayList.size(); ii++)
            {
                SchedException anException = exceptionArrayList.get(ii);
                List<TimeValuePair> tvpArrayList = anException.getTVPArrayList();
                for (int jj=0; jj<tvpArrayList.size(); jj++)
                {
                     newValue = "0";
                     TimeValuePair aTVP = tvpArrayList.get(jj);
                     if (aTVP.getValue()== null)
                     {
                         aTVP.setValueType(ScheduleConstants.TYPE_NUMERIC);
                     }
                     else
                    {
                        newValue = aTVP.getValue();
                        aTVP.setValueType( newType );
                        aTVP.setValue(newValue);
                    }
                }
            }
        }
        else
        {
            for (int ii=0; ii<exceptionArrayList.size(); ii++)
            {
                SchedException anException = exceptionArrayList.get(ii);
                List<TimeValuePair> tvpArrayList = anException.getTVPArrayList();
                for (int jj=0; jj<tvpArrayList.size(); jj++)
                {
                     TimeValuePair aTVP = tvpArrayList.get(jj);
                     if (aTVP.getValue()== null)
                     {
                         aTVP.setValueType(ScheduleConstants.TYPE_NUMERIC);
                     }
                     else
                        aTVP.setValueType( newType );
                }
            }
        }

        // Stores the new info only after every pair has been re-typed.
        this.setCaptionColorInfo(newCCInfo);

        // Reloading exception 0 and selecting row 0 refreshes the viewer and, through
        // valueChanged, the buttons.
        if (exceptionArrayList.size() > 0)
        {
            exception_viewer1.loadException(exceptionArrayList.get(0));
            this.jExceptionList.setSelectedIndex(0);
        }


    }

    /**
     * An empty selection disables exception delete, both event buttons and the viewer. A selection
     * enables them only while the card is editable. Event delete is left to selectionChanged.
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if (jExceptionList.getSelectionModel().isSelectionEmpty())
        {
            jExDeleteButton.setEnabled(false);
            jExEvtNewButton.setEnabled(false);
            jExEvtDeleteButton.setEnabled(false);
            exception_viewer1.setEnabled(false);
        }
        else if (bEnabled)
        {
            jExDeleteButton.setEnabled(true);
            jExEvtNewButton.setEnabled(true);
            exception_viewer1.setEnabled(true);
        }
    }

    /**
     * While the card is editable, the event delete button is enabled exactly when the viewer
     * reports selected events.
     */
    @Override
    public void selectionChanged(ViewerSelectionEvent e)
    {
        if (bEnabled)
        {
            if (exception_viewer1.getAreEventsSelected())
            {
                jExEvtDeleteButton.setEnabled(true);
            }
            else
            {
                jExEvtDeleteButton.setEnabled(false);
            }

        }
    }

    /**
     * The parent deck is notified only when the viewer has no events left.
     */
    @Override
    public void eventChanged(ViewerEventChangeEvent e)
    {
        if(exception_viewer1.hasEvents() == false)
            parentDeck.notifyEventsChanged();
    }

    public void setDirty(boolean bd)
    {
        exception_viewer1.setDirty(false);
    }

    /**
     * Unregisters this card from the viewer's selection and event-change notifications; call it
     * before discarding the card.
     */
    public void prepareForDelete()
    {
        exception_viewer1.removeSelectionListener(this);
        exception_viewer1.removeEventChangeListener(this);
    }

    /**
     * Event creation is handled entirely by the viewer's own dialog.
     */
    private void jExEvtNewButton_actionPerformed()
    {
        // show create dialog on click of button
        exception_viewer1.showCreateDialog();
    }

    public ExceptionViewer getExceptionViewer()
    {
        return exception_viewer1;
    }

}
