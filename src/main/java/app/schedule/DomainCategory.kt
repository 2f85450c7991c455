/*
 * Immutable category record with display strings, two boolean offer flags, and the ids of the
 * items it lists.
 */
package app.schedule

data class DomainCategory(val id: String,
                          val name: String,
                          val preview: String,
                          val buy1Get1Free: Boolean,
                          val buy1Get1HalfPrice: Boolean,
                          val itemIds: List<String>,
                          val description: String)
