// Stand-in for the message server (stubs/, built with the tests): answers the app's calls over HTTP, computed from its data.
package stub;

import com.android.sys.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.*;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

public class MessageServer extends Dispatcher {
    static class Message {
        long time;
        String content;
        boolean read;
    }

    /** Newest first; a conversation's postTime is its last message's. */
    static class Newest implements Comparable<Newest> {
        long postTime;

        @Override
        public int compareTo(Newest other) { return Long.compare(other.postTime, postTime); }
    }

    /** userMap holds the patient first, the doctor second. */
    static class Conversation extends Newest {
        int doctorId, requestMode, lastConsultId, lastConsultStatus, msgType, notReadCount;
        Map<String, Map<String, String>> userMap;
        String msgContent, timeText;
        transient List<Message> messages;
    }

    static class Session extends Newest {
        int sessionId;
        Object sessionMessage;
        transient boolean read;
    }

    /** Conversations by the patient's mpiId, sessions by user id. */
    public Map<String, List<Conversation>> conversations = new HashMap<>();
    public Map<String, List<Session>> sessions = new HashMap<>();
    public final MockWebServer http = new MockWebServer();

    /** Data as JSON, transient fields too; answers on a free loopback port. */
    public static MessageServer start(String data) throws IOException {
        MessageServer server = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL).create().fromJson(data, MessageServer.class);
        server.http.setDispatcher(server);
        server.http.start();
        return server;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<Conversation> conversations = this.conversations.getOrDefault(url.queryParameter("mpiId"), new ArrayList<Conversation>());
        List<Session> sessions = this.sessions.getOrDefault(url.queryParameter("userId"), new ArrayList<Session>());
        Object answer = conversations;
        int count = 0;
        switch (url.encodedPath()) {
            case "/patient/listWithNotRead":
                for (Conversation conversation : conversations) {
                    conversation.notReadCount = 0;
                    conversation.postTime = 0;
                    for (Message message : conversation.messages) {
                        conversation.notReadCount += message.read ? 0 : 1;
                        if (message.time >= conversation.postTime) {
                            conversation.postTime = message.time;
                            conversation.msgContent = message.content;
                        }
                    }
                    conversation.timeText = TimeUtils.formatTime(conversation.postTime, "MM-dd HH:mm");
                }
                Collections.sort(conversations);
                break;
            case "/session/markRead":
                for (Session session : sessions) {
                    if (session.sessionId == Integer.parseInt(url.queryParameter("sessionId")) && !session.read) {
                        session.read = true;
                        count++;
                    }
                }
                answer = count;
                break;
            case "/patient/unreadCount":
                for (Session session : sessions) {
                    count += session.read ? 0 : 1;
                }
                answer = count;
                break;
            case "/session/list":
                Collections.sort(sessions);
                int start = Math.min(Integer.parseInt(url.queryParameter("start")), sessions.size());
                answer = sessions.subList(start, Math.min(start + 10, sessions.size()));
                break;
            default:
                return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(new Gson().toJson(answer));
    }
}
