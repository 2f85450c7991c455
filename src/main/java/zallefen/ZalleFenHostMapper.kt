package zallefen

import velrevo.Host
import androidx.fragment.app.Fragment

/**
 * Reads the [Host] passed in the fragment arguments, falling back to [Host.UNKNOWN].
 */
internal object ZalleFenHostMapper {

    /**
     * requireArguments() throws if the fragment has no arguments; a missing or non-Host value
     * gives UNKNOWN.
     */
    fun getBasketHost(fragment: Fragment): Host = fragment.requireArguments().getSerializable("EXTRA_ACTIVE_BASKET_HOST") as? Host ?: Host.UNKNOWN

}
