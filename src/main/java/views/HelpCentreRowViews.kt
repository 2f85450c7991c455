package views

/**
 * The help-centre row views under the names the row renderers use; each is the interface that
 * HelpItemAdapter's holder for that row implements.
 */
typealias ActionButtonsView = FeatureArticleView
typealias TextItemView = HeaderView
typealias ArticleSectionView = SectionNameView
typealias EmptyHelpCentreView = LogInView
typealias EmptyHelpCentreOptionsView = EmptyView
typealias SearchHelpTopicView = app.helpcentre.WelcomeView
typealias PersonalisedHelpView = OrderView
