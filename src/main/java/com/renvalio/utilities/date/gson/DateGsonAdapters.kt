/*
 * Adds one Gson type adapter for each of seven java.time types, so Gson writes and reads them with
 * this package's converters. configure is a second entry point that does exactly what register
 * does.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime

/**
 * Registers this package's java.time converters on a Gson builder.
 */
object DateGsonAdapters {
    @JvmStatic
    fun register(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapter(Instant::class.java, InstantConverter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
        .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
        .registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())

    /**
     * Delegates to register, so both names add the same adapters.
     */
    @JvmStatic
    fun configure(builder: GsonBuilder): GsonBuilder = register(builder)
}
