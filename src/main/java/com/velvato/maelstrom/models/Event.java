/*
 * Events are built in two ways: the full constructor restores every column as stored, and the
 * three-argument constructor stamps a new event from the Maelstrom singleton. A new event is
 * queued with MaelstromEventsTransactions.save and later read back in id order for upload. The
 * @Expose marks single out the scalar columns; id, sourceMetaData and data carry none.
 */
package com.velvato.maelstrom.models;

import com.google.gson.annotations.Expose;
import com.velvato.maelstrom.Maelstrom;
import com.velvato.maelstrom.models.eventTypes.BaseMaelstromEvent;

/**
 * One analytics event waiting in the local "maelstrom_events" table for upload. The local id is
 * not sent; sourceMetaData and data hold JSON text that the upload serializer nests as objects.
 */
public class Event {

    /**
     * The stamping constructor never sets it, so a new event starts with a null id; findAllBatched
     * orders by this column.
     */
    private Long id;
    @Expose
    private String eventType;
    @Expose
    private String accountId;
    @Expose
    private String sessionId;
    @Expose
    private String installationId;
    @Expose
    private String apiVersion;
    /**
     * Epoch milliseconds, taken from System.currentTimeMillis when the event is stamped.
     */
    @Expose
    private long timestamp;
    private String sourceMetaData;
    private String data;

    /**
     * Leaves every field at its default: null references and a zero timestamp.
     */
    public Event() {
    }

    /**
     * Restores an event column by column, id included; nothing is derived or checked, so nulls
     * pass through as given.
     */
    public Event(Long id, String eventType, String accountId, String sessionId, String installationId,
                 String apiVersion, long timestamp, String sourceMetaData, String data) {
        this.id = id;
        this.eventType = eventType;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.installationId = installationId;
        this.apiVersion = apiVersion;
        this.timestamp = timestamp;
        this.sourceMetaData = sourceMetaData;
        this.data = data;
    }

    /**
     * Stamps the event with the current session, installation, API version and time, and the
     * device's metadata; the payload is written with the upload Gson, so a GenericEvent keeps its
     * own serializer. A null payload is stored as JSON null.
     */
    public Event(String eventType, String accountId, BaseMaelstromEvent payload) {
        Maelstrom maelstrom = Maelstrom.getInstance();
        this.eventType = eventType;
        this.accountId = accountId;
        // Session, installation and API version are read once at construction, so a later session
        // change does not alter an event already made.
        this.sessionId = maelstrom.getSessionId();
        this.installationId = maelstrom.getInstallationId();
        this.apiVersion = maelstrom.getMaelstromApiVersion();
        this.timestamp = System.currentTimeMillis();
        // A new SourceMetaData is serialized for every event, so each row holds its own copy of
        // the metadata text.
        this.sourceMetaData = maelstrom.getBaseGson().toJson(new SourceMetaData());
        this.data = maelstrom.getGsonHttpClient().toJson(payload);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSourceMetaData() {
        return sourceMetaData;
    }

    public void setSourceMetaData(String sourceMetaData) {
        this.sourceMetaData = sourceMetaData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
