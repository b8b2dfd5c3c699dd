/*
 * Holds a list of put items and a flag: valueOf(List) swaps in the list and sets the flag,
 * values() clears only the flag, and valueOf() reports it.
 */
package com.velvetec.internal;

import java.util.ArrayList;
import java.util.List;

public final class CancelReason {

    private List<put> reasons;
    private boolean hasReasons;

    public CancelReason() {
        hasReasons = false;
        reasons = new ArrayList<>();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<put> CancelReason() {
        return reasons;
    }

    public void valueOf(List<put> reasons) {
        hasReasons = true;
        this.reasons = reasons;
    }

    public void values(){
        hasReasons = false;
    }

    public boolean valueOf(){
        return hasReasons;
    }
}
