/*
 * Coordinates auto-reply rule changes between the remote API and the local database. The delete
 * and save methods return LiveData that first emits a loading state, then runs the blocking
 * network call on the IO dispatcher. Only after a successful call do they update the local store,
 * and then they emit the final result. Lookups by phone read only from the database. Exceptions
 * thrown by network calls are turned into an empty ErrorResponse instead of propagating.
 */
package autoreply

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.AutoReplyRulesDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.AutoReplyRulePayload
import com.alleren.base.repository.http.entities.DeleteReplyRulesPayload
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoReplyRulesRepository(baseApiManager: BaseApiManager, autoReplyRulesDBTransaction: AutoReplyRulesDBTransaction) {

    private val apiService: BaseApiService = baseApiManager.baseApiService
    private val dbTransaction: AutoReplyRulesDBTransaction = autoReplyRulesDBTransaction

    private suspend fun deleteRuleRemote(request: DeleteRequest) : DeleteResult {
        return withContext(Dispatchers.IO) {
            val call = apiService.deleteRules(request.numberId, DeleteReplyRulesPayload(request.ruleIds))
            try {
                val response = call.execute()

                if(response.isSuccessful)
                    DeleteResult(request).withSuccess()
                else
                    DeleteResult(request).withError(HTTPHelper.getErrorResponse(response.errorBody()))
            } catch (exp: Exception) {
                DeleteResult(request).withError(ErrorResponse())
            }
        }
    }
    private suspend fun saveRuleRemote(ruleId: String?, numberId: String, rule: String, reply: String, status: Boolean): AutoReplyRuleFetchResult {
        return withContext(Dispatchers.IO) {
            val payload = AutoReplyRulePayload(rule, reply, status)

            // An existing rule id means update, otherwise a new rule is created for the number
            val call = if(!ruleId.isNullOrEmpty())
                apiService.updateRule(ruleId, payload)
            else
                apiService.createNewRule(numberId, payload)

            try {
                val response = call.execute()
                val body = response.body()

                // A missing body, or one whose isSuccess is false, counts as failure even when the
                // HTTP status itself is successful.
                if(body == null || !body.isSuccess)
                    return@withContext AutoReplyRuleFetchResult().withError(HTTPHelper.getErrorResponse(response.errorBody()))

                return@withContext AutoReplyRuleFetchResult().withSuccess(body)
            } catch (exp: Exception) {
                return@withContext AutoReplyRuleFetchResult().withError(ErrorResponse())
            }
        }
    }

    fun deleteRule(param: DeleteRequest): LiveData<DeleteResult> = liveData {
        emit(DeleteResult(param).withLoading())

        val resource = deleteRuleRemote(param)

        if(resource.state == FetchResource.State.SUCCESS) {
            // The set keeps each membership test cheap. Local rows are removed only after the
            // server confirms, so a failed call leaves the cache unchanged.
            val ids = param.ruleIds.toSet()
            dbTransaction.findAll().filter { it.id in ids }.forEach { dbTransaction.delete(it) }
        }
        emit(resource)
    }

    /**
     * Filters the whole local table in memory, keeping rules whose phone equals the number's id.
     * An id with no rules yields an empty list.
     */
    suspend fun findRulesForPhone(phoneNumber: PhoneNumber) = withContext(Dispatchers.IO) {
        dbTransaction.findAll().filter { it.phone == phoneNumber.id }
    }

    fun saveRule(saveParam: AutoReplySaveParam): LiveData<AutoReplyResource> = liveData {
        val settings = saveParam.currentParam

        emit(AutoReplyResource(saveParam).withLoading())

        val resource = saveRuleRemote(settings.ruleId, settings.numberId, settings.rule, settings.reply, settings.status)
        val autoReplyRule = resource.data?.data

        if(resource.state == FetchResource.State.SUCCESS && autoReplyRule != null) {
            // The rule stored locally is the one the server returned, not the input settings, so
            // the cache mirrors the server's copy.
            dbTransaction.bulkInsert(listOf(autoReplyRule), false)
            emit(AutoReplyResource(saveParam).withSuccess(resource.data!!))
        } else {
            // Falls back to an empty ErrorResponse when the result carries none, for example a
            // success response whose body holds no rule.
            emit(AutoReplyResource(saveParam).withError(resource.errorResponse ?: ErrorResponse()))
        }
    }
}
