/*
 * Holds one channel entry with its name, numeric ids, order, selection flag, sort key and icon
 * address, and is Serializable so it can be passed or stored as a whole. Its counters are boxed
 * Integers that start out null after the no-argument constructor, while several getters and
 * setters unbox them. Two pairs of accessors share the icon field.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;
import java.util.List;

public class LiveChannelID implements Serializable {

    long id;
    public String name;
    public Integer ids;
    public Integer orderId;
    public Integer selected;
    public Integer iscreateindex;
    public Integer msort;
    public String icoURL;

    public LiveChannelID() {
    }

    /**
     * Autoboxes each int argument, so every Integer field is non-null after this constructor; murl
     * is stored as icoURL.
     */
    public LiveChannelID(int ids, String name, int orderId, int selected, int iscreateindex, int msort, String murl) {
        this.ids = ids;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.iscreateindex = iscreateindex;
        this.msort = msort;
        this.icoURL = murl;
    }

    public List<LiveChannelItem> videoItems() {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns int, so orderId is unboxed here and a null orderId throws NullPointerException, as
     * it does after the no-argument constructor until a setter runs.
     */
    public int getOrderId() {
        return orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Integer getMsort() {
        return msort;
    }

    /**
     * Calls intValue() on the argument, so passing null throws NullPointerException; the value is
     * boxed again into the field.
     */
    public void setMsort(Integer msort) {
        this.msort = msort.intValue();
    }

    /**
     * Unboxes in the same way, as does the setter below: a null iscreateindex throws instead of
     * returning null.
     */
    public Integer getIscreateindex() {
        return iscreateindex.intValue();
    }

    public void setIscreateindex(Integer iscreateindex) {
        this.iscreateindex = iscreateindex.intValue();
    }

    /**
     * getIconURL and setIconURL read and write the same icoURL field as getIcoURL and setIcoURL.
     */
    public String getIconURL() {
        return icoURL;
    }

    public void setIconURL(String murl) {
        this.icoURL = murl;
    }

    public Integer getIds() {
        return ids;
    }

    public void setIds(Integer ids) {
        this.ids = ids;
    }
    public String getIcoURL() {
        return icoURL;
    }

    public void setIcoURL(String icoURL) {
        this.icoURL = icoURL;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * A fixed version id, so Java serialization keeps accepting stored instances after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 9187185933550229021L;

    /**
     * Prints the ids field under the label id; the long id field does not appear.
     */
    @Override
    public String toString() {
        return "ChannelItem [id=" + ids + ", name=" + name + ", orderId="
                + orderId + ", selected=" + selected + ", iscreateindex="
                + iscreateindex + ", msort=" + msort +
                ",icoURL="+ icoURL+"]";
    }
}
