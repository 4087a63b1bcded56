/*
 * Swing table-header delegate that only changes how defaults are installed. The header's enabled
 * state at install time picks either the normal or the disabled background and foreground keys
 * from UIDefaults, and the header is made opaque.
 */
package com.rennovio.cct.ui.lnf;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

public class MSEATableHeaderUI extends BasicTableHeaderUI {

    /**
     * Returns a new <code>MSEATableHeaderUI</code> instance.
     * 
     * @param c the component
     * 
     * @return ComponentUI
     */
    public static ComponentUI createUI(JComponent c) {
        // A new delegate is returned for each header because the base class keeps the header it is
        // installed on in an instance field.
        return new MSEATableHeaderUI();
    }

    @Override
    protected void installDefaults() {
        // The enabled state is read only when the UI is installed, so enabling or disabling the
        // header later does not swap these colors.
        if (header.isEnabled()) {
            LookAndFeel.installColorsAndFont(header, 
                    "TableHeader.background", 
                    "TableHeader.foreground",
                    "TableHeader.font");
        }
        else {
            LookAndFeel.installColorsAndFont(header, 
                    "TableHeader.disabledBackground", 
                    "TableHeader.disabledForeground", 
                    "TableHeader.font");
        }
        LookAndFeel.installProperty(header, "opaque", Boolean.TRUE);
    }
    
}
