package component

/** Marks a screen that builds and holds its own injection component. */
interface HasComponent : appstatus.SkipAppStatusCheck
