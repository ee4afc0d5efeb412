/*
 * Holds the server's latest version data. version is text for display while versionCode is an int,
 * so only versionCode compares numerically; as text, "1.10" sorts before "1.9".
 */
package com.velmevo.xyaq.school.model;

/**
 * 服务器上的最新版本信息（版本更新用）
 */
public class VersionModel {
    private String version;
    /**
     * Defaults to 0 when missing, which compares as older than any installed build.
     */
    private int versionCode;
    private String upgrade_url;
    /**
     * 0 表示强制更新（更新框不可取消）
     */
    private int is_force;
    private String tips;
    /**
     * 安装包的 SHA-1，为空时不校验
     */
    private String sha1;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    /**
     * Reads as 0 when absent, and 0 is the forced value, so a reply without it produces an update
     * dialog that cannot be dismissed.
     */
    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSha1() {
        return sha1;
    }
}
