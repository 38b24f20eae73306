package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车搜索的一条搜索关键词记录。
 */
public class SearchKeysEntity implements Serializable {
}
