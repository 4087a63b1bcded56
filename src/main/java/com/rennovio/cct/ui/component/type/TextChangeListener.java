/*
 * Listener whose single callback takes no arguments, so receivers read the new text themselves.
 */
package com.rennovio.cct.ui.component.type;

import java.util.EventListener;

public interface TextChangeListener extends EventListener
{
    void textChanged();
}
