/*
 * Swaps between a single reorder button and an apply and cancel pair, depending on reorder mode.
 * Callers attach listeners to each button, and dispose removes them before clearing the buttons.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ReorderButtonPanel extends JPanel implements LocaleChangeListener, Disposable
{
    private JButton reorderButton = null;
    private JButton applyButton = null;
    private JButton cancelButton = null;

    /**
     * Starts false, matching initUI, which adds only the reorder button.
     */
    boolean reorderMode = false;

    public ReorderButtonPanel()
    {
        initUI();
    }

    @Override
    public void localeChanged(LocaleChangeEvent e)
    {
        // Only the apply and cancel buttons are relabelled when the locale changes.
        ButtonUtils.localizeCancelButton(cancelButton);
        ButtonUtils.localizeApplyButton(applyButton);
    }

    @Override
    public void dispose()
    {
        // Listeners are removed while the buttons still exist; after the fields are nulled the
        // null guard in removeActionListeners makes a second call do nothing.
        removeActionListeners();
        removeAll();
        reorderButton = null;
        applyButton = null;
        cancelButton = null;
    }

    void initUI()
    {
        reorderButton = new JButton();
        reorderButton.setFocusPainted(false);
        reorderButton.setBorder(null);
        ButtonUtils.setIconOrText(reorderButton, "Reorder", ResourceManager.getInstance().getString("menu.reorder"));

        applyButton = ButtonUtils.createApplyButton();
        // Apply and cancel use the same icon as the reorder button.
        applyButton.setIcon(ResourceManager.getInstance().getIcon("Reorder"));

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.setIcon(ResourceManager.getInstance().getIcon("Reorder"));

        add(reorderButton);
    }

    public void addReorderActionListener(ActionListener l)
    {
        reorderButton.addActionListener(l);
    }

    public void addApplyActionListener(ActionListener l)
    {
        applyButton.addActionListener(l);
    }

    void addCancelActionListener(ActionListener l)
    {
        cancelButton.addActionListener(l);
    }

    void removeActionListeners()
    {
        removeActionListeners(reorderButton);
        removeActionListeners(cancelButton);
        removeActionListeners(applyButton);
    }

    private void removeActionListeners(JButton button)
    {
        if (button == null)
        {
            return;
        }
        ActionListener[] listeners = button.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++)
        {
            button.removeActionListener(listeners[i]);
        }
    }

    void setReorderMode(boolean mode)
    {
        // Setting the mode it already has does nothing, so the buttons are not rebuilt.
        if (reorderMode != mode)
        {
            reorderMode = mode;
            refreshButtonVisibility();
        }
    }

    private void refreshButtonVisibility()
    {
        // All buttons are removed and the right ones added back, so only one set is ever shown.
        this.removeAll();

        if (reorderMode)
        {
            this.add(applyButton);
            this.add(cancelButton);
        }
        else
        {
            this.add(reorderButton);
        }
        // The children changed after layout, so the panel must be laid out and painted again.
        this.revalidate();
        this.repaint();
    }
}
