package appstatus

/** Marks an activity on whose resume the app status (upgrade / offline) is not checked. */
interface SkipAppStatusCheck
