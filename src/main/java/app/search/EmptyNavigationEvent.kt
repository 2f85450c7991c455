/*
 * Field-less NavigationEvent subclass whose constructor is protected, not public.
 */
package app.search

class EmptyNavigationEvent protected constructor() : NavigationEvent()
