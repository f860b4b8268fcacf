/*
 * A single-method contract. MineDetailFragment implements it and registers itself as
 * MineActivity.refresher.
 */
package com.mm.more.mine;

public interface Refreshable {  
    /**
     * 刷新标签信息
    */
    public void refreshInfo();
}
