/*
 * Registered on a popup menu, it reruns ComponentUtil.setMenuEnabledFromDescendants on the menu
 * every time the menu is about to show, so item states changed since the last showing are taken
 * into account.
 */
package com.rennovio.cct.ui.component.common;

import com.rennovio.cct.ui.util.ComponentUtil;

import java.awt.Container;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Brings the enabled state of the submenus of a popup menu up to date just before the popup
 * shows: a submenu is enabled when any of its items is enabled.
 */
public class EnabledPopupMenuListener implements PopupMenuListener
{
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // Sources that are not containers are ignored.
        if (e.getSource() instanceof Container)
        {
            ComponentUtil.setMenuEnabledFromDescendants((Container) e.getSource());
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
