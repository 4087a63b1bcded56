/*
 * Turns a break condition into a four-column table row and back. Column 0 holds an alert icon when
 * the condition is breaking and null otherwise; column 1 holds the object itself, column 2 its
 * enabled flag and column 3 a trash icon. buildObjectStructForRow copies the flag from column 2
 * back into the object from column 1, so both methods depend on this column order.
 */
package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Vector;

/**
 * A utility class for break condition table rows.
 *
 */
public final class BreakConditionUtils
{
    public static Vector<Object> convertToVector(final BreakConditionDataType data)
    {
        Vector<Object> newRow = new Vector<Object>(4);
        
        if (data.parseBreak())
        {
            // set break point icon
            newRow.add(0, ResourceManager.getInstance().getIcon( "alert_small.png" ) );
        }
        else
        {
            newRow.add(0, null);
        }
        
        newRow.add(1, data);
        newRow.add(2, data.parseEnabledBreak() );
        
        newRow.add(3, ResourceManager.getInstance().getIcon( "trash.png" ) );

        return newRow;
    }
    
    public static BreakConditionDataType buildObjectStructForRow(final Vector theRow)
    {
        // The row holds the original object, so setting the flag updates it in place and returns
        // it.
        BreakConditionDataType rule = (BreakConditionDataType) theRow.get(1);
        
        // Re-set the 'enabled' status
        Boolean enabledFlag = (Boolean)theRow.get(2);
        
        rule.setEnabledBreak( enabledFlag );

        return rule;
    }
    
}
