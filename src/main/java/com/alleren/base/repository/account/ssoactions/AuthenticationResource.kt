/*
 * Empty marker type that lets an SSOAction return login or signup resources alike.
 */
package com.alleren.base.repository.account.ssoactions

interface AuthenticationResource {
}
