// A stand-in for the contentType semantics property of Compose UI 1.8, which the served Compose 1.6.5
// lacks: the field's autofill content type is kept in its semantics, where tests can read it.
package androidx.compose.ui.semantics

import androidx.compose.ui.autofill.ContentType

val ContentTypeKey = SemanticsPropertyKey<ContentType>("ContentType")

var SemanticsPropertyReceiver.contentType: ContentType by ContentTypeKey
