package com.pellatra.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat message between clientID (this user) and chatClientID; msgID is the message's own id.
 */
@Entity
public class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String clientID;
    public String chatClientID;
    public String msgID;
}
