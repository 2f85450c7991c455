package marker

/** Marks an activity of the app-support screens. */
interface ActivityMarker : appstatus.SkipAppStatusCheck
