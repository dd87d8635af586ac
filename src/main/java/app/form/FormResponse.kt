/*
 * Holds a FormResponseState taken from a Builder, whose update swaps in a function's result and
 * returns the builder for chaining.
 */
package app.form

class FormResponse(builder: Builder) {

    val state = builder.state

    constructor(): this(Builder())

    class Builder {
        var state = FormResponseState()
            private set

        fun build() = FormResponse(this)

        fun update(stateUpdate: (FormResponseState) -> FormResponseState) = apply {
            state = stateUpdate(state)
        }
    }
}
