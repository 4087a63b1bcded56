package com.rennovio.cct.ui.component.dialogs;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * This MessageComponentProvider returns a JLabel instance for
 * options pane. This class creates a JLabel using a html string. 
 */
public class HtmlMessageProvider implements MessageComponentProvider {

    @Override
    public JComponent createComponent(String message) {
    	
    	// JLabel renders the text as HTML only when it starts with an html tag. Other text is
    	// shown as plain text.
    	return new JLabel(message);
    }

}
