package com.pellatra.frame_bus.data.db.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact of the user, keyed by its clientId.
 */
@Entity
public class Contacts {
    @PrimaryKey
    @NonNull
    public String clientId = "";
    public int contactType;
}
