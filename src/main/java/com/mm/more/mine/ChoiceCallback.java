/*
 * Declares three callbacks for an implementer to supply: confirm, cancel, and select with an int
 * index.
 */
package com.mm.more.mine;

public interface ChoiceCallback {

    void confirm();

    void cancel();

    void select(int index);
}
