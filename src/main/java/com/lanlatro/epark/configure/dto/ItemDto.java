/*
 * Data for one configuration item. It has fields parsed from the configuration JSON, plus runtime
 * slots (what, tag, bundle) that fastjson annotations keep out of serialization and parsing.
 */
package com.lanlatro.epark.configure.dto;

import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配置项的数据部分: 由 raw/configure 解析得到的字段, 以及运行时挂在配置项上的数据(tag / bundle / what)。
 * The runtime parts are never read from or written to the JSON.
 */
public class ItemDto {
    private String flag;                //配置标识, 见 ConfigureFlags
    private String name;                //显示名称
    /**
     * A JSON entry without show keeps this default of true.
     */
    private boolean show = true;        //是否显示, 配置未写时显示
    private boolean showDot;            //是否显示小红点
    private boolean separateDown;       //下方是否留分隔空白
    /**
     * Stays 0 when the JSON leaves it out.
     */
    private int spanSize;               //占用的列数, 0 表示由使用方决定
    private String remark;              //附加信息(如电话号码、网址)

    /** 运行时数据: 多行展示时第一行的位置, 或关于页底部的高度; -1 表示未设置 */
    private int what = -1;
    /** 运行时数据: 当前行展示的数据列表 */
    private transient Object tag;
    /** 运行时数据: 其他键值 */
    private transient Bundle bundle;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public boolean isSeparateDown() {
        return separateDown;
    }

    public void setSeparateDown(boolean separateDown) {
        this.separateDown = separateDown;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * serialize = false keeps what out of the JSON output.
     */
    @JSONField(serialize = false)
    public int getWhat() {
        return what;
    }

    /**
     * deserialize = false stops the parser from setting what from a JSON key, so only code sets
     * it.
     */
    @JSONField(deserialize = false)
    public void setWhat(int what) {
        this.what = what;
    }

    /**
     * The tag is skipped on output and ignored on input, the same as what.
     */
    @JSONField(serialize = false)
    public Object getTag() {
        return tag;
    }

    @JSONField(deserialize = false)
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** 从不返回 null: 第一次读取时创建 */
    @JSONField(serialize = false, deserialize = false)
    public Bundle getBundle() {
        // Built the first time it is read, so it is never null and callers may write to it at
        // once.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }
}
