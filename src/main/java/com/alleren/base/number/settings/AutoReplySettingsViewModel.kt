/*
 * Keeps the auto-reply rule list for one phone number as a flat list of view objects: a general
 * header, the general rule, a specific header, specific rules, at most one inline input item and a
 * disclaimer. User actions (add, edit input, save, select, delete, edit mode) rebuild a copy of
 * that list and hand it to publishRules, which is the only place that posts to _rules. Saves and
 * deletes are posted as request LiveData that switchMap into the repository; their results come
 * back through applySaveResult and the deleteState mapping, which patch the same list. phoneNumber
 * must be set before loadRules, saves or deletes do anything. Because lists are posted with
 * postValue, currentRules() sees a new list only after the main-thread dispatch.
 */
package com.alleren.base.number.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import autoreply.AutoReplyRulesRepository
import autoreply.AutoReplyResource
import autoreply.AutoReplySaveParam
import autoreply.DeleteRequest
import autoreply.DeleteResult
import autoreply.InputBoxType
import autoreply.RuleState
import autoreply.RuleViewType

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.UUID

/**
 * Holds the repository that every load, save and delete goes through.
 */
class AutoReplySettingsViewModel(
    val repository: AutoReplyRulesRepository
): ViewModel() {

    /**
     * Values posted to saveStatus: SAVING while the repository reports LOADING, and the three
     * input errors either from saveRule's local checks or, for EMPTY_REPLY_ERROR, also from
     * applySaveResult.
     */
    enum class SaveState {
        SAVING,
        SAVE_SUCCESS,
        SAVE_NETWORK_ERROR,
        EMPTY_RULE_ERROR,
        DUPLICATE_RULE_ERROR,
        EMPTY_REPLY_ERROR
    }

    /**
     * Mapped one-to-one from the repository delete result state, with every non-loading,
     * non-success state becoming DELETE_NETWORK_ERROR.
     */
    enum class DeleteState {
        DELETING,
        DELETE_SUCCESS,
        DELETE_NETWORK_ERROR
    }

    /**
     * When null, loadRules, postSaveRequest and postDeleteRequest return without doing anything.
     */
    var phoneNumber: PhoneNumber? = null

    private val _rules = MutableLiveData<List<AutoReplyViewObject>>()
    val rules: LiveData<List<AutoReplyViewObject>> get() = _rules

    private val _saveRequest = MutableLiveData<AutoReplySaveParam>()
    /**
     * Fed both by the save-result source added in init and directly by saveRule's validation
     * errors; clearSaveStatus sets it back to null.
     */
    private val _saveStatus = MediatorLiveData<SaveState>()
    val saveStatus: MediatorLiveData<SaveState> get() = _saveStatus

    private val _deleteRequest = MutableLiveData<DeleteRequest>()
    /**
     * Each new DeleteRequest replaces the repository LiveData being observed, so a later request
     * takes over from an earlier one.
     */
    private val deleteResult: LiveData<DeleteResult> = _deleteRequest.switchMap { repository.deleteRule(it) }
    /**
     * The branches have side effects on the list and selection, and they run once per emitted
     * delete result, only while deleteState is observed.
     */
    val deleteState: LiveData<DeleteState> = deleteResult.map {
        when(it.state) {

            FetchResource.State.LOADING -> DeleteState.DELETING

            FetchResource.State.SUCCESS -> {
                // A copy is passed because resetRules clears selectedRules before removing the
                // deleted items from the list.
                resetRules(selectedRules.toList())
                DeleteState.DELETE_SUCCESS
            }

            else -> {
                // Drops from the selection set every entry whose own selected flag is false.
                selectedRules.removeAll(selectedRules.filter { !it.selected })
                DeleteState.DELETE_NETWORK_ERROR
            }
        }
    }

    /**
     * Recomputed on each rules emission using the editing flag at that moment: true only when at
     * least one specific rule exists and either edit mode is on or every item is DEFAULT.
     */
    val editEnabled: LiveData<Boolean> = rules.map { hasSpecificRules() && (editing || allRulesDefault()) }

    /**
     * Adding is blocked while an input item is in the list, so only one input can exist at a time.
     */
    val addEnabled: LiveData<Boolean> = rules.map { vos ->
        vos.none { it.type == RuleViewType.AUTO_REPLY_INPUT }
    }

    /**
     * Updated only by toggleSelection.
     */
    private val _selectionEmpty = MutableLiveData<Boolean>()
    val selectionEmpty: LiveData<Boolean> get() = _selectionEmpty

    /**
     * The headers and disclaimer have fixed ids so publishRules, resetRules, updateHeaderState and
     * addRule can find them by id.
     */
    private val generalHeader = AutoReplyViewObject(
        id = "id_auto_reply_general_rule_header",
        type = RuleViewType.HEADER,
        headerResource = R.string.autoReplyGeneral
    )

    private val specificHeader = AutoReplyViewObject(
        id = "id_auto_reply_specific_rule_header",
        type = RuleViewType.HEADER,
        headerResource = R.string.autoReplySpecific
    )

    private val disclaimerItem = AutoReplyViewObject(
        id = "id_auto_reply_disclaimer_item",
        type = RuleViewType.DISCLAIMER
    )

    private var loadJob: Job? = null

    private var selectionMode = false

    /**
     * Filled by toggleSelection and selectAllSpecificRules; cleared by resetRules, resetSelection
     * and toggleEditMode.
     */
    private val selectedRules = HashSet<AutoReplyViewObject>()

    /**
     * True between entering edit mode in toggleEditMode and the next resetRules; while true,
     * publishRules posts lists without state changes.
     */
    private var editing = false

    /**
     * Placeholder general rule kept at index 1; loadRules replaces it with the loaded general rule
     * and toggleEditMode with the current item at index 1, so resetRules can put it back.
     */
    private var defaultRule = AutoReplyViewObject.create(AutoReplyRule().apply {
        setRule("hu_auto_reply")
        setStatus(false)
        setReply("")
        setExpanded(false)
    })

    /**
     * Wires the save pipeline: each posted AutoReplySaveParam starts repository.saveRule, and each
     * of its results is turned into a SaveState by applySaveResult, which also rewrites the list.
     */
    init {
        val saveSource: (AutoReplySaveParam) -> LiveData<AutoReplyResource> = { request ->
            repository.saveRule(request)
        }

        val saveResult = _saveRequest.switchMap(saveSource)

        val onSaveResult: (AutoReplyResource) -> Unit = { result ->
            _saveStatus.postValue(applySaveResult(result))
        }

        _saveStatus.addSource(saveResult, ValueObserver(onSaveResult))
    }

    private fun currentRules(): List<AutoReplyViewObject> {
        return _rules.value ?: listOf()
    }

    /**
     * Headers and the disclaimer count too; false when no list has been posted, true for an empty
     * list. For example [DEFAULT, DEFAULT] gives true, while one EXPANDED item gives false.
     */
    private fun allRulesDefault(): Boolean {
        return _rules.value
                ?.let {
                    it.filter { it.state == RuleState.DEFAULT }
                        .size == it.size
                } ?: false
    }

    private fun hasSpecificRules(): Boolean {
        return currentRules()
            .any { it.type == RuleViewType.SPECIFIC_RULE_DEFAULT }
    }

    /**
     * A rule is a duplicate only if another specific rule with a different id has the same text;
     * the item itself is skipped by id. With specific rules a and b both "hi", checking a returns
     * false.
     */
    private fun isUniqueRule(vo: AutoReplyViewObject): Boolean {
        return currentRules().none {
            it.type == RuleViewType.SPECIFIC_RULE_DEFAULT &&
                    it.rule == vo.rule && it.id != vo.id
        }
    }

    /**
     * Checks run in order: empty text, then duplicates, then an enabled rule with an empty reply.
     * A disabled rule with an empty reply still passes.
     */
    private fun isValidRule(vo: AutoReplyViewObject): Boolean {
        return vo.run {
            when {
                rule.isEmpty() -> false
                !isUniqueRule(this) -> false
                enabled && rule.isEmpty() -> false
                enabled && reply.isEmpty() -> false
                else -> true
            }
        }
    }

    /**
     * saveRule reaches this only after isValidRule failed, so true here means an enabled, unique
     * rule whose reply is empty.
     */
    private fun isActiveRule(vo: AutoReplyViewObject): Boolean {
        return vo.run { enabled && rule.isNotEmpty() && isUniqueRule(this) }
    }

    private fun isSameRule(vo: AutoReplyViewObject, oldVo: AutoReplyViewObject): Boolean {
        return vo.rule == oldVo.rule &&
                vo.reply == oldVo.reply &&
                vo.enabled == oldVo.enabled
    }

    /**
     * Picks which field to reopen, rule text first. For example, empty text gives RULE; a general
     * rule with empty reply gives GENERAL_REPLY; a specific rule with empty reply gives
     * SPECIFIC_REPLY.
     */
    private fun inputBoxTypeOf(vo: AutoReplyViewObject): InputBoxType {
        return when {
            vo.rule.isEmpty() ||
                    !isUniqueRule(vo) -> InputBoxType.RULE
            vo.reply.isEmpty() &&
                    vo.type == RuleViewType.GENERAL_RULE_DEFAULT -> InputBoxType.GENERAL_REPLY
            else -> InputBoxType.SPECIFIC_REPLY
        }
    }

    private fun newRuleId(): String {
        return UUID.randomUUID().toString()
    }

    private fun findInputItem(): AutoReplyViewObject? {
        return currentRules().find { it.type == RuleViewType.AUTO_REPLY_INPUT }
    }

    /**
     * With no EXPANDED item, every item is reset to DEFAULT. If one is expanded (the first found),
     * other non-input items become DISABLED and the headers go through updateHeaderState.
     */
    private fun publishRules(rules: List<AutoReplyViewObject>) {
        if (editing) {
            _rules.postValue(rules)
        } else {
            val expandedRule = rules.find { it.state == RuleState.EXPANDED }
            val transformedRules = rules.map { vo ->
                expandedRule?.let {
                    when {
                        vo.type == RuleViewType.HEADER -> updateHeaderState(vo, it.type)
                        vo.state != RuleState.EXPANDED &&
                                vo.type != RuleViewType.AUTO_REPLY_INPUT -> {
                            vo.copy(state = RuleState.DISABLED)
                        }

                        else -> vo
                    }
                } ?: vo.copy(state = RuleState.DEFAULT)
            }.let {
                // Keeps exactly one disclaimer at the end; toggleEditMode strips it with subList
                // and this puts it back.
                if (it.last().id != disclaimerItem.id) {
                    it.toMutableList()
                        .apply { add(disclaimerItem) }
                } else {
                    it
                }
            }
            _rules.postValue(transformedRules)
        }
    }

    /**
     * The specific header is locked while a specific rule is expanded, and the general header
     * stays DEFAULT and unlocked while the general rule is expanded. Every other header and type
     * combination becomes DISABLED.
     */
    private fun updateHeaderState(vo: AutoReplyViewObject, type: RuleViewType): AutoReplyViewObject {
        return when {
            vo.id == specificHeader.id && type == RuleViewType.SPECIFIC_RULE_DEFAULT -> {
                vo.copy(state = RuleState.DISABLED)
                    .apply { locked = true }
            }
            vo.id == generalHeader.id && type == RuleViewType.GENERAL_RULE_DEFAULT -> {
                vo.copy(state = RuleState.DEFAULT)
                    .apply { locked = false }
            }
            else -> vo.copy(state = RuleState.DISABLED)
        }
    }

    /**
     * Replaces the item with the same id and publishes; if the id is not in the list, nothing is
     * published.
     */
    private fun replaceRule(rules: List<AutoReplyViewObject>, vo: AutoReplyViewObject) {
        rules.find { it.id == vo.id }?.let {
            val index = rules.indexOf(it)
            val transformedRules = rules.toMutableList().apply { set(index, vo) }
            publishRules(transformedRules)
        }
    }

    /**
     * If an input item was removed, every remaining item is reset to DEFAULT; otherwise an
     * unchanged copy is returned. The caller publishes it.
     */
    private fun removeInput(): List<AutoReplyViewObject> {
        var transformedRules = currentRules().toMutableList()
        transformedRules.find { it.type == RuleViewType.AUTO_REPLY_INPUT }
            ?.let {
                transformedRules.remove(it)
                transformedRules = transformedRules.map { vo ->
                    vo.copy(state = RuleState.DEFAULT)
                }.toMutableList()
            }
        return transformedRules
    }

    /**
     * Returns the list without publishing. If vo is missing or the input already sits right after
     * it, only the input's box type is changed when it differs. Otherwise vo is expanded, a new
     * input is inserted after it with vo's texts, and the old input is removed. For example [GH,
     * G, SH, S1, IN, S2] with vo = S2 becomes [GH, G, SH, S1, S2, IN'].
     */
    private fun insertInputAfter(
        vo: AutoReplyViewObject,
        inputBoxType: InputBoxType
    ): MutableList<AutoReplyViewObject> {
        val transformedRules = currentRules().toMutableList()
        val voPosition = transformedRules.find { it.id == vo.id }
            ?.let { transformedRules.indexOf(it) } ?: -1
        val expandedPosition = transformedRules.find { it.state == RuleState.EXPANDED }
            ?.let { transformedRules.indexOf(it) } ?: -1
        val inputItemPosition = findInputItem()
            ?.let { transformedRules.indexOf(it) } ?: -1

        if (voPosition == -1 || (voPosition + 1) == inputItemPosition) {
            if (voPosition != -1 && inputItemPosition != -1) {
                findInputItem()?.let {
                    if (it.inputBoxType != inputBoxType) {
                        if (expandedPosition != -1) {
                            transformedRules.set(
                                expandedPosition,
                                transformedRules[expandedPosition].copy(
                                    state = RuleState.EXPANDED
                                )
                            )
                        }
                        // The new input is a copy with the new box type, passed through the old
                        // item's copyFlagsTo before it takes the old slot.
                        val newItem = it.copy(inputBoxType = inputBoxType).run {
                            it.copyFlagsTo(this)
                            this
                        }
                        transformedRules[inputItemPosition] = newItem
                    }
                }
            }
            return transformedRules
        }

        transformedRules[voPosition] = vo.copy(state = RuleState.EXPANDED)

        transformedRules.add(voPosition + 1, AutoReplyViewObject(
            id = newRuleId(),
            type = RuleViewType.AUTO_REPLY_INPUT,
            rule = vo.rule,
            reply = vo.reply,
            inputBoxType = inputBoxType
        ))

        // findInputItem reads the last posted list, so this finds the old input; the new one has a
        // fresh id and is not matched.
        findInputItem()?.let {
            transformedRules.remove(it)
        }

        return transformedRules
    }

    /**
     * LOADING maps to SAVING without touching the list. Otherwise the item is located by the local
     * id that was sent. On success, its values come from the remote data, falling back to the
     * previous values; on failure, they revert to the previous values. The list is then patched
     * and the resulting state returned.
     */
    private fun applySaveResult(result: AutoReplyResource): SaveState {
        if (result.state == FetchResource.State.LOADING) {
            return SaveState.SAVING
        }

        val transformedRules = currentRules().toMutableList()

        val savedRequestItem = transformedRules.find {
            it.id == result.request.currentParam.localId
        } ?: return SaveState.SAVE_NETWORK_ERROR

        if (transformedRules.indexOf(savedRequestItem) == -1) {
            return SaveState.SAVE_NETWORK_ERROR
        }

        val newItem = if (result.state == FetchResource.State.SUCCESS) {
            val remoteItem = result.data?.data
            savedRequestItem.copy(
                ruleId = remoteItem?.id,
                enabled = remoteItem?.status ?: false,
                rule = remoteItem?.rule ?: result.request.oldParam.rule,
                reply = remoteItem?.reply ?: result.request.oldParam.reply
            )
        } else {
            savedRequestItem.copy(
                enabled = result.request.oldParam.status,
                rule = result.request.oldParam.rule,
                reply = result.request.oldParam.reply
            )
        }

        // currentParam holds the values that were sent. For example, sending "hi" over an old rule
        // "hello" that fails gives newItem.rule "hello", which differs, so the rule input is
        // reopened.
        val oldRequestData = result.request.currentParam

        if (result.state != FetchResource.State.SUCCESS) {
            when {
                oldRequestData.rule != newItem.rule || newItem.rule.isEmpty() -> {
                    replaceRule(
                        insertInputAfter(newItem, InputBoxType.RULE),
                        newItem
                    )
                }

                oldRequestData.reply != newItem.reply || newItem.reply.isEmpty() -> {
                    replaceRule(
                        insertInputAfter(
                            newItem,
                            if (newItem.rule == "hu_auto_reply") {
                                InputBoxType.GENERAL_REPLY
                            } else {
                                InputBoxType.SPECIFIC_REPLY
                            }
                        ),
                        newItem.copy(state = RuleState.EXPANDED)
                    )
                }

                else -> {
                    // A missing ruleId means the rule was never stored remotely, so it is reopened
                    // for rule input instead of being collapsed.
                    if (savedRequestItem.ruleId.isNullOrEmpty()) {
                        replaceRule(
                            insertInputAfter(newItem, InputBoxType.RULE),
                            newItem.copy(state = RuleState.EXPANDED)
                        )
                    } else {
                        replaceRule(transformedRules, newItem)
                    }
                }
            }
            return SaveState.SAVE_NETWORK_ERROR
        }

        // Only SUCCESS reaches this point; an empty reply reopens the reply box unless the request
        // was posted with ignoreEmptyReplyError.
        if (result.state == FetchResource.State.SUCCESS &&
            newItem.reply.isEmpty() &&
            !result.request.ignoreEmptyReplyError) {

            replaceRule(
                insertInputAfter(
                    newItem,
                    if (newItem.rule == "hu_auto_reply") {
                        InputBoxType.GENERAL_REPLY
                    } else {
                        InputBoxType.SPECIFIC_REPLY
                    }
                ),
                newItem.copy(state = RuleState.EXPANDED)
            )
            return SaveState.EMPTY_REPLY_ERROR
        }

        val inputItem = findInputItem()

        // With an input open, the box type and the changed field decide whether it closes. For
        // example, a changed rule with a RULE box removes the input and resets the item to
        // DEFAULT, while a reply box keeps it EXPANDED.
        if (inputItem != null) {
            when {
                newItem.rule != result.request.oldParam.rule -> {
                    val itemState = when(inputItem.inputBoxType) {
                        InputBoxType.RULE -> RuleState.DEFAULT
                        else -> RuleState.EXPANDED
                    }
                    val rules = if (itemState == RuleState.DEFAULT) {
                        removeInput()
                    } else {
                        currentRules()
                    }
                    replaceRule(rules, newItem.copy(state = itemState))
                }

                newItem.reply != result.request.oldParam.reply -> {
                    val itemState = when (inputItem.inputBoxType) {
                        InputBoxType.RULE -> RuleState.EXPANDED
                        else -> RuleState.DEFAULT
                    }
                    val rules = if (itemState == RuleState.DEFAULT) {
                        removeInput()
                    } else {
                        currentRules()
                    }
                    replaceRule(rules, newItem.copy(state = itemState))
                }

                else -> {
                    replaceRule(
                        removeInput(),
                        newItem.copy(state = RuleState.DEFAULT)
                    )
                }
            }
        } else {
            replaceRule(
                currentRules(),
                newItem.copy(state = RuleState.DEFAULT)
            )
        }

        return SaveState.SAVE_SUCCESS
    }

    /**
     * Clears selection and edit mode, removes deleted items, and restores the general header and
     * defaultRule when the first item is not the general header, as after toggleEditMode stripped
     * them.
     */
    private fun resetRules(deletedRules: List<AutoReplyViewObject> = listOf()) {
        selectedRules.clear()

        editing = false

        val transformedRules = currentRules().toMutableList().apply { removeAll(deletedRules) }

        if (transformedRules[0].id != generalHeader.id) {
            transformedRules.add(0, generalHeader)
            transformedRules.add(1, defaultRule)
        }

        transformedRules.map { vo ->
            vo.copy(state = RuleState.DEFAULT)
        }

        publishRules(transformedRules)
    }

    /**
     * Adds or removes vo by set membership and reports whether the selection is now empty.
     */
    fun toggleSelection(vo: AutoReplyViewObject) {
        if (selectedRules.contains(vo)) {
            selectedRules.remove(vo)
        } else {
            selectedRules.add(vo)
        }
        _selectionEmpty.postValue(selectedRules.size == 0)
    }

    private fun resetSelection() {
        selectionMode = false
        selectedRules.clear()
    }

    /**
     * Text typed in an open input replaces vo's texts before any check. An unchanged rule just
     * closes the input; a valid one is saved ignoring empty-reply errors. An enabled rule with an
     * empty reply (for example "hi" with reply "") is saved as disabled. Anything else reopens the
     * right input and posts an error.
     */
    fun saveRule(currentVo: AutoReplyViewObject, oldVo: AutoReplyViewObject) {
        val inputItem = findInputItem()
        val savedVo = currentVo.copy(
            rule = inputItem?.rule ?: currentVo.rule,
            reply = inputItem?.reply ?: currentVo.reply
        )
        when {
            isSameRule(savedVo, oldVo) -> publishRules(removeInput())
            isValidRule(savedVo) -> postSaveRequest(savedVo, oldVo, true)
            isActiveRule(savedVo) -> {
                val deactivatedVo = savedVo.copy(enabled = false)
                val expandedOldVo = oldVo.copy(state = RuleState.EXPANDED)
                postSaveRequest(deactivatedVo, expandedOldVo)
            }
            else -> {
                val inputBoxType = inputBoxTypeOf(savedVo)
                val expandedOldVo = oldVo.copy(state = RuleState.EXPANDED)
                replaceRule(insertInputAfter(savedVo, inputBoxType), expandedOldVo)
                _saveStatus.postValue(
                        when {
                            inputBoxType == InputBoxType.RULE && savedVo.rule.isEmpty() -> {
                                SaveState.EMPTY_RULE_ERROR
                            }

                            inputBoxType == InputBoxType.RULE && !isUniqueRule(savedVo) -> {
                                SaveState.DUPLICATE_RULE_ERROR
                            }

                            else -> SaveState.EMPTY_REPLY_ERROR
                        }
                )
            }
        }
    }

    /**
     * Inserts an expanded specific rule and a RULE input directly after the specific header;
     * nothing happens if that header is absent. Despite its name, generalRules holds the specific
     * header's index.
     */
    fun addRule() {
        val transformedRules = currentRules().toMutableList()

        val generalRules = transformedRules.find {
            it.id == specificHeader.id
        }
            ?.let { transformedRules.indexOf(it) } ?: -1

        if (generalRules != -1) {
            val newItem = AutoReplyViewObject(
                id = newRuleId(),
                type = RuleViewType.SPECIFIC_RULE_DEFAULT,
                state = RuleState.EXPANDED
            )

            val inputItem = AutoReplyViewObject(
                id = newRuleId(),
                type = RuleViewType.AUTO_REPLY_INPUT,
                inputBoxType = InputBoxType.RULE
            )

            transformedRules.add(generalRules + 1, newItem)
            transformedRules.add(generalRules + 2, inputItem)

            publishRules(transformedRules)
        }
    }

    /**
     * When the reply is empty, the enabled flag on the passed object is cleared before the save
     * data is built, so the rule is stored as disabled.
     */
    private fun postSaveRequest(
        savedVo: AutoReplyViewObject,
        oldVo: AutoReplyViewObject,
        ignoreEmptyReplyError: Boolean = false
    ) {
        val number = phoneNumber ?: return
        if (savedVo.reply.isEmpty()) {
            savedVo.enabled = false
        }
        val saveData = AutoReplyUpdateParam.create(savedVo, number.id)
        val oldData = AutoReplyUpdateParam.create(oldVo, number.id)
        _saveRequest.postValue(
            AutoReplySaveParam(
                saveData, oldData, ignoreEmptyReplyError
            )
        )
    }

    /**
     * Selects every specific rule and immediately requests their deletion.
     */
    fun selectAllSpecificRules() {
        val items = currentRules().filter { it.type == RuleViewType.SPECIFIC_RULE_DEFAULT }
        selectedRules.addAll(items)
        postDeleteRequest()
    }

    /**
     * Only selected rules with a remote ruleId are sent. On success, resetRules still removes
     * every selected item from the list, including local-only ones.
     */
    fun postDeleteRequest() {
        if (selectedRules.isNotEmpty()) {
            val number = phoneNumber ?: return
            _deleteRequest.postValue(
                DeleteRequest(
                    number.id,
                    selectedRules.filter { !it.ruleId.isNullOrEmpty() }
                        .map { it.ruleId!! }
                )
            )
        }
    }

    /**
     * A second call leaves edit mode. Entering is allowed only when every item is DEFAULT, and it
     * removes the general header, general rule and disclaimer. For example [GH, G, SH, S1, S2, D]
     * becomes [SH, S1, S2] in EDITING, with G kept in defaultRule.
     */
    fun toggleEditMode() {
        if (editing) {
            resetRules()
            return
        }
        if (allRulesDefault()) {
            selectedRules.clear()
            editing = true
            val rules = currentRules().toList().also {
                defaultRule = it[1]
            }.let { it.subList(2, it.size - 1) }.map {
                it.copy(state = RuleState.EDITING)
            }
            publishRules(rules)
        }
    }

    /**
     * A new call cancels the previous load. The result is [GH, general rule, SH, specific
     * rules...], with the disclaimer added by publishRules. If no general rule was loaded, the
     * current defaultRule is used.
     */
    fun loadRules() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            resetSelection()
            val number = phoneNumber ?: return@launch
            val rules = repository.findRulesForPhone(number)
                .map { AutoReplyViewObject.create(it) }
                .toMutableList()
            rules.add(0, generalHeader)
            rules.find { it.type == RuleViewType.GENERAL_RULE_DEFAULT }
                ?.let {
                    defaultRule = it
                    rules.remove(it)
                }

            rules.add(1, defaultRule)
            rules.add(2, specificHeader)
            publishRules(rules)
        }
    }

    /**
     * With vo null and an input open, the target is the item just before the input. Repeating the
     * same box type saves; switching boxes after the other field was edited also saves.
     */
    fun updateInput(vo: AutoReplyViewObject?, inputBoxType: InputBoxType) {
        val inputItem = findInputItem()
        val adjustedVo = when {
            inputItem != null && vo == null -> {
                currentRules().indexOf(inputItem).takeIf { index -> index != -1 }
                    ?.let { index -> currentRules()[index - 1] }
            }
            else -> vo
        }

        adjustedVo?.let {
            when {
                inputItem == null -> {
                    publishRules(insertInputAfter(it, inputBoxType))
                }
                // Closing the input when nothing was edited just removes it.
                vo == null && it.rule == inputItem.rule && it.reply == inputItem.reply -> {
                    publishRules(removeInput())
                }
                inputItem.inputBoxType == inputBoxType -> {
                    saveRule(it.copy(), it.copy())
                }
                else -> {
                    publishRules(insertInputAfter(it, inputBoxType))
                    if ((inputBoxType == InputBoxType.RULE && inputItem.reply != it.reply) ||
                        (inputBoxType != InputBoxType.RULE && inputItem.rule != it.rule)) {
                        saveRule(it.copy(), it.copy())
                    }
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun clearSaveStatus() {
        _saveStatus.value = null
    }
}
