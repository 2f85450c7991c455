/*
 * Describes a function member: its optional dispatch receiver, suspend flag, return type and
 * ordered value parameters.
 */
package descriptors

interface FunctionDescriptorLike : MemberLike, TypeParametersOwner {
    val dispatchReceiver: ValueParameter?

    val hasExtensionReceiver: Boolean
        get() = dispatchReceiver != null

    val isSuspendFunction: Boolean

    val returnType: Classifier

    val valueParameters: List<ValueParameterLike>
}
