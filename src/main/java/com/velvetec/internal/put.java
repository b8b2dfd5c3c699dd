package com.velvetec.internal;

/** One cancel reason in CancelReason's list. */
public final class put {
}
