package com.syteza.ngaripatient.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.utils.PreferenceUtils;
import com.android.sys.utils.TimeUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.PrefKeys;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.SessionRequests;
import com.syteza.ngaripatient.http.request.QuerySessionListRequest;
import com.syteza.ngaripatient.http.response.QuerySessionListResponse;
import com.syteza.ngaripatient.xg.MessageReceiver;
import com.lidroid.xutils.util.CollectionUtils;

import eh.entity.msg.SessionAndMember;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des: 消息页面
 */
@Route(path = "/notice/noticeList")
public class MessageListActivity extends SysFragmentActivity {
    private int pageIndex = 1;
    RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    RefreshHandler refreshHandler;
    BaseRecyclerViewAdapter<SessionAndMember> adapter;
    ArrayList<SessionAndMember> sessions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_messagelist);
        mHintView.getActionBar().setTitle("");
        mHintView.getActionBar().hideBackButton();
        refreshLayout = findViewById(R.id.rotate_header_list_view_frame);
        refreshHandler = new RefreshHandler(refreshLayout, RefreshHandler.ContentType.RecylerView);
        refreshHandler.setAutoRefresh(false);
        refreshHandler.setLoadMoreEnabled(true);
        refreshHandler.setRefreshEnabled(true);
        refreshHandler.setOnRefreshListener(new RefreshHandler.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                refreshHandler.setLoadMoreEnabled(true);
                adapter = null;
                loadSessions();
            }
        });
        refreshHandler.setOnLoadMoreListener(new RefreshHandler.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadSessions();
            }
        });
        recyclerView = refreshHandler.getRecyclerView();
        loadSessions();
        EventBus.getDefault().register(this);
    }

    private void loadSessions() {
        QuerySessionListRequest request = new QuerySessionListRequest();
        request.patientId = String.valueOf(AppSession.getInstance().getLoginUserInfo().getBody().getId());
        request.index = pageIndex;
        SessionRequests.send(request, new SessionRequests.SuccessCallback() {
            @Override
            public void onSuccess(Serializable s) {
                try {
                    refreshHandler.refreshComplete();
                    refreshHandler.loadMoreComplete();
                    mHintView.hideLoading();
                    QuerySessionListResponse response = (QuerySessionListResponse) s;
                    if (pageIndex == 1 && adapter == null) {
                        sessions.clear();
                    }
                    sessions.addAll(response);
                    if (response.size() < 10) {
                        refreshHandler.setLoadMoreEnabled(false);
                    }
                    showSessions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new SessionRequests.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                refreshHandler.refreshComplete();
                refreshHandler.loadMoreComplete();
                mHintView.hideLoading();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onResume() {

        super.onResume();
        //清除系统消息中心的状态
        MessageReceiver.unreadCount = 0;
        PreferenceUtils.put(MessageReceiver.class.getName(), PrefKeys.UNREAD_COUNT, MessageReceiver.unreadCount);
        EventBus.getDefault().post(new HomeActivity.ClearMessageIcon());
    }

    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            PatientApplication.exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showSessions() {
        if (adapter != null) {
            adapter.notifyChanged();
            if (!CollectionUtils.isValid(sessions)) {
                refreshHandler.getHintView().showEmpty(R.drawable.nomessage, "", null);
            } else {
                refreshHandler.getHintView().hide();
            }
            return;
        }
        if (!CollectionUtils.isValid(sessions)) {
            refreshHandler.getHintView().showEmpty(R.drawable.nomessage, "", null);
        } else {
            refreshHandler.getHintView().hide();
        }
        adapter = new BaseRecyclerViewAdapter<SessionAndMember>(sessions, R.layout.item_message_center) {
            @Override
            public ArrayList<Integer> convert(VH vh, int position, SessionAndMember data) {
                ((TextView) vh.getView(R.id.tvTitle)).setText(data.sessionMessage.getArticles().get(0).getTitle());
                ((TextView) vh.getView(R.id.tvTime)).setText(TimeUtils.formatTime(data.postTime, null));
                return null;
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<SessionAndMember>() {
            @Override
            public void onItemClick(View view, int position, SessionAndMember data) {

                H5WebActivity.startUrl(MessageListActivity.this, data.sessionMessage.getArticles().get(0).getUrl());

            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener<SessionAndMember>() {
            @Override
            public void onItemLongClick(View view, int position, SessionAndMember data) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * eventbus刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageListActivity.MessageRefresh msgRefresh) {
        pageIndex = 1;
        refreshHandler.setLoadMoreEnabled(true);
        adapter = null;
        loadSessions();

    }

    public static class MessageRefresh implements Serializable {

    }
}
