package app.ui.util

import io.reactivex.ObservableTransformer

class SchedulerUtils {

    /**
     * Named companion, so Java callers reach it as SchedulerUtils.Transformers.
     */
    companion object Transformers {
        // Applies the shared subscribe/observe scheduler pair to the upstream
        fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer {
            it.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        }

        /** The same io-to-main transformer, under the name the file screens use. */
        fun <T> getIo2MainObsT(): ObservableTransformer<T, T> = transformer()
    }
}
