package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.dataaccess.domain.common.Item;

import java.util.EventObject;

/**
 * ViewItemEvent event object used to indicate when a selectable has been selected (by object type of
 *   the event definition).
 * 
 */
public class ViewItemEvent extends EventObject {
    /**
     * May be null; the constructor does not check it.
     */
    private Item theSelectable;

    /**
     * Both flags start false, so by default no container is kept or forced open.
     */
    private boolean attemptKeepContainerViews = false, forceKeepContainerViews = false;
    /**
     * The container names start as empty strings, not null. The setters store whatever they are
     * given, including null.
     */
    private String attemptKeepContainer = "", forceKeepContainer = "";

    /**
     * Constructor for ViewItemEvent event object.
     *
     * @param source - the source object for the event.
     * @param theSelectable - the selectable that just got selected.
     */
    public ViewItemEvent(Object source, Item theSelectable) {
        super(source);

        this.theSelectable = theSelectable;
    }

    /**
     * Gets the actual item for this object.
     * @return Item the actual item for the event.
     */
    public Item getItem() {
        return theSelectable;
    }

    /**
     * Used if this event is forcing the views (or only that specified by
     *  <code>getForceKeepContainer()</code> to reshow again if they were
     *  reshown by an attempt parameter in this event - they must also have
     *  been closed for their toggle states or whatever to be processed now,
     *  whereas the replacement, newly, shown ActiveContainer must use the
     *  attempt parameter to make it's own decisions how to preserve their
     *  container states.
     *
     * @return boolean - whether views are to be cleared from the display.
     */
    public boolean isForceKeepContainerViews() {
        return forceKeepContainerViews;
    }

    /**
     * Used for distinguishing which containers were allowed to stay
     *  open if <code>isForceKeepContainerViews()</code>.
     *
     * @return String - name of the container specified for forcing the action.
     */
    public String getForceKeepContainer() {
        return forceKeepContainer;
    }

    /**
     * Specific Setter for forced keep-container.
     *
     * @param forceKeepContainerViews - whether forced container/view reshow is requested.
     * @param keepContainer - container specified to keep.
     */
    public void setForceKeepContainerViews(boolean forceKeepContainerViews, String keepContainer) {
        this.forceKeepContainerViews = forceKeepContainerViews;
        // Both values are set together, so the flag and its container are always updated as a
        // pair. This does not touch the attempt pair.
        this.forceKeepContainer = keepContainer;
    }

    /**
     * Sets the state for keeping a container open if it was open before.
     *
     * @param attemptKeepContainerViews - whether to attempt to keep views of a specific container
     *    open (specifies which container it is and implicitly that views were open).
     * @param keepContainer - String id of the container if attemptKeepContainerViews.
     */
    public void setAttemptKeepContainerViews(boolean attemptKeepContainerViews, String keepContainer) {
        this.attemptKeepContainerViews = attemptKeepContainerViews;
        // Independent of the force pair; setting one leaves the other unchanged.
        this.attemptKeepContainer = keepContainer;
    }

    /**
     * Returns true if allow toggle open ActiveContainer views to be closed by
     *  a press of the item's ActiveContainer toggle button.
     *
     * @return boolean - whether close views will be closed if opened by its toggle buttons.
     */
    public boolean isAttemptKeepContainerViews() {
        return attemptKeepContainerViews;
    }

    /**
     * String (via Enum that is created from it) of the Container allowed to stay open.
     *
     * @return String - the Enum String of the Container allowed views to stay open.
     */
    public String getAttemptKeepContainer() {
        return attemptKeepContainer;
    }
}
