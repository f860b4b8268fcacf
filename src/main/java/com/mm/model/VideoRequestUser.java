package com.mm.model;

import com.mm.bill.LabelSet;

public class VideoRequestUser extends LabelSet {
}
