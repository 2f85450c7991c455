package app.config

import app.config2.CountryEnvironment

/** One country's AppConfiguration for each environment it has. */
class EnvironmentConfigs(val configs: Map<CountryEnvironment, AppConfiguration>)
