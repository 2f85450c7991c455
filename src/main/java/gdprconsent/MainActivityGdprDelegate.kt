package gdprconsent

/**
 * The app graph's GDPR delegate for the screen that stands as the app's main one; the search
 * results graph (app.di4.SerpComponent) hands it to the results screen. No caller reads a member
 * of it: the screen's consent dialog runs through its own [GdprDelegate].
 */
class MainActivityGdprDelegate
