package eh.entity.msg;

import java.util.List;

/**
 * Message content of a session, holding its list of articles.
 */
public class SessionMessage {
    private List<Article> articles;

    public List<Article> getArticles() { return articles; }
}
