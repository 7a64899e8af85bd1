/*
 * Lists the user's exchange history in a paged RecyclerView with pull-to-refresh and load-more.
 * Every load goes through requestExchangeShopList, which posts uid, page and a page size of 10 to
 * exchange_history. The parsed list then goes to the adapter in one of three ways, chosen by the
 * FIRST, REFRESH or LOADMORE type code. pageNum is the shared page cursor: onCreate asks for page
 * 1, refresh resets it to 1, and each load-more advances it by one. The adapter is created before
 * the first request, so a reply always has somewhere to go.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.ExchangeHistoryAdapter;
import ai.mychannel.android.phone.bean.ShopHistoryListBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.Map;

public class ExchangeHistoryActivity extends BaseActivity {


    @BindView(R.id.exchange_recycler_view)
    RecyclerView exchangeRecyclerView;
    @BindView(R.id.exchange_smart_refresh_layout)
    SmartRefreshLayout exchangeSmartRefreshLayout;
    ExchangeHistoryAdapter exchangeHistoryAdapter;
    /**
     * Page cursor starting at 1; after two load-mores it holds 3.
     */
    private int pageNum=1;
    /**
     * Type codes that onSuccess compares to choose the adapter setter: first fill, replacement on
     * refresh, or append on load-more.
     */
    int FIRST=0;
    int REFRESH=1;
    int LOADMORE=2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_history_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        initExchangeAdapter();

        // The first load passes FIRST, so the adapter's initial setter is used rather than the
        // refresh one.
        requestExchangeShopList(1, FIRST);

        initRefreshLoadMore();

    }

    private void initRefreshLoadMore() {
        exchangeSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestExchangeShopList(pageNum, REFRESH);
                // The refresh indicator is closed as soon as the request is sent, without waiting
                // for its reply.
                exchangeSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The cursor moves before the request, so the first load-more asks for page 2.
                pageNum++;
                requestExchangeShopList(pageNum, LOADMORE);
                exchangeSmartRefreshLayout.finishLoadmore();
            }
        });
    }

    private void requestExchangeShopList(int page, int type) {
        Map<String, String> pamars = new HashMap<String, String>(1);
        pamars.put("uid", LoginData.getInstances().getUserId());
        // The parameter map holds strings, so the page number is sent as decimal text.
        pamars.put("page", page + "");
        pamars.put("page_size", "10");
        RequestUtils.postField("api/v1/exchange_history", pamars, new BaseObserver() {
            @Override
            public void onSuccess(String data) {
                ShopHistoryListBean shopHistoryListBean = GsonUtil.GsonToBean(data, ShopHistoryListBean.class);
                // Only code 0 changes the list; any other code leaves the shown items unchanged.
                if (shopHistoryListBean.getCode() == 0) {
                    if (type == FIRST) {
                        exchangeHistoryAdapter.setShopHistoryListData(shopHistoryListBean.getData());
                    } else if (type == REFRESH) {
                        exchangeHistoryAdapter.setRefreshShopHistoryListData(shopHistoryListBean.getData());
                    } else if (type == LOADMORE) {
                        exchangeHistoryAdapter.setLoadMoreShopHistoryListData(shopHistoryListBean.getData());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (type == LOADMORE && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }

    private void initExchangeAdapter() {
        exchangeHistoryAdapter = new ExchangeHistoryAdapter(this);
        exchangeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        exchangeRecyclerView.setAdapter(exchangeHistoryAdapter);
    }


    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDToast.cancel();
    }
}
