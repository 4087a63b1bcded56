/*
 * Hosts the logic editor as a perspective widget and connects it to the help system and the
 * application's minor refresh broadcasts. buildUIHelper registers the widget for minor refreshes,
 * binds F1 to a help request, and prepares and focuses the editor each time it is shown. dispose
 * undoes the registration and tears the editor down. Minor refreshes reach the editor only while
 * it is on screen, and a change to SystemNodeCollection rebuilds the editor's palette tree.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;
import com.rennovio.cct.ui.view.tabs.logicview.LCTEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Observable;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class LogicUI extends WidgetUI<LCTEditor> implements MinorRefreshEventListener {
    
    private static final Logger LOGGER = Logger.getLogger(LogicUI.class);
    public final static String LOGIC_UI_SELECTION = "Logic UI Selection";
    
    @Override
    protected LCTEditor buildUIHelper(PBuilder builder) {
        LCTEditor ui = new LCTEditor();
        // The registration made at build time is undone only in dispose, so a built widget stays
        // registered until it is disposed.
        MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);
        
        AbstractAction helpAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
              try {
                // The supplier asks the editor for its help target each time getHelpTarget is
                // called, so the target follows the editor's current state.
                HelpSupport.getDefault().fireEvent(
                    new HelpCommandEvent(this, new LogicHelpTargetSupplier(), HelpCommandEvent.HelpCommandEventType.SHOW));
              } catch (EventVetoException e1) {
                // A vetoed help event is only logged, and the key press has no further effect.
                LOGGER.error("Help event vetoed", e1);
              }
            }
        };
        ui.getActionMap().put("help", helpAction);
        // The binding applies while focus is anywhere inside the editor, not only on the editor
        // itself.
        ui.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0), "help");
        
        ui.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // componentShown can fire while an ancestor is still hidden, so the editor is
                // prepared and focused only when it is actually showing.
                if (getUIComponent().isShowing()) {
                    getUIComponent().prepareForShow();
                    getUIComponent().requestFocusInWindow();
                }
            }
        });
        
        return ui;
    }
    
    @Override
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public void refreshData() {
        getUIComponent().getPaletteTreePanel().rebuildTree();
    }
    
    @Override
    public void dispose() {
        // After the superclass disposal, the widget stops listening for minor refreshes, lets the
        // editor prepare for deletion and then empties it.
        super.dispose();
        MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);
        getUIComponent().prepareForDelete();
        getUIComponent().removeAll();
    }

    @Override
    public void minorRefreshRequired(MinorRefreshEvent e) {
        // An editor that is not showing ignores the minor refresh.
        if (getUIComponent().isShowing()) {
            getUIComponent().refresh();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if(SystemNodeCollection.class.equals(arg)) {
            refreshData();
        }
    }
    
    private class LogicHelpTargetSupplier implements HelpTargetSupplier {
        @Override
        public String getHelpTarget() {
          return LogicUI.this.getUIComponent().getHelpTarget();
        }
    }
    
}
