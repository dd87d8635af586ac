/*
 * Runs contact searches for three list types and publishes each result through that type's own
 * LiveData. search starts one coroutine per call and cancels the earlier one of the same type.
 * searchContacts does the work on the IO dispatcher: it loads contacts from the repository (cached
 * until reset), splits them into letter-named and other entries, filters both groups and builds
 * alphabetic sections.
 */
package app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.DispatchersProvider
import app.callbacks.ContactListItem
import app.contacts2.ContactInfo
import app.util.PhoneNumberChecker
import app.viewutil.ContactMapper
import com.alleren.base.repository.database.entities.AddressBookContact
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

open class NumberContactsViewModel(
    private val contactsRepository: ContactsRepository,
    private val dispatcherProvider: DispatchersProvider
) : ViewModel() {

    private val tag = "NumberContactsViewModel"
    /**
     * These caches count as unloaded while they are empty, so an empty repository result is
     * fetched again on every search.
     */
    private var deviceContacts: List<ContactInfo> = emptyList()
    private var allerenContacts: List<AddressBookContact> = emptyList()

    private val phoneResults = MutableLiveData<ContactListViewData>()
    private val allerenResults = MutableLiveData<ContactListViewData>()
    private val combinedResults = MutableLiveData<ContactListViewData>()

    /**
     * Each filter type has its own job, so a new search cancels only the previous search of the
     * same type.
     */
    private var phoneSearchJob: Job? = null
    private var allerenSearchJob: Job? = null
    private var combinedSearchJob: Job? = null

    fun getCombinedResults(): LiveData<ContactListViewData> = combinedResults
    fun getAllerenResults(): LiveData<ContactListViewData> = allerenResults
    fun getPhoneResults(): LiveData<ContactListViewData> = phoneResults

    /**
     * The match is a case-insensitive substring test, so an empty query matches every item. In
     * phone mode the number, any entry of phoneNumbers or the name can match; otherwise only the
     * name is checked.
     */
    protected open fun matchesQuery(viewObject: ContactListItem, query: String, searchPhoneNumbers: Boolean): Boolean {
        return if (searchPhoneNumbers) {
            viewObject.number.contains(query, ignoreCase = true)
                || viewObject.phoneNumbers.find { it.contains(query, ignoreCase = true) } != null
                || viewObject.name.contains(query, ignoreCase = true)
        } else {
            viewObject.name.contains(query, ignoreCase = true)
        }
    }

    /**
     * Removes spaces, parentheses and hyphens, so (555) 123-4567 becomes 5551234567 before the
     * phone check.
     */
    private val stripRegex: Regex = Regex("[ ()\\-]")

    open fun search(query: String, type: ContactFilterType, reset: Boolean) {
        val previousJob = when(type) {
            ContactFilterType.PHONE -> phoneSearchJob
            ContactFilterType.ALLEREN -> allerenSearchJob
            ContactFilterType.COMBINED -> combinedSearchJob
        }

        // cancel current search job if needed
        previousJob?.cancel()

        // create new search job
        val job = viewModelScope.launch {
            // post results to appropriate live data
            val newContactListViewData = searchContacts(query, type, reset)
            with(when(type) {
                ContactFilterType.PHONE -> phoneResults
                ContactFilterType.ALLEREN -> allerenResults
                ContactFilterType.COMBINED -> combinedResults
            }) {
                postValue(newContactListViewData)
            }
        }

        // The job is stored after launch so that the next call for this type can cancel it.
        when(type) {
            ContactFilterType.PHONE -> phoneSearchJob = job
            ContactFilterType.ALLEREN -> allerenSearchJob = job
            ContactFilterType.COMBINED -> combinedSearchJob = job
        }
    }

    private fun loadDeviceContacts(): List<ContactInfo> {
        if (deviceContacts.isEmpty()) {
            deviceContacts = contactsRepository.getDeviceContacts()
        }
        return deviceContacts
    }

    private fun loadAllerenContacts(): List<AddressBookContact> {
        if (allerenContacts.isEmpty()) {
            allerenContacts = contactsRepository.getAllerenContacts()
        }
        return allerenContacts
    }

    private suspend fun searchContacts(query: String, type: ContactFilterType, reset: Boolean): ContactListViewData {
        return withContext(dispatcherProvider.io()) {
            // reset clears only the caches the chosen type reads, which makes the load functions
            // ask the repository again.
            if (reset) {
                when(type) {
                    ContactFilterType.PHONE -> deviceContacts = emptyList()
                    ContactFilterType.ALLEREN -> allerenContacts = emptyList()
                    ContactFilterType.COMBINED -> {
                        deviceContacts = emptyList()
                        allerenContacts = emptyList()
                    }
                }
            }

            val searchTerms = when(type) {
                ContactFilterType.PHONE -> loadDeviceContacts()
                ContactFilterType.ALLEREN -> loadAllerenContacts()
                // Alleren contacts come first, so they come before device contacts in any section
                // that keeps this order.
                ContactFilterType.COMBINED -> loadAllerenContacts() + loadDeviceContacts()
            }.asSequence()
                .map { ContactMapper.map(it) }
                // in combined mode every phone number becomes its own entry
                .map { item ->
                    if (type == ContactFilterType.COMBINED) {
                        // A contact with three numbers gives three items that differ only in
                        // phoneNumber; one with no phoneNumbers gives none and drops out of
                        // combined results.
                        item.phoneNumbers.map { item.copy(phoneNumber = it) }
                    } else {
                        listOf(item)
                    }
                }
                .flatten()

            // prepare for a 2 phase search run,
            val primarySearchTerms = ArrayList<ContactListItem>()
            val secondarySearchTerms = ArrayList<ContactListItem>()

            // do the initial separation of primary and second search terms,
            searchTerms.forEach {
                // Names that start with a letter go to the alphabetic sections; empty names and
                // names starting with a digit or symbol go to the single # section.
                if (it.name.isNotEmpty() && it.name[0].isLetter()) {
                    primarySearchTerms.add(it)
                } else {
                    secondarySearchTerms.add(it)
                }
            }

            // preprocess query, trim any formatting characters used by phone numbers,
            val normalisedQuery = stripRegex.replace(query, "")
            val isPhoneNumber = PhoneNumberChecker.isValid(normalisedQuery)
            // If the checker accepts the stripped query, that form is searched and the number
            // fields are included; otherwise the query as typed is matched against names only.
            val updatedQuery = if (isPhoneNumber) normalisedQuery else query

            // perform the search!,
            val filteredPrimaryResults = primarySearchTerms.asSequence()
                .filter { matchesQuery(it, updatedQuery, isPhoneNumber) }
            var totalSearchResults = filteredPrimaryResults.count()

            // Items are sorted by lowercased name and grouped by uppercased first letter, with a
            // header item before each group; for example alex, Bob, anna become A header, alex,
            // anna, B header, Bob.
            val sortedPrimaryResults = filteredPrimaryResults.sortedBy { it.name.lowercase(Locale.getDefault()) }
                .groupBy { it.name.uppercase(Locale.getDefault())[0] }.entries
                .map { entry ->
                    listOf(ContactListItem(true, name = entry.key.toString())) + entry.value
                }
                .flatten()

            val finalResults = ArrayList<ContactListItem>()

            // The # header is added whenever any secondary entries exist, before filtering, so it
            // may have no matches under it.
            if (secondarySearchTerms.isNotEmpty()) {
                finalResults.add(
                    ContactListItem(true, name = "#")
                )

                val filteredSecondaryResults = secondarySearchTerms.asSequence()
                    .filter { matchesQuery(it, updatedQuery, isPhoneNumber) }
                totalSearchResults += filteredSecondaryResults.count()

                // These entries are sorted by raw name, so upper and lower case change their
                // order.
                finalResults.addAll(
                    filteredSecondaryResults.sortedBy { it.name }
                )
            }

            // The count covers matches from both groups and leaves out headers; 31 matches turns
            // the fast scroller on, and 30 does not.
            val showFastScroller = totalSearchResults > 30

            // The # block goes first only if it holds more than its header; a lone header is
            // dropped, so zero secondary matches leaves just the letter sections.
            ContactListViewData(
                    if (finalResults.size > 1) finalResults + sortedPrimaryResults else sortedPrimaryResults,
                    showFastScroller,
                    updatedQuery
            )
        }
    }
}
