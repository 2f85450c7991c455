/*
 * Two location failure cases: missing permission or GPS settings.
 */
package com.renvalio.location

enum class LocationError {
    NoPermission,
    GPSSettings
}
