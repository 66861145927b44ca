/*
 * Data holder for the mall's top section: banner and ad lists, kinds with their tags, and a tag
 * list. Getters hand back the stored list itself, so edits through them change this object. Each
 * list is null until its setter runs.
 */
package com.talrezo.site1255174697.model;

import java.util.List;

public class MallTopEntity {

    private List<BannerEntity> bannerEntityList;
    /**
     * Ads reuse BannerEntity, so they share the banner item shape.
     */
    private List<BannerEntity> advsEntities;
    private List<BaseEntity> kindsEntityList;
    /**
     * Unlike the other kind and tag lists, this one holds GoodsTagEntity rather than BaseEntity.
     */
    private List<GoodsTagEntity> kindsTagList;
    private List<BaseEntity> tagList;

    public List<BannerEntity> getAdvsEntities() {
        return advsEntities;
    }

    public void setAdvsEntities(List<BannerEntity> advsEntities) {
        this.advsEntities = advsEntities;
    }

    public List<BannerEntity> getBannerEntityList() {
        return bannerEntityList;
    }

    public void setBannerEntityList(List<BannerEntity> bannerEntityList) {
        this.bannerEntityList = bannerEntityList;
    }

    public List<BaseEntity> getKindsEntityList() {
        return kindsEntityList;
    }

    public void setKindsEntityList(List<BaseEntity> kindsEntityList) {
        this.kindsEntityList = kindsEntityList;
    }

    public List<GoodsTagEntity> getKindsTagList() {
        return kindsTagList;
    }

    public void setKindsTagList(List<GoodsTagEntity> kindsTagList) {
        this.kindsTagList = kindsTagList;
    }

    public List<BaseEntity> getTagList() {
        return tagList;
    }

    public void setTagList(List<BaseEntity> tagList) {
        this.tagList = tagList;
    }
}
