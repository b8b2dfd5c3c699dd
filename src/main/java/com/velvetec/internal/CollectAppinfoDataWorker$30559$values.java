/*
 * Mutable holder for three longs and an Exception, each with a setter and a getter under these
 * names.
 */
package com.velvetec.internal;

public final class CollectAppinfoDataWorker$30559$values {

    private long value1;
    private long value2;
    private long value3;
    private Exception error;

    public long BuildConfig() {
        return value1;
    }

    public void CancelReason(long value2) {
        this.value2 = value2;
    }

    public long getCode() {
        return value2;
    }

    /**
     * Puts all four fields back to zero or null, the same state a new instance starts in.
     */
    public void valueOf() {
        value1 = 0;
        value2 = 0;
        value3 = 0;
        error = null;
    }

    public long values() {
        return value3;
    }

    public Exception CancelReason() {
        return error;
    }

    public void values(long value3) {
        this.value3 = value3;
    }

    public void CancelReason(Exception error) {
        this.error = error;
    }

    public void valueOf(long value1) {
        this.value1 = value1;
    }
}
