/*
 * Shows a two-column grid of exchangeable shop items, fetched from the shop list endpoint ten per
 * page, with pull-to-refresh and load-more. Every fetch goes through requestExchangeShopList. Its
 * type argument picks which of the adapter's three setters receives a successful page: first load,
 * refresh or load-more. The pageNum field tracks the last page asked for: load-more advances it,
 * refresh resets it to 1, and rollBackPage steps it back when a load-more fails. The title bar
 * either closes this screen or opens the exchange history screen.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.ExchangeAdapter;
import ai.mychannel.android.phone.bean.ShopListBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.utils.GridDividerItemDecoration;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

public class ExchangeActivity extends BaseActivity {

  @BindView(R.id.exchange_recycler_view)
  RecyclerView exchangeRecyclerView;
  @BindView(R.id.exchange_smart_refresh_layout)
  SmartRefreshLayout exchangeSmartRefreshLayout;
  ExchangeAdapter exchangeAdapter;
  // page already loaded; the first request fetches page 1
  private int pageNum = 1;
  /**
   * Request types passed to requestExchangeShopList and on to rollBackPage. They are compared with
   * ==, so each must keep a distinct value.
   */
  int FIRST = 0;
  int REFRESH = 1;
  int LOADMORE = 2;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange);
    ButterKnife.bind(this);
    StatusBarUtil.setColor(this, 0, 0);

    if (Build.VERSION.SDK_INT >= 23) {
      getWindow().getDecorView().
          setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    // Page 1 is passed as a literal and matches pageNum's starting value.
    requestExchangeShopList(1,FIRST);
    initExchangeAdapter();
    initRefreshLoadMore();
  }

  private void initRefreshLoadMore() {
    exchangeSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the response arrives and is rolled back on failure, so a
        // failed page is asked for again on the next load.
        pageNum++;
        requestExchangeShopList(pageNum,LOADMORE);
        // The load indicator closes as soon as the request is sent, not when the response arrives.
        exchangeSmartRefreshLayout.finishLoadmore();
      }

      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before the request, so a later load-more asks for page 2.
        pageNum = 1;
        requestExchangeShopList(pageNum,REFRESH);
        exchangeSmartRefreshLayout.finishRefresh();
      }
    });

  }

  /**
   * The pageNum parameter shadows the field. The callbacks capture the parameter, so they know
   * which page a response belongs to even after the field has moved on.
   */
  private void requestExchangeShopList(int pageNum, int type) {

    Map<String, String> map = new HashMap<>(1);
    // Sent as a string, because the form map holds only strings.
    map.put("page", pageNum + "");
    map.put("page_size", "10");

    RequestUtils
        .postField("api/v1/shop_lst", map,
            new BaseObserver() {
              @Override
              public void onSuccess(String response) {
                ShopListBean bean = GsonUtil.GsonToBean(response, ShopListBean.class);
                // Only code 0 counts as success; any other code takes the same path as a failed
                // request.
                if (bean.getCode() == 0) {
                  if (type == FIRST) {
                    exchangeAdapter.setShopListData(bean.getData());
                  }else if (type == REFRESH){
                    exchangeAdapter.setRefreshShopListData(bean.getData());
                  }else if (type == LOADMORE){
                    exchangeAdapter.setLoadMoreShopListData(bean.getData());
                  }
                } else {
                  rollBackPage(pageNum, type);
                }
              }

              @Override
              public void onFailure(Throwable e, String errorMsg) {
                rollBackPage(pageNum, type);
              }
            });
  }

  private void rollBackPage(int page, int type) {
    // Only load-more advances the page, so only load-more is undone, and only while the field
    // still equals the failed page. Example: at pageNum 3, a load-more asks for page 4 and fails,
    // so pageNum goes back to 3. If a refresh has already reset pageNum to 1, the check fails and
    // 1 is kept.
    if (type == LOADMORE && this.pageNum == page) {
      this.pageNum = page - 1;
    }
  }

  private void initExchangeAdapter() {
    exchangeAdapter = new ExchangeAdapter(this);
    // A span count of 2 lays the items out in two columns.
    exchangeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    exchangeRecyclerView.addItemDecoration(new GridDividerItemDecoration(10,0));
    exchangeRecyclerView.setAdapter(exchangeAdapter);
  }

  @OnClick({R.id.back_image,R.id.right_exchange_history_text})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_image:
        finish();
        break;
      case R.id.right_exchange_history_text:
        startActivity(new Intent(this,ExchangeHistoryActivity.class));
        break;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pending toasts are cancelled so they do not stay over the next screen.
    SDToast.cancel();
  }
}
