/*
 * Robolectric tests of MainActivity's result registry. Each test registers a callback under the
 * key pick and launches through the registry with that key's request code. It then feeds results
 * back through the shadow activity and asserts which answers reached the callback.
 */
package com.example.bookfinder

import activity.result.ActivityResult
import activity.result.IntentSenderRequest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import contract.ResultContract
import contract.SyncResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActivityResultTest {
    /**
     * setupActivity drives the activity to the resumed state, so its registry is ready before any
     * test runs.
     */
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val registry = activity.activityResultRegistry
    private val answers = ArrayList<Any?>()

    /** Starts the input Intent; with [now] set it answers at once instead. */
    private class PickContract(val now: String? = null) : ResultContract<Any?, Any?>() {
        // The Intent passes through unchanged, so the started intent is the one launch built.
        override fun createIntent(input: Context, intent: Any?) = intent as Intent
        override fun parseResult(resultCode: Int, intent: Intent?) = intent?.getStringExtra("answer")
        // When now is null there is no synchronous result, which forces the real
        // startActivityForResult path.
        override fun getSynchronousResult(context: Context, input: Any?) = now?.let { SyncResult(it) }
    }

    private fun register(contract: ResultContract<Any?, Any?> = PickContract()) =
        registry.register("pick", contract) { answers.add(it) }

    private fun launch(contract: ResultContract<Any?, Any?> = PickContract()): Intent? {
        registry.launch(registry.keyToRequestCode.getValue("pick"), contract, Intent("PICK"))
        // Returns null when nothing was started, which is how the synchronous test shows that no
        // activity ran.
        return shadowOf(activity).nextStartedActivityForResult?.intent
    }

    private fun answer(intent: Intent) =
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("answer", "Dune"))

    @Test
    fun aLaunchedResultReachesItsCallbackOnce() {
        register()
        val started = launch()!!
        answer(started)
        // A second delivery of the same result must not reach the callback again.
        answer(started)
        assertEquals(listOf("Dune"), answers)
    }

    @Test
    fun aSynchronousResultNeedsNoActivity() {
        register(PickContract("now"))
        // Both contracts answer now, so launch delivers inline to the callback that is already
        // waiting.
        assertNull(launch(PickContract("now")))
        assertEquals(listOf("now"), answers)
    }

    @Test
    fun aResultWithNoCallbackIsKeptUntilOneRegisters() {
        val handle = register()
        val started = launch()!!
        // With the callback gone, the answer must be held rather than dropped.
        handle.unregister()
        answer(started)
        assertEquals(emptyList<Any?>(), answers)
        register()
        // Registering again under the same key delivers the held answer at once.
        assertEquals(listOf("Dune"), answers)
    }

    @Test
    fun unregisterDropsAKeptResultAndLogsIt() {
        val handle = register()
        val started = launch()!!
        answer(started)
        // The test expects unregister to drop this repeat answer and log one line, so the new
        // registration receives nothing more.
        answer(started)
        handle.unregister()
        register()
        assertEquals(listOf("Dune"), answers)
        assertEquals(1, ShadowLog.getLogsForTag("ActivityResultRegistry").size)
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding to the start is required; otherwise the creator would read past the written
        // data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    }

    @Test
    fun resultsAndRequestsSurviveAParcel() {
        // Runs every check with no data and with an Intent. Actions are compared because Intent
        // has no value equality.
        for (data in listOf(null, Intent("PICK"))) {
            val result = roundTrip(ActivityResult(Activity.RESULT_OK, data), ActivityResult.CREATOR)
            assertEquals(Activity.RESULT_OK, result.resultCode)
            assertEquals(data?.action, result.data?.action)
            val sender = IntentSender(Binder() as IBinder)
            val request = roundTrip(IntentSenderRequest(sender, data, 1, 2), IntentSenderRequest.CREATOR)
            assertEquals(listOf(sender, data?.action, 1, 2), listOf(request.intentSender, request.fillInIntent?.action, request.flagsMask, request.flagsValues))
        }
        // newArray must create an array typed as ActivityResult, not Any.
        assertEquals(ActivityResult::class.java, ActivityResult.CREATOR.newArray(1).javaClass.componentType)
    }
}
