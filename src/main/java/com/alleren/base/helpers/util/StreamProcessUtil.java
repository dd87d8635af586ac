/*
 * Applies a batch of server sync records to local storage. buildLists parses each JSON string into
 * a StreamSyncObject and groups the records by their type. For each type,
 * filterListOnTransactionType then splits the payloads into an upsert list (INSERT or UPDATE) and
 * a delete list. processStreamData drives the whole batch: for each type, it hands the upserts to
 * a DataService sync method and the deletes to that type's DB transaction class. The types run in
 * a fixed order: events, contacts, phones, auto-reply rules, blocked numbers, then integrations.
 */
package com.alleren.base.helpers.util;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alleren.base.databaseTransaction.AccountIntegrationsDBTransaction;
import com.alleren.base.databaseTransaction.AutoReplyRulesDBTransaction;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.models.server.StreamSyncObject;
import com.alleren.base.models.server.StreamSyncObject.StreamSyncObjectType;
import com.alleren.base.services.DataService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class StreamProcessUtil {
    /**
     * Holds the exact action strings used by sync records. toString returns that string, so
     * filterListOnTransactionType can match a record's action with a plain case-sensitive equals.
     */
    public enum StreamAction {
        DELETE("DELETE"),
        INSERT("INSERT"),
        UPDATE("UPDATE");

        private final String name;

        StreamAction(String s) {
            name = s;
        }

        /**
         * Exact, case-sensitive match. A null argument gives false, because String.equals never
         * matches null.
         */
        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }

    @Inject
    protected AccountManager accountManager;

    public StreamProcessUtil(){
        Dagger.stab(this);
    }

    /**
     * Every string is parsed before anything is written. A parse exception therefore escapes
     * processStreamData before any sync or delete runs, and the whole batch is abandoned. A record
     * whose type matches none of the branches is silently dropped.
     */
    private HashMap<StreamSyncObjectType, List<StreamSyncObject>> buildLists(List<String> data) {
        List<StreamSyncObject> eventSyncs = new LinkedList<>();
        List<StreamSyncObject> contactSyncs = new LinkedList<>();
        List<StreamSyncObject> accountSyncs = new LinkedList<>();
        List<StreamSyncObject> phoneSyncs = new LinkedList<>();
        List<StreamSyncObject> autoReplySyncs = new LinkedList<>();
        List<StreamSyncObject> blockedNumberSyncs = new LinkedList<>();
        List<StreamSyncObject> integrationSyncs = new LinkedList<>();
        // Each record is appended to a LinkedList, so records of one type keep their order in the
        // batch. The downstream sync and delete calls see them in that order.
        for (String p : data) {
            StreamSyncObject syncObj = JSON.parseObject(p, StreamSyncObject.class);
            if (StreamSyncObjectType.EVENT.equalsName(syncObj.getType()))
                eventSyncs.add(syncObj);
            else if (StreamSyncObjectType.ACCOUNT.equalsName(syncObj.getType()))
                accountSyncs.add(syncObj);
            else if (StreamSyncObjectType.AUTOREPLY.equalsName(syncObj.getType()))
                autoReplySyncs.add(syncObj);
            else if (StreamSyncObjectType.BLOCKEDNUMBER.equalsName(syncObj.getType()))
                blockedNumberSyncs.add(syncObj);
            else if (StreamSyncObjectType.CONTACT.equalsName(syncObj.getType()))
                contactSyncs.add(syncObj);
            else if (StreamSyncObjectType.INTEGRATION.equalsName(syncObj.getType()))
                integrationSyncs.add(syncObj);
            else if (StreamSyncObjectType.PHONE.equalsName(syncObj.getType()))
                phoneSyncs.add(syncObj);
        }

        // All seven keys are always present, even when a list is empty, so the get calls in
        // processStreamData never return null. For example, a batch with one EVENT record and one
        // CONTACT record yields lists of size 1 and 1, and five empty lists.
        HashMap<StreamSyncObjectType, List<StreamSyncObject>> result = new HashMap<>();
        result.put(StreamSyncObjectType.EVENT, eventSyncs);
        result.put(StreamSyncObjectType.CONTACT, contactSyncs);
        result.put(StreamSyncObjectType.ACCOUNT, accountSyncs);
        result.put(StreamSyncObjectType.PHONE, phoneSyncs);
        result.put(StreamSyncObjectType.AUTOREPLY, autoReplySyncs);
        result.put(StreamSyncObjectType.BLOCKEDNUMBER, blockedNumberSyncs);
        result.put(StreamSyncObjectType.INTEGRATION, integrationSyncs);
        return result;
    }

    /**
     * Returns the payloads (getData), not the records. first holds the upserts and second holds
     * the deletes, each in input order. INSERT and UPDATE land in the same list, so they are
     * handled identically downstream. An action matching none of the three strings drops the
     * record.
     */
    private Pair<List<Object>, List<Object>> filterListOnTransactionType(List<StreamSyncObject> streamList) {
        List<Object> upsertList = new LinkedList<>();
        List<Object> deleteList = new LinkedList<>();
        for (StreamSyncObject streamObject : streamList) {
            if (StreamAction.INSERT.toString().equals(streamObject.getAction())
                    || StreamAction.UPDATE.toString().equals(streamObject.getAction())) {
                upsertList.add(streamObject.getData());
            } else if (StreamAction.DELETE.toString().equals(streamObject.getAction())) {
                deleteList.add(streamObject.getData());
            }
        }
        return new Pair<List<Object>, List<Object>>(upsertList, deleteList);
    }

    /**
     * A null or empty batch is a no-op. The method is synchronized, so batches sent to the same
     * instance are applied one at a time. Within each type, upserts are applied before deletes.
     * forceRefresh and tickCountActive reach only the event sync, and showNotifications reaches
     * only the event and contact syncs.
     */
    public synchronized void processStreamData(List<String> data, boolean forceRefresh, boolean showNotifications, boolean tickCountActive) {
        if (data != null && data.size() != 0) {
            HashMap<StreamSyncObjectType, List<StreamSyncObject>> streams = buildLists(data);

            Pair<List<Object>, List<Object>> streamEvents = filterListOnTransactionType(streams.get(StreamSyncObjectType.EVENT));
            DataService.syncEventsFromList(streamEvents.first, showNotifications, showNotifications, forceRefresh, tickCountActive);
            EventsDBTransaction.deleteFromListObjects(streamEvents.second);

            Pair<List<Object>, List<Object>> streamContacts = filterListOnTransactionType(streams.get(StreamSyncObjectType.CONTACT));
            DataService.syncContactsFromList(streamContacts.first, showNotifications);
            ContactsDBTransaction.deleteFromList(streamContacts.second);

            Pair<List<Object>, List<Object>> streamPhones = filterListOnTransactionType(streams.get(StreamSyncObjectType.PHONE));
            DataService.syncNumbersFromList(streamPhones.first);
            NumbersDBTransaction.deleteFromList(streamPhones.second);

            Pair<List<Object>, List<Object>> autoReplySyncContacts = filterListOnTransactionType(streams.get(StreamSyncObjectType.AUTOREPLY));
            DataService.syncAutoReplyFromList(autoReplySyncContacts.first);
            AutoReplyRulesDBTransaction.deleteFromList(autoReplySyncContacts.second);

            Pair<List<Object>, List<Object>> blockedNumbersSyncContacts = filterListOnTransactionType(streams.get(StreamSyncObjectType.BLOCKEDNUMBER));
            DataService.syncBlockedNumbersFromList(blockedNumbersSyncContacts.first);
            BlockedNumbersDBTransaction.deleteFromList(blockedNumbersSyncContacts.second);

            Pair<List<Object>, List<Object>> integrationSyncs = filterListOnTransactionType(streams.get(StreamSyncObjectType.INTEGRATION));
            DataService.syncIntegrationsFromList(integrationSyncs.first);
            AccountIntegrationsDBTransaction.deleteFromList(integrationSyncs.second);
        }
    }
}
