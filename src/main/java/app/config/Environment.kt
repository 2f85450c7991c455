package app.config

/** The release track the app runs on: Beta when the debug settings enable it, else Production. */
sealed class Environment {
    object Beta : Environment()
    object Production : Environment()
}
