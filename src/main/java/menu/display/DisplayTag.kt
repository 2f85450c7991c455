package menu.display

/**
 * The restaurant's primary tag as shown on the menu header: its name and colours as the server
 * sent them (colour strings such as "#FFFFFF").
 */
data class DisplayTag(
    val backgroundColor: String,
    val textColor: String,
    val displayName: String
)
