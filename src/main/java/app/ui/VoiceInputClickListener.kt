/*
 * Starts free-form speech recognition under the activity's speechRequestCode. The activity is
 * reached through the target field's context, so the target must be an EditText inside a
 * MainActivity or a cast throws.
 */
package app.ui

import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import com.example.bookfinder.MainActivity

/**
 * The voice input button's click; [kind] 4 takes the search field as [target] and asks the speech
 * recognizer for a title, whose answer MainActivity.onActivityResult writes into the field.
 */
class VoiceInputClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = (target as EditText).context as MainActivity
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // The answer comes back to the activity's onActivityResult, tagged with this request code.
        activity.startActivityForResult(intent, activity.speechRequestCode)
    }
}
