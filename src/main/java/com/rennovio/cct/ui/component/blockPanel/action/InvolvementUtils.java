package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Collection;

/**
 * Contains common functionality used by several classes when selection involvement of selected nodes
 */
public final class InvolvementUtils
{
    /** String constant for Context entry for the involved list */
    public static final String INVOLVED_LIST_CONTEXT_KEY = "Involved List";
    /** String constant for Context entry for the use involvement dialog setting */
    public static final String USE_INVOLVEMENT_DIALOG_CONTEXT_KEY = "UseInvolvementDialog";

    private InvolvementUtils()
    {
    }

    public static void clearInvolvedList()
    {
        // The cast assumes the context entry, when set, is a collection.
        Collection<?> involvedList = (Collection<?>) AppContext.getDefault().get(INVOLVED_LIST_CONTEXT_KEY);

        // The entry is reset to null only when one exists; a missing entry is left untouched.
        if (involvedList != null)
        {
            AppContext.getDefault().set(INVOLVED_LIST_CONTEXT_KEY, null);
        }

    }

    /**
     * When the setting cannot be read, false is written back and returned, so later reads find a
     * stored value.
     */
    public static boolean getUseInvolvementDialogSetting()
    {
        boolean setting;
        try
        {
            setting = CCTContext.getContext().getBoolean(USE_INVOLVEMENT_DIALOG_CONTEXT_KEY);
        }
        catch (RuntimeException e)
        {
            // Setting could not be read, store the default
            InvolvementUtils.setUseInvolvementDialogSetting(false);
            setting = false;
        }
        return setting;
    }

    public static void setUseInvolvementDialogSetting(boolean b)
    {
        CCTContext.getContext().setBoolean(USE_INVOLVEMENT_DIALOG_CONTEXT_KEY, b);
    }
}
