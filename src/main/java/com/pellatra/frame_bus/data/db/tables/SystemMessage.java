package com.pellatra.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A system message for clientID from the system sender systemClientId.
 */
@Entity
public class SystemMessage {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String clientID;
    public String messageId;
    public String systemClientId;
    public int messageType;
    public int contentType;
}
