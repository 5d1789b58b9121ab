package bratatia.com.rabari.Helper;

/**
 * Server addresses and intent keys shared by the fragments, adapters and activities. BASEURL names
 * the server by host and port; here it is the stand-in server of stubs/server.py on this machine.
 */
public class Constants {

    public static final String BASEURL = "http://localhost:8080/";

    // Takes {"cat_id": "N"} and answers {"status", "allpost"} or {"status", "msg"}.
    public static final String POST_DATA = BASEURL + "post_data";

    // Takes {"name": ..., "suggestion": ...} and answers {"status", "msg"}.
    public static final String POST_SUGGESTION = BASEURL + "suggestion";

    // A post's post_image is a file name under this address.
    public static final String BASEURL_IMAGEURL = BASEURL + "images/";

    // Followed by a video id and "/mqdefault.jpg".
    public static final String YOUTUBE_THUMBNAIL = "https://img.youtube.com/vi/";

    // Followed by a video id, the page that plays that video.
    public static final String YOUTUBE_EMBED = "https://www.youtube.com/embed/";

    /**
     * ShowImageActivity puts the bare video id under this key, and VideoOnYoutubeActivity reads
     * it.
     */
    public static final String EXTRA_TRAILER_ID = "trailer_id";

    /**
     * The id in a video link: it follows the first "v=" or, in a short link, the last "/", and ends
     * at the next parameter. "...watch?v=abc&list=x" and "https://youtu.be/abc?t=5" both give "abc".
     */
    public static String youtubeId(String link) {
        // With no "v=" the split gives one element, so Math.min picks index 0, the whole link. A
        // bare id such as "abc" comes back unchanged.
        String[] videourl = link.split("v=");
        String videoid = videourl[Math.min(1, videourl.length - 1)].split("[&?#]")[0];
        // lastIndexOf gives -1 when there is no '/', so substring(0) keeps the whole id.
        return videoid.substring(videoid.lastIndexOf('/') + 1);
    }
}
