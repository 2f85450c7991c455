package authorization.createaccount

/** Log tag of the global create-account form: its binder's simple class name. */
internal fun tag(): String = CreateAccountViewBinderImpl::class.java.simpleName
