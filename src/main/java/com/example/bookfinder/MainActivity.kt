/*
 * Inflates the main screen, checks that every required view exists, and then shows the layout with
 * a banner ad loading at the top. The query field, voice button, clear button, search button and
 * camera button are then wired to listener objects, several of which share the same field or
 * buttons. When a successful speech recognition result comes back with request code 1, the top
 * recognized phrase replaces the text in the query field.
 */
package com.example.bookfinder

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ActivityClickListener
import app.ui.ButtonEditorActionListener
import app.ui.ClearButtonWatcher
import app.ui.SearchClickListener
import app.ui.VoiceInputClickListener
import app.vision.MainBinding
import base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import views.ViewBinder

class MainActivity : BaseActivity() {

    lateinit var binding: MainBinding

    @JvmField
    val speechRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Fail with the name of the first required view missing from the layout
        val adView = ViewBinder.findChildViewById<AdView>(rootView, R.id.adView)
        // Branches are checked in order, so only the first missing view is reported; if both
        // titleView and hintView are absent, the error names titleView.
        val missingId = when {
            adView == null -> R.id.adView
            ViewBinder.findChildViewById<TextView>(rootView, R.id.titleView) == null -> R.id.titleView
            ViewBinder.findChildViewById<EditText>(rootView, R.id.perguntauser) == null -> R.id.perguntauser
            ViewBinder.findChildViewById<ImageButton>(rootView, R.id.voiceInputButton) == null -> R.id.voiceInputButton
            ViewBinder.findChildViewById<TextView>(rootView, R.id.hintView) == null -> R.id.hintView
            ViewBinder.findChildViewById<Button>(rootView, R.id.btnPesquisar2) == null -> R.id.btnPesquisar2
            ViewBinder.findChildViewById<ImageButton>(rootView, R.id.btnCam) == null -> R.id.btnCam
            ViewBinder.findChildViewById<ImageButton>(rootView, R.id.clearAduser) == null -> R.id.clearAduser
            else -> 0
        }
        if (adView == null || missingId != 0) {
            // getResourceName turns the numeric ID into its full resource name, so the exception
            // message is readable.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        val layout = rootView as LinearLayout
        binding = MainBinding(layout, adView)
        setContentView(layout)

        // The ads SDK is initialized before the first ad request is built and loaded below.
        MobileAds.initialize(this@MainActivity)

        // Create an AdRequest instance
        val adRequest = AdRequest.Builder().build()

        // Load the banner ad with the ad request
        binding.adView.loadAd(adRequest)

        // These lookups run after setContentView on the tree checked above, so they return
        // non-null views.
        val perguntauser = findViewById<EditText>(R.id.perguntauser)
        val voiceInputButton = findViewById<ImageButton>(R.id.voiceInputButton)
        val clearAduser = findViewById<ImageButton>(R.id.clearAduser)
        val btnPesquisar2 = findViewById<Button>(R.id.btnPesquisar2)
        val btnCam = findViewById<ImageButton>(R.id.btnCam)

        // Set up the TextWatcher for the EditText
        perguntauser.addTextChangedListener(ClearButtonWatcher(clearAduser, voiceInputButton))

        // Set the click listener for the search button
        btnPesquisar2.setOnClickListener(SearchClickListener(perguntauser, this))

        voiceInputButton.setOnClickListener(VoiceInputClickListener(4, perguntauser))

        // The clear and camera buttons share one listener class and differ only by the numeric
        // argument, 0 here and 1 below.
        clearAduser.setOnClickListener(ActivityClickListener(this, 0))

        // Set the editor action listener for the EditText
        perguntauser.setOnEditorActionListener(ButtonEditorActionListener(btnPesquisar2))

        btnCam.setOnClickListener(ActivityClickListener(this, 1))
    }


    // Override the onActivityResult method to handle the speech input result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed recognitions and results for other request codes leave the field
        // unchanged.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Null data, a missing extra or an empty list are skipped; the first entry is the
            // recognizer's most confident match.
            if (!results.isNullOrEmpty()) {
                val perguntauser = findViewById<EditText>(R.id.perguntauser)
                perguntauser.setText(results[0])
            }
        }
    }

    companion object {
        @JvmField
        val initialValue: Int = 0
    }
}
