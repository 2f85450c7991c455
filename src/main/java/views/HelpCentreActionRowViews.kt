package views

/**
 * The help-centre action rows under the names the row renderers use; each is the interface that
 * HelpItemAdapter's holder for that row implements.
 */
typealias ContactActionsView = ButtonsView
typealias ActionListView = HelpContainerView
