/*
 * Writes verification options through greenDAO, replacing any row with the same key.
 */
package com.alleren.base.repository.database

import com.alleren.base.repository.database.entities.VerificationOptions

class VerificationOptionsDBTransaction(daoSession: DaoSession) {
    private val verificationOptionsDao = daoSession.verificationOptionsDao

    fun save(verificationOptions: VerificationOptions) {
        verificationOptionsDao.insertOrReplace(verificationOptions)
    }
}
