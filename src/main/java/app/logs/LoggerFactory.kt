/*
 * Returns the java.util.logging Logger for a name, and equal names get the same logger.
 */
package app.logs

import java.util.logging.Logger

object LoggerFactory {

    fun forName(name: String): Logger = Logger.getLogger(name)
}
