/*
 * A single reload callback. TagTouchListener calls it on the TagView's deleteListener after each
 * drag move.
 */
package com.mm.more.mine;

public interface Reloadable {

    void reload();
}
