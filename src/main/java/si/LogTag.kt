package si

/** The tag under which the content SDK logs. */
object LogTag {
    fun tag(): String = "OLSdk"
}
