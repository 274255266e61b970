/*
 * Declares the Room queries for stored chat messages, scoped by an owning clientID and, for one
 * conversation, a chatClientID. Blocking methods return rows directly, while Flowable methods emit
 * again whenever Room sees the table change.
 */
package com.pellatra.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pellatra.frame_bus.data.db.tables.ChatMessage;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatMessageDao {

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID")
    List<ChatMessage> searchAllChatMsg(String clientID);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID")
    Flowable<List<ChatMessage>> searchChatMsg(String clientID, String chatClientID);

    /**
     * page is bound straight to OFFSET, so it counts rows, not pages: limit 20 with page 40 skips
     * the 40 newest rows by id and returns the next 20, newest first.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT :limit OFFSET :page")
    Flowable<List<ChatMessage>> searchChatMsg(String clientID, String chatClientID, int limit, long page);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID")
    List<ChatMessage> searchAllChatMsg(String clientID, String chatClientID);

    @Query("SELECT * FROM CHATMESSAGE WHERE msgID == :msgId")
    ChatMessage searchChatMsgWithID(String msgId);

    /**
     * Picks the newest message by id; Room returns null when nothing matches.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT 1 OFFSET 0")
    ChatMessage searchLastChatMsg(String clientID, String chatClientID);

    /**
     * REPLACE deletes any row clashing on a unique key before inserting; the long is the new
     * rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChatMsg(ChatMessage chatMessage);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateChatMessage(ChatMessage chatMessage);

    @Delete
    int deleteChatMessage(ChatMessage chatMessage);

    @Delete
    int deleteChatMessage(List<ChatMessage> chatMessages);
}
