package util

import android.view.View

object ViewBinder {

    fun findChildViewById(rootView: View, id: Int): View? =
        views.ViewBinder.findChildViewById<View>(rootView, id)
}
