/*
 * Holds one mutable flag for version deprecation, which starts as false.
 */
package com.alleren.base.repository.account

class AppVersionManager {
    var isVersionDeprecated = false
}
