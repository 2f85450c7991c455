/*
 * Turns an argument Bundle into a ConfirmConfiguration by passing it unchanged to the supplied
 * ConfirmArgsParser, keeping no state.
 */
package app.branenex

import android.os.Bundle
import dalvetro.confirm.ConfirmArgsParser
import model.ConfirmConfiguration

class ConfigurationResolver {
    fun resolveConfiguration(arguments: Bundle, resolveConfiguration: ConfirmArgsParser): ConfirmConfiguration {
        return resolveConfiguration.parseArguments(arguments)
    }
}
