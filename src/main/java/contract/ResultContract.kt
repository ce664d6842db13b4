package contract

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    /**
     * Создает [Intent] для запуска [Activity] результата.
     */
    abstract fun createIntent(input: Context, intent: I): Intent

    /**
     * Парсит результат полученный из [Activity].
     *
     * @param resultCode Код результата из [Activity].
     * @param intent Интент с данными.
     *
     * @return Результат парсинга [resultCode] и [intent].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O


    open fun getSynchronousResult(context: Context, input: I): SyncResult? = null
}
