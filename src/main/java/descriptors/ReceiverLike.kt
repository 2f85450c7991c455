/*
 * A classifier that also reports the classifier of its return type.
 */
package descriptors

interface ReceiverLike : Classifier {
    val returnType: Classifier
}
