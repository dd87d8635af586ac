/*
 * Maps a REST message action into the domain action that matches its type, or null when the type
 * is not recognised. Missing optional fields become empty strings, empty maps, false or zero,
 * while iconUrl is passed through as is.
 */
package app.conversation.model

import conversation.rest.model.MessageActionDto

internal fun MessageActionDto.toMessage(sourceType: String): MessageAction? {
    // When ActionType.from gives null for the DTO's type, nothing is built and the caller gets
    // null.
    val type = ActionType.from(type) ?: return null
    return when (type) {
        // The sourceType argument is used only here and in the Webview branch.
        ActionType.LINK -> MessageAction.Link(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: "",
            uri = uri ?: "",
            isDefault = isDefault ?: false,
            sourceType = SourceType.from(sourceType)
        )

        // The last argument is always false and is not read from the DTO.
        ActionType.POSTBACK -> MessageAction.Postback(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: "",
            payload = payload ?: "",
            false
        )

        ActionType.REPLY -> MessageAction.Reply(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: "",
            iconUrl = iconUrl,
            payload = payload ?: ""
        )

        // The size match ignores case, so "full" becomes FULL; a null or unmatched size also falls
        // back to FULL.
        ActionType.WEBVIEW -> MessageAction.Webview(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: "",
            uri = uri ?: "",
            fallback = fallback ?: "",
            isDefault = isDefault ?: false,
            openOnReceive = openOnReceive ?: false,
            size = WebviewSize.values().firstOrNull { it.name == size?.uppercase() }
                ?: WebviewSize.FULL,
            sourceType = SourceType.from(sourceType),

        )

        // Only the exact string "paid" gives PAID; "PAID", null or any other value gives OFFERED.
        ActionType.BUY -> MessageAction.Buy(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: "",
            uri = uri ?: "",
            amount = amount ?: 0L,
            currency = currency ?: "",
            state = if (state == "paid") MessageActionBuyState.PAID
            else MessageActionBuyState.OFFERED
        )

        ActionType.LOCATION_REQUEST -> MessageAction.LocationRequest(
            id = id,
            metadata = metadata ?: emptyMap(),
            text = text ?: ""
        )

        ActionType.SHARE -> MessageAction.Share(
            id = id,
            metadata = metadata ?: emptyMap()
        )
    }
}
