/*
 * Builds the app's launcher activity from the package's launch intent and prints its view tree.
 * Each view gets one line, indented two spaces per level, with its id entry name or a dash, its
 * class, its text and whether it is shown.
 */
package com.example.bookfinder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start, outside the test run: Robolectric launches the app's launcher activity as
 * Android would and prints each view of the screen. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        // setup() takes the activity through create, start and resume and makes it visible, so
        // isShown reflects a laid-out screen.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        println("${activityClass.simpleName}:")
        show(activity.findViewById(android.R.id.content), 1)
    }

    private fun show(view: View, depth: Int) {
        val name = if (view.id == View.NO_ID) "-" else view.resources.getResourceEntryName(view.id)
        // A TextView with empty text shows its hint instead; if that is null too, or the view is
        // no TextView, the content description is used, then an empty string.
        val text = (view as? TextView)?.let { it.text.ifEmpty { it.hint } } ?: view.contentDescription ?: ""
        println("  ".repeat(depth) + "$name ${view.javaClass.simpleName} \"$text\" ${if (view.isShown) "shown" else "hidden"}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
    }
}
