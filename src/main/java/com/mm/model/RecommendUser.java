package com.mm.model;

import com.mm.bill.UserExtra;

public class RecommendUser extends UserExtra {
}
