/*
 * Describes one video stream by a title and two pull addresses, one of them named for RTMP. The
 * class is Serializable, so an entry can be passed on as a whole object.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

public class StreamList implements Serializable {

    private String title;
    private String pull_url;
    /**
     * This address is independent of pull_url: either may be set without the other, and either may
     * be null.
     */
    private String pull_url_rtmp;

    public String getPull_url_rtmp() {
        return pull_url_rtmp;
    }

    public void setPull_url_rtmp(String pull_url_rtmp) {
        this.pull_url_rtmp = pull_url_rtmp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }
}
