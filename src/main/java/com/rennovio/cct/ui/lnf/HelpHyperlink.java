/*
 * A padded panel holding one HyperlinkButton; the panel also acts as its own help target supplier.
 * Clicking the button fires a SHOW HelpCommandEvent through the default HelpSupport, passing this
 * panel as the supplier. A listener such as DefaultHelpProvider can then read the stored target
 * through getHelpTarget. A vetoed event is ignored.
 */
package com.rennovio.cct.ui.lnf;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.help.HelpTargetSupplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Hosts a hyperlink button in dialogs, etc. It keeps track of the help target and fires a help
 * command event when clicked.
 * 
 */

@SuppressWarnings("serial")
public class HelpHyperlink extends JPanel implements HelpTargetSupplier {

    private String _helpTarget;
   
    public HelpHyperlink(String text, String helpTarget, int indentation, int padding) {
        _helpTarget = helpTarget;
        JButton button = new HyperlinkButton(text);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // EmptyBorder takes top, left, bottom, right, so padding goes above and below, indentation
        // to the left, nothing to the right.
        setBorder(new EmptyBorder(padding, indentation, padding, 0));
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // HelpHyperlink.this, not the anonymous listener, must be the supplier
                    // argument, since only the panel implements getHelpTarget.
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, HelpHyperlink.this, HelpCommandEvent.HelpCommandEventType.SHOW));                    
                } catch (EventVetoException e1) {
                }
            }

        });
        add(button);
    }
   
    @Override public String getHelpTarget() {
        return _helpTarget;
    }    

}
