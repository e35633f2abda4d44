package app.ui.util

import k.a.p_2

class SchedulerUtils {

    /**
     * Named companion, so Java callers reach it as SchedulerUtils.Transformers.
     */
    companion object Transformers {
        // Applies the shared subscribe/observe scheduler pair to the upstream
        fun <T> transformer(): p_2<T, T> = p_2 {
            it.b(k.a.g0.a_2.a()).a(k.a.x.c.a_2.a())
        }
    }
}
