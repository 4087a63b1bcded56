/*
 * Opens help for a supplied system node by firing a SHOW HelpCommandEvent through the default
 * HelpSupport, with this action as both the event source and the HelpTargetSupplier. The help
 * topic is resolved from the node's UI column. F1 with no modifiers triggers it, and it is enabled
 * whenever the supplier returns a node.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.KeyStroke;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Action for opening appropriate help topic.
 */
public class HelpAction extends SystemNodeAction implements HelpTargetSupplier
{
    /** {@value #ACTION_COMMAND} */
    public static final String ACTION_COMMAND = "help";
    private @NonNull
    Supplier<Optional<SystemNode>> supplier;

    public HelpAction(@NonNull Supplier<Optional<SystemNode>> supplier)
    {
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.help"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (canPerform())
        {
            try
            {
                // A listener may veto the event; the resulting EventVetoException goes to the
                // ExceptionManager instead of propagating out of actionPerformed.
                HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, this, HelpCommandEvent.HelpCommandEventType.SHOW));
            }
            catch (EventVetoException ex)
            {
                ExceptionManager.instance().handle(ex);
            }
        }
    }

    /**
     * @return true if the supplier provides a node
     */
    @Override
    protected boolean canPerform()
    {
        return supplier.get().isPresent();
    }

    @Override
    public String getHelpTarget()
    {
        // Requires the supplier to hold a node at call time; an empty Optional makes get throw
        // NoSuchElementException.
        SystemNode node = supplier.get().get();
        // The six column checks run in order and the first match returns a fixed topic name, so a
        // node in none of these columns falls through to its standard-name id.
        if (node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN)
        {
            return "networkinputscolumn";
        }
        if (node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN)
        {
            return "networkoutputscolumn";
        }
        if (node.getUiColumn() == BlockUtils.SENSOR_UI_COLUMN)
        {
            return "inputscolumn";
        }
        if (node.getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN)
        {
            return "outputscolumn";
        }
        if (node.getUiColumn() == BlockUtils.SENSOR_MISC_UI_COLUMN)
        {
            return "miscinputscolumn";
        }
        if (node.getUiColumn() == BlockUtils.CONTROL_POINT_MISC_UI_COLUMN)
        {
            return "miscoutputscolumn";
        }
        // Falls back to the node's standard name enum member id as text; for example, an id of 42
        // yields the topic "42".
        return String.valueOf(node.getStandardNameEnumMemberId());
    }
}
