/*
 * Fields of an upgrade answer, read and written only through plain getters and setters, with no
 * checks on any value.
 */
package com.sellarel.live.models;

/**
 * The upgrade answer (api 500). type 0 means no update, 1 shows the mandatory dialog, any other
 * value the optional one.
 */
public class ApkUpdateMsg {

    /**
     * An int that defaults to 0, so a message whose type is never set counts as "no update" under
     * the rule above.
     */
    private int type;
    /**
     * A primitive that stays false until set; it is stored separately from type and nothing here
     * links the two.
     */
    private boolean must;
    private String versionId;
    private String title;
    /**
     * Kept as text, so any size unit or format is whatever the sender put in.
     */
    private String packageSize;
    private String upgradeInfo;
    private String packageUrl;
    private String packageMd5;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getPackageMd5() {
        return packageMd5;
    }

    public void setPackageMd5(String packageMd5) {
        this.packageMd5 = packageMd5;
    }
}
