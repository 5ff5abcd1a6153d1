// Stand-in for the MoEngage SDK's com.moe.pushlibrary.models.UnifiedInboxMessage (a chat message).
package com.moe.pushlibrary.models;

public class UnifiedInboxMessage {

    public String msg_id;
    public int messageType;
    public long gtime;
    public String blobId;
    public String serverUri;
    public String details;
    public String linkify;
    public long msgTtl;
    public String author;
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
