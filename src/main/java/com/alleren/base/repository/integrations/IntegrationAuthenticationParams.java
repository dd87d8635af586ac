/*
 * Request body pairing an integration name with an OAuth token; Gson writes the fields under the
 * names "name" and "oauthToken".
 */
package com.alleren.base.repository.integrations;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class IntegrationAuthenticationParams {
    @SerializedName("name")
    final String integrationName;

    @SerializedName("oauthToken")
    final String token;

    public IntegrationAuthenticationParams(@NonNull String integrationName,@NonNull String token) {
        this.integrationName = integrationName;
        this.token = token;
    }
}
