/*
 * Tests of the compliance SDK's data classes, called by their names as they stand, covering
 * parsing, derived values and resets.
 */
package com.velvetec.internal

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The compliance SDK's data classes. */
class VelvetecTest {

    @Test
    fun errorInfoReadsPresentKeysOnly() {
        val info = BuildConfig()
        info.CancelReason("""{"errorCode":"E1","errorMessage":"denied","troubleshooter":"t"}""")
        assertEquals("E1", info.CancelReason())
        assertEquals("denied", info.values())
        // The troubleshooter key is present, yet getCode gives an empty string.
        assertEquals("", info.getCode())
    }

    @Test(expected = JSONException::class)
    fun errorInfoRejectsBadJson() {
        // Malformed JSON throws JSONException instead of leaving the defaults in place.
        BuildConfig().CancelReason("{errorCode")
    }

    private fun fields(first: Long, second: Long) = CustomFields().apply { CancelReason(first); values(second) }

    @Test
    fun customFieldsDurationAndCheck() {
        // BuildConfig gives the second value minus the first, 40 − 10 = 30, and 0 when the second
        // is not greater.
        assertEquals(30L, fields(10, 40).BuildConfig())
        assertTrue(fields(10, 40).valueOf())
        assertEquals(0L, fields(10, 10).BuildConfig())
        assertFalse(fields(10, 10).valueOf())
        assertEquals(0L, fields(40, 10).BuildConfig())
        assertFalse(fields(40, 10).valueOf())
        // A second value of 0 still passes the check.
        assertTrue(fields(40, 0).valueOf())
        assertEquals("", CustomFields().CancelReason())
        assertEquals("7", CustomFields().apply { valueOf(7) }.CancelReason())
    }

    @Test
    fun cancelReasonsAndTimingValuesReset() {
        val reasons = CancelReason()
        reasons.valueOf(listOf(put()))
        assertTrue(reasons.valueOf())
        // values() empties the list, so the check turns false.
        reasons.values()
        assertFalse(reasons.valueOf())
        val timing = `CollectAppinfoDataWorker$30559$values`().apply { valueOf(1L); CancelReason(2L); values(3L) }
        // valueOf() puts all three timing values back to 0.
        timing.valueOf()
        assertEquals(listOf(0L, 0L, 0L), listOf(timing.BuildConfig(), timing.getCode(), timing.values()))
    }
}
