package app.feed

/**
 * What a FeedAdapter shows: the loaded content list.
 */
sealed class FeedAdapterData {

    class Data(val contentList: ContentList) : FeedAdapterData()
}
