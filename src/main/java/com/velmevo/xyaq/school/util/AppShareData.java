/*
 * Keeps the signed-in user's profile and settings as a static in-memory cache over PrefsHelper
 * preferences. Each getter loads its field from a fixed key the first time it finds the field null
 * (0 for lastTime), then returns the cached value. Most setters change only memory; setHost also
 * saves to its key. clear nulls the cache so the next getters reload from preferences. loginOut
 * rewrites preferences but leaves the fields alone, so values already cached keep being returned
 * until clear runs.
 */
package com.velmevo.xyaq.school.util;

/**
 * App 常用值(常量)
 */
public class AppShareData {
    private static String identity;
    private static String nickName;
    private static String username;
    private static String sex;
    private static String loginName;
    private static String loginPwd;
    private static String userId;
    private static String avatarUrl;
    private static String avatarBgUrl;
    private static String host;
    private static String jid;
    private static String imPwd;
    private static String enterpriseId;
    private static String schoolName;
    /**
     * A Boolean object, so null can mean not yet loaded.
     */
    private static Boolean isFrist;
    /**
     * Held as a string flag; getIsLogin loads "0" when nothing is stored.
     */
    private static String isLogin;
    private static String deptName;
    private static String title;
    private static String permission;
    private static String address;
    private static String entType;
    private static String job;

    /**
     * 0 doubles as "not loaded", so a stored time of 0 is read again on every getLastTime call.
     */
    private static long lastTime = 0;


    /**
     * Only the in-memory cache is reset, and preferences stay, so the next getter reloads the
     * stored value. isLogin keeps its cached value here. Host is reset directly, so its stored
     * value also stays.
     */
    public static void clear() {
        setIdentity(null);
        setAvatarUrl(null);
        setLoginName(null);
        setIsFrist(null);
        setLoginPwd(null);
        host = null;
        setJid(null);
        setImPwd(null);
        setEnterpriseId(null);
        setUsername(null);
        setUserId(null);
        setSchoolName(null);
        setTitle(null);
        setDeptName(null);
        setPermission(null);
        setSex(null);
        setNickName(null);
        setAddress(null);
        setAvatarBgUrl(null);
        setEntType(null);
        setJob(null);
        setLastTime(0);

    }

    /**
     * Snapshot, wipe and restore: device_id, xg_IPhost, the two test keys, onLine and onCheck are
     * read before clearAll and written back after it.
     */
    public static void loginOut() {

        // These defaults apply when a key is absent, so an onLine that was never stored comes back
        // as an explicit true, and device_id as "0".
        String deviceID = PrefsHelper.getPrefsHelper().getPref("device_id", "0");
        String ipHost = PrefsHelper.getPrefsHelper().getPref("xg_IPhost", "");
        String testRadioIp = PrefsHelper.getPrefsHelper().getPref("testRadioIp", "");
        String testLoginIp = PrefsHelper.getPrefsHelper().getPref("testLoginIp", "");
        boolean onLine = PrefsHelper.getPrefsHelper().getPref("onLine", true);
        boolean agreed = PrefsHelper.getPrefsHelper().getPref("onCheck", true);

        // Every key not re-added below is lost, including those behind getUserId, getJid and
        // getPermission.
        PrefsHelper.getPrefsHelper().clearAll();
        // Writes logged-out defaults: xg_isfirstin false, an empty login name and password,
        // identity "-1" and login flag "0", followed by the values saved above.
        PrefsHelper.getPrefsHelper()
                .addPref("xg_isfirstin", false)
                .addPref("xg_login_name", "")
                .addPref("xg_login_pwd", "")
                .addPref("xg_user_identity", "-1")
                .addPref("xg_IsLogin", "0")
                .addPref("xg_IPhost", ipHost)
                .addPref("testRadioIp", testRadioIp)
                .addPref("onCheck", agreed)
                .addPref("onLine", onLine)
                .addPref("testLoginIp", testLoginIp)
                .addPref("device_id", deviceID);
        PrefsHelper.getPrefsHelper().getAllKey();

    }

    /**
     * An absent ent_type is cached as an empty string, so the preference is read only once.
     */
    public static String getEntType() {
        if (entType == null) {
            String entTypes = PrefsHelper.getPrefsHelper().getPref("ent_type", "");
            setEntType(entTypes);
        }
        return entType;
    }

    public static void setEntType(String entType) {
        AppShareData.entType = entType;
    }

    /**
     * No default here: the raw stored value is cast to String. If it is null, the field stays null
     * and the next call reads the preference again.
     */
    public static String getPermission() {
        if (permission == null) {
            String prefPermission = (String) PrefsHelper.getPrefsHelper().getPref("xg_permission");
            setPermission(prefPermission);
        }
        return permission;
    }

    private static void setPermission(String permission) {
        AppShareData.permission = permission;
    }

    public static String getTitle() {
        if (title == null) {
            // Same no-default cast as getPermission, under xg_title.
            String prefTitle = (String) PrefsHelper.getPrefsHelper().getPref("xg_title");
            setTitle(prefTitle);
        }
        return title;
    }

    private static void setTitle(String title) {
        AppShareData.title = title;
    }

    /**
     * Loaded from xg_post_new, with an empty string when the key is absent.
     */
    public static String getJob() {
        if (job == null) {
            String prefTitle = PrefsHelper.getPrefsHelper().getPref("xg_post_new", "");
            setJob(prefTitle);
        }
        return job;
    }

    private static void setJob(String job) {
        AppShareData.job = job;
    }

    /**
     * An absent key means first run (true). Once loginOut stores false, a reload after clear
     * returns false.
     */
    public static Boolean getIsFrist() {
        if (isFrist == null) {
            Boolean prefIsFrist = PrefsHelper.getPrefsHelper().getPref("xg_isfirstin", true);
            setIsFrist(prefIsFrist);
        }
        return isFrist;
    }

    public static void setIsFrist(Boolean isFrist) {
        AppShareData.isFrist = isFrist;
    }

    /**
     * After loginOut writes "0", this still returns any previously cached value until setIsLogin
     * replaces it.
     */
    public static String getIsLogin() {
        if (isLogin == null) {
            String prefisLogin = PrefsHelper.getPrefsHelper().getPref("xg_IsLogin", "0");
            setIsLogin(prefisLogin);
        }
        return isLogin;
    }

    public static void setIsLogin(String isLogin) {
        AppShareData.isLogin = isLogin;
    }

    public static String getAvatarUrl() {
        if (avatarUrl == null) {
            String prefAvatarUrl = PrefsHelper.getPrefsHelper().getPref("xg_avatar_url", "");
            setAvatarUrl(prefAvatarUrl);
        }
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        AppShareData.avatarUrl = avatarUrl;
    }

    public static String getAvatarBgUrl() {
        if (avatarBgUrl == null) {
            // Same no-default cast as getPermission.
            String prefAvatarUrl = (String) PrefsHelper.getPrefsHelper().getPref("xg_avatar_bg_url");
            setAvatarBgUrl(prefAvatarUrl);
        }
        return avatarBgUrl;
    }

    public static void setAvatarBgUrl(String avatarUrl) {
        AppShareData.avatarBgUrl = avatarUrl;
    }

    public static String getSchoolName() {
        if (schoolName == null) {
            // Falls back to 校园 when no name is stored.
            String prefSchoolName = PrefsHelper.getPrefsHelper().getPref("xg_enterprise_name", "校园");
            setSchoolName(prefSchoolName);
        }
        return schoolName;
    }

    private static void setSchoolName(String schoolName) {
        AppShareData.schoolName = schoolName;
    }

    public static String getUserId() {
        if (userId == null) {
            String prefPid = (String) PrefsHelper.getPrefsHelper().getPref("xg_user_id");
            setUserId(prefPid);
        }
        return userId;
    }

    private static void setUserId(String userId) {
        AppShareData.userId = userId;
    }

    public static String getAddress() {
        if (address == null) {
            String prefPid = (String) PrefsHelper.getPrefsHelper().getPref("xg_Address");
            setAddress(prefPid);
        }
        return address;
    }

    private static void setAddress(String address) {
        AppShareData.address = address;
    }

    /**
     * Empty string when absent; loginOut stores "-1", which a reload after clear returns.
     */
    public static String getIdentity() {
        if (identity == null) {
            String prefPid = PrefsHelper.getPrefsHelper().getPref("xg_user_identity", "");
            setIdentity(prefPid);
        }
        return identity;
    }

    public static void setIdentity(String identity) {
        AppShareData.identity = identity;
    }

    public static long getLastTime() {
        if (lastTime == 0) {
            // Read through an Integer default and intValue(), so the stored number is an int
            // widened to long.
            long prefPid = PrefsHelper.getPrefsHelper().getPref("last_time", Integer.valueOf(0)).intValue();
            setLastTime(prefPid);
        }
        return lastTime;
    }

    private static void setLastTime(long lastTime) {
        AppShareData.lastTime = lastTime;
    }

    public static String getSex() {
        if (sex == null) {
            // Same no-default cast as getPermission, under xg_sex_new.
            String prefPid = (String) PrefsHelper.getPrefsHelper().getPref("xg_sex_new");
            setSex(prefPid);
        }
        return sex;
    }

    private static void setSex(String sex) {
        AppShareData.sex = sex;
    }

    public static String getNickName() {
        if (nickName == null) {
            // Loaded from xg_nickname_new, with an empty string when absent.
            String prefPid = PrefsHelper.getPrefsHelper().getPref("xg_nickname_new", "");
            setNickName(prefPid);
        }
        return nickName;
    }

    private static void setNickName(String nickName) {
        AppShareData.nickName = nickName;
    }

    /**
     * Loading goes through setHost, so each reload writes the value straight back to xg_IPhost.
     */
    public static String getHost() {
        if (host == null) {
            String prefHost = (String) PrefsHelper.getPrefsHelper().getPref("xg_IPhost");
            setHost(prefHost);
        }
        return host;
    }

    /**
     * The only setter here that also saves, so the host survives clear and is among the keys
     * loginOut carries over.
     */
    public static void setHost(String host) {
        AppShareData.host = host;
        // clear resets the field directly and does not go through here.
        PrefsHelper.getPrefsHelper().savePref("xg_IPhost", host);
    }

    public static String getJid() {
        if (jid == null) {
            String prefJid = (String) PrefsHelper.getPrefsHelper().getPref("xg_jid");
            setJid(prefJid);
        }
        return jid;
    }

    private static void setJid(String jid) {
        AppShareData.jid = jid;
    }

    public static String getLoginName() {
        if (loginName == null) {
            // Empty string when absent; loginOut stores an empty name.
            String prefLoginName = PrefsHelper.getPrefsHelper().getPref("xg_login_name", "");
            setLoginName(prefLoginName);
        }
        return loginName;
    }

    private static void setLoginName(String loginName) {
        AppShareData.loginName = loginName;
    }

    public static String getEnterpriseId() {
        if (enterpriseId == null) {
            String prefAccountID = (String) PrefsHelper.getPrefsHelper().getPref("xg_enterprise_id");
            setEnterpriseId(prefAccountID);
        }
        return enterpriseId;
    }

    private static void setEnterpriseId(String enterpriseId) {
        AppShareData.enterpriseId = enterpriseId;
    }

    public static String getLoginPwd() {
        if (loginPwd == null) {
            // Empty string when absent; loginOut stores an empty password as well.
            String prefLoginPwd = PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", "");
            setLoginPwd(prefLoginPwd);
        }
        return loginPwd;
    }

    public static void setLoginPwd(String loginPwd) {
        AppShareData.loginPwd = loginPwd;
    }

    public static String getImPwd() {
        if (imPwd == null) {
            String prefImPwd = (String) PrefsHelper.getPrefsHelper().getPref("xg_im_pwd");
            setImPwd(prefImPwd);
        }
        return imPwd;
    }

    private static void setImPwd(String imPwd) {
        AppShareData.imPwd = imPwd;
    }

    public static String getUsername() {
        if (username == null) {
            // Falls back to 用户 when no name is stored.
            String prefUserName = PrefsHelper.getPrefsHelper().getPref("xg_username", "用户");
            setUsername(prefUserName);
        }
        return username;
    }

    public static void setUsername(String username) {
        AppShareData.username = username;
    }

    public static String getDeptName() {
        if (deptName == null) {
            // Same no-default cast as getPermission.
            String prefDeptName = (String) PrefsHelper.getPrefsHelper().getPref("xg_dept_name");
            setDeptName(prefDeptName);
        }
        return deptName;
    }

    private static void setDeptName(String deptName) {
        AppShareData.deptName = deptName;
    }
}
