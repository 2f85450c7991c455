/*
 * Bot action kind, its notice text and the channel data it came with.
 */
package bot.message

data class BotAction(
        val type: BotActionType,
        val notice: String,
        val channelData: ChannelData
)
