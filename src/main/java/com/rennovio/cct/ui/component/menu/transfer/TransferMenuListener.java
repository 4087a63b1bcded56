/*
 * Fills the transfer menu each time it opens and empties it each time it is deselected or
 * cancelled. As a result, every opening gets new upload and download actions whose enabled state
 * reflects the application context at that moment. An action whose canProcess returns false is
 * still added, but disabled.
 */
package com.rennovio.cct.ui.component.menu.transfer;

import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;

import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class TransferMenuListener implements MenuListener
{
    /*
     * (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event. MenuEvent)
     */
    public void menuDeselected(MenuEvent e)
    {
        if (e.getSource() instanceof JMenu)
        {
            JMenu menu = (JMenu) e.getSource();
            // Clearing the menu here stops items from piling up, since menuSelected adds new items
            // on every opening.
            menu.removeAll();
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event. MenuEvent)
     */
    public void menuCanceled(MenuEvent e)
    {
        menuDeselected(e);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event. MenuEvent)
     */
    public void menuSelected(MenuEvent e)
    {
        if (!(e.getSource() instanceof JMenu))
        {
            return;
        }

        JMenu menu = (JMenu) e.getSource();

        // New instances are created each time, so constructor-time state, such as the upload
        // tooltip for an archive connection, is current.
        List<Object> menuContents = Arrays.asList(new Object[] { new TransferUploadAction(),
            new TransferDownloadAction() });

        for (Object content : menuContents)
        {
            if (content instanceof AbstractProcessableAction)
            {
                AbstractProcessableAction action = (AbstractProcessableAction) content;

                // Calling canProcess here also lets the download action set its generic-device
                // tooltip before the menu is shown.
                if (!action.canProcess())
                {
                    action.setEnabled(false);
                }

                menu.add(action);
            }
        }

    }
}
