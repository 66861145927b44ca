/*
 * Data holder for a kinds list and a tag list of BaseEntity, each null until set and returned by
 * reference.
 */
package com.talrezo.site1255174697.model;

import java.util.List;

public class RecommEntity {

    private List<BaseEntity> kindsList;
    private List<BaseEntity> tagList;

    public List<BaseEntity> getKindsList() {
        return kindsList;
    }

    public void setKindsList(List<BaseEntity> kindsList) {
        this.kindsList = kindsList;
    }

    public List<BaseEntity> getTagList() {
        return tagList;
    }

    public void setTagList(List<BaseEntity> tagList) {
        this.tagList = tagList;
    }
}
