/*
 * A place-search screen. Text typed into the search box, or sent with the keyboard's search
 * action, reaches searchPoi, which asks the Baidu PoiSearch for one 20-item page of places in a
 * city. onGetPoiResult turns the returned places into SearchResultEntity rows with distances, then
 * posts handleSearchMessage to show them. When the box is empty, loadHistory shows up to 20 stored
 * past picks from LiteOrm, and tapping a row saves it to that history, broadcasts it and closes
 * the screen. showingHistory, firstPage, pageIndex and the static searchKeyword carry the state
 * shared between the text watcher, the pull-to-refresh callbacks and the search callback.
 */
package com.lanlatro.epark.near.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanlatro.epark.activity.adapter.SearchResultAdapter;
import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.activity.base.BaseListView;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.common.DbManager;
import com.lanlatro.epark.http.mode.SearchKeysEntity;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.contract.SearchContract;
import com.lanlatro.epark.near.model.SearchModel;
import com.lanlatro.epark.near.presenter.SearchPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PrefsWrapper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.Refresh.SwipeToRefreshLayout;
import com.litesuits.orm.db.DataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 停车搜索
 */
public class SearchActivity extends BasisActivity<SearchPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        OnGetPoiSearchResultListener, SearchContract.IView, SwipeToRefreshLayout.OnLoadListener {

    /**
     * Filled in by SearchActivity$$ViewBinder, which assigns these package-private fields
     * directly, so each field type must match what that binder casts to.
     */
    @Bind(R.id.search_none_data_iv)
    View search_none_data_iv;
    @Bind(R.id.pb_search_loadding)
    ProgressBar pb_search_loadding;
    @Bind(R.id.btn_clear_search_text)
    ImageView mBtnClearSearchText;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.lv_search)
    BaseListView baseListView;
    @Bind(R.id.llay_public_swipe)
    SwipeToRefreshLayout mSwipeLayout;
    @Bind(R.id.back_btn)
    View btnBack;
    private AppPreferences locationHelper;

    private Handler handler;

    private BaseItemAdapter adapter;

    private List<String> keywords;
    /**
     * results holds the search rows on screen, newResults is a buffer for one page while it is
     * parsed, and historyResults holds the history rows on screen.
     */
    private List<SearchResultEntity> results, newResults, historyResults;

    private int pageIndex, pageSize;

    // 历史记录
    private List<SearchKeysEntity> searchKeys;

    private boolean allowSuggest = true;
    /**
     * Chooses which list onItemClick reads from. loadHistory sets it to true and showSearchResults
     * sets it to false.
     */
    private boolean showingHistory = true;
    public static String defaultHint = "请输入关键词";

    /**
     * Static, so all instances share it. It holds the last keyword sent, which retrySearch and
     * loadNextPage reuse, and onDestroy resets it to empty.
     */
    public static String searchKeyword = "";

    /**
     * 为 true 时，输入内容变化不会触发搜索
     */
    private boolean searchSuppressed = false;

    /**
     * Set by searchPoi and loadNextPage and read in onGetPoiResult, where true replaces results
     * and false appends to them.
     */
    private boolean firstPage = true;

    /**
     * True after the user adds characters and false once the box is emptied by deleting.
     * handleSearchMessage shows results only while it is true.
     */
    private boolean userTyping;

    /**
     * The footer clears all history when clicked. Both views are shown only above and below
     * history rows.
     */
    private View headerView, footerView;

    private LayoutInflater inflater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_park;
    }

    @Override
    public void initPresenter() {
        presenter = new SearchPresenter(this, this, new SearchModel());
    }

    @Override
    public void initData() {
        // Created on the thread running initData. Its pending refresh, load-more and next-page
        // posts are removed in onDestroy.
        handler = new Handler();
        // searchPoi resets the index to 0 for a first page, so the pages requested run 0, 1, 2 and
        // so on.
        pageIndex = 1;
        pageSize = 20;
        keywords = new ArrayList<String>();
        results = new ArrayList<SearchResultEntity>();
        newResults = new ArrayList<SearchResultEntity>();
        historyResults = new ArrayList<SearchResultEntity>();
        searchKeys = new ArrayList<SearchKeysEntity>();
        // Registering this activity as the listener makes every city search answer through
        // onGetPoiResult.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        locationHelper = AppPreferences.getInstance(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (baseListView != null) {
            baseListView.setOnItemClickListener(this);

            headerView = inflater.inflate(R.layout.include_list_headview_searchkey, null);
            footerView = inflater.inflate(R.layout.include_list_footview_searchkey, null);
            baseListView.addHeader(headerView);
            baseListView.addFooter(footerView);
            setLoadState(false);
            // Deletes every stored history row, then calls loadHistory. With nothing stored,
            // loadHistory shows the empty view and drops the header and footer, and this handler
            // then also detaches the list from the swipe layout.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DbManager.getInstance(getApplicationContext()).getDataBase().deleteAll(SearchResultEntity.class);
                    loadHistory();

                    resetList();
                    baseListView.removeHeader(headerView);

                    baseListView.removeFooter(footerView);
                    mSwipeLayout.removeAllViews();
                    showNoDataView();
                }
            });
            //搜索框的输入监听
            mEtSearch.addTextChangedListener(new TextWatcher() {

                // Set in beforeTextChanged and read in afterTextChanged for the same edit, so it
                // tells whether the edit added characters.
                boolean hasInput;

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ToastUtil.showDebug("start=" + i + "count=" + i1 + "after=" + i2);
                    //记录本次变化是否有新增字符
                    if (i2 > 0) {
                        hasInput = true;
                    } else {
                        hasInput = false;
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Three outcomes. Added text with a non-empty box starts a trimmed search.
                    // Added text leaving the box empty shows history. A deletion that empties the
                    // box also resets the typing state and the keyword, while a deletion that
                    // leaves text does nothing and keeps the rows already shown.
                    int editLength = mEtSearch.getText().length();
                    //有新增输入
                    if (hasInput) {
                        userTyping = true;
                        if (editLength > 0) {
                            //输入框不为0，展示清除按钮
                            mBtnClearSearchText.setVisibility(View.VISIBLE);
                            //搜索停车位
                            onSearchTextChanged(mEtSearch.getText().toString().trim());
                        } else {
                            //输入框为空时，隐藏清除按钮
                            mBtnClearSearchText.setVisibility(View.INVISIBLE);
                            loadHistory();
                            setLoadState(false);

                        }
                    } else if (editLength == 0) {
                        //删除到长度为0时，将此状态置为false
                        userTyping = false;
                        //按钮也做出相应操作
                        mBtnClearSearchText.setVisibility(View.INVISIBLE);
                        //清空搜索关键词
                        searchKeyword = "";
                        //恢复历史数据
                        loadHistory();
                        setLoadState(false);


                    }
                }
            });
            // setText("") counts as a deletion to the text watcher, so the empty-box branch clears
            // searchKeyword and shows history.
            mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtSearch.setText("");
                }
            });

            mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String searchInput = mEtSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(searchInput)) {
                            //执行搜索方法
                            performSearch(searchInput, true);
                        } else {
                            showMessage(defaultHint);
                        }
                    }
                    // Returning false does not consume the action, so the default editor handling
                    // still runs.
                    return false;
                }
            });

            loadHistory();
            bindListeners();
        }

    }

    /**
     * Shows stored history, reversed from the order the query returns, and capped at 20 entries.
     * For example, with 25 stored rows the reversed list is cut after its 20th element. It
     * rebuilds the adapter on historyResults and sets it on the list, so the list never keeps
     * search-result rows.
     */
    private void loadHistory() {
        showingHistory = true;
        mSwipeLayout.setIsGetedFullData(false);
        mSwipeLayout.reset();

        DataBase liteOrm = DbManager.getInstance(this).getDataBase();
        historyResults.clear();
        List<SearchResultEntity> historyQuery = liteOrm.query(SearchResultEntity.class);
        // reverse works in place on the returned list before the loop copies it, so the first 20
        // after reversal are the ones kept.
        Collections.reverse(historyQuery);

        if (historyQuery.isEmpty()) {
            liteOrm.insert(new SearchResultEntity());
            liteOrm.deleteAll(SearchResultEntity.class);
        }
        int count = 0;
        for (SearchResultEntity searchResultEntity : historyQuery) {
            historyResults.add(searchResultEntity);

            count++;
            if (count == 20) {
                break;
            }
        }
        mSwipeLayout.removeAllViews();
        mSwipeLayout.addView(baseListView);
        adapter = new SearchResultAdapter(this, historyResults);
        baseListView.setMyAdapter(adapter);
        baseListView.refresh();
        ToastUtil.showDebug(results.toString());

        if (historyResults.isEmpty()) {
            showNoDataView();
            baseListView.removeHeaderView(headerView);
            baseListView.removeFooterView(footerView);
        } else {
            hideNoDataView();

            // The footer count guards against adding the header and footer twice when history is
            // reloaded while they are still attached.
            if (baseListView.getFooterViewsCount() == 0) {
                baseListView.addHeader(headerView);
                baseListView.addFooter(footerView);

            }
        }
        // Lets the next typed text trigger a search again.
        searchSuppressed = false;
    }


    /**
     * 绑定监听器
     */
    @SuppressLint("ResourceAsColor")
    protected void bindListeners() {
        // Re-attaches the current adapter, so it must be called after adapter is replaced.
        // resetList relies on this to show a new result list.
        if (baseListView != null && adapter != null) {
            baseListView.setMyAdapter(adapter);
            baseListView.refresh();
        }
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(this);
            mSwipeLayout.setOnLoadListener(this);

        }
    }

    private void showNoDataView() {
        search_none_data_iv.setVisibility(View.VISIBLE);
    }

    private void hideNoDataView() {
        search_none_data_iv.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh repeats the last keyword as a fresh first-page search through retrySearch.
     */
    @Override
    public void onRefresh() {
        setLoadState(false);
        // Refresh and load-more both wait one second on the activity's handler, which drops them
        // at destroy, before stopping the indicator and sending the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                retrySearch();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        setLoadState(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoading(false);
                onLoadNextPage();
            }
        }, 1000);

    }

    /**
     * Does nothing in this class, so each call to it here has no effect unless a subclass
     * overrides it.
     */
    protected void setLoadState(boolean b) {
    }

    /**
     * A first-page search resets pageIndex to 0. The city is cityName when it is set, otherwise
     * the "city" value saved in the frist_location preferences, defaulting to an empty string. The
     * keyword is stored after the request so that paging and refresh reuse it.
     */
    public void searchPoi(String searchKey, boolean isFirstPage) {
        showLoading();
        firstPage = isFirstPage;
        if (firstPage)
            pageIndex = 0;

        ToastUtil.showDebug("搜索关键词 = " + searchKey);
        String city = cityName == null ? new PrefsWrapper(this, "frist_location").get("city",
                String.class,
                "") : cityName;
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(searchKey)
                .pageNum(pageIndex)
                .pageCapacity(20));

        searchKeyword = searchKey;
    }

    public void showLoading() {
        pb_search_loadding.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        pb_search_loadding.setVisibility(View.INVISIBLE);
    }

    /**
     * Pre-increments pageIndex, so after a first search sent page 0 this sends page 1. It always
     * reuses searchKeyword instead of the box contents.
     */
    public void loadNextPage() {
        showLoading();
        firstPage = false;
        String city = cityName == null ? new PrefsWrapper(this, "frist_location").get("city",
                String.class,
                "") : cityName;
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(searchKeyword)
                .pageNum(++pageIndex)
                .pageCapacity(20));
    }

    protected void onLoadNextPage() {
        loadNextPage();
    }

    protected void retrySearch() {
        searchPoi(searchKeyword, true);
    }

    /**
     * Searches only while searchSuppressed is false. In the other branch the flag stays true until
     * loadHistory or a successful result clears it. It always returns false.
     */
    public boolean onSearchTextChanged(String text) {
        if (!searchSuppressed) {
            allowSuggest = false;
            startSearch(text);
        } else searchSuppressed = true;
        return false;
    }

    private void startSearch(String keyword) {
        searchPoi(keyword, true);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Unlike typed searches, this path also hides the keyboard and the empty view before sending.
     * fromFirstPage decides whether pageIndex is reset.
     */
    protected void performSearch(String searchInput, boolean fromFirstPage) {
        hideNoDataView();
        allowSuggest = false;
        if (TextUtils.isEmpty(searchInput)) {
            showMessage(defaultHint);
        } else {
            // 执行请求
            searchPoi(searchInput, fromFirstPage);
            // 隐藏键盘
            hideKeyboard();

            searchKeyword = searchInput;
        }
    }

    /**
     * In history mode the header view occupies list position 0, so the header count is subtracted.
     * With one header, tapping the first history row gives position 1 and index 0. In result mode
     * the header has been removed, so the position indexes results directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 隐藏键盘
        hideKeyboard();
        // 所选的数据
        DataBase liteOrm = DbManager.getInstance(this).getDataBase();
        SearchResultEntity choosedData;

        if (showingHistory) {
            choosedData = historyResults.get(position - baseListView.getHeaderViewsCount());
        } else {
            choosedData = results.get(position);
        }
        //将所点击的条目信息插入到历史数据库当中
        liteOrm.save(choosedData);
        // 更新到首页
        Intent intent = new Intent("com.lanlatro.epark.pub.map.acition");
        intent.putExtra("searchresult", choosedData);
        sendBroadcast(intent);

        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * Builds an adapter over results but does not set it on the list. handleSearchMessage calls
     * resetList right after, and that call attaches the adapter through bindListeners.
     */
    private void showSearchResults() {

        mSwipeLayout.removeAllViews();
        mSwipeLayout.addView(baseListView);
        adapter = new SearchResultAdapter(this, results);
        showingHistory = false;
        baseListView.removeHeader(headerView);
        baseListView.removeFooter(footerView);
        allowSuggest = false;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    /**
     * An empty or missing result on a first page falls back to history, while on a later page it
     * only shows a message. Any other result is parsed into rows, and the refresh is posted for
     * later rather than run inline.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {

        hideLoading();
        setLoadState(true);
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || result.getAllPoi() == null) {
            // 没有结果了
            if (firstPage) {
                loadHistory();
                setLoadState(false);
            } else {
                String advice = "没有搜索到更多的结果哦~";
                showMessage(advice);
            }
        } else {
            // Taken together, the two tests let every error code except AMBIGUOUS_KEYWORD proceed
            // to parsing.
            if (result.error == SearchResult.ERRORNO.NO_ERROR || result.error != SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                newResults.clear();

                // Distances are measured from the live location in ParkNearViewFragment when it
                // has one. Otherwise they use the last saved location, parsed with latitude at
                // index 0 and longitude at index 1.
                String[] location = locationHelper.getLastLocation();
                double latitude = ParkNearViewFragment.getCurrentLocation() == null ? Double
                        .parseDouble(location[0]) : ParkNearViewFragment
                        .getCurrentLocation().latitude;
                double longitude = ParkNearViewFragment.getCurrentLocation() == null ? Double
                        .parseDouble(location[1]) : ParkNearViewFragment
                        .getCurrentLocation().longitude;
                // Places without coordinates are skipped, and entities that report haveNull are
                // dropped after their distance is rounded.
                for (PoiInfo poi : result.getAllPoi()) {
                    if (poi.location != null) {
                        SearchResultEntity entity = new SearchResultEntity();
                        entity.address = poi.address;
                        entity.ploname = poi.name;
                        entity.latitude = poi.location.latitude;
                        entity.longitude = poi.location.longitude;
                        entity.distance = Math
                                .round(MoneyUtils.calculateDistance(
                                        entity.longitude,
                                        entity.latitude, longitude,
                                        latitude));
                        if (!entity.haveNull()) {
                            newResults.add(entity);
                        }
                    }
                }
                ToastUtil.showDebug("搜索结果" + results.toString());

                Message msg = Message.obtain();

                // A first page replaces results only when it produced rows, so an empty parse
                // keeps the previous rows and posts nothing. Later pages are appended and always
                // posted.
                if (firstPage) {
                    msg.arg1 = 1048577;
                    if (!newResults.isEmpty()) {
                        results.clear();
                        results.addAll(newResults);
                        // new Handler() binds to the current thread's looper, so this post is not
                        // among those removed from handler in onDestroy.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                handleSearchMessage(1048577);
                            }
                        });
                    }
                } else {
                    results.addAll(newResults);
                    msg.arg1 = 1048593;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleSearchMessage(1048593);
                        }
                    });
                }

                // Cleared only after the rows are copied into results. The posted runnables then
                // read results, not this buffer.
                newResults.clear();
                searchSuppressed = false;
            } else {
                String advice = "没有搜索到结果哦~";
                showMessage(advice);
            }
        }
    }

    /**
     * Acts only while userTyping is true. It takes one of the two codes posted from
     * onGetPoiResult: the first-page code swaps in the result list, and the next-page code pushes
     * the grown results into the existing adapter.
     */
    private void handleSearchMessage(int type) {
        hideLoading();
        if (userTyping) {
            switch (type) {
                case 1048577:
                    if (null != newResults) {
                        // showSearchResults has to run before resetList, because resetList
                        // attaches the adapter that showSearchResults creates.
                        showSearchResults();
                        resetList();
                        if (null != search_none_data_iv && search_none_data_iv.isShown()) {
                            hideNoDataView();
                        }
                        setLoadState(true);
                    } else {
                        // 不显示listView，显示无数据的情况
                        if (keywords.isEmpty()) {
                            baseListView.removeHeader(headerView);
                            baseListView.removeFooter(footerView);
                            mSwipeLayout.removeAllViews();
                            showNoDataView();
                        } else if (type == 1048593) {
                            hideNoDataView();
                        }
                    }
                    break;
                case 1048593:
                    if (null != newResults) {
                        // Refreshes in place, so scroll position and the adapter instance are kept
                        // while appended rows appear.
                        adapter.setData(results);
                        baseListView.refresh();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Clears the swipe layout's full-data flag, re-attaches the adapter, and removes the list's
     * first child view when the list still has a footer.
     */
    private void resetList() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setIsGetedFullData(false);
        }
        bindListeners();
        if (mSwipeLayout != null) {
            setLoadState(true);
            if (baseListView != null && baseListView.getFooterViewsCount() != 0) {
                baseListView.removeViewAt(0);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static keyword keeps the next SearchActivity from starting with this one's
        // search term.
        searchKeyword = "";
        if (handler != null) {
            // Passing null removes every pending callback and message. Delayed refresh and
            // load-more runnables therefore never run after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (poiSearch != null) {
            // destroy releases the search instance, and nulling it makes the guard skip a second
            // release.
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    /**
     * Created in initData with this activity as its listener, and released in onDestroy.
     */
    private PoiSearch poiSearch = null;
}
