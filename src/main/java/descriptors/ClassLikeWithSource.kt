/*
 * A classifier exposing its optional superclass and sealed flag, both read by isRealClass.
 */
package descriptors

interface ClassLikeWithSource : Classifier {
    val superClass: Classifier?

    val isSealed: Boolean
}
