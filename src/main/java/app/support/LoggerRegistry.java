/*
 * Holds the logger cache in one public static field, which is null until assigned. The class
 * cannot be instantiated.
 */
package app.support;

import app.cache.LazyMap;

/** The vision loggers, one per logger options, created on first use under this class's lock. */
public final class LoggerRegistry {
    public static LazyMap cache;

    private LoggerRegistry() {
    }
}
