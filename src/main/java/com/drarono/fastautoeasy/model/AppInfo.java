/*
 * Plain mutable bean describing one app entry: display text and image, a link, platform and
 * version fields, force-update and enabled flags, and two play counters. Every getter and setter
 * reads or writes its field directly with no checks, so null strings and zero counts pass through
 * unchanged. Field names start with a capital letter, and the two booleans use is-prefixed
 * getters.
 */
package com.drarono.fastautoeasy.model;

/**
 * 应用信息
 */
public class AppInfo {

    private int Id;
    private String Image;
    private String Title;
    private String Description;
    private String ButtonText;
    /**
     * Platforms is a single int, not a list; this class never interprets its value.
     */
    private int Platforms;
    private String SurportVersions;
    /**
     * Kept as raw text; nothing here parses it as a time, so callers must handle whatever format
     * it arrives in.
     */
    private String ModifyTime;
    private String CreateBy;
    private boolean ForceUpdate;
    private String Link;
    private boolean Enabled;
    /**
     * Both counters default to 0 until set, and this class enforces no bound or relation between
     * them.
     */
    private int DailyPlayCount;
    private int LimitedPlayCount;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getButtonText() {
        return ButtonText;
    }

    public void setButtonText(String ButtonText) {
        this.ButtonText = ButtonText;
    }

    public int getPlatforms() {
        return Platforms;
    }

    public void setPlatforms(int Platforms) {
        this.Platforms = Platforms;
    }

    public String getSurportVersions() {
        return SurportVersions;
    }

    public void setSurportVersions(String SurportVersions) {
        this.SurportVersions = SurportVersions;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public boolean isForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(boolean ForceUpdate) {
        this.ForceUpdate = ForceUpdate;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    public int getDailyPlayCount() {
        return DailyPlayCount;
    }

    public void setDailyPlayCount(int DailyPlayCount) {
        this.DailyPlayCount = DailyPlayCount;
    }

    public int getLimitedPlayCount() {
        return LimitedPlayCount;
    }

    public void setLimitedPlayCount(int LimitedPlayCount) {
        this.LimitedPlayCount = LimitedPlayCount;
    }
}
