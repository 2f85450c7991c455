/*
 * A classifier adds nothing beyond the class lookup inherited from PackageFragmentLike.
 */
package descriptors

interface Classifier : PackageFragmentLike
