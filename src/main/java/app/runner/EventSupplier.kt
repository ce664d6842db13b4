package app.runner

import app.support.LogEventBuilder

/** Supplies the event a LogTask writes. */
class EventSupplier(val event: LogEventBuilder)
