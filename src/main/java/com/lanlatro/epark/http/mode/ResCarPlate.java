/*
 * One car plate bound to the user. Its fields come from the server, and selected is kept only
 * locally.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 绑定的车牌
 */
public class ResCarPlate implements Serializable {

    private static final long serialVersionUID = 1L;

    public String carnumber;    //车牌号
    /** "1" 新能源车牌 */
    public String carnumtype;
    /**
     * Both are text flags where only "1" means yes.
     */
    public String bindtime;     //绑定时间
    /** "1" 已用于车位预定 */
    public String isreserved;

    /** 列表中被选中（本地状态） */
    private boolean selected;

    /**
     * A null isreserved gives false.
     */
    public boolean isReserved() {
        return "1".equals(isreserved);
    }

    /**
     * Returns local selection state, not server data.
     */
    public boolean isSelelct() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
