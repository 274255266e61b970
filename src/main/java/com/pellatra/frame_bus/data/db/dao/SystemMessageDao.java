/*
 * Room DAO for the SystemMessage table. Room generates the implementation, which inserts rows and
 * looks them up by client. Plain return types are read synchronously, and Flowable results re-emit
 * whenever the table changes.
 */
package com.pellatra.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pellatra.frame_bus.data.db.tables.SystemMessage;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface SystemMessageDao {

    /**
     * On a key conflict the existing row is replaced instead of failing, and the returned long is
     * the written row's SQLite row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSystemMessage(SystemMessage systemMessage);

    /**
     * Room returns null when nothing matches, and only one row when several do.
     */
    @Query("SELECT * FROM SystemMessage WHERE clientId==:clientId")
    SystemMessage searchSystemMessage(String clientId);

    @Query("SELECT * FROM SystemMessage WHERE messageId==:messageId")
    SystemMessage searchSystemMessageWithMessageId(String messageId);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND systemClientId== :systemMsgId ORDER BY id DESC")
    List<SystemMessage> searchAllSystemMsg(String clientID, String systemMsgId);

    /**
     * LIMIT 1 gives a list holding at most the highest-id row, or an empty list when the client
     * has none.
     */
    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID ORDER BY id DESC LIMIT 1 OFFSET 0")
    List<SystemMessage> searchLastSystemMsg(String clientID);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID")
    List<SystemMessage> searchAllSystemMsg(String clientID);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND messageType==:messageType ORDER BY id DESC")
    Flowable<List<SystemMessage>> searchAllSystemMsgFlowable(String clientID, int messageType);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID ORDER BY id DESC LIMIT 1 OFFSET 0")
    Flowable<List<SystemMessage>> searchLastSystemMessage(String clientID);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND contentType==:contentType ORDER BY id DESC LIMIT 1 OFFSET 0")
    Flowable<List<SystemMessage>> searchLastSystemMessage(String clientID, int contentType);
}
