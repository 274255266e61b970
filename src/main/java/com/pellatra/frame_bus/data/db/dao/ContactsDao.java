/*
 * Declares Room queries for the Contacts table, looked up by clientId or filtered by contactType,
 * with a Flowable lookup that re-emits when the table changes.
 */
package com.pellatra.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pellatra.frame_bus.data.db.tables.Contacts;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ContactsDao {

    @Query("SELECT * FROM Contacts WHERE clientId == :clientId")
    Contacts searchContacts(String clientId);

    @Query("SELECT * FROM Contacts WHERE clientId == :clientId")
    Flowable<Contacts> searchContactsFlowable(String clientId);

    @Query("SELECT * FROM Contacts WHERE contactType == :contactType")
    List<Contacts> searchContactsWithType(int contactType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceContacts(Contacts contacts);

    @Query("DELETE FROM Contacts")
    void deleteAllContacts();

    /**
     * Rows are matched by primary key, so contacts not yet stored are not added; returns how many
     * rows changed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateContacts(Contacts... contacts);

    @Delete
    void deleteContacts(List<Contacts> contactsList);

}
