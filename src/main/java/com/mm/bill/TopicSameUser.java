package com.mm.bill;

public class TopicSameUser extends UserInfo3 {
}
