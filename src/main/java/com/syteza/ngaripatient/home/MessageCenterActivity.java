package com.syteza.ngaripatient.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.SysImageSizeConfig;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.GlideRoundTransform;
import com.android.sys.utils.TimeUtils;
import com.android.syslib.BuildConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.data.ListWithNotReadBean;
import com.syteza.ngaripatient.home.data.ListWithNotReadResponse;
import com.syteza.ngaripatient.http.PatientApi;
import com.syteza.ngaripatient.http.SessionApi;
import com.lidroid.xutils.util.CollectionUtils;
import com.rx.BaseObserver;
import com.rx.RxHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ytjojo.http.RetrofitClient;

import eh.entity.msg.SessionAndMember;
import eh.entity.msg.SessionMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 消息页面
 */
public class MessageCenterActivity extends SysFragmentActivity {
    private int pageIndex = 1;
    RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    RefreshHandler refreshHandler;
    BaseRecyclerViewAdapter<ListWithNotReadBean> adapter;
    ArrayList<ListWithNotReadBean> messages = new ArrayList<>();
    private View headerView;
    private ImageView unreadDot;
    private int sessionId;
    private TextView serviceContentText;
    private TextView serviceTimeText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_messagelist);
        mHintView.getActionBar().setTitle("");
        refreshLayout = findViewById(R.id.rotate_header_list_view_frame);
        refreshHandler = new RefreshHandler(refreshLayout, RefreshHandler.ContentType.RecylerView);
        refreshHandler.setAutoRefresh(false);
        refreshHandler.setLoadMoreEnabled(false);
        refreshHandler.setRefreshEnabled(true);
        mHintView.getActionBar().hideBackButton();
        refreshHandler.setOnRefreshListener(new RefreshHandler.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refreshHandler.setOnLoadMoreListener(new RefreshHandler.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadMessages();
            }
        });
        recyclerView = refreshHandler.getRecyclerView();
    }

    private void refresh() {
        pageIndex = 1;
        refreshHandler.setLoadMoreEnabled(false);
        adapter = null;
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.clear();
        loadMessages();
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivity.RedPointEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void loadMessages() {
        LoadingDialog.show(this);
        RetrofitClient.getInstance().create(PatientApi.class).listWithNotRead(AppSession.mCurrentPatient.getMpiId()).compose(RxHelper.bindLifecycle(bindUntilEvent(ActivityEvent.DESTROY))).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                refreshHandler.refreshComplete();
                refreshHandler.loadMoreComplete();
                mHintView.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ListWithNotReadResponse) o);
            }

            public void handleResponse(ListWithNotReadResponse response) {
                LoadingDialog.dismiss();
                refreshHandler.refreshComplete();
                refreshHandler.loadMoreComplete();
                mHintView.hideLoading();
                messages.addAll(response);
                initAdapter();
                loadUnreadState();
            }
        });
    }

    /*
    查询未读状态
     */
    private void loadUnreadState() {
        RetrofitClient.getInstance().create(PatientApi.class).getUnreadCount(2, AppSession.getInstance().getLoginUserInfo().getBody().getId()).compose(RxHelper.bindLifecycle(bindUntilEvent(ActivityEvent.DESTROY))).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String data) {
                if (Integer.parseInt(data) == 0) {
                    unreadDot.setVisibility(View.INVISIBLE);
                } else {
                    unreadDot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        if (adapter != null) {
            adapter.notifyChanged();
            return;
        }
        refreshHandler.getHintView().hide();
        adapter = new BaseRecyclerViewAdapter<ListWithNotReadBean>(messages, R.layout.item_message_center) {

            @Override
            public ArrayList<Integer> convert(VH vh, int position, ListWithNotReadBean data) {

                TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
                TextView tvContent = (TextView) vh.getView(R.id.tvContent);
                TextView tvTime = (TextView) vh.getView(R.id.tvTime);
                TextView tvType = (TextView) vh.getView(R.id.tvType);
                ImageView imageView = (ImageView) vh.getView(R.id.imageView);
                TextView tvCount = (TextView) vh.getView(R.id.tvCount);
                String typeString = "";
                switch (data.requestMode) {
                    case 1:
                        typeString = "";
                        break;
                    case 2:
                        typeString = "";
                        break;
                    case 5:
                        typeString = "";
                        break;
                    case 4:
                        typeString = "";
                        break;
                    default:
                        break;
                }
                tvType.setText(typeString);
                if (data.notReadCount == 0) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                }
                tvCount.setText(data.notReadCount > 99 ? "99+" : data.notReadCount + "");
                tvContent.setText(data.msgContent);
                Map<String, String> userData = data.userMap.get(data.doctorId + "");
                tvTitle.setText(userData.get("name") + "");
                Glide.with(MessageCenterActivity.this).load(BuildConfig.ENVIRONMENT.HostPhotoUrl + userData.get("photo") + SysImageSizeConfig.DoctorAvatar)
                        .apply(new RequestOptions().transform(new GlideRoundTransform(MessageCenterActivity.this, 18))
                                .placeholder(userData.get("gender").equals("1") ? R.drawable.doctor_male_round : R.drawable.doctor_female_round))
                        .into(imageView);
                tvTime.setText(data.timeText);
                return null;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ListWithNotReadBean>() {
            @Override
            public void onItemClick(View view, int position, ListWithNotReadBean item) {
                Map<String, String> patientMap = new HashMap<>();
                Map<String, String> doctorMap = new HashMap<>();
                List<String> userIds = new ArrayList<>(item.userMap.keySet());
                for (String key : item.userMap.get(userIds.get(0)).keySet()) {
                    patientMap.put(key, item.userMap.get(userIds.get(0)).get(key));
                }
                for (String key : item.userMap.get(userIds.get(1)).keySet()) {
                    doctorMap.put(key, item.userMap.get(userIds.get(1)).get(key));
                }
                String module;
                switch (item.requestMode) {
                    case 2:
                        module = "consultModule";
                        break;
                    case 4:
                        module = "IMConsultOnline";
                        break;
                    case 5:
                        module = "IMConsultDoctExplain";
                        break;
                    default:
                        H5WebActivity.startModule(MessageCenterActivity.this, "consult", item.requestMode + "-" + item.lastConsultId);
                        return;
                }
                H5WebActivity.startModule(MessageCenterActivity.this, module, item.doctorId + "-" + item.msgType + "-" + item.lastConsultId + "-"
                        + item.lastConsultStatus + "-" + patientMap.get("teams") + "-" + patientMap.get("organ") + "-" + patientMap.get("name") + "-" + patientMap.get("organText") + "-" + patientMap.get("gender") + "-" + patientMap.get("photo") + "-"
                        + doctorMap.get("") + "-" + doctorMap.get("name") + "-" + doctorMap.get("gender") + "-" + doctorMap.get("photo"));
            }
        });
        headerView = View.inflate(this, R.layout.view_message_head, null);
        unreadDot = headerView.findViewById(R.id.ivUnread2);
        RelativeLayout systemMessage = headerView.findViewById(R.id.rlSystem);
        systemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("", Toast.LENGTH_SHORT);
            }
        });
        RelativeLayout serviceMessage = headerView.findViewById(R.id.rlService);
        serviceContentText = headerView.findViewById(R.id.tvContent2);
        serviceTimeText = headerView.findViewById(R.id.tvTime2);
        serviceMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadDot.setVisibility(View.INVISIBLE);
                int loginId = AppSession.getInstance().getLoginUserInfo().getBody().getId();
                ARouter.getInstance().build("/notice/noticeList").withString("patientId", "" + loginId).navigation();
                RetrofitClient.getInstance().create(SessionApi.class).markRead(sessionId, 2, loginId)
                        .compose(RxHelper.bindLifecycle(bindUntilEvent(ActivityEvent.DESTROY))).subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Integer) o);
                    }

                    public void handleResponse(Integer data) {
                    }
                });
            }
        });


        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        RetrofitClient.getInstance().create(SessionApi.class).querySessionList(2, AppSession.getInstance().getLoginUserInfo().getBody().getId() + "", 0)
                .compose(RxHelper.bindLifecycle(bindUntilEvent(ActivityEvent.DESTROY))).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ArrayList) o);
            }

            public void handleResponse(ArrayList<SessionAndMember> data) {
                if (CollectionUtils.isValid(data)) {
                    SessionMessage sessionMessage = data.get(0).sessionMessage;
                    if (sessionMessage != null && CollectionUtils.isValid(sessionMessage.getArticles())) {
                        serviceContentText.setText(sessionMessage.getArticles().get(0).getTitle());
                    } else {
                        serviceContentText.setText("没有新的服务提醒");
                    }
                    serviceTimeText.setText(TimeUtils.formatTime(data.get(0).postTime, null));
                    sessionId = data.get(0).sessionId;
                } else {
                    serviceContentText.setText("没有新的服务提醒");
                }
            }
        });
    }
}
