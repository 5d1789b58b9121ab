/*
 * Holds a title string and a description string, read and written through plain getters and
 * setters with no checks.
 */
package bratatia.com.rabari.models;

public class DataforStatic {

    private String titledata,description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitledata() {
        return titledata;
    }

    public void setTitledata(String titledata) {
        this.titledata = titledata;
    }

}
