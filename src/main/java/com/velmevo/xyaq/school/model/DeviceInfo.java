/*
 * Maps a JSON payload into nested public-field classes: a list of type entries and a list of
 * devices, each device carrying its own channel list. fastjson's JSONField binds each field to its
 * JSON key.
 */
package com.velmevo.xyaq.school.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceInfo {
    @JSONField(name = "type_list")
    public List<TypeList> type_list;
    @JSONField(name = "device_list")
    public List<DeviceList> device_list;

    public static class TypeList {
        @JSONField(name = "type_id")
        public String type_id;
        @JSONField(name = "type_name")
        public String type_name;
    }

    public static class DeviceList {
        @JSONField(name = "equipment_addr")
        public String equipment_addr;
        @JSONField(name = "equipment_code")
        public String equipment_code;
        /**
         * Left null when the key is absent from the JSON, so check it for null before iterating.
         */
        @JSONField(name = "channel_list")
        public List<ChannelList> channel_list;
    }

    public static class ChannelList {
        @JSONField(name = "channel_no")
        public String channel_no;
        @JSONField(name = "channel_name")
        public String channel_name;
    }
}
