/*
 * Holds a text input's name, current value and hidden/disabled logic, built from the InputText
 * config with its prefill as the starting value. A text controller seeded from that value stays
 * out of JSON and parcel state, and withValue makes updated copies that share that controller.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import textcontroller.TextController
import textcontroller.TextControllerFactory
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.DisableableComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.StringComponentBuilder

@Parcelize
internal data class InputTextComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val errorTextStyle: TextBasedComponentStyle?
) : NamedComponent, StringComponentBuilder<InputTextComponent>, DisableableComponent, ChildrenHolder {
    /**
     * Not a constructor property, so each copy starts with a new empty list.
     */
    override val children = mutableListOf<UiComponent>()

    @Json(ignore = true)
    @IgnoredOnParcel
    override var textController: TextController = TextControllerFactory.create(value)

    /**
     * A missing prefill gives an empty starting value.
     */
    constructor(config: InputText) : this(
        name = config.name,
        value = config.attributes?.prefill.orEmpty(),
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        errorTextStyle = config.styles?.errorTextStyle
    )

    // The copy keeps using this component's text controller
    override fun withValue(newString: String): InputTextComponent =
        copy(value = newString).apply { textController = this@InputTextComponent.textController }
}
