/*
 * Robolectric tests that drive MessageCenterActivity, MessageListActivity and H5WebActivity
 * against a local HTTP server seeded with JSON, checking rows, hints, taps, paging, refresh and
 * events. setUp makes Rx work run synchronously, points BuildConfig.ENVIRONMENT at the server and
 * fills AppSession with patient 100, mpiId mpi-1. Each test registers itself on the default
 * EventBus and keeps the last event it receives; tearDown undoes this, stops the server and resets
 * ARouter so it can be initialised again.
 */
package com.syteza.ngaripatient.home;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.android.syslib.BuildConfig;
import com.google.gson.Gson;
import com.syteza.ngaripatient.*;
import com.syteza.ngaripatient.http.PatientApi;
import com.syteza.ngaripatient.xg.MessageReceiver;
import com.ytjojo.http.RetrofitClient;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.MessageServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Stub data: user 100 (mpi-1), two conversations (one with 100 unread), twelve sessions (two unread). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageScreensTest.ShadowClassUtils.class)
public class MessageScreensTest {
    /**
     * A fresh server per test; its maps are public, so a test can clear them and the next request
     * sees the change.
     */
    private MessageServer server;
    private Object lastEvent;

    /** ARouter scans the dex for routes, the host's part; the built classes stand in. */
    @Implements(ClassUtils.class)
    public static class ShadowClassUtils {
        /**
         * Turns every file under target/classes for the package into a class name, so Foo.class
         * under com/x gives com.x.Foo and inner classes keep their $ names; the tests must run
         * from the module folder after compiling.
         */
        @Implementation
        public static Set<String> getFileNameByPackageName(Context context, String packageName) {
            Set<String> names = new HashSet<>();
            for (String file : new File("target/classes/" + packageName.replace('.', '/')).list()) {
                names.add(packageName + "." + file.replace(".class", ""));
            }
            return names;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Trampoline runs each task at once on the calling thread, so subscribeOn(io) and
        // observeOn(mainThread) both become synchronous and a screen's data is loaded before the
        // next assertion.
        Function<Scheduler, Scheduler> trampoline = Functions.justFunction(Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(trampoline);
        RxAndroidPlugins.setMainThreadSchedulerHandler(trampoline);
        String sessions = "";
        // Twelve sessions listed from 12 down to 1, each with postTime equal to its id and one
        // article titled 通知i that links h5/i; only 11 and 12 are unread.
        for (int i = 12; i > 0; i--) {
            sessions += ",{sessionId:" + i + ",postTime:" + i + ",read:" + (i < 11) + ",sessionMessage:{articles:[{title:通知" + i + ",url:'h5/" + i + "'}]}}";
        }
        // Patient mpi-1 gets two conversations: doctor 8 with one empty, unread message at time 0,
        // and doctor 7 with a message at time 9 followed by 99 empty ones, 100 unread in all;
        // substring(1) drops the sessions' leading comma.
        server = MessageServer.start("{conversations:{mpi-1:[{doctorId:8,userMap:{100:{},8:{gender:1}},messages:[{}]},{doctorId:7,requestMode:2,lastConsultId:37,"
                + "userMap:{100:{name:王芳,gender:2,photo:p100},7:{name:医生7,gender:2,photo:d7}},messages:[{time:9,content:请按时服药}"
                + new String(new char[99]).replace("\0", ",{}") + "]}]},sessions:{100:[" + sessions.substring(1) + "]}}");
        // Every request made through RetrofitClient now goes to the mock server's root URL.
        BuildConfig.ENVIRONMENT = new BuildConfig.Environment(server.http.url("/").toString());
        // Gson's fromJson parses leniently, which accepts the unquoted names and values used here
        // and above.
        AppSession.mCurrentPatient = new Gson().fromJson("{mpiId:mpi-1,id:100}", AppSession.Patient.class);
        AppSession.getInstance().loginUserInfo = new Gson().fromJson("{body:{id:100}}", AppSession.LoginUserInfo.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        server.http.shutdown();
        // openDebug comes first because ARouter's destroy resets its state only in debug mode.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Subscribe
    public void onEvent(Object event) { lastEvent = event; }

    /**
     * setup() takes the activity through create, start, resume and visible before returning it.
     */
    private static <T extends Activity> T start(Class<T> type) { return Robolectric.buildActivity(type).setup().get(); }

    private static View row(RecyclerView list, int position) { return list.findViewHolderForAdapterPosition(position).itemView; }

    private static String text(View parent, int id) { return ((TextView) parent.findViewById(id)).getText().toString(); }

    /**
     * Pops the next intent the app asked to start; Robolectric records it instead of launching
     * anything.
     */
    private static Intent nextStarted() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    private static void assertOpens(String url) {
        // Starts H5WebActivity with that intent; its WebView is the content frame's only child,
        // and the URL it last loaded is compared.
        ViewGroup content = Robolectric.buildActivity(H5WebActivity.class, nextStarted()).setup().get().findViewById(android.R.id.content);
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * autoRefresh triggers the frame's PtrHandler as a pull would, which reaches the screen's
     * refresh listener.
     */
    private static void pullToRefresh(Activity activity) { ((PtrFrameLayout) activity.findViewById(R.id.rotate_header_list_view_frame)).autoRefresh(); }

    /**
     * Doctor 7's conversation, newest at time 9, must be row 1 with its 100 unread shown as 99+,
     * and the header must show the newest notice, 通知12; then an empty session list, and then a
     * stopped server, where both screens must hide their hints.
     */
    @Test
    public void screensShowServerDataOrHideLoadingOnError() throws IOException {
        RecyclerView list = start(MessageCenterActivity.class).recyclerView;
        View row = row(list, 1);
        assertEquals("医生7 请按时服药 99+ 通知12", text(row, R.id.tvTitle) + " " + text(row, R.id.tvContent) + " " + text(row, R.id.tvCount)
                + " " + text(list, R.id.tvContent2));
        assertEquals(R.drawable.doctor_female_round, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        server.sessions.clear();
        assertEquals("没有新的服务提醒", text(start(MessageCenterActivity.class).recyclerView, R.id.tvContent2));
        // With the server down every request fails, so this checks the screens' error path.
        server.http.shutdown();
        assertEquals(View.GONE, start(MessageCenterActivity.class).findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, start(MessageListActivity.class).findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void centrePullToRefreshReloadsAndPostsRedPoint() {
        MessageCenterActivity activity = start(MessageCenterActivity.class);
        server.conversations.clear();
        pullToRefresh(activity);
        // The list must be empty after the reload, and a RedPointEvent must still be posted.
        assertTrue(activity.messages.isEmpty() && lastEvent instanceof HomeActivity.RedPointEvent);
    }

    /**
     * rlSystem shows a toast with empty text; rlService opens the notice list and marks one
     * session read, so the server then counts one unread where setUp left two.
     */
    @Test
    public void centreHeaderTapsShowToastOrOpenNoticeListAndMarkRead() {
        Activity activity = start(MessageCenterActivity.class);
        activity.findViewById(R.id.rlSystem).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rlService).performClick();
        assertEquals(MessageListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", RetrofitClient.getInstance().create(PatientApi.class).getUnreadCount(2, 100).blockingFirst());
    }

    @Test
    public void centreConversationTapOpensConsultModule() {
        row(start(MessageCenterActivity.class).recyclerView, 1).performClick();
        // The expected params join the conversation's fields with dashes; fields absent from the
        // seeded JSON appear as 0 or null.
        assertOpens(BuildConfig.ENVIRONMENT.Host + "h5/consultModule/" + Uri.encode("7-0-37-0-null-null-王芳-null-2-p100-null-医生7-2-d7"));
    }

    @Test
    public void noticesShowNewestFirstAndOpenTheirArticleOrShowEmptyHint() {
        View row = row(start(MessageListActivity.class).recyclerView, 0);
        assertEquals("通知12", text(row, R.id.tvTitle));
        row.performClick();
        // The article URL opens exactly as stored, h5/12, without the host.
        assertOpens("h5/12");
        server.sessions.clear();
        TextView empty = start(MessageListActivity.class).findViewById(android.R.id.empty);
        assertEquals(R.drawable.nomessage, shadowOf(empty.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void noticesPageAtTheEndAndRefreshOrEventStartsOver() {
        MessageListActivity activity = start(MessageListActivity.class);
        // 10000 px is far past the end, so the list can no longer scroll down and load-more
        // starts.
        activity.recyclerView.scrollBy(0, 10000);
        assertEquals(12, activity.sessions.size());
        pullToRefresh(activity);
        assertEquals(10, activity.sessions.size());
        server.sessions.clear();
        EventBus.getDefault().post(new MessageListActivity.MessageRefresh());
        assertTrue(activity.sessions.isEmpty());
    }

    @Test
    public void noticesResumeClearsPushUnreadCountAndBackTwiceExits() {
        MessageReceiver.unreadCount = 5;
        Activity activity = start(MessageListActivity.class);
        // The default of 5 would come back if nothing were written, so reading 0 proves the screen
        // stored the cleared count.
        assertEquals(0, activity.getSharedPreferences(MessageReceiver.class.getName(), Context.MODE_PRIVATE).getInt(PrefKeys.UNREAD_COUNT, 5));
        assertTrue(lastEvent instanceof HomeActivity.ClearMessageIcon);
        // One back press must leave the activity open and a second must finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
