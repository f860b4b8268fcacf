package com.mm.model;

import com.mm.bill.UserExtra;

/**
 * A recommended user; the same class as UserExtra, under the name its callers use.
 */
public class RecommendUser extends UserExtra {
}
