/*
 * Holds one post's fields as plain strings, with one getter and one setter for each field. Nothing
 * is checked or converted: a setter stores whatever it is given, null or empty included, and the
 * matching getter hands back that same value.
 */
package bratatia.com.rabari.models;

/**
 * One post as the server sends it; every field is a string and stays null until it is set.
 */
public class DataModel {

    /**
     * The field names match the JSON keys of a post, the ones DataFormsTest.post() writes.
     * post_image holds a bare file name, which reaches the post screen's intent with
     * Constants.BASEURL_IMAGEURL in front, as ListTabsTest checks.
     */
    private String post_id,post_title,post_type,post_desc,post_image,post_video,post_status,post_created,post_update;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_desc() {
        return post_desc;
    }

    public void setPost_desc(String post_desc) {
        this.post_desc = post_desc;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getPost_video() {
        return post_video;
    }

    public void setPost_video(String post_video) {
        this.post_video = post_video;
    }

    public String getPost_status() {
        return post_status;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    public String getPost_created() {
        return post_created;
    }

    public void setPost_created(String post_created) {
        this.post_created = post_created;
    }

    public String getPost_update() {
        return post_update;
    }

    public void setPost_update(String post_update) {
        this.post_update = post_update;
    }

}
