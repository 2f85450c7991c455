package app.helpcentre7

interface HelpCentreListener {
    /**
     * Called when the Help Centre is dismissed.
     */
    fun onDismiss()

    /**
     * Called when the Help Centre is closed.
     */
    fun onClose()

    companion object {

        @SuppressWarnings("EmptyFunctionBlock")
        private val NO_OP = object : HelpCentreListener {

            override fun onClose() {}

            override fun onDismiss() {}
        }

        fun noOp(): HelpCentreListener = NO_OP
    }
}
