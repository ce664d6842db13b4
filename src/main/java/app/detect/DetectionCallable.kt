/*
 * Wraps one recognition as a Callable for an executor. call returns the engine's output for the
 * frame and lets any exception propagate.
 */
package app.detect

import app.input.InputFrame
import com.google.mlkit.vision.common.internal.MobileVisionBase
import java.util.concurrent.Callable

/** Runs the recognizer's engine on one input. */
class DetectionCallable(
    private val component: MobileVisionBase<*>,
    private val input: InputFrame
) : Callable<Any?> {

    override fun call(): Any? = component.engine.process(input)
}
