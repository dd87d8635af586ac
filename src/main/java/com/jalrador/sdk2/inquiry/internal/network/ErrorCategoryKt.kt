/*
 * Reduces each internal error subtype to the coarser kind reported in an ErrorRequest: network,
 * permission and camera errors keep their own kind, and all other subtypes share Other.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo

/**
 * Maps [InternalErrorInfo] subclasses to their respective error categories for reporting via ErrorRequest.
 */
internal fun InternalErrorInfo.toErrorCategory(): ErrorRequest.ErrorRequestKind {
    // This when has no else branch yet is used as a value, so it must cover every subtype; a new
    // InternalErrorInfo subtype won't compile until it is mapped here.
    return when (this) {
        is InternalErrorInfo.NetworkErrorInfo -> ErrorRequest.ErrorRequestKind.Network
        is InternalErrorInfo.IntegrationErrorInfo -> ErrorRequest.ErrorRequestKind.Other
        is InternalErrorInfo.PermissionErrorInfo -> ErrorRequest.ErrorRequestKind.Permissions
        is InternalErrorInfo.CameraErrorInfo -> ErrorRequest.ErrorRequestKind.Camera
        is InternalErrorInfo.ConfigurationErrorInfo -> ErrorRequest.ErrorRequestKind.Other
        is InternalErrorInfo.NoDiskSpaceErrorInfo -> ErrorRequest.ErrorRequestKind.Other
        is InternalErrorInfo.WebRtcIntegrationErrorInfo -> ErrorRequest.ErrorRequestKind.Other
        is InternalErrorInfo.UnknownErrorInfo -> ErrorRequest.ErrorRequestKind.Other
        is InternalErrorInfo.InvalidOneTimeLinkCode -> ErrorRequest.ErrorRequestKind.Other
    }
}
