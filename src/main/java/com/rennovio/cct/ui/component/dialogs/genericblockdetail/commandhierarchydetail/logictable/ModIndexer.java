package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

/**
 * Steps through every combination in which position i runs from 1 to max[i], with the last
 * position changing fastest. For max [3, 2] it returns [1,1], [1,2], [2,1], [2,2], [3,1], [3,2].
 */
public class ModIndexer {

    // ---------------- Instance Variables --------------------------------------------------------
    private int[] currIndex = null;
    private int[] maxIndex = null;
    private int numCombinations = 0;



    // ---------------- Constructor ---------------------------------------------------------------
    public ModIndexer(int[] max) {
        setMaxIndex(max);   //this call will also get the number of combinations
        // The last position starts at 0 so that the first next() yields all ones.
        initCurrentIndex();
    }



    // ---------------------- ModIndexer Methods ---------------------------------------------------


    /*
     * This method determines if there are more combinations to return. This implementation will return values less than
     * (not equal) to the life time combinations that were calculated at the time of construction and is simply checking the current integer based value against the
     * life time combinations integer based value. Any change to the max indexes encountered after this checking will not be applied for further evaluation
     * to the value of the number of lifetime combinations. Therefore this could lead to problems if the evaluator of this method checks the boolean value
     * then changes max indexes then checks the boolean value or grabs the next values.
     *
     */

    public boolean hasNext() {
        // The product of current values reaches the product of maxima only when every position is
        // at its max, that is, after the last combination. An empty max array gives 1 < 1, false
        // at once, and any max of 0 gives no combinations.
        return getCurrentIntValue() < numCombinations;
    }

    /**
     * Does not check hasNext. It returns the internal array, which the following call changes, so
     * callers must copy values they keep. After the last combination, a further call wraps every
     * position to 1.
     */
    public int[] next() {
        if (!hasNext()) {}
        increment();
        return currIndex;
    }

    /**
     * Invalid states are ignored silently. The array is kept, not copied, and next() advances past
     * it, so to return a given combination pass the one before it.
     */
    public void setCurrentState(int[] curr) {
        if (isValidState(curr)) {
            currIndex = curr;
        }
    }



    // ------------------------- Private Methods ---------------------------------------------------



    private int getCurrentIntValue() {
        int currval = 1;
        for (int i = 0; i < currIndex.length; i++) {
            currval *= currIndex[i];
        }
        return currval;
    }

    /**
     * Returns the product of all max index values.
     */
    private int getNumberofCombinations() {
        int currval = 1;
        for (int i = 0; i < maxIndex.length; i++) {
            currval *= maxIndex[i];
        }
        return currval;
    }

    private void increment() {
        int i = 1;
        for (i = (currIndex.length - 1); i >= 0; i--) {
            currIndex[i]++;
            if (currIndex[i] <= maxIndex[i]) {
                break;
            }
            // Carry: this position wraps to 1 and the one to its left is advanced.
            currIndex[i] = 1;
        }
    }

    private void initCurrentIndex() {
        currIndex = new int[maxIndex.length];
        for (int i = 0; i < currIndex.length; i++) {
            if (i < currIndex.length - 1) {
                currIndex[i] = 1;
            } else {
                currIndex[i] = 0;
            }
        }
    }

    private boolean isValidState(int[] curr) {
        boolean valid = true;
        if (curr.length == maxIndex.length) {
            for (int i = 0; i < maxIndex.length; i++) {
                if (i < (maxIndex.length - 1)) {
                    if (curr[i] <= maxIndex[i] && curr[i] >= 1) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else {
                    if (curr[i] <= maxIndex[i] && curr[i] >= 0) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                }
                if (!valid) {
                    break;
                }
            }
        } else {
            valid = false;
        }

        return valid;
    }

    private void setMaxIndex(int[] max) {
        this.maxIndex = max;
        this.numCombinations = getNumberofCombinations();
    }

}
