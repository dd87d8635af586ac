/*
 * Wraps a single number, held as a String, in a data class.
 */
package com.alleren.shared.purchases.number.models.dtos

data class NumberDto(
        val number: String
)
