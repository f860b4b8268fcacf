package com.mm.star;

/**
 * Notified after every successful opponent list reply with its last id and the user-position flag.
 */
public interface OpponentListCallback {
    void onListUpdated(String lastId, String updateTimeFlag);
}
