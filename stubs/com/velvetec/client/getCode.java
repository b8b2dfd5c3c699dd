// Stand-in for the compliance SDK's lookup of hidden names: it decodes nothing, so a caller's
// error report ends in its own error path.
package com.velvetec.client;

public final class getCode {

    public static Object CancelReason(int selector, int offset, char key) {
        throw new UnsupportedOperationException("stand-in: hidden names are not looked up");
    }
}
