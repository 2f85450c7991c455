package logging

import android.util.Log

/** The feedback SDK's campaign log. */
class Logger private constructor() {

    fun info(message: String) {
        Log.i("Lorrovia", message)
    }

    companion object {
        val instance = Logger()

        /** A debug line in the same log. */
        fun d(message: String) {
            Log.d("Lorrovia", message)
        }
    }
}
