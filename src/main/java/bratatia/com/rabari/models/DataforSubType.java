/*
 * Describes one subcategory as five string fields plus the list of posts that belong to it. Each
 * field is read and written through a getter and setter with no validation or defaults, so any
 * field may be null until it is set.
 */
package bratatia.com.rabari.models;

import java.util.ArrayList;

public class DataforSubType {
    private String sub_id,sub_name,parent_category,sub_status,sub_crated;
    private ArrayList<DataModel> sub_post_data;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<DataModel> getDataModelArrayList() {
        return sub_post_data;
    }

    /**
     * Stores the reference it is given, which may be null.
     */
    public void setDataModelArrayList(ArrayList<DataModel> dataModelArrayList) {
        this.sub_post_data = dataModelArrayList;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getParent_category() {
        return parent_category;
    }

    public void setParent_category(String parent_category) {
        this.parent_category = parent_category;
    }

    public String getSub_status() {
        return sub_status;
    }

    public void setSub_status(String sub_status) {
        this.sub_status = sub_status;
    }

    public String getSub_crated() {
        return sub_crated;
    }

    public void setSub_crated(String sub_crated) {
        this.sub_crated = sub_crated;
    }

}
