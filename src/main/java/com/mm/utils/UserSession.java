package com.mm.utils;

// 当前用户，与 SharedState.userModel 是同一个字段。
public class UserSession extends SharedState {
}
