// Stand-in for the text-recognition library's text recognizer client, which cannot be had here.
package com.google.mlkit.vision.text.internal

import app.options.TextOptions
import app.text.RecognizerEngine
import com.google.mlkit.vision.common.internal.MobileVisionBase
import com.google.mlkit.vision.text.Text
import java.util.concurrent.Executor
import java.util.logging.Logger

class TextRecognizerClient(
    engine: RecognizerEngine,
    executor: Executor,
    val logger: Logger,
    val options: TextOptions
) : MobileVisionBase<Text>(engine, executor)
