package contract

import android.content.Context
import android.content.Intent

abstract class ResultContract {

    /**
     * Создает [Intent] для запуска [Activity] результата.
     */
    abstract fun createIntent(input: Context, intent: Intent?): Intent

    /**
     * Парсит результат полученный из [Activity].
     *
     * @param resultCode Код результата из [Activity].
     * @param intent Интент с данными.
     *
     * @return Результат парсинга [resultCode] и [intent].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?


    open fun getSynchronousResult(context: Context, input: Intent?): SyncResult? = null
}
