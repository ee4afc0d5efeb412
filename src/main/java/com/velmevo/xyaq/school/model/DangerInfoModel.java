/*
 * Holds the hazard detail payload: a role flag, the hazard itself, the handlers that can be
 * assigned, the hazard categories and the flow record. The outer class and every nested class are
 * Serializable, so the whole object can be passed or stored as one unit. A nested type added
 * without Serializable would make serialization fail. The flow record stays a raw JSON string and
 * must be parsed separately before its steps can be shown. Apart from is_captain, every value is a
 * String.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 隐患详情接口 data：隐患信息、处理人列表、隐患类别、流程记录（flowarr 为 JSON 文本：[上报, [中间步骤...], 结束]）
 */
public class DangerInfoModel implements Serializable {
    /**
     * This int is 0 when the key is missing, which reads as "not a manager". Only 1 unlocks the
     * assign, accept and cancel actions.
     */
    private int is_captain;//1为管理人员（可指派、验收、撤销）
    /**
     * Null if the payload lacks it, so check it before reading any hazard field.
     */
    private DangerinfoBean dangerinfo;
    /**
     * Each entry pairs a handler id with a display name. Comparing an entry's acceptpid with the
     * hazard's acceptpid finds the current handler in this list, if that handler is present.
     */
    private List<TeamarrBean> teamarr;//可选的处理人
    /**
     * Null when absent. Entries keep the order received.
     */
    private List<CategoryarrBean> categoryarr;//隐患类别
    /**
     * Left unparsed here, so malformed text only fails when a caller parses it. A null value means
     * there is no record and must be checked first.
     */
    private String flowarr;//流程记录

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public DangerinfoBean getDangerinfo() {
        return dangerinfo;
    }

    public void setDangerinfo(DangerinfoBean dangerinfo) {
        this.dangerinfo = dangerinfo;
    }

    public List<TeamarrBean> getTeamarr() {
        return teamarr;
    }

    public void setTeamarr(List<TeamarrBean> teamarr) {
        this.teamarr = teamarr;
    }

    public List<CategoryarrBean> getCategoryarr() {
        return categoryarr;
    }

    public void setCategoryarr(List<CategoryarrBean> categoryarr) {
        this.categoryarr = categoryarr;
    }

    public String getFlowarr() {
        return flowarr;
    }

    public void setFlowarr(String flowarr) {
        this.flowarr = flowarr;
    }

    /**
     * The hazard record itself. Status, degree and do_time are coded strings compared as text, not
     * numbers.
     */
    public static class DangerinfoBean implements Serializable {
        private String id;
        private String title;//隐患标题
        private String description;//隐患描述
        private String position;//隐患地点
        /**
         * Only the codes listed beside this field are described. Code that maps them to labels
         * needs a default for null or any other value.
         */
        private String status;//0待指派 1待处理 3待验收 5已撤销 6已验收
        /**
         * The current handler's id. The matching name is looked up in teamarr, which this bean
         * does not hold.
         */
        private String acceptpid;//处理人id
        /**
         * Anything other than "1", including null, means the handler may not reassign the hazard.
         */
        private String auth_change;//1允许处理人转派
        private String category_name;//隐患类别
        /**
         * This holds an id, not a label. Turning it into display text needs a lookup outside this
         * bean.
         */
        private String danger_degree;//隐患等级id
        /**
         * Parse this as a count of hours. For example, "24" means one day, while "0" means no
         * deadline set, so only compute a due time for positive values.
         */
        private String do_time;//要求完成时间（小时），0为未定
        private String video_img;//视频缩略图
        private String video_url;//视频地址
        /**
         * Up to three report images live in img, img2 and img3. Each slot is independent and may
         * be null, so check each before loading.
         */
        private String img;
        private String img2;
        private String img3;
        /**
         * The three rectification images parallel the three report images, and each slot needs its
         * own null check.
         */
        private String zgimg;//整改图片
        private String zgimg2;
        private String zgimg3;
        private String remark;//备注
        /**
         * Refers to a cancellation reason by id. The reason text is not kept in this bean.
         */
        private String cancel_stat;//撤销原因id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAcceptpid() {
            return acceptpid;
        }

        public void setAcceptpid(String acceptpid) {
            this.acceptpid = acceptpid;
        }

        public String getAuth_change() {
            return auth_change;
        }

        public void setAuth_change(String auth_change) {
            this.auth_change = auth_change;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getDanger_degree() {
            return danger_degree;
        }

        public void setDanger_degree(String danger_degree) {
            this.danger_degree = danger_degree;
        }

        public String getDo_time() {
            return do_time;
        }

        public void setDo_time(String do_time) {
            this.do_time = do_time;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getZgimg() {
            return zgimg;
        }

        public void setZgimg(String zgimg) {
            this.zgimg = zgimg;
        }

        public String getZgimg2() {
            return zgimg2;
        }

        public void setZgimg2(String zgimg2) {
            this.zgimg2 = zgimg2;
        }

        public String getZgimg3() {
            return zgimg3;
        }

        public void setZgimg3(String zgimg3) {
            this.zgimg3 = zgimg3;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCancel_stat() {
            return cancel_stat;
        }

        public void setCancel_stat(String cancel_stat) {
            this.cancel_stat = cancel_stat;
        }
    }

    /**
     * One handler who can be assigned, as an id and a display name.
     */
    public static class TeamarrBean implements Serializable {
        private String acceptpid;
        private String acceptusername;

        public String getAcceptpid() {
            return acceptpid;
        }

        public void setAcceptpid(String acceptpid) {
            this.acceptpid = acceptpid;
        }

        public String getAcceptusername() {
            return acceptusername;
        }

        public void setAcceptusername(String acceptusername) {
            this.acceptusername = acceptusername;
        }
    }

    /**
     * One hazard category option, as an id and a name.
     */
    public static class CategoryarrBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
