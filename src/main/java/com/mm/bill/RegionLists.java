package com.mm.bill;

/**
 * The province lists; the same lists as PositionInfo.
 */
public class RegionLists extends PositionInfo {
}
