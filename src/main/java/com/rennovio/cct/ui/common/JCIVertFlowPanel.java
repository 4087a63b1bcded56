package com.rennovio.cct.ui.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This provides a Panel that stacks its components vertically.
 *  After changes, <b>jCIVFPRevalidate</b>
 *  should be called to display any changes in the panel.
 */
public class JCIVertFlowPanel extends JPanel {
    
    private JPanel northPanel						= new JPanel();
    private BorderLayout northPanelLayout			= new BorderLayout();
    private BorderLayout mainLayout					= new BorderLayout();
    private JPanel listPanel						= new JPanel();
    private GridBagLayout listPanelLayout			= new GridBagLayout();
    private JScrollPane theScroll					= new JScrollPane();
    private Insets theInsets						= new Insets(0, 0, 0, 0);
    
    /**
     * Creates an empty VertFlowPanel
     */
    public JCIVertFlowPanel()  {
        super();
        setLayout(mainLayout);
        northPanel.setLayout(northPanelLayout);
        listPanel.setLayout(listPanelLayout);
        // listPanel sits at NORTH so rows keep their preferred height and gather at the top
        // instead of being stretched over the viewport.
        northPanel.add(listPanel, BorderLayout.NORTH);
        theScroll.getViewport().setView(northPanel);
        add(theScroll, BorderLayout.CENTER);    
    }
    
    /**
     * Creates an empty VertFlowPanel, optionally inside a scroll pane
     */
    public JCIVertFlowPanel(boolean useScrolling)  {
        super();
        setLayout(mainLayout);
        northPanel.setLayout(northPanelLayout);
        listPanel.setLayout(listPanelLayout);
        northPanel.add(listPanel, BorderLayout.NORTH);
        if (useScrolling) {
            theScroll.getViewport().setView(northPanel);
            add(theScroll, BorderLayout.CENTER);
        }
        else {
            add(northPanel, BorderLayout.CENTER);
        }
    }

    /**
     * Sets the Insets object that governs the borders for the 
     * components in the panel.
     *
     * @param newValue the new Insets object
     * @see java.awt.Insets
     */
    public void setInsets(Insets newValue) {
        // Constraints are built when a component is added, so new insets apply only to components
        // added afterwards. Revalidating does not re-space existing rows.
        theInsets = newValue;
        jCIVFPRevalidate();      
    } // end setInsets
    
    /**
    Add a component to the panel
     * @param anObject Component being added
    */
    public void addVertically(Component anObject) {       
        if (anObject == null)
            return;
        // gridy is the current count. Rows stay contiguous only while every add and remove goes
        // through these methods.
        int idx = listPanel.getComponentCount();
        GridBagConstraints theConstraints = getConstraints(idx);
        listPanel.add(anObject, theConstraints);
    }

   /**
    * Use to insert a component at a specific index. The components from
    * index to the end are moved down by one.
    *
     * @param anObject Component being added
     * @param index zero based. Clamped to the range 0 to getVerticalCount()
    */
    public void addVertically(Component anObject, int index)
    {
        if (anObject == null) {
            return;
        }
        int count = listPanel.getComponentCount();
        if (index < 0) {
            index = 0;
        }
        if (index > count) {
            index = count;
        }
        // GridBagLayout has no insert, so every component is removed and re-added with new rows.
        // Example: count 3, insert at 1 gives old row 0 at 0, the new component at 1, and old rows
        // 1 and 2 at 2 and 3. This does not revalidate.
        Component[] all = listPanel.getComponents();
        listPanel.removeAll();
        int x = 0;
        for (x = 0; x < index; ++x) {
            listPanel.add(all[x], getConstraints(x));
        }
        //insert the new object at index
        listPanel.add(anObject, getConstraints(index));
        //Now, get the rest of them.
        // there are (count-index) more items. We want them
        // to be re-positioned starting at index+1
       for (x = index; x < count; ++x) {
            listPanel.add(all[x], getConstraints(x + 1));
       }
    } //end addVertically(anObject, index)

    /**
     * Use to remove a component at a specific index. Does not call jCIVFPRevalidate.
     * @param idx zero based. If index is from 0 to getvertCount - 1
     */
    public void removeVertically(int idx) {
        int count = listPanel.getComponentCount();
        if (idx < 0) {
            return;   //Bad param
        }
        // idx equal to count passes this check and removes nothing; every component is re-added at
        // its old row.
        if (idx > count) {
            return;   //Bad param
        }
        Component[] all = listPanel.getComponents();
        listPanel.removeAll();

        int x = 0;
        // Example: count 4, remove 1 keeps row 0, skips old row 1, and moves old rows 2 and 3 to 1
        // and 2.
        for (x = 0; x < idx; ++x) {
            listPanel.add(all[x], getConstraints(x));
        }
              //object is in all at index x, skip this item

        //Now, get the rest of them.
        // there are (count-(idx+1)) more items. We want them
        // to be re-positioned starting at idx
        for (x = idx + 1; x < count; ++x) {
            listPanel.add(all[x], getConstraints(x - 1));
        }
        //that's it, user must call jCIVFPRevalidate
    } //end removeVertically(idx)
    
    /**
     * Removes all of the items from the list panel.
     */
    public void removeAllVertically() {
        listPanel.removeAll();
    } //end removeAllVertically()

    /**
     * Forces the panel to redraw itself.
     */
    public void jCIVFPRevalidate() {
        listPanel.revalidate();                  
        
    }

    /*
     * private GridBagConstraints getConstraints(int idx)
     *  --> Return the constraints for this one.
     */
    private GridBagConstraints getConstraints(int idx) {
        GridBagConstraints theConstraints;
        //
        //	Basic arguments:
        //			x, y, width, height,
        //			weightX, weightY,
        //			anchor, fill,
        //			insets,
        //			ipadx, ipady
        theConstraints =
            new GridBagConstraints(0, idx, 1, 1,
                                   1.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL,
                                   theInsets,
                                   0, 0
 );
 
        return theConstraints;
    } // end getConstraints

    public void setBackground(Color newColor){
        super.setBackground(newColor);
        // Swing can call setBackground during JPanel's own construction, before these fields are
        // assigned, so they can still be null here.
        if ( northPanel != null ) 
        	northPanel.setBackground(newColor); 
        if ( listPanel != null ) 
        	listPanel.setBackground(newColor); 
    } // end setBackground

	public JScrollPane getScroll() {
		return theScroll;
	}

    /**
     * Get the count of components in this flow panel.
     * @return count
     */
    public int getVerticalCount() {
        return this.listPanel.getComponentCount();
    }

   /**
    * Gets the Component that is in the panel at the given index. If idx is
    * not within the bounds of the panel, then it will find a proper index.
    * @param idx index of the component in the grid. Zero based.
    * @return Component
    * @see JPanel
     */
    public Component getVerticalComponent(int idx) {
        if(idx < 0) idx = 0;
        // With no components, idx ends at -1 and getComponent throws
        // ArrayIndexOutOfBoundsException.
        if (idx >= listPanel.getComponentCount()) {//faulty idx
            idx = listPanel.getComponentCount() - 1;
        }
        return listPanel.getComponent(idx);
    } //end getVerticalComponent
    
    public JPanel getListPanel() {
    	return listPanel;
    }
    
    public void addToBottom(Component pnl) {
        // This goes into the outer panel, outside the scroll pane. It stays visible while the list
        // scrolls and is not counted by getVerticalCount.
        add(pnl, BorderLayout.SOUTH);
    }
    
}
