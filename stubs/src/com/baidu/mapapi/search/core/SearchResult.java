// Stand-in for the Baidu map SDK's search: the outcome every search result carries.
package com.baidu.mapapi.search.core;

/**
 * Base of the search results: {@link #error} tells how the search went.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD,
        SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
