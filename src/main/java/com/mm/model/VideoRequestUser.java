package com.mm.model;

import com.mm.bill.LabelSet;

/**
 * A user who asked for a video call; the same class as LabelSet, under the name its callers use.
 */
public class VideoRequestUser extends LabelSet {
}
