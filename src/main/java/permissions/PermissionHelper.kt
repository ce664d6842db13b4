/*
 * Thin forwards to platform calls. A permission request's outcome arrives later in
 * onRequestPermissionsResult with the same request code, and the main executor runs work on the UI
 * thread.
 */
package permissions

import android.app.Activity
import android.content.Context
import java.util.concurrent.Executor

object PermissionHelper {

    fun checkPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    fun requestPermission(activity: Activity, permissions: Array<String>, requestCode: Int) =
        activity.requestPermissions(permissions, requestCode)

    fun getMainExecutor(context: Context): Executor = context.mainExecutor
}
