package eh.entity.msg;

/**
 * Notice article with a title and a URL, read from JSON.
 */
public class Article {
    private String title;
    private String url;

    public String getTitle() { return title; }

    public String getUrl() { return url; }
}
