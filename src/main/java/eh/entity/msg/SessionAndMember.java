package eh.entity.msg;

/**
 * One notice session: its id, post time and the message holding its articles.
 */
public class SessionAndMember {
    public int sessionId;
    public long postTime;
    public SessionMessage sessionMessage;
}
