package com.rennovio.cct.ui.commissioning;

/**
 * Maintains current Change counter,No Change in value ,Last Max Level,
 * fade counter and fade progress. 
 * <p>
 * It acts as a no change in Value counter
 *
 */
public class ValueChangeData {

    /**
     * Starts at 0, while sinceLastChangeCounter starts at 1. sinceLastChangeCounter has no setter
     * or reset here, so it only grows.
     */
    private int noChangeInValueCounter;
    private int sinceLastChangeCounter = 1;
    private int maxlastLevel = 0;
    /**
     * 0 means no fade has begun. Nothing here sets it back to 0, so once a fade starts
     * getFadeInProgress stays true.
     */
    private int fadeCounter = 0;

    /**
     * Get sinceLastChangeCounter value.
     * @return sinceLastChangeCounter 
     * Starts from 1 and is incremented on each call to incrementSinceLastChangeCounter
    */
    public int getSinceLastChangeCounter() {
        return sinceLastChangeCounter;
    }

    /**Get noChangeInValueCounter value
     * @return noChangeInValueCounter Number of time ticks when the value of 
     * the circuit has remained unchanged.
    */
    public int getNoChangeInValueCounter() {
        return noChangeInValueCounter;
    }

    /**Sets noChangeInValueCounter value
     * @param i noChangeInValueCounter value
     */
    public void setNoChangeInValueCounter(int i) {
        noChangeInValueCounter = i;
    }

    /** Increments sinceLastChangeCounter value by one */
    public void incrementSinceLastChangeCounter() {
        sinceLastChangeCounter++;
    }

    /** Increments noChangeInValueCounter value by one */
    public void incrementNoChangeInValueCounter() {
        noChangeInValueCounter++;
    }

    /**Sets maxlastLevel value
     * @param maxlastLevel int
     */
    public void setMaxLastLevel(int maxlastLevel) {
        this.maxlastLevel = maxlastLevel;
    }

    public int getMaxLastLevel() {
        return maxlastLevel;
    }

    /**Resets fadeCounter value to 1
    */
    public void resetFadeCounter() {
        // Reset goes to 1, not 0, so a reset itself marks a fade as in progress.
        fadeCounter = 1;
    }

    /**Checks whether the fadeCounter is greater than 0
     * @return true if fadeCounter is greater than 0
     *   false if fadeCounter is less than or equal to zero
    */
    public boolean getFadeInProgress() {
        if (fadeCounter > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /** fadeCounter incremented by one */
    public void incrementFadeCounter() {
        fadeCounter++;
    }

    /**Get fadeCounter value
     * @return fadeCounter value
    */
    public int getFadeCounter() {
        return fadeCounter;
    }
}
