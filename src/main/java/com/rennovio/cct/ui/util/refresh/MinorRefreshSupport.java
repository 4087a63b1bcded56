/*
 * Singleton hub for minor refresh notifications. Listeners register with EventSupportBase under
 * the MinorRefreshEventListener class, and fireEvent hands the event to that base class, which
 * calls dispatch for each listener.
 */
package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.component.event.EventSupportBase;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.TypedEventObject;

import java.util.EventListener;

/**
 * 
 * Minor refresh event support.
 * 
 * 
 */
public class MinorRefreshSupport extends EventSupportBase {

    private static final MinorRefreshSupport DEFAULT = new MinorRefreshSupport();

    public static MinorRefreshSupport getDefault() {
        return DEFAULT;
    }

    public void addMinorRefreshEventListener(final MinorRefreshEventListener l) {
        super.addEventListener(l, MinorRefreshEventListener.class);
    }

    public void removeMinorRefreshEventListener(final MinorRefreshEventListener l) {
        super.removeEventListener(l, MinorRefreshEventListener.class);
    }

    public void fireEvent(final TypedEventObject e) throws EventVetoException {
        super.fireEvent(e, MinorRefreshEventListener.class);
    }

    @Override
    protected void dispatch(final TypedEventObject eventObj, final EventListener listener) throws EventVetoException {

        // Events that are not MinorRefreshEvent instances pass through silently, so a plain
        // TypedEventObject given to fireEvent reaches no listener.
        if (eventObj instanceof MinorRefreshEvent) {
            final MinorRefreshEvent e = (MinorRefreshEvent) eventObj;
            final MinorRefreshEventListener l = (MinorRefreshEventListener) listener;
            l.minorRefreshRequired(e);
        }
    }

}
