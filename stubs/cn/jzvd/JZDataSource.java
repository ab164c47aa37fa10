// Stand-in for JiaoZiVideoPlayer's JZDataSource (cn.jzvd:jiaozivideoplayer; the served 7.7.0 lacks the app's Jzvd.VideoPlay, so all of cn.jzvd is stood in): the video a player plays.
package cn.jzvd;

public class JZDataSource {

    private final String url;

    public JZDataSource(String url) {
        this.url = url;
    }

    public Object getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object other) {
        return url != null && url.equals(other);
    }
}
