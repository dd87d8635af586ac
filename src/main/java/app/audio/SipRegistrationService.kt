/*
 * Manages one SIP account registration in the softphone library's Instance.Registration. register
 * fetches credentials on the IO scope, and registerSip turns them into an account XML that it
 * saves on the main scope. RegistrationState2 moves to Ongoing in register, to Registered only in
 * saveRegistration, and back to None when a registration is cleared, cancelled or fails. The state
 * and the account id are shared across threads and read and written only under syncObject. The two
 * unregister paths delete the local accounts, one on the calling thread and one later on the main
 * scope, and ask the server to delete the device's credentials.
 */
package app.audio

import android.util.Log
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.AccountsDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.entities.DeviceIdPayload
import com.alleren.base.repository.http.entities.SipAccountCredentials
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import app.network.NetworkStatusChecker
import cz.dorvezo.ali.Xml
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.account.AccountXml
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

class SipRegistrationService(
    private val baseApiManager: BaseApiManager,
    private val dispatchersProvider: DispatchersProvider,
    private val accountsDBTransaction: AccountsDBTransaction,
    private val accountManager: AccountManager,
    private val numbersDBTransaction: NumbersDBTransaction,
    private val networkChecker: NetworkStatusChecker,
) {
    /**
     * Invoked last in onRegistrationFailed, after the registration has been cleared and the server
     * delete has been enqueued.
     */
    private var failureCallback: (() -> Unit)? = null
    private var sipCredentials: SipAccountCredentials? = null
    private var registrationJob: Job? = null
    /**
     * With a SupervisorJob, a failing registration job does not cancel the scope, so later
     * register calls can still launch in it.
     */
    private val ioScope: CoroutineScope = CoroutineScope(dispatchersProvider.io() + SupervisorJob())
    private val mainScope: CoroutineScope = CoroutineScope(dispatchersProvider.main())

    /**
     * Guards accountId, registrationState and the cancel-then-launch steps in register. JVM
     * monitors are reentrant, so the getters and setters can take this lock again when they are
     * called from a block that already holds it.
     */
    private val syncObject = Any()
    private var accountId: String? = null
    private var registrationState: RegistrationState2 = RegistrationState2.None

    private fun setRegistrationState(state: RegistrationState2) {
        synchronized(syncObject) {
            registrationState = state
        }
    }

    /**
     * Unlike clearRegistration, this deletes every library account on the calling thread before
     * returning, and it does not hold syncObject while the deletions run.
     */
    private fun synchronousClearRegistration() {
        Log.d("acromig", "SipAccountRegistrationService synchronousClearRegistration!")

        val accounts = Instance.Registration.getAccounts()
        for (account in accounts) {
            Instance.Registration.deleteAccount(account)
        }

        Log.d("acromig", "SipAccountRegistrationService synchronousClearRegistration cleared local xml!")

        setAccountId(null)
        val oldState = getRegistrationState()
        Log.d("acromig", "synchronousClear: prev state=$oldState → None")
        setRegistrationState(RegistrationState2.None)
    }

    /**
     * Example: with state Registered and stored userCallerId "A", a null callerId or "A" gives
     * true, but "B" gives false, so register starts a new attempt for "B".
     */
    private fun isAlreadyRegisteredOrOngoing(callerId: String?): Boolean {
        return (getRegistrationState() == RegistrationState2.Registered || getRegistrationState() == RegistrationState2.Ongoing)
                && (callerId == null || callerId == getUserCallerId())
    }

    /** Clears the account reference synchronously and deletes the local accounts asynchronously.
     Returns the job of the asynchronous deletion. */
    private fun clearRegistration(): Job {
        // The value of synchronized is the Job returned by mainScope.launch, so a caller can wait
        // for the deferred deletion. The id and state are reset at once, but the accounts are only
        // deleted when the main scope runs the job.
        return synchronized(syncObject) {
            val oldState = getRegistrationState()
            ErrorLogger.log("acromig", "clearRegistration: prev state=$oldState -> None")
            // Clear the reference synchronously
            val dissociatedId = getAccountId()
            setAccountId(null)
            setRegistrationState(RegistrationState2.None)

            mainScope.launch {
                Log.d("acromig", "clearRegistration: scheduling async delete for accountId=$dissociatedId")
                Instance.Registration.getAccounts().forEach { acc ->
                    // Every account goes while no new one is set, otherwise only the dissociated one
                    if(getAccountId() == null || acc == dissociatedId)
                        Instance.Registration.deleteAccount(acc)
                }
                Log.d("acromig", "clearRegistration cleared local xml!")
            }
        }
    }

    /** Fetches the SIP account credentials from the API.
     * Returns null when no Twilio number is active, without network or when the request fails.
     */
    private suspend fun fetchSipCredentials(): SipAccountCredentials? = withContext(ioScope.coroutineContext) {
        // A null result and an empty list both count as having no active number of this type, so
        // nothing is fetched.
        val hasActiveTwilioNumber = numbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio)?.isNotEmpty() ?: false
        if (!hasActiveTwilioNumber) {
            return@withContext null
        }

        val account = accountManager.getAccount()
        val deviceId = account?.deviceId
        Log.d("acromig", "Doing a clean registration with deviceId: $deviceId")
        if (!networkChecker.isNetworkAvailable()) {
            Log.d("acromig", "fetchSipAccountCredentials no internet connectivity")
            return@withContext null
        }

        try {
            // execute() blocks, which is why the whole function runs in the IO scope's context.
            val response = getBaseApiManager().baseApiService.getSipRegistrationCredentials(DeviceIdPayload(deviceId)).execute()
            if (response.isSuccessful) {
                return@withContext response.body()
            } else {
                Log.d("acromig", "fetchSipAccountCredentials failed: HTTP ${response.code()}")
                return@withContext null
            }
        } catch (e: Exception) {
            // The imported CancellationException is the same class that coroutine cancellation
            // throws on the JVM. Rethrowing it lets cancelRegistration or a new register call stop
            // this fetch, instead of the cancellation being recorded as an error and turned into
            // null.
            if (e is CancellationException)
                throw e
            ErrorLogger.recordException(e)
            return@withContext null
        }
    }

    /**
     * Looks up the account by the id set in saveRegistration and returns a clone of its XML, or
     * null when no id is set or the library has no such account.
     */
    private fun getRegistrationXml(): Xml? {
        return getAccountId()?.let {
            Instance.Registration.getAccount(it)?.xml?.clone()
        }
    }

    private fun registerSip(credentials: SipAccountCredentials?, callerIdFromServer: String?) {
        // The passwords are blanked on a copy before logging, so the logged credentials never
        // carry them.
        Log.d("acromig", "credentials: ${credentials?.let { it.copy(sipRegistrationCredentials = it.sipRegistrationCredentials.copy(password = ""), stunCredentials = it.stunCredentials.copy(password = ""), turnCredentials = it.turnCredentials.copy(password = "")) }}")
        // A null here covers every reason fetchSipCredentials gives up: no active number, no
        // network, an HTTP error or an exception.
        if (credentials == null) {
            onRegistrationFailed()
            return
        }

        mainScope.launch {
            ErrorLogger.log("acromig", "registerSip: saving account to Dorvezo SDK")
            // The server-issued deviceId is written to the stored account before the XML is built,
            // so the next fetch and the server delete calls send it.
            accountManager.getAccount()?.let {
                it.deviceId = credentials.deviceId
                accountsDBTransaction.save(it, true)
            }

            // The account always uses id "sip". Saving it does not set the state to Registered; in
            // this class only saveRegistration does that.
            val regXml = Xml("account").apply {
                setAttribute("id", "sip")
                setChildValue("username", credentials.sipRegistrationCredentials.username)
                setChildValue("password", credentials.sipRegistrationCredentials.password)
                // The port is appended only when it is not -1. For example, host "h" with port
                // 5060 gives "h:5060", and with port -1 gives just "h".
                setChildValue("host", "${credentials.sipRegistrationCredentials.host}${credentials.sipRegistrationCredentials.port.takeIf { it != -1 }?.let { ":$it" } ?: ""}")
                setChildValue("transport", credentials.sipRegistrationCredentials.transport)
                credentials.sdesOutgoing?.let { setChildValue("sdesOutgoing", it) }
                credentials.sdesIncoming?.let { setChildValue("sdesIncoming", it) }
                // A null method from the server falls back to "ppi".
                setChildValue("userCallerIdMethod", credentials.userCallerIdMethod ?: "ppi")
                setChildValue("sipisMustUnregister", "1")
                setChildValue("ptime3G", "20")
                // A blank STUN host leaves out all three STUN children, and the TURN block below
                // follows the same rule.
                if (credentials.stunCredentials.host.isNotEmpty()) {
                    setChildValue("STUN", "${credentials.stunCredentials.host}:${credentials.stunCredentials.port}")
                    setChildValue("STUNUsername", credentials.stunCredentials.username)
                    setChildValue("STUNPassword", credentials.stunCredentials.password)
                }

                if (credentials.turnCredentials.host.isNotEmpty()) {
                    setChildValue("TURN", "${credentials.turnCredentials.host}:${credentials.turnCredentials.port}")
                    setChildValue("TURNUsername", credentials.turnCredentials.username)
                    setChildValue("TURNPassword", credentials.turnCredentials.password)
                }

                if (credentials.useSipis) {
                    setChildValue("sipisHost", credentials.sipisCredentials.host)
                    setChildValue("sipisRegServer", credentials.sipisCredentials.registrationServer)
                    setChildValue("sipisHostPrefixLength", credentials.sipisCredentials.hostPrefixLength.toString())
                }

                // Empty codec orders are skipped, so an empty string is never written as an order.
                if (credentials.codecOrder.isNotEmpty())
                    setChildValue("codecOrder", credentials.codecOrder)

                if (credentials.codecOrder3G.isNotEmpty())
                    setChildValue("codecOrder3G", credentials.codecOrder3G)

                if (credentials.codecOrderWebrtc.isNotEmpty())
                    setChildValue("codecOrderWebrtc", credentials.codecOrderWebrtc)

                // caller ID
                if (callerIdFromServer != null) {
                    setChildValue("userCallerId", callerIdFromServer)
                }
            }

            Log.d("DorvezoClient", "acroclient testing nonnull delegate expires/ttl "
                    + credentials.ttl + " some port: " + credentials.sipRegistrationCredentials.port)

            Log.d("acromig", "registerSip: saving account username=${credentials.sipRegistrationCredentials.username}, deviceId: ${credentials.deviceId}")
            Instance.Registration.saveAccount(AccountXml(regXml, MergeableNodeAttributes.gui()))
        }
    }

    fun setFailureCallback(failureCallback: (() -> Unit)?) {
        this.failureCallback = failureCallback
    }

    /**
     * Blocks the caller until the local accounts are deleted and the server delete request has
     * finished or failed.
     */
    fun synchronousUnregister() {
        ErrorLogger.log("acromig", "synchronousUnregister: begin")
        synchronousClearRegistration()
        runBlocking {
            withContext(dispatchersProvider.io()) {
                // The server call is made only when the stored account has a non-null deviceId. A
                // thrown exception is recorded and leaves resp null, so the method still returns
                // normally.
                accountManager.getAccount()?.takeIf { it.deviceId != null }?.let {
                    getBaseApiManager().baseApiService.deleteSipRegistrationCredentials(accountManager.getAccount()?.deviceId).let {
                        var resp: Response<ResponseBody>? = null
                        try {
                            resp = it.execute()
                        } catch (e: Exception) {
                            ErrorLogger.recordException(e)
                            e.printStackTrace()
                        }
                        Log.d("acromig", "synchronousUnregister deleteSipRegistrationCredentials response $resp")
                    }
                }
            }
        }
        Log.d("acromig", "synchronousUnregister end")
    }

    /**
     * Returns at once: local deletion is deferred to the main scope by clearRegistration, and the
     * server delete is enqueued on Retrofit's own threads.
     */
    fun unregister() {
        Log.d("acromig", "unregistering...")
        clearRegistration()
        val call = baseApiManager.baseApiService.deleteSipRegistrationCredentials(accountManager.getAccount()?.deviceId)
        call.enqueue(DeleteCredentialsCallback())
    }

    private class DeleteCredentialsCallback : Callback<ResponseBody> {
        /**
         * Retrofit calls onResponse for any HTTP status, so this line is logged for error replies
         * as well as successful ones.
         */
        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody>) {
            ErrorLogger.log("acromig", "deleted sip registration creds")
        }

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            t.printStackTrace()
            Log.d("acromig", "failed to remove credentials, $t")
            ErrorLogger.recordException(t)
        }
    }

    /**
     * The state is reset only when a job was still active and the state is Ongoing, so a
     * Registered state is left as it is.
     */
    fun cancelRegistration() {
        synchronized(syncObject) {
            if (registrationJob?.isActive == true) {
                registrationJob?.cancel()
                if (getRegistrationState() == RegistrationState2.Ongoing)
                    setRegistrationState(RegistrationState2.None)
            }
        }
    }

    //  1. Fetch sip credentials
    //  2. register
    fun register(clearExistingRegistration: Boolean, callerIdFromServer: String?) {
        // The whole sequence runs under one lock, so no other register, cancelRegistration or
        // saveRegistration call can run between the cancel, the check and the launch.
        synchronized(syncObject) {
            // Cancel a registration still in progress
            if (registrationJob?.isActive == true) {
                registrationJob?.cancel()
                if (getRegistrationState() == RegistrationState2.Ongoing)
                    setRegistrationState(RegistrationState2.None)
            }
            // After a clear the state is None, so the check below is false and a fresh attempt
            // always starts.
            if (clearExistingRegistration) {
                clearRegistration()
            }
            if (isAlreadyRegisteredOrOngoing(callerIdFromServer)) {
                Log.d("acromig", "Already registered with fetchSipAccountCredentials or an attempt is ongoing with matching callerId")
                return
            }
            // State turns Ongoing before the job launches, inside the lock, so a concurrent
            // register call sees the attempt: while its fetch runs it is cancelled above and
            // started again, after that the call returns early.
            markRegistrationOngoing()
            registrationJob = ioScope.launch {
                val credentials = fetchSipCredentials()
                // If register or cancelRegistration cancelled this job while the fetch ran, the
                // result is dropped, so the stale credentials are neither stored nor registered.
                if (!isActive)
                    return@launch
                sipCredentials = credentials
                // The passwords are blanked on a copy before logging, as in registerSip.
                val credsToLog = credentials?.let { it.copy(sipRegistrationCredentials = it.sipRegistrationCredentials.copy(password = ""), stunCredentials = it.stunCredentials.copy(password = ""), turnCredentials = it.turnCredentials.copy(password = "")) }
                ErrorLogger.log("acromig", "credsToLog: $credsToLog ")
                Log.d("acromig", "SipAccountRegistrationService fetch result: $credsToLog")
                registerSip(credentials, callerIdFromServer)
            }
        }
    }

    fun getAccountId(): String? = synchronized(syncObject) {
        accountId
    }

    fun getBaseApiManager(): BaseApiManager {
        return baseApiManager
    }

    /**
     * Reads userCallerId from the registered account's XML. It returns null when there is no
     * account id, no such account, or no such child.
     */
    fun getUserCallerId(): String? = getRegistrationXml()?.getChildValue("userCallerId")

    fun getRegistrationState(): RegistrationState2 = synchronized(syncObject) {
        registrationState
    }

    fun getDispatchersProvider(): DispatchersProvider {
        return dispatchersProvider
    }

    fun isRegistered(): Boolean = getRegistrationState() == RegistrationState2.Registered

    /**
     * The clearing runs twice: once here, and again inside unregister, which also asks the server
     * to drop the credentials. The recorded message depends on whether an account is stored and
     * whether the network is available.
     */
    fun onRegistrationFailed() {
        val oldState = getRegistrationState()
        ErrorLogger.log("acromig", "registrationFailed: state=$oldState")
        clearRegistration()
        if (accountManager.getAccount() != null) {
            if (networkChecker.isNetworkAvailable()) {
                ErrorLogger.recordException(Exception("SIP registration failed"))
            } else {
                ErrorLogger.recordException(Exception("SIP registration failed - no internet"))
            }
        } else {
            ErrorLogger.recordException(Exception("SIP registration failed Not logged in"))
        }
        this.unregister()
        failureCallback?.invoke()
    }

    fun markRegistrationOngoing() {
        synchronized(syncObject) {
            val oldState = getRegistrationState()
            Log.d("acromig", "prev registrationState=$oldState → Ongoing")
            setRegistrationState(RegistrationState2.Ongoing)
        }
    }

    /**
     * The id, the Registered state and the library's default account are all set under the lock,
     * so a concurrent register sees them together.
     */
    fun saveRegistration(accountId: String?) {
        synchronized(syncObject) {
            val oldState = getRegistrationState()
            ErrorLogger.log("acromig", "saveRegistration: accountId=$accountId, registrationState=$oldState")
            setAccountId(accountId)
            setRegistrationState(RegistrationState2.Registered)
            Instance.Registration.setDefaultAccount(accountId)
        }
    }

    /**
     * Returns true only when the state is Registered, the account XML exists, and saveAccount's
     * result is neither null nor empty. In every other case it returns false, and without a
     * registered XML nothing is saved.
     */
    fun updateCallerId(callerId: String): Boolean {
        return if (isRegistered() && getRegistrationXml()?.let {
                ErrorLogger.log("acromig", "DorvezoClient set callerId")
                it.setChildValue("userCallerId", callerId)
                Instance.Registration.saveAccount(AccountXml(it, MergeableNodeAttributes.gui()))
            }.isNullOrEmpty() == false)
            true
        else false
    }

    private fun setAccountId(accountId: String?) = synchronized(syncObject) {
        this.accountId = accountId
    }

    companion object
}
