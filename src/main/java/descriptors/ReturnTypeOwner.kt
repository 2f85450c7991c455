/*
 * A value parameter that also reports a return type classifier.
 */
package descriptors

interface ReturnTypeOwner : ValueParameter {
    val returnType: Classifier
}
