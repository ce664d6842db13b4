/*
 * Drives MainActivity through its search field and buttons, then checks what results: the intents
 * it starts, its toast, the field's text and the banner request. JUnit builds a new test instance
 * for each test, so every test gets a freshly set-up activity. startedTitle reads the BOOK_TITLE
 * extra of the next started activity, so it yields null when nothing was started.
 */
package com.example.bookfinder

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val field = activity.findViewById<EditText>(R.id.perguntauser)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun startedTitle() = shadowOf(activity).nextStartedActivity?.getStringExtra("BOOK_TITLE")

    @Test
    fun searchOpensTheCameraWithTheTrimmedTitle() {
        // The spaces on both sides show that the title is trimmed before it is passed on as
        // BOOK_TITLE.
        field.setText("  Dune ")
        click(R.id.btnPesquisar2)
        assertEquals("Dune", startedTitle())
    }

    @Test
    fun blankSearchShowsTheToast() {
        field.setText("   ")
        click(R.id.btnPesquisar2)
        // Blank input starts no activity; the error string is shown as a toast instead.
        assertNull(startedTitle())
        assertEquals(activity.getString(R.string.error_empty_search), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun keyboardSearchPressesTheSearchButton() {
        field.setText("Emma")
        // The keyboard's search action is expected to start the same search as the button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("Emma", startedTitle())
    }

    @Test
    fun clearEmptiesTheFieldAndSwapsTheButtons() {
        val clear = activity.findViewById<View>(R.id.clearAduser)
        val mic = activity.findViewById<View>(R.id.voiceInputButton)
        field.setText("Emma")
        assertEquals(View.VISIBLE, clear.visibility)
        assertEquals(View.GONE, mic.visibility)
        click(R.id.clearAduser)
        assertEquals("", field.text.toString())
        assertEquals(View.GONE, clear.visibility)
        assertEquals(View.VISIBLE, mic.visibility)
    }

    @Test
    fun voiceInputFillsTheFieldWithTheFirstResult() {
        field.setText("Emma")
        click(R.id.voiceInputButton)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        assertEquals(1, request.requestCode)
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Ulysses", "Ulises"))
        // A cancelled result and an OK result without EXTRA_RESULTS both leave the field
        // unchanged; only an OK result carrying results replaces the text, and only with the first
        // entry.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, answer)
        assertEquals("Emma", field.text.toString())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        assertEquals("Emma", field.text.toString())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        assertEquals("Ulysses", field.text.toString())
    }

    @Test
    fun cameraButtonOpensTheCameraWithTheFieldsText() {
        field.setText("Dune")
        click(R.id.btnCam)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, intent.component!!.className)
        assertEquals("Dune", intent.getStringExtra("BOOK_TITLE"))
    }

    @Test
    fun bannerIsAskedToLoad() {
        // The AdView here keeps the request handed to loadAd, so a non-null request shows the
        // activity asked for a banner.
        assertNotNull(activity.findViewById<AdView>(R.id.adView).request)
    }
}
