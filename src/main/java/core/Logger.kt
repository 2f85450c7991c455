package core

/** A logger named by its tag, as the split-install package info provider makes one. */
class Logger(val tag: String)
