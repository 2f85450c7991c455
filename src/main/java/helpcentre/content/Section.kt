/*
 * Help-centre section identified by id and shown by name.
 */
package helpcentre.content

data class Section(val id: Long, val name: String)
