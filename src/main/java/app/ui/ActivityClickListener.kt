/*
 * Looks up the search field on every click instead of caching it, then acts according to mode.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.example.bookfinder.CameraActivity
import com.example.bookfinder.MainActivity
import com.example.bookfinder.R

class ActivityClickListener(
    private val owner: MainActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val searchField = owner.findViewById<EditText>(R.id.perguntauser)
        // Mode 0 empties the field; any other mode opens the camera with the field's text, which
        // CameraActivity trims and refuses when blank.
        when (mode) {
            0 -> searchField.setText("")
            else -> owner.startActivity(
                Intent(owner, CameraActivity::class.java).putExtra("BOOK_TITLE", searchField.text.toString())
            )
        }
    }
}
