package contract

/** A result a contract can give without starting an activity. */
class SyncResult(val value: Any?)
