// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): the app it runs in.
package com.lorrovia.sdk.ubform

data class AppInfo(val appId: String, val appVersion: String)
