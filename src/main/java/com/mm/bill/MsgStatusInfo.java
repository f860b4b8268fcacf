package com.mm.bill;

/**
 * Message centre state (video requests, recommendations, notices); the same class as UserDetail, under the name its callers use.
 */
public class MsgStatusInfo extends UserDetail {
}
