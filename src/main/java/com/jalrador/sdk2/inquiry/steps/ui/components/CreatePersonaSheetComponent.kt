/*
 * Wraps a create-persona sheet configuration as an interactive component that holds the CTA card
 * page, the target url and the dismiss behaviour. It also builds a screen once from the card's
 * step components and styles. Instances come from the factory, which reads the network config and
 * returns null when required attributes are absent. The interface methods then read and write the
 * two private flags.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.jalrador.sdk2.inquiry.network.dto.ui.components.CreatePersonaSheet
import kotlinx.parcelize.Parcelize
import uicomponent.ComponentScreenInput
import app.inquiry.model.InteractiveComponent
import app.res.UiComponentScreen
import uiscreen.toUiComponentScreen

@Parcelize
data class CreatePersonaSheetComponent(
    override val name: String,
    val ctaCard: CreatePersonaSheet.CardCtaPage,
    val url: String,
    val autoCompleteOnDismiss: Boolean,

    private var shown: Boolean = false,
    private var showing: Boolean = false,
    private val hideWhenTappedOutside: Boolean = false,

    private val screen: UiComponentScreen = ComponentScreenInput(
        style = ctaCard.uiStep.config.components?.let { it.toUiComponents() },
        components = ctaCard.uiStep.config.components.orEmpty(),
        navigationStyle = ctaCard.uiStep.styles
    ).toUiComponentScreen()
) : InteractiveComponent {

    // Only the config's name is taken; the remaining fields fall back to their defaults.
    constructor(
        config: CreatePersonaSheet,
        ctaCard: CreatePersonaSheet.CardCtaPage,
        url: String,
        autoCompleteOnDismiss: Boolean
    ) : this(config.name, ctaCard, url, autoCompleteOnDismiss)

    // Writes showing, which isVisible reports.
    override fun setRequired(required: Boolean) {
        showing = required
    }

    override fun isRequired(): Boolean = shown

    override fun getValidation(): UiComponentScreen = screen

    // Writes shown, which isRequired reports.
    override fun setEnabled(enabled: Boolean) {
        this@CreatePersonaSheetComponent.shown = enabled
    }

    override fun isEnabled(): Boolean = hideWhenTappedOutside

    override fun isVisible(): Boolean = showing

    companion object CreatePersonaSheetComponentFactory {
        /**
         * Returns null when either the CTA card page or the url is missing; a missing dismiss flag
         * becomes false.
         */
        fun create(config: CreatePersonaSheet): CreatePersonaSheetComponent? {
            return CreatePersonaSheetComponent(
                config = config,
                ctaCard = config.attributes?.pages?.ctaCard ?: return null,
                url = config.attributes?.url ?: return null,
                autoCompleteOnDismiss = config.attributes?.autoCompleteOnDismiss ?: false
            )
        }
    }
}
