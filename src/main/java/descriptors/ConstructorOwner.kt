/*
 * A value parameter that itself holds an ordered list of value parameters.
 */
package descriptors

interface ConstructorOwner : ValueParameter {
    val valueParameters: List<ValueParameter>
}
