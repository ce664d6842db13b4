/*
 * Wires a button to a text field and MainActivity, and starts CameraActivity with the trimmed
 * query as an extra.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.example.bookfinder.CameraActivity
import com.example.bookfinder.MainActivity
import com.example.bookfinder.R

/** Search submit: a non-empty title launches the camera, otherwise a toast. */
class SearchClickListener(
    private val searchField: EditText,
    private val owner: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Trimming makes a blank-only entry such as "   " count as empty, so it shows the toast.
        val query = searchField.text.toString().trim()
        if (query.isNotEmpty()) {
            val intent = Intent(owner, CameraActivity::class.java).apply {
                // The trimmed text travels under the key BOOK_TITLE, so " Dune " arrives as
                // "Dune".
                putExtra("BOOK_TITLE", query)
            }
            owner.startActivity(intent)
        } else {
            Toast.makeText(
                owner,
                owner.getString(R.string.error_empty_search),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
